/*
 * Fetches the list of welfare task titles and passes it to FlrwAct.setTabLayout; a failure is only
 * logged.
 */
package com.cytemex.msh.presenter;

import android.util.Log;

import com.android.commonui.baseui.BaseActivityPresenter;
import com.cytemex.msh.ui.activit.person.FlrwAct;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.WelfareTaskTitleBean;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;

import java.util.List;

public class WelfareTaskPresenter extends BaseActivityPresenter<FlrwAct> {

    public WelfareTaskPresenter(FlrwAct mActivity) {
        super(mActivity);
    }

    public void getWelfareTaskBean() {
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().getWelfareTaskBean()).subscribe(new CustomObserver<Data<List<WelfareTaskTitleBean>>>() {
            @Override
            protected void onCustomNext(Data<List<WelfareTaskTitleBean>> data) {
                // No observeOn is added here, unlike the reward requests, so delivery follows
                // whatever thread addThreadMode sets up.
                mActivity.setTabLayout(data.data);
            }

            @Override
            protected void onDefeated(String error) {
                Log.i("TAG", "111111111111111111111");
            }
        }));
    }
}
