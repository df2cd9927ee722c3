/*
 * Submits and reads back this screen's form values through RetrofitUtils and hands the results to
 * FenXiaoShangAct. distributor sends four strings as a parameter map and, on success, calls the
 * activity's no-argument setEditView. findDistributor fetches a FenXiaoShangBean and passes it to
 * the one-argument setEditView. Both subscriptions are added to mRxManage, and neither onDefeated
 * callback updates the activity.
 */
package com.cytemex.msh.presenter;

import com.android.commonui.baseui.BaseActivityPresenter;
import com.cytemex.msh.ui.fragment.person.FenXiaoShangAct;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.FenXiaoShangBean;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;

public class FenXiaoShangPresenter extends BaseActivityPresenter<FenXiaoShangAct> {
    public FenXiaoShangPresenter(FenXiaoShangAct fenXiaoShangAct) {
        super(fenXiaoShangAct);
    }


    public void distributor(String name, String phone, String wechat, String cardid) {
        // The map field is shared by every request of this presenter, so it is cleared first;
        // otherwise keys left by an earlier call would stay in it.
        map.clear();
        map.put("name", name);
        map.put("phone", phone);
        map.put("wechat", wechat);
        map.put("cardid", cardid);

        mRxManage.add(
                addThreadMode(RetrofitUtils.getInstance().distributor(map))
                        .subscribe(new CustomObserver<Data>(
                        ) {
                            @Override
                            protected void onCustomNext(Data retDataBean) {
                                // The response content is not read; success alone triggers
                                // setEditView().
                                mActivity.setEditView();

                            }

                            @Override
                            protected void onDefeated(String message) {

                            }
                        }));
    }

    public void findDistributor() {
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().findDistributor()
        ).subscribe(new CustomObserver<Data<FenXiaoShangBean>>(mActivity) {
            @Override
            protected void onCustomNext(Data<FenXiaoShangBean> fenXiaoShangBeanData) {
                mActivity.setEditView(fenXiaoShangBeanData.data);

            }

            @Override
            protected void onDefeated(String message) {

            }
        }));
    }

}
