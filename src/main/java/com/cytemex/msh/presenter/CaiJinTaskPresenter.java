/*
 * Fetches a list of WelfareTaskTitleBean for CaiJinAct in one request with no parameters and hands
 * it to setTabLayout. Failures are only logged.
 */
package com.cytemex.msh.presenter;

import android.util.Log;

import com.android.commonui.baseui.BaseActivityPresenter;
import com.cytemex.msh.ui.activit.person.CaiJinAct;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.WelfareTaskTitleBean;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;

import java.util.List;

public class CaiJinTaskPresenter extends BaseActivityPresenter<CaiJinAct> {
    public CaiJinTaskPresenter(CaiJinAct activity){
        super(activity);
    }

    /**
     * Takes no parameters and leaves the shared map untouched.
     */
    public void getWelfareTaskBean() {
        mRxManage.add(
                addThreadMode(RetrofitUtils.getInstance().getCaiJinTaskBean())
                        .subscribe(new CustomObserver<Data<List<WelfareTaskTitleBean>>>() {
                            @Override
                            protected void onDefeated(String error) {
                                Log.i("TAG", "111111111111111111111");
                            }

                            @Override
                            protected void onCustomNext(Data<List<WelfareTaskTitleBean>> data) {
                                // The list is passed as received, with no null or empty check.
                                mActivity.setTabLayout(data.data);

                            }
                        })

        );
    }

}
