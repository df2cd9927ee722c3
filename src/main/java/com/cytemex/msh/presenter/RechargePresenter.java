/*
 * Loads one of three purchase lists for a RechargeListFragment. Each loader takes no parameters,
 * leaves the shared map untouched, and passes the returned list to the same setListData method. As
 * a result, the fragment shows whichever list arrived last. Failures are ignored and the current
 * list stays on screen.
 */
package com.cytemex.msh.presenter;

import com.android.commonui.baseui.BaseFragmentPresenter;
import com.cytemex.msh.ui.fragment.recharge.RechargeListFragment;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.RechargeListBean;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;

import java.util.List;

public class RechargePresenter extends BaseFragmentPresenter<RechargeListFragment> {
    public RechargePresenter(RechargeListFragment mFragment) {
        super(mFragment);
    }

    /**
     * The gold, diamond and PK card loaders differ only in the endpoint they call, so a change to
     * how the list is shown belongs in setListData.
     */
    public void getGoldList() {
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().getGoldList()).subscribe(new CustomObserver<Data<List<RechargeListBean>>>() {

            @Override
            protected void onCustomNext(Data<List<RechargeListBean>> data) {
                mFragment.setListData(data.data);
            }

            @Override
            protected void onDefeated(String msg) {

            }
        }));
    }

    public void getDiamondList() {
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().getDiamondList()).subscribe(new CustomObserver<Data<List<RechargeListBean>>>() {

            @Override
            protected void onCustomNext(Data<List<RechargeListBean>> data) {
                mFragment.setListData(data.data);
            }

            @Override
            protected void onDefeated(String msg) {

            }
        }));
    }

    public void getPkCardList() {
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().getPkCardList()).subscribe(new CustomObserver<Data<List<RechargeListBean>>>() {

            @Override
            protected void onCustomNext(Data<List<RechargeListBean>> data) {
                mFragment.setListData(data.data);
            }

            @Override
            protected void onDefeated(String msg) {

            }
        }));
    }

}
