/*
 * Reuses the welfare-task layout and FlrwAct.showTabs with CaiJinTaskPresenter. initData asks for
 * the jackpot task types. setTabLayout turns them into a horizontal title strip and one
 * FlrwListFragment page per type.
 */
package com.cytemex.msh.ui.activit.person;

import com.android.commonui.baseui.BaseActivity;
import com.android.commonui.weight.Title;
import com.cytemex.msh.R;
import com.cytemex.msh.presenter.CaiJinTaskPresenter;
import com.jaldador.netword.bean.WelfareTaskTitleBean;

import java.util.List;

/**
 * Jackpot tasks: the welfare task screen with the jackpot task types as its tabs.
 */
public class CaiJinAct extends BaseActivity<CaiJinTaskPresenter> {

    @Override
    protected int setContentView() {
        // This is the same layout as FlrwAct, which showTabs needs because it looks up
        // flrw_title_recycle and view_pager22 by id.
        return R.layout.activity_flrw;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CaiJinTaskPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        Title title = findViewById(R.id.title);
        title.setTitleTextContent("彩金任务");
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter.getWelfareTaskBean();
    }

    public void setTabLayout(List<WelfareTaskTitleBean> list) {
        // The list order sets both the tab order and the page order.
        FlrwAct.showTabs(this, list);
    }
}
