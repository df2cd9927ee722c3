/*
 * Screen where the user enters an invitation code and then either submits it or skips to
 * MainActivity. The trimmed text of edInviteCode goes to BindInvitationCodePresenter only when it
 * is not blank. Both the title's right-hand text and the skip view start MainActivity, and neither
 * one finishes this screen.
 */
package com.cytemex.msh.ui.activit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.commonui.baseui.BaseActivity;
import com.android.commonui.weight.Title;
import com.cytemex.msh.MainActivity;
import com.cytemex.msh.R;
import com.cytemex.msh.presenter.BindInvitationCodePresenter;
import com.jaldador.netword.utils.UserInfoUtil;

/**
 * 【绑定邀请码】
 * 点击跳过进入首页
 */
public class BindInvitationCodeAct extends BaseActivity<BindInvitationCodePresenter>{
    @BindView(R.id.title)
    Title title;
    @BindView(R.id.ed_invite_code)
    EditText edInviteCode;
    @BindView(R.id.cb_xy)
    CheckBox cbXY;
    @Override
    protected void initPresenter() {
        mPresenter=new BindInvitationCodePresenter(this);
    }
    @Override
    protected int setContentView() {
        return R.layout.activity_bind_invitation_code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // title is used right after super.onCreate, so it must already be bound by then, or this
        // line throws a NullPointerException.
        title.setTitleTextContent("绑定邀请码");
        title.setRightTextContent("跳过");
        title.setRightTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(BindInvitationCodeAct.this,MainActivity.class));
            }
        });
    }

    @OnClick({R.id.tv_zcxy,R.id.tv_ysxy,R.id.tv_next,R.id.skip})
    public void onClick(View v){

        switch (v.getId()){
            case R.id.tv_zcxy:
                UserInfoUtil.getXy(this, 2);
                break;
            case R.id.tv_ysxy:
                UserInfoUtil.getXy(this, 3);
                break;
            case R.id.tv_next:
                // The text is trimmed first, so input made only of spaces counts as empty: "   "
                // shows the toast and returns before the presenter is called.
                if (TextUtils.isEmpty(edInviteCode.getText().toString().trim())){
                    showToast("请输入邀请码");
                    return;
                }
                mPresenter.BindInvitationCode(edInviteCode.getText().toString().trim());
                break;
            case R.id.skip:
                startActivity(new Intent(this,MainActivity.class));
                break;
        }
    }
}
