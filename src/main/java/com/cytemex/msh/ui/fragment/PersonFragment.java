/*
 * Shows the signed-in user's profile, balances and VIP progress card, and sends taps on its rows
 * to other screens and dialogs. Data is read from UserInfoUtil's cached beans rather than passed
 * in: a pull-to-refresh asks UserInfoUtil for fresh info, and two EventBus handlers on the main
 * thread repaint the views when a GetNewUserInfoBus or VipWeightBus event arrives. The
 * VipWeightBus handler fills the level texts and then calls setLevelView() to size the progress
 * fill, which is also re-run whenever the fragment is shown again. The redemption dialog hands its
 * code to redeem_code, which uses the isReward flag to drop new submissions while one request is
 * pending.
 */
package com.cytemex.msh.ui.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.common_utils.ClickUtils;
import com.android.commonui.baseui.BaseActivity;
import com.android.commonui.baseui.BaseFragment;
import com.android.commonui.weight.EditDialog;
import com.android.commonui.weight.GlideUtils;
import com.cytemex.msh.R;
import com.cytemex.msh.ui.activit.PhoneLoginAct;
import com.cytemex.msh.ui.activit.home.IncentiveAct;
import com.cytemex.msh.ui.activit.home.MessageManagerAct;
import com.cytemex.msh.ui.activit.person.EdieUserInfoAct;
import com.cytemex.msh.ui.activit.person.FeedBackAct;
import com.cytemex.msh.ui.activit.person.MyBillAct;
import com.cytemex.msh.ui.activit.person.MyJiangPinAct;
import com.cytemex.msh.ui.activit.person.RwflAct;
import com.cytemex.msh.ui.activit.person.SettingAct;
import com.cytemex.msh.ui.activit.person.VipEquitiesAct;
import com.cytemex.msh.ui.fragment.person.BindIncentiveAct;
import com.cytemex.msh.ui.fragment.person.FenXiaoShangAct;
import com.cytemex.msh.ui.tbjgame.dialog.ShiMingDialog;
import com.cytemex.msh.utils.BusinessUtils;
import com.luck.picture.lib.tools.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.DuiHuanBean;
import com.jaldador.netword.bean.UserVipLevelBean;
import com.jaldador.netword.eventbus.GetNewUserInfoBus;
import com.jaldador.netword.eventbus.VipWeightBus;
import com.jaldador.netword.eventbus.WxLoginBus;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;
import com.jaldador.netword.utils.UserInfoUtil;
import com.yp.arcadegame.weight.BeiBaoDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PersonFragment extends BaseFragment {
    @BindView(R.id.tv_user_jf)
    TextView tvUserJf;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_uuid)
    TextView tvUUID;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_user_jb)
    TextView tvUserjb;
    @BindView(R.id.tv_user_zs)
    TextView tvUserzs;
    /**
     * Pull-to-refresh container; its listener is attached in initView.
     */
    @BindView(R.id.smart)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * True while a redeem request is in flight; redeem_code sets it and each of its three
     * callbacks clears it, so a second code submitted before a reply is ignored.
     */
    public boolean isReward = false;

    @BindView(R.id.vip_level_next)
    TextView vip_level_next;
    @BindView(R.id.vip_level_value_01)
    TextView vip_level_value_01;
    @BindView(R.id.vip_level_value_arrow)
    ImageView vip_level_value_arrow;
    @BindView(R.id.vip_level_value_02)
    TextView vip_level_value_02;
    @BindView(R.id.vip_level_money)
    TextView vip_level_money;
    @BindView(R.id.vip_level_linear)
    LinearLayout vip_level_linear;
    @BindView(R.id.vip_level_text)
    TextView vip_level_text;
    @BindView(R.id.vip_level_money_00)
    TextView vip_level_money_00;
    @BindView(R.id.vip_image_01)
    ImageView vip_image_01;
    @BindView(R.id.tv_vip_level)
    TextView tv_vip_level;
    /**
     * Full-width track of the VIP progress bar; its measured width is cached and used as the 100%
     * length by setLevelView().
     */
    @BindView(R.id.vip_level_frame_view_01)
    View vip_level_frame_view_01;
    /**
     * Fill of the progress bar; setLevelView() sets its width to the charged share of the track
     * width.
     */
    @BindView(R.id.vip_level_frame_view_02)
    View vip_level_frame_view_02;
    @BindView(R.id.vip_level_tip)
    ImageView vip_level_tip;
    /**
     * Receives the text built in setLevelView() from level_need and the next level's title.
     */
    @BindView(R.id.tv_need_money)
    TextView tvNeedMoney;


    @Override
    protected void initPersent() {

    }

    @Override
    protected int setContentView() {
        // Layout resource id handed back to the base fragment for this screen.
        return R.layout.fragment_person;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The listener only requests new user info and does not touch any view itself; fresh
        // values reach the screen through the event handlers below.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            UserInfoUtil.getUserInfo();
            // The spinner is stopped right after the request is issued, not when its reply
            // arrives.
            smartRefreshLayout.finishRefresh();
        });

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again after a hide re-runs the bar sizing, since the track may not
        // have had a width on earlier calls.
        if(!hidden){
            setLevelView();
        }
    }

    /**
     * Sizes the progress fill as charge / next-level amount of the track width and sets the
     * "amount still needed" text.
     */
    private void setLevelView() {
        // The track width is cached in SPUtils under this key, with 0 meaning not yet known. If
        // the view has not been laid out, getWidth() also returns 0, so 0 is stored and the next
        // call measures again.
        int frameWidth = SPUtils.getInstance().getInt("vip_level_frame_view_01",0);
        if(frameWidth == 0){
            frameWidth = vip_level_frame_view_01.getWidth();
            SPUtils.getInstance().put("vip_level_frame_view_01",frameWidth);
        }
        int chargeInt;
        int amountInt;
        // Any exception here, such as a null bean, unparsable amount text or a zero amount in the
        // division, is swallowed and leaves the previous width and text in place.
        try {
            UserVipLevelBean userVipLevelBean = UserInfoUtil.getUserVipLevelBean();
            String amount = userVipLevelBean.getNextLevel().getAmount();
            String charge = userVipLevelBean.getCharge();
            // Both values arrive as text and may carry decimals; they are truncated to whole
            // numbers, so "599.50" becomes 599.
            amountInt = (int) Double.parseDouble(amount);
            chargeInt = (int) Double.parseDouble(charge);
            // Multiplying before dividing keeps integer precision: charge 150, amount 600 and
            // track 400 px give 150*400/600 = 100 px.
            int width = (chargeInt * frameWidth) / amountInt; //当前金额的长度
            ViewGroup.LayoutParams params = vip_level_frame_view_02.getLayoutParams();
            params.width = width;
            vip_level_frame_view_02.setLayoutParams(params);

            // Combines the remaining amount from level_need with the next level's title.
            tvNeedMoney.setText("再充值"+userVipLevelBean.getLevel_need()+
                    "元升级到"+userVipLevelBean.getNextLevel().getTitle());


        } catch (Exception e) {
        }
    }

    /**
     * Single click handler for every view in the annotation; it switches on the clicked view's id
     * and does nothing for ids that have no case.
     */
    @OnClick({2131296999, 2131297011, 2131296928, 2131297053, 2131296986, 2131297012, 2131296987, 2131297040,
            2131297001, 2131297031, 2131297051, 2131297023, 2131297056, 2131297007, 2131296997, 2131297002, 2131297005,
            2131296988, 2131296939})
    public void onCLick(View view) {
        switch (view.getId()) {
            case R.id.lin_jiang_pin://我的奖品
                startActivity(new Intent(getContext(), MyJiangPinAct.class));
                break;
            case R.id.iv_rwfl:
                startActivity(new Intent(getContext(), RwflAct.class));
                break;
            case R.id.lin_feed_back:
                startActivity(new Intent(getContext(), FeedBackAct.class));
                break;
            case R.id.iv_vip_equities:
                startActivity(new Intent(getContext(), VipEquitiesAct.class));
                break;
            case R.id.lin_setting:
                startActivity(new Intent(getContext(), SettingAct.class));
                break;
            case R.id.lin_xiao_xi:
                startActivity(new Intent(getContext(), MessageManagerAct.class));
                break;
            case R.id.lin_edit_info:
                startActivity(new Intent(getContext(), EdieUserInfoAct.class));
                break;
            case R.id.lin_bill:
                startActivity(new Intent(getContext(), MyBillAct.class));
                break;
            case R.id.lin_bind_incentive:
                startActivity(new Intent(getContext(), BindIncentiveAct.class));
                break;
            case R.id.lin_fen_xiao_shang:
                startActivity(new Intent(getContext(), FenXiaoShangAct.class));
                break;
            case R.id.lin_fu_li:
                // The dialog callback rejects empty input with a toast; any other text goes to
                // redeem_code, which may still drop it if a request is pending.
                new EditDialog(getContext(), "福利兑换", "兑换", new EditDialog.DialogOnClick() {
                    @Override
                    public void onClick(String text) {
                        if (TextUtils.isEmpty(text))
                            showToast("请输入福利兑换码!");
                        else
                            redeem_code(text);
                    }
                }).show();

                break;
            case R.id.lin_ol_kf:
                BusinessUtils.jumpServiceAct(getContext());
                break;
            case R.id.lin_yxsm:
                // Shown with the child fragment manager, so the dialog is tied to this fragment's
                // lifecycle.
                new BeiBaoDialog().show(getChildFragmentManager(),"beiBaoDialog");
                break;
            case R.id.lin_yqjl:
                startActivity(new Intent(getContext(), IncentiveAct.class));
                break;
            case R.id.lin_smrz:
                // An auth_status of 1 is treated as already verified: a toast is shown and no
                // dialog opens.
                if (UserInfoUtil.getUserInfoBean().getInfo().getAuth_status() == 1) {
                    showToast("已经实名！");
                    return;
                }
                new ShiMingDialog(getActivity()).show();
                break;
            case R.id.lin_bind_phone:

                // Returns early when ClickUtils.canClick() is false, before any other check runs.
                if (!ClickUtils.canClick())
                    return;
                // Is_bangding equal to 1 means a phone is already bound, so the login screen is
                // not opened.
                if (UserInfoUtil.getUserInfoBean().getIs_bangding() == 1) {
                    showToast("已经绑定手机号！");
                    return;
                }

                // Requires the host activity to be a BaseActivity, otherwise the cast throws; the
                // openid is read from its stored string data.
                String wxOpenId = ((BaseActivity) getActivity()).getStringData("wx_openid");
                if (TextUtils.isEmpty(wxOpenId)) {
                    showToast("微信参数openid为空");
                } else {
                    // Only the openid is filled in; the other two fields are empty strings, and
                    // mode 1 is passed to PhoneLoginAct with this bus object.
                    WxLoginBus wxLoginBus = new WxLoginBus(wxOpenId, "", "");
                    PhoneLoginAct.jumpPhoneLoginAct((BaseActivity) getActivity(), 1, wxLoginBus);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Repaints the avatar, nickname, uuid, level labels and balances from UserInfoUtil's cached
     * bean; the event object itself is not read. Runs on the main thread, so views can be set
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getNewUserInfo(GetNewUserInfoBus getNewUserInfoBus) {

        GlideUtils.getInstance().showImageCir(getContext(), ivAvatar, UserInfoUtil.getUserInfoBean().getAvatar());

        String level_image = UserInfoUtil.getUserInfoBean().getInfo().getLevel_image();
        // The level image is shown only when non-empty. Visibility is never set back here, so once
        // shown it stays visible on later events.
        if(!TextUtils.isEmpty(level_image)){
            vip_image_01.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().showImage(getContext(), vip_image_01,level_image);
        }
        tv_vip_level.setText("VIP"+UserInfoUtil.getUserInfoBean().getInfo().getLevel_code());
        tvNickname.setText(UserInfoUtil.getUserInfoBean().getNickname());
        tvUUID.setText(UserInfoUtil.getUuid());
        vip_level_text.setText("VIP"+UserInfoUtil.getUserInfoBean().getInfo().getLevel_code());
        // Appending "" turns the number into a String; passing an int to setText would be read as
        // a string resource id.
        tvUserjb.setText(UserInfoUtil.getUserInfoBean().getInfo().getGold() + "");
        tvUserzs.setText(UserInfoUtil.getUserInfoBean().getInfo().getDiamond() + "");
        tvUserJf.setText(UserInfoUtil.getUserInfoBean().getInfo().getIntegral() + "");

        UserInfoUtil.getUserVipLevelBean();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getNewUserInfo(VipWeightBus vipWeightBus) {
        UserVipLevelBean userVipLevelBean = UserInfoUtil.getUserVipLevelBean();
        // With no cached level bean nothing on the card changes.
        if(userVipLevelBean != null){
            UserVipLevelBean.NowLevelDTO nowLevelDTO =  userVipLevelBean.getNowLevel();
            UserVipLevelBean.NextLevelDTO nextLevelDTO =  userVipLevelBean.getNextLevel();

            nextLevelDTO.getTitle();

            int level_code = nowLevelDTO.getCode();
            String nowText = "VIP "+level_code;
            vip_level_text.setText(nowText);
            vip_level_money.setText(String.valueOf(userVipLevelBean.getLevel_need()));

            // Code 21 gets the max-level text; any other code shows the next one, so code 7 shows
            // VIP8.
            if(level_code == 21){
                vip_level_next.setText("元升至满级");
            }else{
                vip_level_next.setText("元升至VIP"+ (++level_code));
            }


            // The amount may arrive as decimal text ("599.00"), parsed as setLevelView does.
            int nextLevelNeed = (int) Double.parseDouble(nextLevelDTO.getAmount());
            // The next level's whole-number amount is shown after a slash, as the target beside
            // the current value.
            vip_level_value_02.setText("/"+nextLevelNeed);
            int showValue = 0;
            // The current value is the smaller of the level amount and coins: amount 500 and coins
            // 620 show 500, amount 500 and coins 320 show 320.
            if(nowLevelDTO.getAmount() <= nowLevelDTO.getCoins()){
                showValue = nowLevelDTO.getAmount();
            }else{
                showValue = nowLevelDTO.getCoins();
            }
            vip_level_value_01.setText(String.valueOf(showValue));
            // Runs after the texts are set, so the bar width uses the same cached bean.
            setLevelView();
        }
    }

    /**
     * Themes the VIP card by level band: up to 5, 6 to 10, 11 to 15, 16 to 20, and above 20. Each
     * band sets the card background, tip image, text colours, arrow tint and both bar drawables;
     * level 8 fails the first test and takes the second band.
     */
    public void setLevelView(int level){

        if(level <= 5){
            vip_level_linear.setBackgroundResource(R.mipmap.ic_deng_ji_5);
            vip_level_tip.setImageResource(R.mipmap.ic_deng_ji_vip_5);
            // In every band, colour _1 is used for the level label, money and next-level text, _2
            // for the current value, and _3 for the target value and arrow.
            vip_level_text.setTextColor(getResources().getColor(R.color.deng_ji_color_5_1));
            vip_level_money_00.setTextColor(getResources().getColor(R.color.deng_ji_color_5_1));
            vip_level_money.setTextColor(getResources().getColor(R.color.deng_ji_color_5_1));
            vip_level_next.setTextColor(getResources().getColor(R.color.deng_ji_color_5_1));
            vip_level_value_01.setTextColor(getResources().getColor(R.color.deng_ji_color_5_2));
            vip_level_value_02.setTextColor(getResources().getColor(R.color.deng_ji_color_5_3));

            // ImageView.setImageTintList needs API level 21 or higher.
            vip_level_value_arrow.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.deng_ji_color_5_3)));

            vip_level_frame_view_01.setBackgroundResource(R.drawable.bg_deng_ji_28_5);
            vip_level_frame_view_02.setBackgroundResource(R.drawable.bg_deng_ji_16_5);
        }else if(level <= 10){
            vip_level_linear.setBackgroundResource(R.mipmap.ic_deng_ji_10);
            vip_level_tip.setImageResource(R.mipmap.ic_deng_ji_vip_10);
            vip_level_text.setTextColor(getResources().getColor(R.color.deng_ji_color_10_1));
            vip_level_money_00.setTextColor(getResources().getColor(R.color.deng_ji_color_10_1));
            vip_level_money.setTextColor(getResources().getColor(R.color.deng_ji_color_10_1));
            vip_level_next.setTextColor(getResources().getColor(R.color.deng_ji_color_10_1));
            vip_level_value_01.setTextColor(getResources().getColor(R.color.deng_ji_color_10_2));
            vip_level_value_02.setTextColor(getResources().getColor(R.color.deng_ji_color_10_3));

            vip_level_value_arrow.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.deng_ji_color_10_3)));

            vip_level_frame_view_01.setBackgroundResource(R.drawable.bg_deng_ji_28_10);
            vip_level_frame_view_02.setBackgroundResource(R.drawable.bg_deng_ji_16_10);
        }else if(level <= 15){
            vip_level_linear.setBackgroundResource(R.mipmap.ic_deng_ji_15);
            vip_level_tip.setImageResource(R.mipmap.ic_deng_ji_vip_15);
            vip_level_text.setTextColor(getResources().getColor(R.color.deng_ji_color_15_1));
            vip_level_money_00.setTextColor(getResources().getColor(R.color.deng_ji_color_15_1));
            vip_level_money.setTextColor(getResources().getColor(R.color.deng_ji_color_15_1));
            vip_level_next.setTextColor(getResources().getColor(R.color.deng_ji_color_15_1));
            vip_level_value_01.setTextColor(getResources().getColor(R.color.deng_ji_color_15_2));
            vip_level_value_02.setTextColor(getResources().getColor(R.color.deng_ji_color_15_3));

            vip_level_value_arrow.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.deng_ji_color_15_3)));

            vip_level_frame_view_01.setBackgroundResource(R.drawable.bg_deng_ji_28_15);
            vip_level_frame_view_02.setBackgroundResource(R.drawable.bg_deng_ji_16_15);
        }else if(level <= 20){
            vip_level_linear.setBackgroundResource(R.mipmap.ic_deng_ji_20);
            vip_level_tip.setImageResource(R.mipmap.ic_deng_ji_vip_20);
            vip_level_text.setTextColor(getResources().getColor(R.color.deng_ji_color_20_1));
            vip_level_money_00.setTextColor(getResources().getColor(R.color.deng_ji_color_20_1));
            vip_level_money.setTextColor(getResources().getColor(R.color.deng_ji_color_20_1));
            vip_level_next.setTextColor(getResources().getColor(R.color.deng_ji_color_20_1));
            vip_level_value_01.setTextColor(getResources().getColor(R.color.deng_ji_color_20_2));
            vip_level_value_02.setTextColor(getResources().getColor(R.color.deng_ji_color_20_3));

            vip_level_value_arrow.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.deng_ji_color_20_3)));

            vip_level_frame_view_01.setBackgroundResource(R.drawable.bg_deng_ji_28_20);
            vip_level_frame_view_02.setBackgroundResource(R.drawable.bg_deng_ji_16_20);
        }else if(level > 20){
            vip_level_linear.setBackgroundResource(R.mipmap.ic_deng_ji_25);
            vip_level_tip.setImageResource(R.mipmap.ic_deng_ji_vip_25);
            vip_level_text.setTextColor(getResources().getColor(R.color.deng_ji_color_25_1));
            vip_level_money_00.setTextColor(getResources().getColor(R.color.deng_ji_color_25_1));
            vip_level_money.setTextColor(getResources().getColor(R.color.deng_ji_color_25_1));
            vip_level_next.setTextColor(getResources().getColor(R.color.deng_ji_color_25_1));
            vip_level_value_01.setTextColor(getResources().getColor(R.color.deng_ji_color_25_2));
            vip_level_value_02.setTextColor(getResources().getColor(R.color.deng_ji_color_25_3));

            vip_level_value_arrow.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.deng_ji_color_25_3)));

            vip_level_frame_view_01.setBackgroundResource(R.drawable.bg_deng_ji_28_25);
            vip_level_frame_view_02.setBackgroundResource(R.drawable.bg_deng_ji_16_25);
        }

    }




    /**
     * Sends a redemption code to the server and shows the server's reply or error as a toast.
     */
    private void redeem_code(String code) {
        // A pending request makes this a no-op, so double taps on the dialog send only one code.
        if (isReward)
            return;
        isReward = true;
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        // The request runs on the io scheduler and its callbacks on the main thread, so the toasts
        // and the flag change happen on the UI thread.
        RetrofitUtils.getInstance()
                .redeem_code(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Data<DuiHuanBean>>() {
                    @Override
                    protected void onDefeated(String error) {
                        // A failure reported by the server clears the flag so the user can retry,
                        // and shows its message.
                        isReward = false;
                        showToast(error);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base handling runs first, then the flag is cleared so a network
                        // error does not block later codes.
                        super.onError(e);
                        isReward = false;
                    }

                    @Override
                    protected void onCustomNext(Data<DuiHuanBean> duiHuanBeanData) {
                        // On success the flag is cleared and the message inside the returned data
                        // is shown.
                        isReward = false;
                        showToast(duiHuanBeanData.data.getMessage());
                    }
                });
    }

}
