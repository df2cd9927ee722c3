/*
 * Loads the user's own rank and prize for a ranking type and day type through SuperiorUserPresener
 * and shows them with a claim button. setMyRankInfo fills the views and arms the button only while
 * the prize is unclaimed.
 */
package com.cytemex.msh.ui.tbjgame.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.commonui.baseui.BaseFragment;
import com.cytemex.msh.R;
import com.cytemex.msh.presenter.SuperiorUserPresener;
import com.jaldador.netword.bean.MyRankInfo;

/**
 * The user's own place in a ranking (type, day_type) and its prize, claimable once.
 */
public class SuperiorUserFragment extends BaseFragment<SuperiorUserPresener> {
    private TextView tv_user_rank;
    private TextView tv_prize;
    private TextView tv_get;

    /**
     * type and day_type go in the arguments, which initData reads back.
     */
    public static SuperiorUserFragment getInstance(int type, int dayType) {
        SuperiorUserFragment fragment = new SuperiorUserFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("day_type", dayType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.dialog_manito_rank;
    }

    @Override
    protected void initPersent() {
        mPresenter = new SuperiorUserPresener(this);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        tv_user_rank = view.findViewById(R.id.tv_user_rank);
        tv_prize = view.findViewById(R.id.tv_prize);
        tv_get = view.findViewById(R.id.tv_get);
    }

    @Override
    public void initData() {
        super.initData();
        // Both keys fall back to 1 when missing.
        mPresenter.getMyRankInfo(getArguments().getInt("type", 1), getArguments().getInt("day_type", 1));
    }

    public void setMyRankInfo(MyRankInfo info) {
        tv_user_rank.setText("我的排名：" + info.getRanking());
        tv_prize.setText("奖励：" + info.getCoins() + "币");
        // is_receive 1 means claimed; any other value shows the claim label.
        tv_get.setText(info.getIs_receive() == 1 ? "已领取" : "领取");
        // The null listener disarms the button once claimed; otherwise a tap asks the presenter to
        // claim by the record's id.
        tv_get.setOnClickListener(info.getIs_receive() == 1 ? null : v -> mPresenter.getMyRankPrize(info.getId()));
    }
}
