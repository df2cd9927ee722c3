/*
 * Presenter for LoginAct that exchanges the avatar, openid and nickname carried by a WxLoginBus
 * for a session. A user_status of 1 means the account is ready: the token is stored and
 * MainActivity is opened. Any other status sends the user to PhoneLoginAct in mode 1 with the same
 * bean, so a phone number can be bound.
 */
package com.cytemex.msh.presenter;

import android.content.Intent;

import com.android.commonui.baseui.BaseActivity;
import com.android.commonui.baseui.BaseActivityPresenter;
import com.cytemex.msh.MainActivity;
import com.cytemex.msh.ui.activit.LoginAct;
import com.cytemex.msh.ui.activit.PhoneLoginAct;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.LoginBean;
import com.jaldador.netword.eventbus.WxLoginBus;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;
import com.jaldador.netword.utils.UserInfoUtil;

public class LoginPresenter extends BaseActivityPresenter<LoginAct> {
    public LoginPresenter(LoginAct activity) {
        super(activity);
    }

    public void bindPhone(WxLoginBus bean) {
        map.clear();
        map.put("avatar", bean.getAvatar());
        map.put("openid", bean.getOpenid());
        map.put("nickname", bean.getNickname());

        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().wxLogin(map))
                .subscribe(new CustomObserver<Data<LoginBean>>() {
                    @Override
                    protected void onCustomNext(Data<LoginBean> data) {
                        // Any status other than 1, including 0 or unexpected values, takes the
                        // phone-binding branch.
                        if (data.data.getUser_status() == 1) {
                            mActivity.showToast("登录成功");
                            // The token is written to UserInfoUtil and to the activity's storage
                            // before the throttle reset. Both are set by the time MainActivity
                            // starts.
                            UserInfoUtil.setToken(data.data.getAccess_token());
                            mActivity.putData("token", data.data.getAccess_token());
                            UserInfoUtil.resetUserInfoThrottle();
                            checkInviteCode();
                        } else {
                            // The server id overwrites the bean's openid field.
                            // PhoneLoginPresenter.bindPhone later sends that field as "id", so
                            // this replacement links the two steps.
                            bean.openid = data.data.getId();
                            PhoneLoginAct.jumpPhoneLoginAct((BaseActivity) mActivity, 1, bean);
                        }
                    }

                    @Override
                    protected void onDefeated(String msg) {

                    }
                }));
    }

    /**
     * Makes no request and only opens MainActivity.
     */
    public void checkInviteCode() {
        mActivity.startActivity(new Intent(mActivity, MainActivity.class));
    }

}
