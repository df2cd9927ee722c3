/*
 * Shows the cached user profile and lets the player change the nickname or bind WeChat.
 * showUserInfo reads UserInfoUtil's cached bean and fills the views. It runs once in initView and
 * again on each GetNewUserInfoBus event. The nickname dialog sends a one-key map to
 * EdieUserInfoPresenter. The WeChat row starts a WeChat sign-in, and the WxLoginBus event that
 * follows carries the openid, avatar and nickname into the presenter's bind call.
 */
package com.cytemex.msh.ui.activit.person;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.commonui.baseui.BaseActivity;
import com.android.commonui.weight.EditDialog;
import com.android.commonui.weight.GlideUtils;
import com.android.commonui.weight.Title;
import com.cytemex.msh.R;
import com.cytemex.msh.presenter.EdieUserInfoPresenter;
import com.jaldador.netword.bean.UserInfoBean;
import com.jaldador.netword.eventbus.GetNewUserInfoBus;
import com.jaldador.netword.eventbus.WxLoginBus;
import com.jaldador.netword.utils.UserInfoUtil;
import com.jaldador.netword.wxutils.WxUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;

/**
 * Profile: avatar, nickname (changed through a dialog), id and the WeChat binding.
 */
public class EdieUserInfoAct extends BaseActivity<EdieUserInfoPresenter> {
    private ImageView ivAvatar;
    private TextView tvNickname;
    private TextView tvUuid;
    private TextView tvWxcode;

    @Override
    protected int setContentView() {
        return R.layout.activity_edie_user_info;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new EdieUserInfoPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        Title title = findViewById(R.id.title);
        title.setTitleTextContent("个人资料");
        ivAvatar = findViewById(R.id.iv_avatar);
        tvNickname = findViewById(R.id.tv_nickname);
        tvUuid = findViewById(R.id.tv_uuid);
        tvWxcode = findViewById(R.id.tv_wxcode);
        // An empty entry only toasts; otherwise the request map carries just the nickname key.
        findViewById(R.id.lin_nickname).setOnClickListener(v -> new EditDialog(this, "修改昵称", "确定", text -> {
            if (TextUtils.isEmpty(text)) {
                showToast("请输入昵称");
                return;
            }
            HashMap<String, Object> map = new HashMap<>();
            map.put("nickname", text);
            mPresenter.upUserInfo(map);
        }).show());
        findViewById(R.id.ll_bind_wei_xin).setOnClickListener(v -> {
            UserInfoBean userInfoBean = UserInfoUtil.getUserInfoBean();
            // The check uses the cached bean. With no cached user the click goes on to the WeChat
            // sign-in.
            if (userInfoBean != null && userInfoBean.getBind_wechat() == 1) {
                showToast("已绑定微信");
                return;
            }
            WxUtil wxUtil = WxUtil.getWeChatShareUtils();
            // The shared WxUtil is reused when one exists. If initUtils also yields null, the
            // click does nothing.
            if (wxUtil == null) {
                wxUtil = WxUtil.initUtils(this);
            }
            if (wxUtil != null) {
                wxUtil.longinWx();
            }
        });
        showUserInfo();
    }

    /**
     * With no cached user the views keep their layout defaults.
     */
    private void showUserInfo() {
        UserInfoBean userInfoBean = UserInfoUtil.getUserInfoBean();
        if (userInfoBean == null) {
            return;
        }
        GlideUtils.getInstance().showImageCir(this, ivAvatar, userInfoBean.getAvatar());
        tvNickname.setText(userInfoBean.getNickname());
        tvUuid.setText(UserInfoUtil.getUuid());
        // tv_wxcode is only changed when bind_wechat is 1. Any other value leaves the layout's
        // text.
        if (userInfoBean.getBind_wechat() == 1) {
            setTv_wxcode();
        }
    }

    /** The WeChat binding is done. */
    public void setTv_wxcode() {
        tvWxcode.setText("已绑定");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getNewUserInfo(GetNewUserInfoBus getNewUserInfoBus) {
        showUserInfo();
    }

    /** The WeChat sign-in this screen started: its openid binds the account. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindWx(WxLoginBus wxLoginBus) {
        // The avatar and nickname from the sign-in go to the presenter together with the openid.
        mPresenter.bindWx(wxLoginBus.getOpenid(), wxLoginBus.getAvatar(), wxLoginBus.getNickname());
    }
}
