/*
 * Drives the daily sign-in calendar and the daily task list through EveryTaskPresenter. initData
 * starts three independent requests. setSignInfo stores the streak and sets the sign button.
 * setSignInfo2 writes each day's coins into the calendar cells. Because the responses can arrive
 * in either order, both call markSignedDays, which colours the cells from the shared signedDays. A
 * successful sign-in updates the coin label and re-requests the sign info.
 */
package com.cytemex.msh.ui.activit.person;

import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.commonui.baseui.BaseActivity;
import com.android.commonui.weight.Title;
import com.cytemex.msh.R;
import com.cytemex.msh.presenter.EveryTaskPresenter;
import com.cytemex.msh.ui.activit.person.adapter.EveryTaskAdapter;
import com.jaldador.netword.bean.EveryTaskBean;
import com.jaldador.netword.bean.LastSignBean;
import com.jaldador.netword.bean.SignListInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Daily tasks: the sign-in calendar (seven days, the signed ones marked) with its button, and the
 * day's task list, each task received on its button.
 */
public class EveryTaskAct extends BaseActivity<EveryTaskPresenter> {
    private TextView everyTaskDay;
    private TextView everyTaskJiFen;
    private TextView tvSignStatus;
    /**
     * Holds the calendar cells, lin_sign1's children first and then lin_sign2's, so index i is day
     * i + 1.
     */
    private final List<TextView> signDays = new ArrayList<>();
    private EveryTaskAdapter adapter;
    /**
     * Stays 0 until setSignInfo runs, so a calendar drawn before then shows every cell gray.
     */
    private int signedDays;

    @Override
    protected int setContentView() {
        return R.layout.activity_every_task;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new EveryTaskPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        Title title = findViewById(R.id.title);
        title.setTitleTextContent("每日任务");
        everyTaskDay = findViewById(R.id.every_task_day);
        everyTaskJiFen = findViewById(R.id.every_task_ji_fen);
        tvSignStatus = findViewById(R.id.tv_sign_status);
        for (int id : new int[]{R.id.lin_sign1, R.id.lin_sign2}) {
            LinearLayout row = findViewById(id);
            // The number of cells comes from the layout's child views, not from the server data.
            for (int i = 0; i < row.getChildCount(); i++) {
                signDays.add((TextView) row.getChildAt(i));
            }
        }
        tvSignStatus.setOnClickListener(v -> mPresenter.submitSign());

        RecyclerView ryData = findViewById(R.id.ry_data);
        ryData.setLayoutManager(new LinearLayoutManager(this));
        adapter = new EveryTaskAdapter();
        adapter.addChildClickViewIds(R.id.tv_status);
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) ->
                mPresenter.getRewards(adapter.getItem(position).getId()));
        ryData.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter.getSignInfo();
        mPresenter.getInfoSignInfo();
        // None of these waits for another, so the view methods below must not depend on the order
        // they return in.
        mPresenter.getEveryTaskList();
    }

    public void setSignInfo(LastSignBean lastSignBean) {
        signedDays = lastSignBean.getDays();
        everyTaskDay.setText("已连续签到" + signedDays + "天");
        // Only is_sign equal to 1 counts as signed. The button is then disabled and grayed, so a
        // second sign-in cannot be sent from it.
        boolean signed = lastSignBean.getIs_sign() == 1;
        tvSignStatus.setText(signed ? "今日已签到" : "签到");
        tvSignStatus.setEnabled(!signed);
        tvSignStatus.setBackgroundResource(signed ? R.drawable.btn_gray_23_t : R.drawable.btn_green_23_t_2);
        markSignedDays();
    }

    /** The coins of each calendar day. */
    public void setSignInfo2(List<SignListInfoBean> list) {
        for (int i = 0; i < signDays.size(); i++) {
            // Cells beyond the list are blanked. For example, with 5 entries and 7 cells, cells 6
            // and 7 are empty and cell 1 reads "第1天\n+" followed by the first entry's coins.
            signDays.get(i).setText(i < list.size() ? "第" + (i + 1) + "天\n+" + list.get(i).getCoins() : "");
        }
        markSignedDays();
    }

    private void markSignedDays() {
        for (int i = 0; i < signDays.size(); i++) {
            // The first signedDays cells turn green and the rest gray. For example, a streak of 3
            // greens cells 0 to 2; a streak longer than the cell count greens them all.
            signDays.get(i).setBackgroundResource(i < signedDays ? R.drawable.btn_green_23_t : R.drawable.btn_gray_23_t);
        }
    }

    /** coinTotal is the new coin balance, or "" when it could not be worked out. */
    public void signSuccess(String coinTotal) {
        if (!TextUtils.isEmpty(coinTotal)) {
            everyTaskJiFen.setText("金币：" + coinTotal);
        }
        // Fetching the sign info again refreshes the streak, the button and the calendar colours
        // after signing.
        mPresenter.getSignInfo();
    }

    public void setEveryTaskList(List<EveryTaskBean> list) {
        adapter.setList(list);
    }
}
