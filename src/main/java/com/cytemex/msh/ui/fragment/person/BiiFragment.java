/*
 * Shows one kind of bill list, chosen by a type argument, using BillPresenter. initView creates
 * and attaches a single adapter for the type, and initData requests page 1 of the matching record
 * kind. Each of the three list setters fills only its own adapter.
 */
package com.cytemex.msh.ui.fragment.person;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.commonui.baseui.BaseFragment;
import com.cytemex.msh.R;
import com.cytemex.msh.presenter.BillPresenter;
import com.cytemex.msh.ui.fragment.adapter.BillAdapter;
import com.cytemex.msh.ui.fragment.adapter.GameRecordAdapter;
import com.cytemex.msh.ui.fragment.adapter.RechargeAdapter;
import com.jaldador.netword.bean.GDRecordBean;
import com.jaldador.netword.bean.GameRecordBean;
import com.jaldador.netword.bean.RechargeRecordBean;

import java.util.List;

/**
 * One bill list: 0 game records, 1 coin records, 2 recharge records.
 */
public class BiiFragment extends BaseFragment<BillPresenter> {
    private static final String ARG_TYPE = "type";
    /** coin_type of the coin records: gold coins. */
    private static final int COIN_TYPE_GOLD = 1;

    private int type;
    private GameRecordAdapter gameRecordAdapter;
    private BillAdapter billAdapter;
    private RechargeAdapter rechargeAdapter;

    public static BiiFragment getInstance(int type) {
        BiiFragment fragment = new BiiFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_incentive_list;
    }

    @Override
    protected void initPersent() {
        mPresenter = new BillPresenter(this);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Missing arguments fall back to type 0, the game records.
        type = getArguments() == null ? 0 : getArguments().getInt(ARG_TYPE);
        RecyclerView ryData = view.findViewById(R.id.ry_data);
        ryData.setLayoutManager(new LinearLayoutManager(getContext()));
        // Types 0 and 1 get their own adapters; any other value, not only 2, gets the recharge
        // list.
        if (type == 0) {
            ryData.setAdapter(gameRecordAdapter = new GameRecordAdapter());
        } else if (type == 1) {
            ryData.setAdapter(billAdapter = new BillAdapter());
        } else {
            ryData.setAdapter(rechargeAdapter = new RechargeAdapter());
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Uses the same branches as the adapter choice above, so the request matches the attached
        // adapter: 0 game records, 1 gold coin records, anything else recharge records.
        if (type == 0) {
            mPresenter.getGameRecord(1);
        } else if (type == 1) {
            mPresenter.getGDRecord(1, COIN_TYPE_GOLD);
        } else {
            mPresenter.getRechargeRecord(1);
        }
    }

    /**
     * Each setter needs the fragment's type to match, because the other two adapters are null:
     * setGameRecordList for 0, setGDRecordList for 1, setRechargeRecordList for any other value.
     */
    public void setGameRecordList(List<GameRecordBean.DataDTO> list) {
        gameRecordAdapter.setList(list);
    }

    public void setGDRecordList(List<GDRecordBean.DataDTO> list) {
        billAdapter.setList(list);
    }

    public void setRechargeRecordList(List<RechargeRecordBean.DataDTO> list) {
        rechargeAdapter.setList(list);
    }
}
