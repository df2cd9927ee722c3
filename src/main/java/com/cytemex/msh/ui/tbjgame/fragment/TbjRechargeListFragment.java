/*
 * Shows recharge packages in a three-column grid, with the list kind fixed by the "type" argument
 * that getInstance stores. initView must run before setListData, because it creates the adapter
 * that setListData fills. initData asks TbjRechargePresenter for the diamond or gold list, and the
 * result comes back through setListData. Tapping a cell opens a PayDialog for that package's id.
 */
package com.cytemex.msh.ui.tbjgame.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.commonui.baseui.BaseFragment;
import com.cytemex.msh.R;
import com.cytemex.msh.presenter.TbjRechargePresenter;
import com.cytemex.msh.ui.tbjgame.fragment.adapter.TbjRechargeAdapter;
import com.jaldador.netword.bean.RechargeListBean;
import com.jaldador.netword.weight.PayDialog;

import java.util.List;

/**
 * Gold (type 1) or diamond (type 2) packages; picking one opens its charge order.
 */
public class TbjRechargeListFragment extends BaseFragment<TbjRechargePresenter> {
    private TbjRechargeAdapter adapter;

    public static TbjRechargeListFragment getInstance(int type) {
        TbjRechargeListFragment fragment = new TbjRechargeListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private int type() {
        // Falls back to 1 both when no arguments were set and when the key is absent, so a
        // fragment built without getInstance loads the gold list.
        return getArguments() == null ? 1 : getArguments().getInt("type", 1);
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_tbj_recharge;
    }

    @Override
    protected void initPersent() {
        mPresenter = new TbjRechargePresenter(this);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        RecyclerView ry_data = view.findViewById(R.id.ry_data);
        ry_data.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new TbjRechargeAdapter(type());
        ry_data.setAdapter(adapter);
        // The dialog gets the constant 1, an empty callback and the tapped entry's id, looked up
        // in the adapter's current data.
        adapter.setOnItemClickListener((a, v, position) -> new PayDialog(getActivity(), 1, entity -> {
        }, adapter.getData().get(position).getId()).show(getChildFragmentManager(), "payDialog"));
    }

    @Override
    public void initData() {
        super.initData();
        // Only 2 picks diamonds; any other value, including 1, loads gold.
        if (type() == 2) mPresenter.getDiamondList();
        else mPresenter.getGoldList();
    }

    public void setListData(List<RechargeListBean> list) {
        // Replaces the whole list rather than appending to it.
        adapter.setNewInstance(list);
    }
}
