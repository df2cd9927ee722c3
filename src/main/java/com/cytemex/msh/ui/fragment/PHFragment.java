/*
 * Builds a ranking screen where a row of top text items and a tab indicator both drive one
 * ViewPager of JFRankFragment pages. initView picks three or four pages from the app version code,
 * fills an adapter, and wires the indicator and a page listener. A page change repaints the item
 * backgrounds through setItemView, and a tap on an item moves the pager through onClick2, so the
 * page count must match the items left visible.
 */
package com.cytemex.msh.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.common_utils.BusinessUtils;
import com.android.common_utils.ClickUtils;
import com.android.commonui.baseui.BaseFragment;
import com.cytemex.msh.R;
import com.cytemex.msh.ui.fragment.ph.JFRankFragment;
import com.jaldador.netword.utils.UserInfoUtil;
import com.xuexiang.xui.adapter.FragmentAdapter;
import com.xuexiang.xui.widget.tabbar.EasyIndicator;

public class PHFragment extends BaseFragment {

    /**
     * Tab titles in pager order; initView may replace this with a three-title array, and its
     * length also sets how many pages are kept alive.
     */
    String[] pages = {"积分榜", "充值榜", "推币机", "街机"};

    @BindView(R.id.easy_indicator2)
    EasyIndicator mEasyIndicator2;

    @BindView(R.id.view_pager)
    ViewPager mContentViewPager;

    @BindView(R.id.tv_r)
    TextView tvR;

    @BindView(R.id.tv_z)
    TextView tvZ;

    @BindView(R.id.tv_r_view)
    View tv_r_view;

    @BindView(R.id.tv_z_view)
    View tv_z_view;


    @BindView(R.id.ph_help)
    ImageView ph_help;

    @BindView(R.id.ph_item_1)
    TextView ph_item_1;
    @BindView(R.id.ph_item_2)
    TextView ph_item_2;
    @BindView(R.id.ph_item_3)
    TextView ph_item_3;
    @BindView(R.id.ph_item_4)
    TextView ph_item_4;

    /**
     * Pager pages in order; instance4 stays null when the version code is 20000 or more, because
     * no fourth page is built then.
     */
    JFRankFragment instance1;
    JFRankFragment instance2;
    JFRankFragment instance3;
    JFRankFragment instance4;

    @Override
    protected void initView(View view) {
        super.initView(view);
        int versionCode = BusinessUtils.getVersionCode(getContext());
        // Newer app versions drop the fourth tab
        if(versionCode>=20000) {
            pages=new String[]{"积分榜", "充值榜", "推币机"};
            ph_item_4.setVisibility(View.GONE);
        }
        // The getInstance arguments do not follow page order: the first page gets 2 and the second
        // gets 1.
        instance1 = JFRankFragment.getInstance(2);
        instance2 = JFRankFragment.getInstance(1);
        instance3 = JFRankFragment.getInstance(3);
        if(versionCode<20000)
        instance4 = JFRankFragment.getInstance(4);

        FragmentAdapter<Fragment> adapter = new FragmentAdapter<>(getChildFragmentManager());
        adapter.addFragment(instance1,pages[0]);
        adapter.addFragment(instance2,pages[1]);
        adapter.addFragment(instance3,pages[2]);
        if(versionCode<20000)
        adapter.addFragment(instance4,pages[3]);
        mContentViewPager.setCurrentItem(0, false);
        mEasyIndicator2.setTabTitles(pages);
        mEasyIndicator2.setViewPager(mContentViewPager, adapter);
        // A limit equal to the page count keeps every page created, so with three pages none is
        // rebuilt on a swipe.
        mContentViewPager.setOffscreenPageLimit(pages.length);
        mContentViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setItemView(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tvZ.setOnClickListener(v -> {
        });
        tvR.setOnClickListener(v -> {
        });
        // Marks setup as done so onHiddenChanged can tell a later show from the first one.
        isFristLoad = false;
        ph_help.setOnClickListener(v -> {
            UserInfoUtil.getXy1(getActivity(), 7);
        });
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_ph;
    }

    private boolean isFristLoad = true;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && !isFristLoad) {
            mContentViewPager.getCurrentItem();
        }
    }

    @Override
    protected void initPersent() {

    }

    private void changeIndex(int index) {
        if (index == 0) {
            tv_z_view.setVisibility(View.VISIBLE);
            tv_r_view.setVisibility(View.INVISIBLE);
        } else {
            tv_z_view.setVisibility(View.INVISIBLE);
            tv_r_view.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Each top item maps to the pager index of its own position, from 0 to 3.
     */
    @OnClick({R.id.ph_item_1, R.id.ph_item_2, R.id.ph_item_3, R.id.ph_item_4})
    public void onClick2(View v) {
        // A tap that ClickUtils.canClick() rejects leaves the current page unchanged.
        if (!ClickUtils.canClick())
            return;
        switch (v.getId()) {
            case R.id.ph_item_1:
                mContentViewPager.setCurrentItem(0);
                break;
            case R.id.ph_item_2:
                mContentViewPager.setCurrentItem(1);
                break;
            case R.id.ph_item_3:
                mContentViewPager.setCurrentItem(2);
                break;
            case R.id.ph_item_4:
                mContentViewPager.setCurrentItem(3);
                break;
        }
    }

    /**
     * Gives the highlight image only to the item whose position equals index, and clears the rest,
     * since resource id 0 removes a background; index 1 highlights ph_item_2 alone.
     */
    private void setItemView(int index) {
        ph_item_1.setBackgroundResource(index == 0 ? R.mipmap.ph_top_item_bg : 0);
        ph_item_2.setBackgroundResource(index == 1 ? R.mipmap.ph_top_item_bg : 0);
        ph_item_3.setBackgroundResource(index == 2 ? R.mipmap.ph_top_item_bg : 0);
        ph_item_4.setBackgroundResource(index == 3 ? R.mipmap.ph_top_item_bg : 0);
    }

}
