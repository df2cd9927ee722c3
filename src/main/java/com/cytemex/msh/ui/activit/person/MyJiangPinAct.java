/*
 * Hosts one AwardsRecordFragment, created with TYPE_OWN, in lin_data under a fixed title.
 */
package com.cytemex.msh.ui.activit.person;

import com.android.commonui.baseui.BaseActivity;
import com.android.commonui.weight.Title;
import com.cytemex.msh.R;
import com.cytemex.msh.ui.fragment.home.AwardsRecordFragment;

/**
 * My prizes: the player's own award records.
 */
public class MyJiangPinAct extends BaseActivity {
    /** AwardsRecordFragment type of the player's own records. */
    private static final int TYPE_OWN = 1;

    @Override
    protected int setContentView() {
        return R.layout.activity_my_jiang_pin;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void initView() {
        super.initView();
        Title title = findViewById(R.id.title);
        title.setTitleTextContent("我的奖品");
        // commit schedules the transaction, so the fragment is attached after initView returns
        // rather than during it.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.lin_data, AwardsRecordFragment.getInstance(TYPE_OWN))
                .commit();
    }
}
