/*
 * Presenter for PhoneLoginAct covering SMS code requests, phone login and binding a phone to an
 * account that reached this screen from LoginPresenter. login and bindPhone end the same way. Each
 * stores the access token in UserInfoUtil and in the activity, resets the user-info throttle, then
 * starts MainActivity. bindPhone also updates the cached user info with the new number.
 */
package com.cytemex.msh.presenter;

import android.content.Intent;

import com.android.commonui.baseui.BaseActivityPresenter;
import com.cytemex.msh.MainActivity;
import com.cytemex.msh.ui.activit.PhoneLoginAct;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.LoginBean;
import com.jaldador.netword.eventbus.WxLoginBus;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;
import com.jaldador.netword.utils.UserInfoUtil;

public class PhoneLoginPresenter extends BaseActivityPresenter<PhoneLoginAct> {
    public PhoneLoginPresenter(PhoneLoginAct activity) {
        super(activity);
    }

    /**
     * type and mobile go as form fields. On success the server's message text is printed to
     * standard output and shown as a toast, and failures show nothing.
     */
    public void sendSMS(int type, String mobile) {
        map.clear();
        map.put("type", type);
        map.put("mobile", mobile);

        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().sendSMS(map))
                .subscribe(new CustomObserver<Data>() {
                    @Override
                    protected void onCustomNext(Data bean) {
                        System.out.println("aaaaaaaaaaaaaaa:" + bean.message);
                        mActivity.showToast(bean.message);
                    }

                    @Override
                    protected void onDefeated(String msg) {
                    }
                }));
    }

    /**
     * Sends the SMS code with the number. Every successful response counts as a login: unlike
     * LoginPresenter.bindPhone, no user_status is checked.
     */
    public void login(String code, String mobile) {
        map.clear();
        map.put("code", code);
        map.put("mobile", mobile);

        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().login(map))
                .subscribe(new CustomObserver<Data<LoginBean>>() {
                    @Override
                    protected void onCustomNext(Data<LoginBean> data) {
                        mActivity.showToast("登录成功");
                        UserInfoUtil.setToken(data.data.getAccess_token());
                        mActivity.putData("token", data.data.getAccess_token());
                        UserInfoUtil.resetUserInfoThrottle();
                        checkInviteCode();

                    }

                    @Override
                    protected void onDefeated(String msg) {

                    }
                }));
    }

    public void checkInviteCode() {
        mActivity.startActivity(new Intent(mActivity, MainActivity.class));
    }

    /**
     * bean.getOpenid() holds the server id that LoginPresenter.bindPhone copied into the bean. It
     * is sent as "id", together with the SMS code and the number.
     */
    public void bindPhone(String code, String mobile, WxLoginBus bean) {
        map.clear();
        map.put("id", bean.getOpenid());
        map.put("code", code);
        map.put("mobile", mobile);
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().bindPhone(map))
                .subscribe(new CustomObserver<Data<LoginBean>>() {
                    @Override
                    protected void onCustomNext(Data<LoginBean> data) {
                        // When cached user info exists, it is marked as bound (is_bangding set to
                        // 1) and given the new number. A null cache is skipped, and only the token
                        // is updated.
                        if (UserInfoUtil.getUserInfoBean() != null) {
                            UserInfoUtil.getUserInfoBean().setIs_bangding(1);
                            UserInfoUtil.getUserInfoBean().setMobile(mobile);
                        }
                        mActivity.showToast("绑定成功");
                        UserInfoUtil.setToken(data.data.getAccess_token());
                        mActivity.putData("token", data.data.getAccess_token());
                        UserInfoUtil.resetUserInfoThrottle();

                        // Starts MainActivity directly instead of through checkInviteCode, which
                        // builds the same intent.
                        mActivity.startActivity(new Intent(mActivity, MainActivity.class));
                    }

                    @Override
                    protected void onDefeated(String msg) {

                    }
                }));
    }
}
