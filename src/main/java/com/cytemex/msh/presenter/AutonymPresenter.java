/*
 * Sends real-name verification requests for AutonymAct and picks which of its panels is shown from
 * the result. getAutonymInfo submits a name and ID number: success selects panel 2 and sets the
 * cached user's auth status to 1, and either error callback selects panel 3. upAutonymInfo fetches
 * the current verification record. When that record's status is 1, it selects panel 4 and fills in
 * the verified name and ID. Both methods register their subscriptions with mRxManage.
 */
package com.cytemex.msh.presenter;

import com.android.commonui.baseui.BaseActivityPresenter;
import com.cytemex.msh.ui.fragment.person.AutonymAct;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.AutonymBean;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;
import com.jaldador.netword.utils.UserInfoUtil;

public class AutonymPresenter extends BaseActivityPresenter<AutonymAct> {
    public AutonymPresenter(AutonymAct activity) {
        super(activity);
    }

    /**
     * Only trueName and idCard go into the request; extra is accepted but never put into the map.
     */
    public void getAutonymInfo(String trueName, String idCard, String extra) {
        // map is inherited and shared by every request this presenter builds, so clearing it first
        // drops keys left by an earlier call.
        map.clear();
        map.put("true_name",trueName);
        map.put("id_card",idCard);
        mRxManage.add(
                addThreadMode(RetrofitUtils.getInstance().getAutonymInfo(map))
                        .subscribe(new CustomObserver<Data<AutonymBean>>() {
                            @Override
                            protected void onDefeated(String error) {
                                mActivity.setLinearShow(3);
                            }

                            @Override
                            protected void onCustomNext(Data<AutonymBean> data) {
                                mActivity.setLinearShow(2);
                                 // Only the locally cached user info is updated, so other screens
                                 // can read status 1 without a new fetch.
                                 UserInfoUtil.getUserInfoBean().getInfo().setAuth_status(1);
                            }

                            @Override
                            protected void onErrorCustom(Throwable e) {
                                super.onErrorCustom(e);
                                // super runs first so the base observer's own error handling still
                                // happens before the failure panel is selected.
                                mActivity.setLinearShow(3);
                            }
                        })

        );
    }
    public void upAutonymInfo() {
        // Takes no parameters and leaves the shared map untouched; this observer is built with
        // mActivity, unlike the one in getAutonymInfo.
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().upAutonymInfo())
                .subscribe(new CustomObserver<Data<AutonymBean>>(mActivity) {

                    @Override
                    protected void onCustomNext(Data<AutonymBean> data) {
                        if (data != null && data.data != null) {
                            // data.data is checked for null above before its status is read here.
                            if(data.data.getAuth_status() == 1){
                                mActivity.setLinearShow(4);
                                AutonymBean autonymBean =data.data;
                                if(autonymBean!= null){
                                    mActivity.setAutoSuccessShow(autonymBean.getTrue_name(),autonymBean.getId_card());
                                }

                            }

                        }
                    }

                    // Failures are ignored here, so whichever panel is currently shown stays
                    // visible.
                    @Override
                    protected void onDefeated(String error) {


                    }
                })
        );
    }

}
