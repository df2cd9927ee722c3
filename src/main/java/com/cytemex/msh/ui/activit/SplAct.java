/*
 * A splash screen that routes on a saved token: with none, it opens LoginAct; with one, it hands
 * the token to UserInfoUtil and opens MainActivity. Either way it finishes itself, so back does
 * not return to the splash.
 */
package com.cytemex.msh.ui.activit;

import android.content.Intent;
import android.text.TextUtils;

import com.android.commonui.baseui.BaseActivity;
import com.cytemex.msh.MainActivity;
import com.cytemex.msh.R;
import com.jaldador.netword.utils.UserInfoUtil;

/**
 * 【启动页】
 * 已保存 token 进入首页，否则进入登录页
 */
public class SplAct extends BaseActivity {

    @Override
    protected int setContentView() {
        return R.layout.activity_spl;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    public void initData() {
        super.initData();
        // An empty or missing token is treated the same as being signed out.
        String token = getStringData("token");
        if (TextUtils.isEmpty(token)) {
            startActivity(new Intent(this, LoginAct.class));
        } else {
            // The token is set before MainActivity starts, so requests made from the home screen
            // can already use it.
            UserInfoUtil.setToken(token);
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }
}
