/*
 * Shows one recharge tab's packages and opens a payment dialog when one is tapped. setContentView
 * reads the type and picks the layout, and initView sets up a list or a 3-column grid with the
 * matching adapter and a footer. lazyLoad requests the package list, and setListData filters it by
 * type before showing it.
 */
package com.cytemex.msh.ui.fragment.recharge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.commonui.baseui.BaseFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytemex.msh.R;
import com.cytemex.msh.presenter.RechargePresenter;
import com.cytemex.msh.ui.fragment.recharge.adapter.RechargeAdapter;
import com.cytemex.msh.ui.fragment.recharge.adapter.RechargeKaAdapter;
import com.jaldador.netword.bean.RechargeListBean;
import com.jaldador.netword.weight.PayDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * One recharge sub-tab: type 1 gold, 2 diamond, 3 PK cards, 4 the 7/30-day cards (charge_type 6/5
 * of the gold list). Tapping an item opens PayDialog with its charge order.
 */
public class RechargeListFragment extends BaseFragment<RechargePresenter> {

    private int type;
    private BaseQuickAdapter<RechargeListBean, BaseViewHolder> adapter;

    public static RechargeListFragment getInstance(int type) {
        RechargeListFragment fragment = new RechargeListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setContentView() {
        // The type is read here because the layout depends on it. initView, lazyLoad and
        // setListData use the stored value, and the arguments must come from getInstance.
        type = getArguments().getInt("type");
        return type == 4 ? R.layout.fragment_recharge_info_2 : R.layout.fragment_recharge_info;
    }

    @Override
    protected void initPersent() {
        mPresenter = new RechargePresenter(this);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        RecyclerView ryData = view.findViewById(R.id.ry_data);
        if (type == 4) {
            ryData.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter = new RechargeKaAdapter();
        } else {
            // Every type except 4 shares RechargeAdapter in a 3-column grid, and the adapter
            // receives the type.
            ryData.setLayoutManager(new GridLayoutManager(getContext(), 3));
            adapter = new RechargeAdapter(type);
        }
        ryData.setAdapter(adapter);
        adapter.addFooterView(LayoutInflater.from(getContext()).inflate(R.layout.recharge_foot_info, ryData, false));
        // Passes the tapped item's id with PayDialog type 1; the dialog's select callback does
        // nothing.
        adapter.setOnItemClickListener((a, v, position) -> new PayDialog(getActivity(), 1, entity -> {
        }, adapter.getItem(position).getId()).show(getChildFragmentManager(), "payDialog"));
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Types 1 and 4 both load the gold list and are told apart in setListData.
        if (type == 2) {
            mPresenter.getDiamondList();
        } else if (type == 3) {
            mPresenter.getPkCardList();
        } else {
            mPresenter.getGoldList();
        }
    }

    public void setListData(List<RechargeListBean> list) {
        List<RechargeListBean> shown = new ArrayList<>();
        for (RechargeListBean bean : list) {
            // Charge types 5 and 6 are the day cards. Types 2 and 3 keep every item, type 4 keeps
            // only cards, and any other type keeps only non-cards. For a gold list with charge
            // types 1, 5 and 6, type 1 shows the first item and type 4 the other two.
            boolean card = bean.getCharge_type() == 5 || bean.getCharge_type() == 6;
            if (type == 2 || type == 3 || card == (type == 4)) {
                shown.add(bean);
            }
        }
        adapter.setNewInstance(shown);
    }
}
