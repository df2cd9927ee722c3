/*
 * Login screen that starts WeChat sign-in once the agreement box is ticked, opens agreement pages,
 * or moves to phone login. The WeChat result arrives later as a WxLoginBus event on the main
 * thread. startVerPhone stores that event's openid under wx_openid through putData and then passes
 * the event to LoginPresenter.bindPhone.
 */
package com.cytemex.msh.ui.activit;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.commonui.baseui.BaseActivity;
import com.cytemex.msh.R;
import com.cytemex.msh.presenter.LoginPresenter;
import com.cytemex.msh.ui.activit.person.WebFontContentAct;
import com.jaldador.netword.eventbus.WxLoginBus;
import com.jaldador.netword.wxutils.WxUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginAct extends BaseActivity<LoginPresenter> {
    @BindView(R.id.cb_xy)
    CheckBox cbXY;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @Override
    protected void initPresenter() {
        mPresenter = new LoginPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
    }
    @Override
    protected int setContentView() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        super.initView();
        setPadding(false);
        // The phone-login icon is made visible here. Its clicks reach onClick through iv_phone,
        // which opens PhoneLoginAct with 2.
        ivPhone.setVisibility(View.VISIBLE);
    }



    @OnClick({R.id.lin_wx_login, R.id.tv_zcxy, R.id.tv_ysxy,R.id.iv_phone})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_wx_login:     //微信授权登录
                // The box is checked only for WeChat login; the agreement links and the phone icon
                // still work when it is unticked.
                if (!cbXY.isChecked()){
                    showToast("请阅读并同意相关协议");
                    return;
                }
                // If WxUtil has no instance yet, one is created with this activity. Any exception
                // from creation or login is dropped, and the tap then does nothing visible.
                try {
                    WxUtil wxUtil = WxUtil.getWeChatShareUtils();
                    if (wxUtil == null) {
                        wxUtil = WxUtil.initUtils(this);
                    }
                    if (wxUtil != null) {
                        wxUtil.longinWx();
                    }
                } catch (Exception e) {

                }
                break;
            case R.id.tv_zcxy:
                WebFontContentAct.WebFontContentAct(this, 140);
                break;
            case R.id.tv_ysxy:
                WebFontContentAct.WebFontContentAct(this, 139);
                break;
            case R.id.iv_phone:
                PhoneLoginAct.jumpPhoneLoginAct(this,2);
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startVerPhone(WxLoginBus wxLoginBus){
        putData("wx_openid",wxLoginBus.getOpenid());

        mPresenter.bindPhone(wxLoginBus);
    }
}
