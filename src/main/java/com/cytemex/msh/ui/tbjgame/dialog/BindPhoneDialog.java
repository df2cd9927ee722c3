/*
 * Shows a dialog that binds a phone number to the account identified by the openid of the given
 * WxLoginBus. The user enters an 11-character number and taps send, which requests an SMS code and
 * starts a 60-second countdown on the send button. The user then enters the code and taps confirm,
 * which posts the openid, code and mobile. On success the cached user info, if present, is marked
 * as bound with the new mobile, a toast is shown in either case, and the dialog closes; the
 * countdown is cancelled whenever the dialog stops.
 */
package com.cytemex.msh.ui.tbjgame.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.common_utils.CustomCountDownTime;
import com.android.common_utils.XToastUtils;
import com.cytemex.msh.R;
import com.jaldador.netword.Data;
import com.jaldador.netword.eventbus.WxLoginBus;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;
import com.jaldador.netword.utils.UserInfoUtil;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BindPhoneDialog extends Dialog implements View.OnClickListener {
    private CustomCountDownTime customCountDownTime;
    /**
     * Set as soon as the send length check passes, before the server replies; confirm refuses to
     * proceed until it is true.
     */
    private boolean isSendSms=false;
    private TextView dialog_bind_text;
    private EditText dialog_bind_et_phone;
    private EditText dialog_bind_et_sms;
    private ImageView iv_dissmiss;
    private TextView dialog_bind_send;
    private TextView dialog_bind_sure;

    private WxLoginBus mBus;

    /**
     * The window background becomes a fully transparent color and whatever lies behind the dialog
     * is dimmed by 0.5.
     */
    public BindPhoneDialog(Activity context, WxLoginBus mBus) {
        super(context);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setDimAmount(0.5f);
        }
        setContentView(R.layout.dialog_bind_phone);
        this.mBus = mBus;

        iv_dissmiss = (ImageView) findViewById(R.id.iv_dissmiss);
        dialog_bind_text = (TextView) findViewById(R.id.dialog_bind_text);
        dialog_bind_et_phone = (EditText) findViewById(R.id.dialog_bind_et_phone);
        dialog_bind_et_sms = (EditText) findViewById(R.id.dialog_bind_et_sms);
        dialog_bind_send = (TextView) findViewById(R.id.dialog_bind_send);
        dialog_bind_sure = (TextView) findViewById(R.id.dialog_bind_sure);

        iv_dissmiss.setOnClickListener(this);
        dialog_bind_send.setOnClickListener(this);
        dialog_bind_sure.setOnClickListener(this);



    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_dissmiss:
                this.dismiss();
                break;
            case R.id.dialog_bind_send:
                // Only the trimmed length is checked, so any 11 characters pass; a shorter or
                // longer input shows a toast and stops.
                if (dialog_bind_et_phone.getText().toString().trim().length() != 11) {
                    XToastUtils.toast("请输入正确的手机号");
                    return;
                }
                isSendSms=true;
                sendSMS(dialog_bind_et_phone.getText().toString().trim());
                // The countdown starts right after the request is issued, without waiting for the
                // server reply.
                startCustomTime();
                break;
            case R.id.dialog_bind_sure:
                if (dialog_bind_et_phone.getText().toString().trim().length() != 11) {
                    XToastUtils.toast("请输入正确的手机号");
                    return;
                }

                // The checks run in order: number length, then whether a code was requested, then
                // a non-empty code. The first failure shows its toast and returns.
                if (!isSendSms){
                    XToastUtils.toast("请先发送验证");
                    return;
                }

                if (TextUtils.isEmpty(dialog_bind_et_sms.getText().toString().trim())){
                    XToastUtils.toast("请输入验证码");
                    return;
                }
                bindPhone(dialog_bind_et_sms.getText().toString().trim(),dialog_bind_et_phone.getText().toString().trim(),mBus);
                break;
        }
    }

    /**
     * Any running countdown is cancelled before a new one is created, so two timers never drive
     * the same button; it counts 60000 ms in 1000 ms steps, which is 60 seconds.
     */
    public void startCustomTime() {
        if (customCountDownTime != null) {
            customCountDownTime.cancel();
        }
        customCountDownTime = new CustomCountDownTime(getContext(), dialog_bind_send, 60000, 1000, R.color.white, "获取验证码", 0,0);
        customCountDownTime.start();

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (customCountDownTime != null) {
            customCountDownTime.cancel();
        }
    }

    public void sendSMS(String mobile) {
        HashMap<String, Object> body = new HashMap<>();
        // The request carries type 1 and the mobile number. On success the server's message is
        // shown as a toast, and failures are ignored.
        body.put("type", 1);
        body.put("mobile", mobile);
        RetrofitUtils.getInstance().sendSMS(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Data>() {
                    @Override
                    protected void onCustomNext(Data o) {
                        XToastUtils.toast(o.message);
                    }

                    @Override
                    protected void onDefeated(String error) {
                    }
                });
    }

    public void bindPhone(String sms,String mp,WxLoginBus mBus) {
        HashMap<String, Object> body = new HashMap<>();
        // The openid from the login event is sent as the id field.
        body.put("id",mBus.getOpenid());
        body.put("code", sms);
        body.put("mobile", mp);
        RetrofitUtils.getInstance().bindPhone2(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Data>() {
                    @Override
                    protected void onCustomNext(Data o) {
                        // With no cached user, the bind still counts as done but the toast asks
                        // the user to log in again.
                        if (UserInfoUtil.getUserInfoBean()!=null){
                            UserInfoUtil.getUserInfoBean().setIs_bangding(1);
                            UserInfoUtil.getUserInfoBean().setMobile(mp);
                            XToastUtils.toast("绑定成功");
                        }else {
                            XToastUtils.toast("绑定成功,请重新登录！");
                        }
                        dismiss();
                    }

                    @Override
                    protected void onDefeated(String error) {
                    }
                });
    }
}
