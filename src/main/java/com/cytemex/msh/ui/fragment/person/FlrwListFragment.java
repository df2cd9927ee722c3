/*
 * Shows one welfare type's task list through WelfareTaskFPresenter. initView reads the action,
 * takes the player's recharged amount from the cached user info and builds the adapter with it.
 * initData calls getData to request the tasks, setListData fills them, and tapping a row's status
 * view asks the presenter for that task's reward.
 */
package com.cytemex.msh.ui.fragment.person;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.commonui.baseui.BaseFragment;
import com.cytemex.msh.R;
import com.cytemex.msh.presenter.WelfareTaskFPresenter;
import com.cytemex.msh.ui.fragment.adapter.FlrwListAdapter;
import com.jaldador.netword.bean.UserInfoBean;
import com.jaldador.netword.bean.WelfareListBean;
import com.jaldador.netword.utils.UserInfoUtil;

import java.util.List;

/**
 * The tasks of one welfare type (its action), each received on its button; the player's recharged
 * amount stands next to each task's.
 */
public class FlrwListFragment extends BaseFragment<WelfareTaskFPresenter> {
    private static final String ARG_ACTION = "action";

    private int action;
    private FlrwListAdapter adapter;

    public static FlrwListFragment getInstance(int action) {
        FlrwListFragment fragment = new FlrwListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_ACTION, action);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_incentive_list;
    }

    @Override
    protected void initPersent() {
        mPresenter = new WelfareTaskFPresenter(this);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Missing arguments fall back to action 0.
        action = getArguments() == null ? 0 : getArguments().getInt(ARG_ACTION);
        double amount = 0;
        UserInfoBean userInfoBean = UserInfoUtil.getUserInfoBean();
        // Any failure, such as missing user info, a null charge or text that is not a number,
        // leaves amount at 0; "12.5" would give 12.5.
        try {
            amount = Double.parseDouble(userInfoBean.getInfo().getCharge());
        } catch (Exception e) {
        }
        RecyclerView ryData = view.findViewById(R.id.ry_data);
        ryData.setLayoutManager(new LinearLayoutManager(getContext()));
        // The amount is passed as a primitive when the adapter is built, so later changes to the
        // user info do not reach it.
        adapter = new FlrwListAdapter(amount);
        adapter.addChildClickViewIds(R.id.tv_status);
        adapter.setOnItemChildClickListener((baseQuickAdapter, itemView, position) ->
                mPresenter.getRewards(adapter.getItem(position).getId()));
        ryData.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        getData();
    }

    /**
     * Public, so it can be called again to reload the same action's tasks.
     */
    public void getData() {
        mPresenter.getWelfareTaskBean(action);
    }

    public void setListData(List<WelfareListBean> list) {
        adapter.setList(list);
    }
}
