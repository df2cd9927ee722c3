/*
 * Shows three bill lists as tabs. Each tab is a BiiFragment created with its index, and an
 * EasyIndicator drives a ViewPager.
 */
package com.cytemex.msh.ui.activit.person;

import androidx.viewpager.widget.ViewPager;

import com.android.commonui.baseui.BaseActivity;
import com.android.commonui.weight.Title;
import com.cytemex.msh.R;
import com.cytemex.msh.ui.fragment.person.BiiFragment;
import com.xuexiang.xui.adapter.FragmentAdapter;
import com.xuexiang.xui.widget.tabbar.EasyIndicator;

/**
 * Bills: game records, coin records and recharge records, one tab each.
 */
public class MyBillAct extends BaseActivity {
    /**
     * A title's position is the index passed to BiiFragment.getInstance: 0 for game records, 1 for
     * coin records, 2 for recharge records.
     */
    String[] pages = {"游戏记录", "金币明细", "充值记录"};

    @Override
    protected int setContentView() {
        return R.layout.activity_my_bill;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void initView() {
        super.initView();
        Title title = findViewById(R.id.title);
        title.setTitleTextContent("我的账单");
        EasyIndicator easyIndicator = findViewById(R.id.easy_indicator2);
        ViewPager viewPager = findViewById(R.id.view_pager);
        FragmentAdapter<BiiFragment> fragmentAdapter = new FragmentAdapter<>(getSupportFragmentManager());
        for (int i = 0; i < pages.length; i++) {
            fragmentAdapter.addFragment(BiiFragment.getInstance(i), pages[i]);
        }
        // The titles are set from the same array as the pages, so tab i and page i match.
        easyIndicator.setTabTitles(pages);
        easyIndicator.setViewPager(viewPager, fragmentAdapter);
    }
}
