/*
 * Loads one of two recharge lists, gold through getGoldList or diamond through getDiamondList, and
 * hands the parsed list straight to TbjRechargeListFragment.setListData. Neither call takes
 * parameters, so the shared request map is left untouched, and failures of either request are
 * ignored.
 */
package com.cytemex.msh.presenter;

import com.android.commonui.baseui.BaseFragmentPresenter;
import com.cytemex.msh.ui.tbjgame.fragment.TbjRechargeListFragment;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.RechargeListBean;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;

import java.util.List;

public class TbjRechargePresenter extends BaseFragmentPresenter<TbjRechargeListFragment> {

    public TbjRechargePresenter(TbjRechargeListFragment mFragment) {
        super(mFragment);
    }
    public void getGoldList() {
        // Both methods deliver to the same setListData, so if both are called the fragment
        // receives both lists, in the order the responses arrive.
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().getGoldList()).subscribe(new CustomObserver<Data<List<RechargeListBean>>>() {
            @Override
            protected void onCustomNext(Data<List<RechargeListBean>> data) {
                mFragment.setListData(data.data);
            }

            @Override
            protected void onDefeated(String error) {

            }
        }));
    }
    /**
     * Same flow as getGoldList; only the endpoint differs.
     */
    public void getDiamondList() {
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().getDiamondList()).subscribe(new CustomObserver<Data<List<RechargeListBean>>>() {
            @Override
            protected void onCustomNext(Data<List<RechargeListBean>> data) {
                mFragment.setListData(data.data);
            }

            @Override
            protected void onDefeated(String error) {

            }
        }));
    }
}
