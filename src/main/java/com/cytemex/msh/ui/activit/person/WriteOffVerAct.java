/*
 * Lets the signed-in user delete the account: initView reads the mobile once from the cached
 * UserInfoBean and shows it masked. The next button asks WriteOffVerPre for an SMS code and starts
 * a 60-second countdown on tvSendSMS. The deletion button passes the typed code to the presenter.
 * The mobile field is the only state both steps share; it stays empty when no user or no mobile is
 * cached, and then no SMS can be asked for.
 */
package com.cytemex.msh.ui.activit.person;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.common_utils.CustomCountDownTime;
import com.android.commonui.baseui.BaseActivity;
import com.android.commonui.weight.Title;
import com.cytemex.msh.R;
import com.cytemex.msh.presenter.WriteOffVerPre;
import com.jaldador.netword.bean.UserInfoBean;
import com.jaldador.netword.utils.UserInfoUtil;
import com.xuexiang.xui.widget.edittext.verify.VerifyCodeEditText;

/**
 * Account deletion: an SMS code to the bound mobile, then the code confirms the deletion.
 */
public class WriteOffVerAct extends BaseActivity<WriteOffVerPre> {
    /** SMS scene of account deletion. */
    private static final int SMS_TYPE_DESTROY = 3;

    Title title;
    TextView tvPhone;
    VerifyCodeEditText vcet1;
    TextView tvSendSMS;

    /**
     * Empty rather than null, so the length check and isEmpty below need no null test.
     */
    private String mobile = "";
    private CustomCountDownTime customCountDownTime;

    @Override
    protected int setContentView() {
        return R.layout.activity_write_off_ver;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new WriteOffVerPre(this);
    }

    @Override
    public void initView() {
        super.initView();
        title.setTitleTextContent("注销账号");
        UserInfoBean userInfoBean = UserInfoUtil.getUserInfoBean();
        if (userInfoBean != null && userInfoBean.getMobile() != null) {
            mobile = userInfoBean.getMobile();
        }
        // Only an 11-character number is masked, keeping its first three and last four characters:
        // 12345678901 shows as 123****8901. Any other length shows unchanged.
        tvPhone.setText(mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                if (TextUtils.isEmpty(mobile)) {
                    showToast("请先绑定手机号");
                    return;
                }
                mPresenter.sendSMS(SMS_TYPE_DESTROY, mobile);
                // A running countdown is cancelled first so that two timers never write to the
                // same TextView.
                if (customCountDownTime != null) {
                    customCountDownTime.cancel();
                }
                customCountDownTime = new CustomCountDownTime(this, tvSendSMS, 60000, 1000, R.color.white, "获取验证码", 0, 0);
                customCountDownTime.start();
                break;
            case R.id.zhu_xiao_btn:
                String code = vcet1.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                    return;
                }
                mPresenter.destroy(code);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it does not keep ticking into this activity's views after they
        // are gone.
        if (customCountDownTime != null) {
            customCountDownTime.cancel();
        }
        super.onDestroy();
    }
}
