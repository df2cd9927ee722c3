/*
 * One page of the danmu picker, built per kind through getInstance: kind 1 gets a three-column
 * image grid, any other kind a single-column text list. initData asks DanMuPresenter for the
 * items, which arrive through setListData. A tap passes the item to the send listener, when one is
 * set, and closes the enclosing dialog fragment.
 */
package com.cytemex.msh.ui.tbjgame.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.commonui.baseui.BaseFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytemex.msh.R;
import com.cytemex.msh.presenter.DanMuPresenter;
import com.cytemex.msh.ui.tbjgame.dialog.DanMuAdapter;
import com.cytemex.msh.ui.tbjgame.dialog.DanMuTextAdapter;
import com.cytemex.msh.ui.tbjgame.dialog.DanmuDialog;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.DanMuBean;

import java.util.List;

/**
 * One page of the danmu dialog: kind 1 shows the image danmus, kind 2 the quick phrases. Tapping
 * one sends it and closes the dialog.
 */
public class DanMuFrament extends BaseFragment<DanMuPresenter> {
    /**
     * Set by the owner after creation; if never set, taps only close the dialog.
     */
    private DanmuDialog.SendDanmuListener sendDanmuListener;
    private BaseQuickAdapter<DanMuBean, BaseViewHolder> adapter;

    /**
     * Kind goes in the arguments so a recreated page keeps its layout.
     */
    public static DanMuFrament getInstance(int kind) {
        DanMuFrament fragment = new DanMuFrament();
        Bundle bundle = new Bundle();
        bundle.putInt("kind", kind);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setSendDanmuListener(DanmuDialog.SendDanmuListener sendDanmuListener) {
        this.sendDanmuListener = sendDanmuListener;
    }

    @Override
    protected int setContentView() {
        return R.layout.dan_mu_ui_list;
    }

    @Override
    protected void initPersent() {
        mPresenter = new DanMuPresenter(this);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Missing arguments or key fall back to kind 1.
        int kind = getArguments() == null ? 1 : getArguments().getInt("kind", 1);
        RecyclerView ry_damu = view.findViewById(R.id.ry_damu);
        // Both adapters hold DanMuBean, so clicks and setListData work the same for either kind.
        if (kind == 1) {
            adapter = new DanMuAdapter();
            ry_damu.setLayoutManager(new GridLayoutManager(getContext(), 3));
        } else {
            adapter = new DanMuTextAdapter();
            ry_damu.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        ry_damu.setAdapter(adapter);
        adapter.setOnItemClickListener((a, v, position) -> {
            if (sendDanmuListener != null) sendDanmuListener.sendDanmu(adapter.getData().get(position));
            // Closes only when the parent is a DialogFragment; as a plain fragment the page stays.
            Fragment parent = getParentFragment();
            if (parent instanceof DialogFragment) ((DialogFragment) parent).dismiss();
        });
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter.getDanmu();
    }

    /**
     * Replaces all rows with data.data; it relies on initView having created the adapter.
     */
    public void setListData(Data<List<DanMuBean>> data) {
        adapter.setNewInstance(data.data);
    }
}
