/*
 * Serves WriteOffVerAct. sendSMS asks the server to send an SMS to a mobile number, and destroy
 * submits the received code. When destroy succeeds, the session is torn down and the user is sent
 * to the login screen. A failure shows the server's error text.
 */
package com.cytemex.msh.presenter;

import com.android.common_utils.socket.WsUtils;
import com.android.commonui.baseui.ActivityManager;
import com.android.commonui.baseui.BaseActivityPresenter;
import com.cytemex.msh.ui.activit.person.WriteOffVerAct;
import com.jaldador.netword.Data;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;
import com.jaldador.netword.utils.UserInfoUtil;

public class WriteOffVerPre extends BaseActivityPresenter<WriteOffVerAct> {

    public WriteOffVerPre(WriteOffVerAct mActivity) {
        super(mActivity);
    }

    public void sendSMS(int scene, String mobile) {
        map.clear();
        // The scene argument is sent under the key type.
        map.put("type", scene);
        map.put("mobile", mobile);
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().sendSMS(map)).subscribe(new CustomObserver<Data>() {
            @Override
            protected void onCustomNext(Data data) {

            }

            @Override
            protected void onDefeated(String error) {

            }

        }));
    }

    public void destroy(String code) {
        map.clear();
        map.put("code", code);
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().destroy(map)).subscribe(new CustomObserver<Data>() {
            @Override
            protected void onCustomNext(Data data) {
                // Teardown order: the stored token is blanked, the WsUtils socket is closed and
                // the cached user info is cleared, all before jumping to login.
                mActivity.putData("token","");
                WsUtils.getInstance().closeConnect();
                UserInfoUtil.clearUserInfo();
                ActivityManager.jump2LoginActvity();
            }

            @Override
            protected void onDefeated(String error) {
                mActivity.showToast(error);
            }
        }));
    }
}
