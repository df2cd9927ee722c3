package com.cytemex.msh.ui.activit.person;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.commonui.baseui.BaseActivity;
import com.android.commonui.weight.Title;
import com.cytemex.msh.R;
import com.cytemex.msh.presenter.BaoJiTaskPresenter;
import com.cytemex.msh.ui.fragment.adapter.FlrwListAdapter;
import com.jaldador.netword.bean.BaoJiBean;

/**
 * Baoji tasks: the player's amount against each task's, each received on its button.
 */
public class BaoJiAct extends BaseActivity<BaoJiTaskPresenter> {
    /** market/task/long action of the baoji tasks. */
    private static final int ACTION_BAOJI = 6;

    private RecyclerView ryData;

    @Override
    protected int setContentView() {
        return R.layout.activity_bao_ji;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new BaoJiTaskPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        Title title = findViewById(R.id.title);
        title.setTitleTextContent("宝集任务");
        ryData = findViewById(R.id.ry_data);
        ryData.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter.getWelfareTaskBean(ACTION_BAOJI);
    }

    public void setListData(BaoJiBean baoJiBean) {
        // The adapter shows the amount next to each task, so a new amount takes a new adapter.
        FlrwListAdapter adapter = new FlrwListAdapter(baoJiBean.getAmount());
        adapter.addChildClickViewIds(R.id.tv_status);
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) ->
                mPresenter.getRewards(adapter.getItem(position).getId()));
        adapter.setList(baoJiBean.getList());
        ryData.setAdapter(adapter);
    }
}
