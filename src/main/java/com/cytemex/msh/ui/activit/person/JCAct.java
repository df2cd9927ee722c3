/*
 * Shows the points conversion layout under its title with an IntegralConverPresenter attached.
 * Nothing here requests data or reacts to input.
 */
package com.cytemex.msh.ui.activit.person;

import com.android.commonui.baseui.BaseActivity;
import com.android.commonui.weight.Title;
import com.cytemex.msh.R;
import com.cytemex.msh.presenter.IntegralConverPresenter;

/**
 * The points conversion screen; its presenter makes no requests.
 */
public class JCAct extends BaseActivity<IntegralConverPresenter> {

    @Override
    protected int setContentView() {
        return R.layout.activity_jcact;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new IntegralConverPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        Title title = findViewById(R.id.title);
        title.setTitleTextContent("积分转换");
    }
}
