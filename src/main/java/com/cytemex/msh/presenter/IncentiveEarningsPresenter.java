/*
 * Requests getIncentiveMoney and gives the resulting IncentivePeopleBean to
 * IncentiveEarningsFramgnet on success; the subscription is added to mRxManage, and onDefeated
 * only logs.
 */
package com.cytemex.msh.presenter;

import android.util.Log;

import com.android.commonui.baseui.BaseFragmentPresenter;
import com.cytemex.msh.ui.fragment.home.IncentiveEarningsFramgnet;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.IncentivePeopleBean;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;

public class IncentiveEarningsPresenter extends BaseFragmentPresenter<IncentiveEarningsFramgnet> {
    public IncentiveEarningsPresenter(IncentiveEarningsFramgnet incentiveDetailFragment) {
        super(incentiveDetailFragment);
    }

    public void getIncentiveInfo() {
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().getIncentiveMoney()).subscribe(new CustomObserver<Data<IncentivePeopleBean>>() {
            @Override
            protected void onDefeated(String str) {
                Log.i("TAG", "111111111111111111111");
            }

            @Override
            protected void onCustomNext(Data<IncentivePeopleBean> data) {
                // The whole bean is passed here, while IncentiveDetailPresenter unwraps the same
                // bean type to its getData() value, so the two fragments take different shapes.
                mFragment.setIncentiveInfoData(data.data);
            }
        }));
    }

}
