/*
 * Invite-reward screen that shows the user's avatar, nickname and invite code, the invited-people
 * count and amount from IncentiveInfoBean, and a rules text loaded as HTML. initView fills in the
 * profile and requests the rules. initData starts the presenter request and loads the config from
 * cache or from the network. Tapping copy puts the invite code on the clipboard and opens
 * IncentiveShareDialog, and the detail link opens IncentiveDetailAct.
 */
package com.cytemex.msh.ui.activit.home;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.commonui.baseui.ActivityManager;
import com.android.commonui.baseui.BaseActivity;
import com.android.commonui.weight.GlideUtils;
import com.android.commonui.weight.Title;
import com.cytemex.msh.R;
import com.cytemex.msh.presenter.IncentivePresenter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.ConfigBean;
import com.jaldador.netword.bean.IncentiveInfoBean;
import com.jaldador.netword.bean.UserInfoBean;
import com.jaldador.netword.bean.XyBean;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;
import com.jaldador.netword.utils.CacheDataUtils;
import com.jaldador.netword.utils.UserInfoUtil;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 邀请奖励
 */
@SuppressWarnings("ALL")
public class IncentiveAct extends BaseActivity<IncentivePresenter> {
    @BindView(R.id.title)
    Title title;
    @BindView(R.id.tv_people_nub)
    TextView tvPeopleNub;
    @BindView(R.id.tv_people_money)
    TextView tvPeopleMoney;
    @BindView(R.id.tv_incentive_code)
    TextView tvIncentiveCode;
    @BindView(R.id.incentive_name_01)
    TextView incentive_name_01;

    @BindView(R.id.iv_avatar)
    RoundedImageView iv_avatar;

    /**
     * Config read from the "getConfig" cache entry or, when that is absent, from the network in
     * initData.
     */
    ConfigBean configBean;

    @BindView(R.id.incentive_gui_zhe)
    TextView incentive_gui_zhe;


    @Override
    protected @LayoutRes
    int setContentView() {
        return R.layout.activity_incentive;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new IncentivePresenter(this);
    }

    @Override
    public void initView() {
        super.initView();


        title.setBackgroundColor(Color.TRANSPARENT);
        //显示当前用户的头像和昵称
        try {
            UserInfoBean userInfoBean = UserInfoUtil.getUserInfoBean();
            GlideUtils.getInstance().showImage(this, iv_avatar, userInfoBean.getAvatar());
            incentive_name_01.setText(userInfoBean.getNickname());
        } catch (Exception e) {

        }
        // Requests agreement id 6; its HTML fills incentive_gui_zhe when it arrives.
        getXy(this, 6);
    }

    @Override
    public void initData() {
        super.initData();
        // Starts the presenter's request; setIncentiveInfoData is the method here that takes an
        // IncentiveInfoBean and fills in the count and amount.
        mPresenter.getIncentiveInfo();

        configBean = CacheDataUtils.getCache("getConfig", ConfigBean.class);
        // A cached config ends the method early, so the network is asked only when the cache is
        // empty.
        if (null != configBean) return;


        RetrofitUtils.getInstance().getConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Data<ConfigBean>>() {
                    @Override
                    protected void onCustomNext(Data<ConfigBean> data) {
                        // Stores the result in both the field and the cache, so later visits take
                        // the early return above.
                        configBean = data.data;
                        CacheDataUtils.setCache("getConfig", configBean);
                    }

                    // Failures are ignored and configBean stays null.
                    @Override
                    protected void onDefeated(String errorMessage) {

                    }
                });
    }

    /**
     * Reached through the debounced listeners that IncentiveAct_ViewBinding sets on tv_detial and
     * tv_copy.
     */
    @OnClick({R.id.tv_detial, R.id.tv_copy})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_detial:
                startActivity(new Intent(this, IncentiveDetailAct.class));
                break;
            case R.id.tv_copy:

                //复制邀请码
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the code as shown, trimmed of surrounding whitespace, so it reflects
                // whatever setIncentiveInfoData last wrote.
                ClipData clipData = ClipData.newPlainText("text", tvIncentiveCode.getText().toString().trim());
                cmb.setPrimaryClip(clipData);
                showToast("复制成功");
                // The share dialog opens after every copy, right after the success toast.
                new IncentiveShareDialog().show(getSupportFragmentManager(), "incentiveShareDialog");
                break;
        }
    }

    public void setIncentiveInfoData(IncentiveInfoBean data) {

        // The invite code comes from stored user info, not from the IncentiveInfoBean passed in.
        tvIncentiveCode.setText(UserInfoUtil.getUserInfoBean().getInvite_code());
        // Appending "" makes a String, so setText takes it as text and never treats a number as a
        // resource id.
        tvPeopleNub.setText(data.getNums() + "");
        tvPeopleMoney.setText(data.getPrice() + "");
    }

    /**
     * 协议
     *
     * @param type 协议id
     */
    public void getXy(Activity context, int type) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // The request body holds only the agreement id, under the key "id".
        hashMap.put("id", type);
        RetrofitUtils.getInstance()
                .getXy(hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Data<XyBean>>(ActivityManager.getLastActivity()) {
                    @Override
                    protected void onCustomNext(Data<XyBean> data) {
                        // Html.fromHtml turns the returned HTML into styled text, keeping basic
                        // formatting such as bold and line breaks.
                        incentive_gui_zhe.setText(Html.fromHtml(data.data.getContent()));
                    }

                    @Override
                    protected void onDefeated(String errorMessage) {

                    }
                });

    }
}
