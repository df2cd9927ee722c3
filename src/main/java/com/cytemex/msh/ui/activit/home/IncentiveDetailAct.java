/*
 * Two-tab screen that pairs an invite-detail fragment with an earnings-detail fragment and links
 * them to an EasyIndicator through a FragmentAdapter. Tab titles come from pages by position, and
 * the title bar is set once to the first tab's name.
 */
package com.cytemex.msh.ui.activit.home;

import androidx.annotation.LayoutRes;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.android.commonui.baseui.BaseActivity;
import com.android.commonui.weight.Title;
import com.cytemex.msh.R;
import com.cytemex.msh.ui.fragment.home.IncentiveDetailFragment;
import com.cytemex.msh.ui.fragment.home.IncentiveEarningsFramgnet;
import com.xuexiang.xui.adapter.FragmentAdapter;
import com.xuexiang.xui.widget.tabbar.EasyIndicator;

/**
 * 邀请明细收益明细
 */
@SuppressWarnings("ALL")
public class IncentiveDetailAct extends BaseActivity {

    @BindView(R.id.easy_indicator2)
    EasyIndicator mEasyIndicator2;
    @BindView(R.id.view_pager)
    ViewPager mContentViewPager;    @BindView(R.id.title)
    Title title;
    /**
     * Order must match the addFragment calls below, since titles pair with pages by position.
     */
    String[] pages = {"邀请明细","收益明细"};

    @Override
    protected @LayoutRes
    int setContentView() {
        return R.layout.activity_incentive_detail;
    }

    @Override
    public void initView() {
        super.initView();

        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager());
        fragmentAdapter.addFragment(new IncentiveDetailFragment(), pages[0]);
        fragmentAdapter.addFragment(new IncentiveEarningsFramgnet(), pages[1]);
        // Starts on the first tab without a scroll animation.
        mContentViewPager.setCurrentItem(0, false);
        mEasyIndicator2.setTabTitles(pages);
        mEasyIndicator2.setViewPager(mContentViewPager, fragmentAdapter);
        // The title stays at this text whichever tab is shown.
        title.setTitleTextContent("邀请明细");
    }

    @Override
    protected void initPresenter() {

    }




}
