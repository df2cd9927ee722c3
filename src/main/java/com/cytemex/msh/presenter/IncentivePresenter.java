/*
 * Fetches an IncentiveInfoBean through getIncentiveInfo and passes it to IncentiveAct on success;
 * the subscription is added to mRxManage, and onDefeated only logs.
 */
package com.cytemex.msh.presenter;

import android.util.Log;

import com.android.commonui.baseui.BaseActivityPresenter;
import com.cytemex.msh.ui.activit.home.IncentiveAct;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.IncentiveInfoBean;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;

public class IncentivePresenter extends BaseActivityPresenter<IncentiveAct> {
    public IncentivePresenter(IncentiveAct incentivedetail) {
        super(incentivedetail);
    }

    public void getIncentiveInfo() {
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().getIncentiveInfo()).subscribe(new CustomObserver<Data<IncentiveInfoBean>>() {
            @Override
            protected void onDefeated(String str) {
                Log.i("TAG", "111111111111111111111");
            }

            @Override
            protected void onCustomNext(Data<IncentiveInfoBean> data) {
                // The activity gets data.data only when onCustomNext fires, so a failed request
                // makes no call to setIncentiveInfoData.
                mActivity.setIncentiveInfoData(data.data);
            }
        }));
    }

}
