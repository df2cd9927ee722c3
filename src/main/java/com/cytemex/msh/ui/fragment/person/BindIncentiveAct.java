/*
 * Lets the player bind an inviter's code through BindIncentivePresenter. initData asks for the
 * current binding, and setCheckInvite locks the input and the button when a binding exists. The
 * button sends a non-blank code after hiding the failure tip, and the two public tip setters show
 * or hide the success and failure messages.
 */
package com.cytemex.msh.ui.fragment.person;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.commonui.baseui.BaseActivity;
import com.android.commonui.weight.Title;
import com.cytemex.msh.R;
import com.cytemex.msh.presenter.BindIncentivePresenter;
import com.jaldador.netword.bean.CheckInviteBean;

/**
 * Binds the player to a superior by invite code; a bound player sees it and binds no other.
 */
public class BindIncentiveAct extends BaseActivity<BindIncentivePresenter> {
    private EditText edInviteCode;
    private TextView tvNext;
    private View successTip;
    private View failTip;

    @Override
    protected int setContentView() {
        return R.layout.activity_bind_incentive;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new BindIncentivePresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        Title title = findViewById(R.id.title);
        title.setTitleTextContent("绑定邀请人");
        edInviteCode = findViewById(R.id.ed_invite_code);
        tvNext = findViewById(R.id.tv_next);
        successTip = findViewById(R.id.incentive_success_tip);
        failTip = findViewById(R.id.tv_error);
        // Only blank input is rejected here; the code's format is not checked.
        tvNext.setOnClickListener(v -> {
            String code = edInviteCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                showToast("请输入邀请码");
                return;
            }
            // Hides any earlier failure tip, so the tip reflects only the new request.
            setFileTipShow(false);
            mPresenter.BindInvitationCode(code);
        });
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter.checkInviteCode();
    }

    public void setCheckInvite(CheckInviteBean checkInviteBean) {
        // The player counts as bound only for a non-null bean with bind_status 1; null or any
        // other status leaves the form usable.
        boolean bound = checkInviteBean != null && checkInviteBean.getBind_status() == 1;
        edInviteCode.setEnabled(!bound);
        tvNext.setEnabled(!bound);
        // The button text doubles as the notice that an inviter is already bound.
        tvNext.setText(bound ? "已绑定邀请人" : "绑定");
    }

    public void setFileTipShow(boolean show) {
        failTip.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setSuccessTipShow(boolean show) {
        successTip.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
