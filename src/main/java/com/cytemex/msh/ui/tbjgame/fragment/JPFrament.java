/*
 * Shows a room's list of SuperiorUserBean rows: initData asks JPPresenter for them using the room
 * id stored by getInstance, and setListData replaces the adapter's rows with the reply.
 */
package com.cytemex.msh.ui.tbjgame.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.commonui.baseui.BaseFragment;
import com.cytemex.msh.R;
import com.cytemex.msh.presenter.JPPresenter;
import com.cytemex.msh.ui.tbjgame.adapter.JPRankAdapter;
import com.jaldador.netword.bean.SuperiorUserBean;

import java.util.List;

/**
 * The room's jackpot winners; the current user's own row can claim its reward.
 */
public class JPFrament extends BaseFragment<JPPresenter> {
    private JPRankAdapter adapter;

    /**
     * The room id lives in the arguments, which initData reads without a null check, so build
     * pages only through this factory.
     */
    public static JPFrament getInstance(int roomId) {
        JPFrament fragment = new JPFrament();
        Bundle bundle = new Bundle();
        bundle.putInt("room_id", roomId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.jpf_ui_list;
    }

    @Override
    protected void initPersent() {
        mPresenter = new JPPresenter(this);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        RecyclerView ry_data = view.findViewById(R.id.ry_data);
        ry_data.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new JPRankAdapter();
        ry_data.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        // Passes the room id with fixed values 1 and 1.
        mPresenter.getSuperiorUser(getArguments().getInt("room_id"), 1, 1);
    }

    /**
     * Replaces every row; called after initView has created the adapter.
     */
    public void setListData(List<SuperiorUserBean.DataDTO> list) {
        adapter.setNewInstance(list);
    }
}
