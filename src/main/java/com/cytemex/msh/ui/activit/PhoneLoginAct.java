/*
 * The phone-number screen, used for direct SMS login (type 2) or for binding a phone after a
 * WeChat login (type 1). Starters pass the type and an optional WxLoginBus through the intent, and
 * initView reads them back. Sending a code checks the number, marks a code as requested, calls the
 * presenter and starts a fresh countdown on the send button. The final button only reaches the
 * presenter once the number, a prior send and a non-empty code all pass. Any countdown still
 * running is cancelled in onDestroy.
 */
package com.cytemex.msh.ui.activit;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.common_utils.CustomCountDownTime;
import com.android.commonui.baseui.BaseActivity;
import com.cytemex.msh.R;
import com.cytemex.msh.presenter.PhoneLoginPresenter;
import com.jaldador.netword.eventbus.WxLoginBus;

/**
 * 【手机号登录】
 * type 2: 验证码登录；type 1: 微信登录后绑定手机号（wxLoginBus 带着服务器给的 id）
 */
public class PhoneLoginAct extends BaseActivity<PhoneLoginPresenter> implements View.OnClickListener {
    private static final String TYPE = "type";
    private static final String WX_LOGIN_BUS = "wxLoginBus";

    private EditText edPhone;
    private EditText edSms;
    private TextView tvSendSms;
    private int type;
    private WxLoginBus wxLoginBus;
    private boolean isSendSms;
    private CustomCountDownTime customCountDownTime;

    /**
     * Passes a null WxLoginBus, which fits type 2. With type 1 and no bus, the submit step falls
     * back to a plain login.
     */
    public static void jumpPhoneLoginAct(BaseActivity activity, int type) {
        jumpPhoneLoginAct(activity, type, null);
    }

    public static void jumpPhoneLoginAct(BaseActivity activity, int type, WxLoginBus wxLoginBus) {
        Intent intent = new Intent(activity, PhoneLoginAct.class);
        intent.putExtra(TYPE, type);
        // WxLoginBus goes through the intent as a Serializable extra. initView casts it back, and
        // it reads as null when none was given.
        intent.putExtra(WX_LOGIN_BUS, wxLoginBus);
        activity.startActivity(intent);
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_phone_login;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new PhoneLoginPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        // A missing extra defaults to 2, the plain SMS login.
        type = getIntent().getIntExtra(TYPE, 2);
        wxLoginBus = (WxLoginBus) getIntent().getSerializableExtra(WX_LOGIN_BUS);
        edPhone = findViewById(R.id.ed_phone);
        edSms = findViewById(R.id.ed_sms);
        tvSendSms = findViewById(R.id.tv_send_sms);
        TextView tvNext = findViewById(R.id.tv_next);
        // The same button reads "绑定" (bind) for type 1 and "登录" (log in) otherwise.
        tvNext.setText(type == 1 ? "绑定" : "登录");
        tvSendSms.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read once before the switch for every click, including back, which ignores it.
        String mobile = edPhone.getText().toString().trim();
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_send_sms:
                // The only phone check is a length of exactly 11 characters after trimming. Digits
                // are not checked here.
                if (mobile.length() != 11) {
                    showToast("请输入正确的手机号");
                    return;
                }
                // Set as soon as a send is attempted with a valid-length number, before the
                // presenter's result is known. It is never reset, so a later submit only proves a
                // send was tried at some point on this screen.
                isSendSms = true;
                mPresenter.sendSMS(type, mobile);
                // Any previous countdown is cancelled before a new one is made, so two timers
                // never update tvSendSms at the same time.
                if (customCountDownTime != null) {
                    customCountDownTime.cancel();
                }
                // A new countdown is created on every send, with 60000 and 1000 as its timing
                // arguments and "获取验证码" as the button text.
                customCountDownTime = new CustomCountDownTime(this, tvSendSms, 60000, 1000, R.color.white, "获取验证码", 0, 0);
                customCountDownTime.start();
                break;
            case R.id.tv_next:
                String code = edSms.getText().toString().trim();
                // The number is checked again at submit, because it may have been edited after the
                // code was sent.
                if (mobile.length() != 11) {
                    showToast("请输入正确的手机号");
                    return;
                }
                if (!isSendSms) {
                    showToast("请先发送验证");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                    return;
                }
                // Binding needs the WxLoginBus carried over from the WeChat step. Without one,
                // even type 1 goes through login.
                if (type == 1 && wxLoginBus != null) {
                    mPresenter.bindPhone(code, mobile, wxLoginBus);
                } else {
                    mPresenter.login(code, mobile);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep touching tvSendSms after the screen is gone.
        if (customCountDownTime != null) {
            customCountDownTime.cancel();
        }
    }
}
