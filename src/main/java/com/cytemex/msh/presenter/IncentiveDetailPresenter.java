/*
 * Loads data from getIncentivePeople for IncentiveDetailFragment and, on success, passes the
 * fragment the inner value from data.data.getData(). onDefeated only logs, and the onError
 * override only defers to the parent class.
 */
package com.cytemex.msh.presenter;

import android.util.Log;

import com.android.commonui.baseui.BaseFragmentPresenter;
import com.cytemex.msh.ui.fragment.home.IncentiveDetailFragment;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.IncentivePeopleBean;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;

public class IncentiveDetailPresenter extends BaseFragmentPresenter<IncentiveDetailFragment> {
    public IncentiveDetailPresenter(IncentiveDetailFragment incentiveDetailFragment) {
        super(incentiveDetailFragment);
    }

    public void getIncentiveInfo() {
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().getIncentivePeople()).subscribe(new CustomObserver<Data<IncentivePeopleBean>>() {
            @Override
            protected void onDefeated(String str) {
                Log.i("TAG", "111111111111111111111");
            }

            @Override
            protected void onCustomNext(Data<IncentivePeopleBean> data) {
                // IncentiveEarningsPresenter reads the same bean type but passes the whole bean;
                // this call unwraps it to getData(), so the two fragments take different shapes.
                mFragment.setIncentiveInfoData(data.data.getData());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        }));
    }

}
