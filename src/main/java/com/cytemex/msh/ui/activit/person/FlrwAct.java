/*
 * Shows welfare task types as tabs over pages. initData asks WelfareTaskPresenter for the types,
 * and setTabLayout hands them to showTabs. showTabs is also used by CaiJinAct. It builds a
 * horizontal title RecyclerView and a ViewPager of FlrwListFragments from the same list, then
 * keeps the two in step in both directions.
 */
package com.cytemex.msh.ui.activit.person;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.commonui.baseui.BaseActivity;
import com.android.commonui.weight.Title;
import com.cytemex.msh.R;
import com.cytemex.msh.presenter.WelfareTaskPresenter;
import com.cytemex.msh.ui.fragment.adapter.FlrwTitleAdapter;
import com.cytemex.msh.ui.fragment.person.FlrwListFragment;
import com.jaldador.netword.bean.WelfareTaskTitleBean;
import com.xuexiang.xui.adapter.FragmentAdapter;

import java.util.List;

/**
 * Welfare tasks: one tab a task type, each tab a FlrwListFragment.
 */
public class FlrwAct extends BaseActivity<WelfareTaskPresenter> {

    @Override
    protected int setContentView() {
        return R.layout.activity_flrw;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new WelfareTaskPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        Title title = findViewById(R.id.title);
        title.setTitleTextContent("福利任务");
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter.getWelfareTaskBean();
    }

    public void setTabLayout(List<WelfareTaskTitleBean> list) {
        showTabs(this, list);
    }

    /** Titles in flrw_title_recycle, pages in view_pager22; a title tap turns the page and back. */
    static void showTabs(AppCompatActivity activity, List<WelfareTaskTitleBean> list) {
        RecyclerView titles = activity.findViewById(R.id.flrw_title_recycle);
        ViewPager viewPager = activity.findViewById(R.id.view_pager22);
        FlrwTitleAdapter titleAdapter = new FlrwTitleAdapter();
        titles.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        titles.setAdapter(titleAdapter);
        titleAdapter.setList(list);
        FragmentAdapter<FlrwListFragment> fragmentAdapter = new FragmentAdapter<>(activity.getSupportFragmentManager());
        // Pages are added in list order, so title position i always matches page i. Each fragment
        // gets its type's id.
        for (WelfareTaskTitleBean bean : list) {
            fragmentAdapter.addFragment(FlrwListFragment.getInstance(bean.getId()), bean.getTitle());
        }
        viewPager.setAdapter(fragmentAdapter);
        // A title tap turns the page, which fires onPageSelected and moves the highlight. A swipe
        // moves the highlight the same way.
        titleAdapter.setOnItemClickListener((adapter, view, position) -> viewPager.setCurrentItem(position));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                titleAdapter.setSelectPosition(position);
            }
        });
    }
}
