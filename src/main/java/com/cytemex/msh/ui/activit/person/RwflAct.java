/*
 * Serves as a menu of task screens. Each row starts one task activity with a plain intent carrying
 * no extras, and the screens load their own data.
 */
package com.cytemex.msh.ui.activit.person;

import android.content.Intent;

import com.android.commonui.baseui.BaseActivity;
import com.android.commonui.weight.Title;
import com.cytemex.msh.R;

/**
 * The task hub: each row opens one task list.
 */
public class RwflAct extends BaseActivity {

    @Override
    protected int setContentView() {
        return R.layout.activity_rwfl;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void initView() {
        super.initView();
        Title title = findViewById(R.id.title);
        title.setTitleTextContent("任务福利");
        findViewById(R.id.ll_every_task).setOnClickListener(v -> startActivity(new Intent(this, EveryTaskAct.class)));
        findViewById(R.id.ll_xian_shi).setOnClickListener(v -> startActivity(new Intent(this, TimeTaskAct.class)));
        findViewById(R.id.ll_vip).setOnClickListener(v -> startActivity(new Intent(this, VipTaskAct.class)));
        findViewById(R.id.ll_bao_ji).setOnClickListener(v -> startActivity(new Intent(this, BaoJiAct.class)));
        findViewById(R.id.ll_cai_jin).setOnClickListener(v -> startActivity(new Intent(this, CaiJinAct.class)));
        // lin_fl opens the general welfare task tabs. CaiJinAct reuses that same tab layout for
        // jackpot tasks.
        findViewById(R.id.lin_fl).setOnClickListener(v -> startActivity(new Intent(this, FlrwAct.class)));
    }
}
