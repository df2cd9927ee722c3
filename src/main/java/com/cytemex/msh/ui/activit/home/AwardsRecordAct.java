/*
 * Shows two tabs of award records in one ViewPager, each tab an AwardsRecordFragment built with
 * its tab index, and links an EasyIndicator to the pager so taps and swipes stay in sync. The
 * screen title is fixed and the title bar is made transparent.
 */
package com.cytemex.msh.ui.activit.home;

import android.graphics.Color;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.android.commonui.baseui.BaseActivity;
import com.android.commonui.weight.Title;
import com.cytemex.msh.R;
import com.cytemex.msh.ui.fragment.home.AwardsRecordFragment;
import com.xuexiang.xui.adapter.FragmentAdapter;
import com.xuexiang.xui.widget.tabbar.EasyIndicator;

public class AwardsRecordAct extends BaseActivity {

    @BindView(R.id.title)
    Title title;

    @BindView(R.id.easy_indicator)
    EasyIndicator easy_indicator;

    @BindView(R.id.vp_data)
    ViewPager viewPager;

    /**
     * Tab titles; their order must match the order fragments are added to the adapter, since the
     * indicator pairs titles and pages by position.
     */
    String[] pages = {"全部记录", "个人记录"};

    @Override
    protected int setContentView() {
        return R.layout.activity_awards_record;
    }

    @Override
    public void initView() {
        super.initView();
        title.setTitleTextContent("获奖记录");
        title.setBackgroundColor(Color.TRANSPARENT);

        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager());
        // The index passed to getInstance matches the position of the tab title used with it.
        fragmentAdapter.addFragment(AwardsRecordFragment.getInstance(0), pages[0]);
        fragmentAdapter.addFragment(AwardsRecordFragment.getInstance(1), pages[1]);

        viewPager.setAdapter(fragmentAdapter);
        viewPager.setCurrentItem(0, false);
        // With two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // rebuild either fragment's view.
        viewPager.setOffscreenPageLimit(pages.length);
        easy_indicator.setTabTitles(pages);
        easy_indicator.setViewPager(viewPager, fragmentAdapter);
    }




    /**
     * Builds no presenter; all setup for this screen happens in initView.
     */
    @Override
    protected void initPresenter() {

    }


}
