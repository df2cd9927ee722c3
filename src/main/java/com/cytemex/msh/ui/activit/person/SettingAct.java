/*
 * Holds the game sound switch, links to two articles, account deletion and sign-out. The sound
 * switch is read from and written straight to the stored "isAudio" value. Each article row opens
 * WebFontContentAct with its own fixed id.
 */
package com.cytemex.msh.ui.activit.person;

import android.content.Intent;
import android.widget.Switch;
import android.widget.TextView;

import com.android.common_utils.BusinessUtils;
import com.android.common_utils.socket.WsUtils;
import com.android.commonui.baseui.ActivityManager;
import com.android.commonui.baseui.BaseActivity;
import com.android.commonui.weight.Title;
import com.cytemex.msh.R;
import com.jaldador.netword.utils.UserInfoUtil;

/**
 * Settings: game sound, the agreements, the version, account deletion and signing out.
 */
public class SettingAct extends BaseActivity {

    @Override
    protected int setContentView() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void initView() {
        super.initView();
        Title title = findViewById(R.id.title);
        title.setTitleTextContent("设置");
        TextView tvVersion = findViewById(R.id.tv_version);
        // The version label is "v" followed by the app's version name.
        tvVersion.setText("v" + BusinessUtils.getVersionName(this));

        Switch swSound = findViewById(R.id.sw_yx);
        // The value is read with true as the default, so the switch starts on until the player
        // turns it off.
        swSound.setChecked(getData("isAudio", true));
        // Each toggle writes the new value at once; nothing else on this screen reads it.
        swSound.setOnCheckedChangeListener((buttonView, isChecked) -> putData("isAudio", isChecked));

        // Each row passes its own fixed article id; WebFontContentAct fetches and shows that
        // article.
        findViewById(R.id.lin_fwxy).setOnClickListener(v -> WebFontContentAct.WebFontContentAct(this, 140));
        findViewById(R.id.lin_ysxy).setOnClickListener(v -> WebFontContentAct.WebFontContentAct(this, 139));
        findViewById(R.id.lin_write_off).setOnClickListener(v -> startActivity(new Intent(this, WriteOffVerAct.class)));
        findViewById(R.id.tv_loginout).setOnClickListener(v -> {
            // Signing out ends the session as account deletion does, without the request.
            putData("token", "");
            // The stored token is cleared first, then the socket is closed and the cached user
            // removed, before the login screen is opened.
            WsUtils.getInstance().closeConnect();
            UserInfoUtil.clearUserInfo();
            ActivityManager.jump2LoginActvity();
        });
    }
}
