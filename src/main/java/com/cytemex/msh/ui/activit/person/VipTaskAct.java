/*
 * Lists VIP level rewards through VipTaskPresenter. initData requests the list, setVipTaskList
 * replaces the rows, and a tap on a row's tv_status asks for that row's reward.
 */
package com.cytemex.msh.ui.activit.person;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.commonui.baseui.BaseActivity;
import com.android.commonui.weight.Title;
import com.cytemex.msh.R;
import com.cytemex.msh.presenter.VipTaskPresenter;
import com.cytemex.msh.ui.activit.person.adapter.VipTaskAdapter;
import com.jaldador.netword.bean.VipTaskBean;

import java.util.List;

/**
 * VIP level rewards: one row a level, received once the level is reached.
 */
public class VipTaskAct extends BaseActivity<VipTaskPresenter> {
    private VipTaskAdapter adapter;

    @Override
    protected int setContentView() {
        return R.layout.activity_vip_task;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new VipTaskPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        Title title = findViewById(R.id.title);
        title.setTitleTextContent("VIP任务");
        RecyclerView ryData = findViewById(R.id.ry_data);
        ryData.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VipTaskAdapter();
        adapter.addChildClickViewIds(R.id.tv_status);
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) ->
                mPresenter.getRewards(adapter.getItem(position).getCode()));
        ryData.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter.getVipTaskList();
    }

    public void setVipTaskList(List<VipTaskBean> list) {
        // setList replaces the rows, so a reload shows only the latest list.
        adapter.setList(list);
    }
}
