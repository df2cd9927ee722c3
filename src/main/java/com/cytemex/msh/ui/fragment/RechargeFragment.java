/*
 * Keeps three views of the chosen sub-tab in step: the EasyIndicator tied to the ViewPager, the
 * five image tabs redrawn by setTabView on each page change, and subTab, which holds a request
 * made before the pager exists. The header balances are read from the user info cached by
 * UserInfoUtil. getNewUserInfo writes them when the view is built and on each GetNewUserInfoBus.
 * Pull-to-refresh and WxPayBus only ask UserInfoUtil for new user info.
 */
package com.cytemex.msh.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.common_utils.ClickUtils;
import com.android.commonui.baseui.BaseFragment;
import com.cytemex.msh.R;
import com.cytemex.msh.ui.activit.person.MyBillAct;
import com.cytemex.msh.ui.fragment.recharge.DailyContinuousFragment;
import com.cytemex.msh.ui.fragment.recharge.RechargeListFragment;
import com.jaldador.netword.bean.UserInfoBean;
import com.jaldador.netword.eventbus.GetNewUserInfoBus;
import com.jaldador.netword.eventbus.WxPayBus;
import com.jaldador.netword.utils.UserInfoUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.adapter.FragmentAdapter;
import com.xuexiang.xui.widget.tabbar.EasyIndicator;
import com.yp.arcadegame.weight.CunChuDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Recharge tab: balances over five sub-tabs, 0 gold, 1 diamond, 2 the 7/30-day cards, 3 PK cards,
 * 4 the daily continuous tiers.
 */
public class RechargeFragment extends BaseFragment {

    /**
     * Titles in pager order; index i here must match the i-th fragment added in initView and the
     * i-th image tab.
     */
    String[] pages = {"金币", "钻石", "月卡", "PK卡", "每日连充"};

    @BindView(R.id.easy_indicator2)
    EasyIndicator mEasyIndicator2;
    @BindView(R.id.view_pager)
    ViewPager mContentViewPager;
    @BindView(R.id.tv_user_gold)
    TextView tvUserGold;
    @BindView(R.id.tv_user_diamond)
    TextView tvUserDiamond;
    @BindView(R.id.tv_user_zhuan_shi)
    TextView tv_user_zhuan_shi;
    @BindView(R.id.tv_vip)
    TextView tvVip;
    @BindView(R.id.recharge_tab_1)
    ImageView recharge_tab_1;
    @BindView(R.id.recharge_tab_2)
    ImageView recharge_tab_2;
    @BindView(R.id.recharge_tab_3)
    ImageView recharge_tab_3;
    @BindView(R.id.recharge_tab_4)
    ImageView recharge_tab_4;
    @BindView(R.id.recharge_tab_5)
    ImageView recharge_tab_5;
    @BindView(R.id.smart)
    SmartRefreshLayout smartRefreshLayout;

    /** The sub-tab asked for, kept until the pager exists. */
    private int subTab;

    @Override
    protected int setContentView() {
        return R.layout.fragment_recharge;
    }

