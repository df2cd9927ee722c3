/*
 * Binds an invitation code from BindInvitationCodeAct and then leaves for MainActivity.
 * BindInvitationCode puts the code into the inherited map and sends it. On success it shows a
 * toast, starts MainActivity, refreshes cached user info and finishes the current activity.
 * Failures do nothing, so the screen stays open.
 */
package com.cytemex.msh.presenter;

import android.content.Intent;

import com.android.commonui.baseui.BaseActivityPresenter;
import com.cytemex.msh.MainActivity;
import com.cytemex.msh.ui.activit.BindInvitationCodeAct;
import com.jaldador.netword.Data;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;
import com.jaldador.netword.utils.UserInfoUtil;

public class BindInvitationCodePresenter extends BaseActivityPresenter<BindInvitationCodeAct> {
    public BindInvitationCodePresenter(BindInvitationCodeAct activity) {
        super(activity);
    }

    public void BindInvitationCode(String code) {
        map.clear();
        // The map is cleared just above, so code is the only parameter sent.
        map.put("code",code);
        mRxManage.add(
                addThreadMode(RetrofitUtils.getInstance().BindInvitationCode(map))
                        .subscribe(new CustomObserver<Data>() {
                            @Override
                            protected void onDefeated(String error) {
                            }

                            @Override
                            protected void onCustomNext(Data data) {
                                mActivity.showToast("绑定成功");
                                // MainActivity is started before finish(), so it takes this
                                // screen's place.
                                mActivity.startActivity(new Intent(mActivity, MainActivity.class));
                                UserInfoUtil.getUserInfo2();
                                mActivity.finish();

                            }
                        })

        );
    }

}
