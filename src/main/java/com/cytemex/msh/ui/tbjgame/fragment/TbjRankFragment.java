/*
 * Shows a room's prize records: initData asks TbjRankPresenter for them using the room id stored
 * by getInstance, and setListData replaces the adapter's rows with the reply.
 */
package com.cytemex.msh.ui.tbjgame.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.commonui.baseui.BaseFragment;
import com.cytemex.msh.R;
import com.cytemex.msh.presenter.TbjRankPresenter;
import com.cytemex.msh.ui.tbjgame.adapter.GetRecordAdapter;
import com.jaldador.netword.bean.SuperiorUserBean;

import java.util.List;

/**
 * The room's prize records.
 */
public class TbjRankFragment extends BaseFragment<TbjRankPresenter> {
    private GetRecordAdapter adapter;

    /**
     * The room id lives in the arguments, which initData reads without a null check, so build
     * pages only through this factory.
     */
    public static TbjRankFragment getInstance(int roomId) {
        TbjRankFragment fragment = new TbjRankFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("room_id", roomId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_tbj_rank;
    }

    @Override
    protected void initPersent() {
        mPresenter = new TbjRankPresenter(this);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        RecyclerView ry_data = view.findViewById(R.id.ry_data);
        ry_data.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new GetRecordAdapter();
        ry_data.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        // Runs after initView, so the adapter exists before any reply arrives.
        mPresenter.getPrizeRecord(getArguments().getInt("room_id"));
    }

    /**
     * Replaces every row at once rather than appending.
     */
    public void setListData(List<SuperiorUserBean.DataDTO> list) {
        adapter.setNewInstance(list);
    }
}
