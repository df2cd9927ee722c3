/*
 * Lists timed tasks through TimeTaskPresenter. initData asks for the task list with ACTION_TIME,
 * setVipTaskList replaces the adapter's rows, and tapping a row's tv_status asks for that task's
 * reward.
 */
package com.cytemex.msh.ui.activit.person;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.commonui.baseui.BaseActivity;
import com.android.commonui.weight.Title;
import com.cytemex.msh.R;
import com.cytemex.msh.presenter.TimeTaskPresenter;
import com.cytemex.msh.ui.activit.person.adapter.TimeTaskAdapter;
import com.jaldador.netword.bean.WelfareListBean;

import java.util.List;

/**
 * Timed tasks, with their start and end time, each received on its button.
 */
public class TimeTaskAct extends BaseActivity<TimeTaskPresenter> {
    /** market/task/long action of the timed tasks. */
    private static final int ACTION_TIME = 5;

    Title title;
    RecyclerView ryData;
    private TimeTaskAdapter adapter;

    @Override
    protected int setContentView() {
        return R.layout.activity_time_task;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new TimeTaskPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        title.setTitleTextContent("限时任务");
        ryData.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TimeTaskAdapter();
        adapter.addChildClickViewIds(R.id.tv_status);
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) ->
                mPresenter.getRewards(adapter.getItem(position).getId()));
        ryData.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter.getWelfareTaskBean(ACTION_TIME);
    }

    public void setVipTaskList(List<WelfareListBean> list) {
        // setList replaces all rows with the new list instead of appending.
        adapter.setList(list);
    }
}
