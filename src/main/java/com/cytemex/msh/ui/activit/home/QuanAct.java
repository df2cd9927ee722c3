/*
 * Shows a fixed title above a QuanFragment placed in quan_frame, with no presenter and no data of
 * its own.
 */
package com.cytemex.msh.ui.activit.home;

import com.android.commonui.baseui.BaseActivity;
import com.android.commonui.weight.Title;
import com.cytemex.msh.R;
import com.cytemex.msh.ui.fragment.QuanFragment;

/**
 * The circle screen: a title over QuanFragment.
 */
public class QuanAct extends BaseActivity {

    @Override
    protected int setContentView() {
        return R.layout.activity_quan;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    public void initView() {
        super.initView();
        ((Title) findViewById(R.id.title)).setTitleTextContent("圈子");
        // commitNow runs the transaction at once, so the fragment is attached before initView
        // returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.quan_frame, new QuanFragment()).commitNow();
    }
}