    @Override
    protected void initPersent() {
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        FragmentAdapter<Fragment> adapter = new FragmentAdapter<>(getChildFragmentManager());
        adapter.addFragment(RechargeListFragment.getInstance(1), pages[0]);
        adapter.addFragment(RechargeListFragment.getInstance(2), pages[1]);
        // The list argument does not follow the position: position 2 gets 4 and position 3 gets 3.
        // Reordering the pages means changing these arguments too.
        adapter.addFragment(RechargeListFragment.getInstance(4), pages[2]);
        adapter.addFragment(RechargeListFragment.getInstance(3), pages[3]);
        adapter.addFragment(DailyContinuousFragment.newInstance(), pages[4]);
        mEasyIndicator2.setTabTitles(pages);
        mEasyIndicator2.setViewPager(mContentViewPager, adapter);
        // A limit equal to the page count keeps all five child fragments alive, so switching back
        // does not rebuild them.
        mContentViewPager.setOffscreenPageLimit(pages.length);
        mContentViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setTabView(position);
            }
        });
        // setTabView is also called directly, because selecting the page the pager already shows,
        // such as 0 at start, fires no onPageSelected.
        mContentViewPager.setCurrentItem(subTab, false);
        setTabView(subTab);

        smartRefreshLayout.setEnableLoadMore(false);
        // Finishes the spinner as soon as the request call returns; the shown balances change only
        // through getNewUserInfo.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            UserInfoUtil.getUserInfo2();
            smartRefreshLayout.finishRefresh();
        });
        // Fills the balances from the cached user info right away; null stands in for an event.
        getNewUserInfo(null);
    }

    /** Opens a sub-tab (MainActivity.jumpToRecharge, JumpRechargeBus). */
    public void selectSubTab(int index) {
        subTab = index;
        // Before initView the pager is still null; the index then waits in subTab and is applied
        // when initView runs.
        if (mContentViewPager != null) {
            mContentViewPager.setCurrentItem(index, false);
        }
    }

    @OnClick({R.id.recharge_btn_chong_zhi, R.id.recharge_zhang_dan, R.id.recharge_cun_chu})
    public void onClick(View view) {
        // Throttles taps through ClickUtils; the sub-tab frames below have no such check.
        if (!ClickUtils.canClick()) return;
        switch (view.getId()) {
            case R.id.recharge_btn_chong_zhi:
                // The recharge button switches to the gold page without animation.
                selectSubTab(0);
                break;
            case R.id.recharge_zhang_dan:
                startActivity(new Intent(getContext(), MyBillAct.class));
                break;
            case R.id.recharge_cun_chu:
                new CunChuDialog(getContext()).show();
                break;
        }
    }

    @OnClick({R.id.recharge_tab_frame_1, R.id.recharge_tab_frame_2, R.id.recharge_tab_frame_3,
            R.id.recharge_tab_frame_4, R.id.recharge_tab_frame_5})
    public void onClick2(View view) {
        switch (view.getId()) {
            case R.id.recharge_tab_frame_1:
                // This setCurrentItem animates and fires onPageSelected, which redraws the image
                // tabs.
                mContentViewPager.setCurrentItem(0);
                break;
            case R.id.recharge_tab_frame_2:
                mContentViewPager.setCurrentItem(1);
                break;
            case R.id.recharge_tab_frame_3:
                mContentViewPager.setCurrentItem(2);
                break;
            case R.id.recharge_tab_frame_4:
                mContentViewPager.setCurrentItem(3);
                break;
            case R.id.recharge_tab_frame_5:
                mContentViewPager.setCurrentItem(4);
                break;
        }
    }

    /**
     * Only the image at index shows its selected picture; an index outside 0 to 4 leaves all five
     * unselected.
     */
    private void setTabView(int index) {
        recharge_tab_1.setImageResource(index == 0 ? R.mipmap.recharge_tab_1_1 : R.mipmap.recharge_tab_1_0);
        recharge_tab_2.setImageResource(index == 1 ? R.mipmap.recharge_tab_2_1 : R.mipmap.recharge_tab_2_0);
        recharge_tab_3.setImageResource(index == 2 ? R.mipmap.recharge_tab_3_1 : R.mipmap.recharge_tab_3_0);
        recharge_tab_4.setImageResource(index == 3 ? R.mipmap.recharge_tab_4_1 : R.mipmap.recharge_tab_4_0);
        recharge_tab_5.setImageResource(index == 4 ? R.mipmap.recharge_tab_5_1 : R.mipmap.recharge_tab_5_0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getNewUserInfo(GetNewUserInfoBus bus) {
        UserInfoBean userInfoBean = UserInfoUtil.getUserInfoBean();
        // Returns while no user is cached or before the views are bound.
        if (userInfoBean == null || tvUserGold == null) return;
        tvUserGold.setText(userInfoBean.getInfo().getGold());
        tvUserDiamond.setText(userInfoBean.getInfo().getDiamond());
        // A level code of 3 shows as VIP3.
        tvVip.setText("VIP" + userInfoBean.getInfo().getLevel_code());
    }

    /** A paid order changes the balances. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxPaySuccess(WxPayBus bus) {
        // Only asks for fresh user info; the header itself is written only in getNewUserInfo.
        UserInfoUtil.getUserInfo2();
    }
}
