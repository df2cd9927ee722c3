package com.cytemex.msh.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.common_utils.BusinessUtils;
import com.android.common_utils.ClickUtils;
import com.android.common_utils.socket.LiveBadgeEvent;
import com.android.common_utils.socket.WsUtils;
import com.android.commonui.baseui.BaseActivity;
import com.android.commonui.baseui.BaseFragment;
import com.android.commonui.ui.WebFontAct;
import com.android.commonui.weight.EditDialog;
import com.android.commonui.weight.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cytemex.msh.MainActivity;
import com.cytemex.msh.R;
import com.cytemex.msh.event.JumpRechargeBus;
import com.cytemex.msh.presenter.HomeFragmentPresenter;
import com.cytemex.msh.ui.activit.HomeListActivity;
import com.cytemex.msh.ui.activit.RechargeActivity;
import com.cytemex.msh.ui.activit.home.ArcadeFeatureAct;
import com.cytemex.msh.ui.activit.home.IncentiveAct;
import com.cytemex.msh.ui.activit.home.JFDHAct;
import com.cytemex.msh.ui.activit.home.MessageManagerAct;
import com.cytemex.msh.ui.activit.home.QuanAct;
import com.cytemex.msh.ui.activit.person.EdieUserInfoAct;
import com.cytemex.msh.ui.activit.person.RwflAct;
import com.cytemex.msh.ui.fragment.adapter.HomeRecyclerAdapter;
import com.cytemex.msh.ui.tbjgame.dialog.SignDialog;
import com.cytemex.msh.utils.MyToastUtils;
import com.cytemex.msh.weight.ContinuousRechargeDialog;
import com.cytemex.msh.weight.DailyContinuousDialog;
import com.cytemex.msh.weight.ImageAdapter;
import com.cytemex.msh.weight.UpAppVersionDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.jaldador.netword.bean.AppVersionCodeBean;
import com.jaldador.netword.bean.BannerBean;
import com.jaldador.netword.bean.CheckInviteBean;
import com.jaldador.netword.bean.ContinuousRechargeBean;
import com.jaldador.netword.bean.DailyTierCatalogBean;
import com.jaldador.netword.bean.HomeRecyclerBean;
import com.jaldador.netword.bean.MessageCountBean;
import com.jaldador.netword.bean.PrizeBean;
import com.jaldador.netword.eventbus.GetNewUserInfoBus;
import com.jaldador.netword.utils.KefuUtils;
import com.jaldador.netword.utils.UserInfoUtil;
import com.xuexiang.xui.adapter.FragmentAdapter;
import com.xuexiang.xui.widget.tabbar.EasyIndicator;
import com.xuexiang.xui.widget.textview.badge.Badge;
import com.xuexiang.xui.widget.textview.badge.BadgeView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.yp.arcadegame.weight.CunChuDialog;
import com.yp.arcadegame.weight.ZhuanZhuanDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment<HomeFragmentPresenter> {

    BadgeView badgeView;

    @BindView(R.id.tv_user_zuan_shi)
    TextView tv_user_zuan_shi;

    @BindView(R.id.iv_banner)
    Banner banner;

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;

    HomeRecyclerAdapter homeRecyclerAdapter;

    @BindView(R.id.home_recycler)
    RecyclerView home_recycler;

    @BindView(R.id.ll_fun_01)
    LinearLayout ll_fun_01;
    @BindView(R.id.ll_fun_02)
    LinearLayout ll_fun_02;
    @BindView(R.id.ll_fun_03)
    LinearLayout ll_fun_03;
    @BindView(R.id.ll_fun_04)
    LinearLayout ll_fun_04;
    @BindView(R.id.ll_fun_05)
    LinearLayout ll_fun_05;
    @BindView(R.id.ll_fun_06)
    LinearLayout ll_fun_06;
    @BindView(R.id.ll_fun_07)
    LinearLayout ll_fun_07;
    @BindView(R.id.ll_fun_08)
    LinearLayout ll_fun_08;

    @BindView(R.id.tv_nickname)
    TextView tvNickName;

    @BindView(R.id.tv_vip)
    TextView tvVip;

    @BindView(R.id.vip_image_01)
    ImageView vip_image_01;

    @BindView(R.id.tv_user_gold)
    TextView tvUserGold;

    @BindView(R.id.tv_user_ji_fen)
    TextView tv_user_ji_fen;

    @BindView(R.id.easy_indicator)
    EasyIndicator easy_indicator;

    @BindView(R.id.smart)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.tv_id)
    TextView tv_id;

    @BindView(R.id.nearby_flipper)
    ViewFlipper viewFlipper;

    @BindView(R.id.vp_data)
    ViewPager viewPager;

    String[] pages = {"推币机", "街机", "休闲娱乐"};

    private boolean isWanDouJia = false;

    ArrayList<GameRoomFragment> fragments = new ArrayList<>();

    private boolean homeLoadFired = false;

    boolean isFrist = false;

    private boolean upDialogShowing = false;
    private long lastVersionCheckAt = 0;
    private boolean silentVersionCheck = false;
    private boolean launchPopupChainStarted = false;
    private boolean autoDailyShown = false;

    @Override
    protected void initPersent() {
        mPresenter = new HomeFragmentPresenter(this);
    }


    @Override
    protected void initView(View currentView) {
        super.initView(currentView);
        home_recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        homeRecyclerAdapter = new HomeRecyclerAdapter();
        home_recycler.setAdapter(homeRecyclerAdapter);
        homeRecyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int i) {

                // Mirrors the removal in setRecyclerAdapter.
                if(isWanDouJia){
                    HomeListActivity.startActivity(getContext(),i+1);
                }else{
                    HomeListActivity.startActivity(getContext(),i);
                }
            }
        });


        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            UserInfoUtil.getUserInfo();
            //更新banner
            mPresenter.getBannerList();
            //更新房间列表
            mPresenter.getHomeRecycler();

            // The refresh indicator is closed right away, without waiting for the requests above.
            smartRefreshLayout.finishRefresh();
        });


        layoutShortcuts();

        FragmentAdapter<GameRoomFragment> fragmentAdapter = new FragmentAdapter<>(getChildFragmentManager());
        for (int i = 0; i < pages.length; i++) {
            fragments.add(GameRoomFragment.getInstance(i));
            fragmentAdapter.addFragment(fragments.get(i), pages[i]);
        }
        viewPager.setAdapter(fragmentAdapter);
        viewPager.setOffscreenPageLimit(pages.length);
        easy_indicator.setTabTitles(pages);
        easy_indicator.setViewPager(viewPager, fragmentAdapter);
    }

    /**
     * With isWanDouJia set, a 3-item list loses its first entry. The item click adds 1 back so the
     * index still matches the unfiltered list.
     */
    public void setRecyclerAdapter(List<HomeRecyclerBean> list){
        if(list.size() == 3){
            if(isWanDouJia){
                list.remove(0);
            }
        }
        homeRecyclerAdapter.setNewInstance(list);
    }



    public void setTextViewTypeFace(TextView textView, String typeface_path){
        textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "" +typeface_path));
    }

    /**
     * homeLoadFired is set here so onResume only retries after this first load.
     */
    @Override
    public void initData() {
        super.initData();
        mPresenter.getBannerList();
        setSignListInfo();
        mPresenter.getHomeRecycler();
        homeLoadFired = true;
        // A failure reading the uid does not stop the socket from starting. setUid runs before
        // getInstance so the uid is already set at that point.
        try {
            WsUtils.setUid(String.valueOf(UserInfoUtil.getUserInfoBean().getUid()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        WsUtils.getInstance();
    }

    @OnClick({R.id.lin_diamond,R.id.home_user_gold,R.id.home_user_ji_fen,R.id.iv_user_add,R.id.iv_del_frist,R.id.iv_del_refresh,
            R.id.ll_fun_05,R.id.ll_fun_06,R.id.ll_fun_08,R.id.ll_fun_07,R.id.ll_fun_01,R.id.ll_fun_02,R.id.ll_fun_04,R.id.ll_fun_03,
            R.id.home_cun_chu})
    public void onClick(View view) {
        // One throttle guards every bound click.
        if(!ClickUtils.canClick()) return;
        switch (view.getId()){
            case R.id.iv_avatar:
               startActivity(new Intent(getContext(), EdieUserInfoAct.class));
                break;
            case R.id.home_cun_chu:


                CunChuDialog cunChuDialog = new CunChuDialog(getContext());
                cunChuDialog.show();
                break;
            case R.id.iv_user_add:
                //去充值
                RechargeActivity.startActivity(getContext());
                break;

            case R.id.lin_diamond:
                EventBus.getDefault().post(new JumpRechargeBus(1));
                break;
            case R.id.home_user_gold:
                EventBus.getDefault().post(new JumpRechargeBus(0));
                break;
            case R.id.home_user_ji_fen:
                startActivity(new Intent(getContext(), JFDHAct.class));
                break;
            case R.id.iv_del_frist:
                // Only fragments currently flagged visible are sorted or refreshed.
                for (GameRoomFragment fragment:fragments){
                    if(fragment.isVisible){
                        fragment.changeIsDelFrist();
                    }
                }
                MyToastUtils.show(getContext(),"数据已排序");
                break;
            case R.id.iv_del_refresh:

                for (GameRoomFragment fragment:fragments){
                    if(fragment.isVisible){
                        fragment.refreshData();
                    }
                }
                MyToastUtils.show(getContext(),"数据已刷新");
                break;
            case R.id.ll_fun_01:
               startActivity(new Intent(getContext(), RwflAct.class));
                break;
            case R.id.ll_fun_02:
                startActivity(new Intent(getContext(), JFDHAct.class));
                break;
            case R.id.ll_fun_06:
                new ZhuanZhuanDialog(getContext()).show();
                break;
            case R.id.ll_fun_07:
                mPresenter.getDailyTiers(true);
                break;
            case R.id.ll_fun_08:
                startActivity(new Intent(getContext(), MessageManagerAct.class));
                break;
            case R.id.ll_fun_05:
                startActivity(new Intent(getContext(), QuanAct.class));
                break;
            case R.id.ll_fun_04:
                mPresenter.openKefu();
                break;
            case R.id.ll_fun_03:
                startActivity(new Intent(getContext(), IncentiveAct.class));
                break;
        }
    }

    /**
     * Clicks index into the list passed here, so it must match the adapter's data.
     */
    public void setBannerListData(List<BannerBean> list){
        CircleIndicator circleIndicator = new CircleIndicator(getActivity());
        banner.addBannerLifecycleObserver(this).setAdapter(new ImageAdapter(list)).setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                BannerBean bannerBean = list.get(position);
                try {
                    // For link type 2 the url field holds a numeric id. A non-numeric value, or a
                    // URL nothing can open, fails silently in the catch below.
                    if(bannerBean.getLink_type() == 2){
                        int id = Integer.parseInt(bannerBean.getUrl());
                        UserInfoUtil.getXy(id, new UserInfoUtil.GetXYContentListener() {
                            @Override
                            public void onNext(String content) {
                                WebFontAct.jump2WebFontAct1(HomeFragment.this.getActivity(),bannerBean.getTitle(),content);
                            }
                        });
                    }else{
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        String str = bannerBean.getUrl();
                        Uri content_url = Uri.parse(str);
                        intent.setData(content_url);
                        startActivity(intent);
                    }
                }catch (Exception e){}
            }
        }).setIndicator(new CircleIndicator(getActivity()));
    }

    /**
     * The first user-info event also fires a version request directly. That request bypasses
     * checkVersionUpdate's throttle but not setVersionData's guards.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getNewUserInfo(GetNewUserInfoBus getNewUserInfoBus){
        tvUserGold.setText("" + UserInfoUtil.getUserInfoBean().getInfo().getGold());
        tv_user_ji_fen.setText("" + UserInfoUtil.getUserInfoBean().getInfo().getIntegral());
        GlideUtils.getInstance().showImageCir(getContext(), ivAvatar, UserInfoUtil.getUserInfoBean().getAvatar());
        String level_image = UserInfoUtil.getUserInfoBean().getInfo().getLevel_image();
        // The VIP image is shown only when a level image exists. Nothing in this method hides it
        // again.
        if(!TextUtils.isEmpty(level_image)){
            vip_image_01.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().showImage(getContext(),vip_image_01,level_image);
        }
        tvNickName.setText(UserInfoUtil.getUserInfoBean().getNickname());
        tv_id.setText(UserInfoUtil.getUuid());
        BaseActivity baseActivity = (BaseActivity) getActivity();
        if(!isFrist){
            mPresenter.getOnLineVersionCode();
            isFrist = true;
        }
        tvVip.setText("VIP" + UserInfoUtil.getUserInfoBean().getInfo().getLevel_code());
        tv_user_zuan_shi.setText(""+UserInfoUtil.getUserInfoBean().getInfo().getDiamond());
        setAutonymDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Retries the home load only if the first load was sent and the list is still empty.
        if (homeLoadFired && (homeRecyclerAdapter == null || homeRecyclerAdapter.getData().isEmpty())) {
            mPresenter.getBannerList();
            mPresenter.getHomeRecycler();
        }
        getMessageCount();
        mPresenter.loadLiveBadges();
        reportInstalledVersion();
        if (!isHidden()) {
            checkVersionUpdate(true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            checkVersionUpdate(true);
        }
    }

    /**
     * Throttles version requests. A request is skipped while the update dialog is open, or if the
     * last one went out less than 1500 ms ago. For example, onResume and onHiddenChanged firing
     * 300 ms apart send only one request.
     */
    private void checkVersionUpdate(boolean silent) {
        if (upDialogShowing) {
            return;
        }
        long now = System.currentTimeMillis();
        if (now - lastVersionCheckAt < 1500) {
            return;
        }
        lastVersionCheckAt = now;
        silentVersionCheck = silent;
        mPresenter.getOnLineVersionCode();
    }

    public void getMessageCount(){
        mPresenter.getMessageCount();
    }

    /**
     * Presenter callbacks can arrive after the fragment is detached or the activity is finishing.
     * Every dialog step checks this first.
     */
    private boolean isHostAlive() {
        return isAdded() && getActivity() != null
                && !getActivity().isFinishing()
                && !getActivity().isDestroyed();
    }

    /**
     * Second step of the chain. Whether or not the sign dialog is shown, the chain always
     * continues to getContinuousRecharge.
     */
    private void checkSignData(){
        if (!isHostAlive()) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January gives 1 here.
        int month = calendar.get(Calendar.MONTH)+1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // The key is the uuid followed directly by year/month/day, with no separator after the
        // uuid and no zero padding. An empty stored value for today's key means the dialog has not
        // been recorded for this user today.
        String str_data = UserInfoUtil.getUuid() +year+"/"+month+"/"+day;
        if(TextUtils.isEmpty(getStringData(str_data))){
            SignDialog signDialog = new SignDialog((BaseActivity)getActivity());
            signDialog.show();
            signDialog.setOnDismissListener(dialogInterface -> mPresenter.getContinuousRecharge());
        }else{
            mPresenter.getContinuousRecharge();
        }
    }

    /**
     * Appends to the flipper. Items from earlier calls are not removed. It flips once it has items.
     */
    public void setPrizeInfoData(List<PrizeBean.DataDTO> list){
        for (int i = 0; i < list.size(); i++) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_prize,null);
            GlideUtils.getInstance().showImageCir(getActivity(),(ImageView)view.findViewById(R.id.iv_avatar),list.get(i).getUser_info().getAvatar());
            ((TextView)view.findViewById(R.id.tv_msg)).setText(list.get(i).getMessage());
            viewFlipper.addView(view);
            viewFlipper.startFlipping();
        }
    }

    public void setSignListInfo(){
    }

    /**
     * Shows the continuous recharge dialog only for a usable bean. That means can_continuous is 1,
     * the list is non-empty and cur_continuous falls in 1..list size. With 3 entries,
     * cur_continuous 0 or 4 is rejected. Every other case moves on to the daily tiers step.
     */
    public void setContinuousRecharge(ContinuousRechargeBean continuousRechargeBean) {
        if (!isHostAlive()) {
            return;
        }
        if (continuousRechargeBean == null
                || continuousRechargeBean.getCan_continuous() != 1
                || continuousRechargeBean.getList() == null
                || continuousRechargeBean.getList().isEmpty()
                || continuousRechargeBean.getCur_continuous() < 1
                || continuousRechargeBean.getCur_continuous() > continuousRechargeBean.getList().size()) {
            mPresenter.getDailyTiers(false);
            return;
        }
        ContinuousRechargeDialog continuousRechargeDialog =
                new ContinuousRechargeDialog(getActivity(), continuousRechargeBean);
        continuousRechargeDialog.setContext(getActivity());
        continuousRechargeDialog.setOnDismissListener(dialogInterface -> mPresenter.getDailyTiers(false));
        continuousRechargeDialog.show();
    }

    /**
     * manual is true only for the ll_fun_07 click. A manual call with no tiers shows a toast and
     * ends there. An automatic call always hands on to checkInviteCode unless it shows a dialog.
     */
    public void setDailyTiers(DailyTierCatalogBean bean, boolean manual) {
        if (!isHostAlive()) {
            return;
        }
        boolean hasContent = bean != null && bean.getTiers() != null && !bean.getTiers().isEmpty();
        if (!hasContent) {
            if (manual) {
                MyToastUtils.show(getContext(), "暂无每日连购活动");
            } else {
                mPresenter.checkInviteCode();
            }
            return;
        }
        // The automatic dialog appears at most once per fragment instance, and only when the
        // catalog reports something available.
        if (!manual) {
            if (!bean.isHas_available() || autoDailyShown) {
                mPresenter.checkInviteCode();
                return;
            }
            autoDailyShown = true;
        }
        DailyContinuousDialog dialog = new DailyContinuousDialog(getActivity(), bean);
        // Only the automatic dialog continues the chain. A manual open never triggers the
        // invite-code prompt.
        if (!manual) {
            dialog.setOnDismissListener(dialogInterface -> mPresenter.checkInviteCode());
        }
        dialog.show();
    }

    /**
     * Entry point of the launch popup chain: update dialog, then sign dialog, continuous recharge,
     * daily tiers, invite code. Each step starts the next on dismiss or when it has nothing to
     * show. isHostAlive and upDialogShowing guards stop a late response from stacking a second
     * update dialog.
     */
    public void setVersionData(AppVersionCodeBean appVersionCodeBean) {
        if (!isHostAlive() || upDialogShowing) {
            return;
        }
        silentVersionCheck = false;
        // Captured before any dialog opens, so only the first response to arrive before the chain
        // starts will start it. Later version checks can still show the update dialog but never
        // restart the chain.
        boolean startLaunchChain = !launchPopupChainStarted;
        int localVersionCode = BusinessUtils.getVersionCode(getContext());
        String localVersionName = BusinessUtils.getVersionName(getContext());
        if (appVersionCodeBean != null && appVersionCodeBean.getCode() > localVersionCode) {
            upDialogShowing = true;
            UpAppVersionDialog dialog = new UpAppVersionDialog(getActivity(),
                    appVersionCodeBean, localVersionName);
            // The update dialog cannot be cancelled, so the chain only moves on through its own
            // dismissal.
            dialog.setCancelable(false);
            dialog.show();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    upDialogShowing = false;
                    // Both flags are checked again because the chain may have started while the
                    // dialog was open, or the host may be gone by the time it closes.
                    if (startLaunchChain && !launchPopupChainStarted && isHostAlive()) {
                        launchPopupChainStarted = true;
                        mPresenter.getSginListInfo();
                        checkSignData();
                    }
                }
            });
            return;
        }
        // No newer code on the server (or a null bean): the chain moves straight on to the sign
        // check.
        if (startLaunchChain) {
            launchPopupChainStarted = true;
            checkSignData();
        }
    }

    /**
     * Only the ll_fun_08 badge is updated. Failures are swallowed.
     */
    public void setMessageCountBean(MessageCountBean messageCountBean){
        int num = messageCountBean.getNums();

        try {
            MainActivity mainActivity = (MainActivity)getActivity();
            initBadgeView(ll_fun_08,num);
        }catch (Exception e){
        }
    }

    Map<LinearLayout,BadgeView> map = new HashMap<>();
    /**
     * Keeps one badge per target layout in map. Nothing is created for a zero or negative count.
     * Once the user drags a badge, the layout's tag is set and all later updates for that layout
     * are skipped.
     */
    private void initBadgeView(LinearLayout linearLayout,int num) {
        if (linearLayout == null) {
            return;
        }
        if (num <= 0 && map.get(linearLayout) == null) {
            return;
        }
        if (linearLayout.getTag() != null) {
            return;
        }
        if(map.get(linearLayout) == null){
            BadgeView badgeView = new BadgeView(getContext());
            badgeView.bindTarget(linearLayout)
                    .setBadgeNumber(num)
                    .setBadgeGravity(Gravity.END|Gravity.TOP)
                    .setExactMode(true)
                    //设置徽章拖拽状态监听器
                    .setOnDragStateChangedListener(new Badge.OnDragStateChangedListener() {
                        @Override
                        public void onDragStateChanged(int dragState, Badge badge, View targetView) {
                            linearLayout.setTag(1);
                        }
                    })
                    .setGravityOffset(0,0,true);
            map.put(linearLayout,badgeView);
        }else{
            // A zero count hides the existing badge rather than removing it from map, so a later
            // positive count reuses it.
            if(num == 0){
                map.get(linearLayout).hide(true);
            }else{
                map.get(linearLayout)
                        .bindTarget(linearLayout)
                        .setBadgeNumber(num)
                        .setBadgeGravity(Gravity.END|Gravity.TOP)
                        .setExactMode(true)
                        .setOnDragStateChangedListener(new Badge.OnDragStateChangedListener() {
                            @Override
                            public void onDragStateChanged(int dragState, Badge badge, View targetView) {
                                linearLayout.setTag(1);
                            }
                        })
                        .setGravityOffset(0,0,true);
                map.get(linearLayout).setGravityOffset(0,0,true);
            }
        }
    }


    public void setAutonymDialog(){
        try {
            UserInfoUtil.getUserInfoBean().getInfo().getAuth_status();
        }catch (Exception e){

        }
    }

    /**
     * Last step of the chain. Any bind_status other than 1 opens the invite-code dialog.
     */
    public void setCheckInvite(CheckInviteBean inviteBean){
        if (!isHostAlive() || inviteBean == null) {
            return;
        }
        if(inviteBean.getBind_status() != 1){
            //去链接
            BindCode();
        }
    }

    private void BindCode() {
        EditDialog gameActionDialog = new EditDialog(getActivity(), "绑定邀请码", "确定",
                new EditDialog.DialogOnClick() {
                    @Override
                    public void onClick(String code) {

                        // An empty code keeps the user on the dialog with a toast instead of
                        // sending a request.
                        if(TextUtils.isEmpty(code)){
                            showToast("请输入绑定邀请码!");
                        }else{
                            mPresenter.BindInvitationCode(code);
                        }
                    }
                });
        gameActionDialog.show();

    }

    private boolean shortcutsReady;
    private LinearLayout mailEntry;
    private LinearLayout rescueEntry;

    /**
     * Replaces the two shortcut rows from the layout with a single 5-column grid at the same index
     * in the parent. Items 0-4 form the first row and 5-9 the second. shortcutsReady stops a
     * second pass from removing views again.
     */
    private void layoutShortcuts() {
        if (shortcutsReady || ll_fun_01.getParent() == null || ll_fun_05.getParent() == null) {
            return;
        }
        ViewGroup top = (ViewGroup) ll_fun_01.getParent();
        ViewGroup bottom = (ViewGroup) ll_fun_05.getParent();
        ViewGroup parent = (ViewGroup) top.getParent();
        int index = parent.indexOfChild(top);
        LinearLayout.LayoutParams oldParams = (LinearLayout.LayoutParams) top.getLayoutParams();
        // The shortcut views must be detached from their old rows before the grid adds them. A
        // view that still has a parent cannot be added again.
        top.removeAllViews();
        bottom.removeAllViews();
        parent.removeView(top);
        parent.removeView(bottom);

        GridLayout grid = new GridLayout(getContext());
        grid.setColumnCount(5);
        grid.setAlignmentMode(GridLayout.ALIGN_BOUNDS);
        LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The grid keeps the old top row's side and top margins so it sits where the rows did.
        gridParams.leftMargin = oldParams.leftMargin;
        gridParams.rightMargin = oldParams.rightMargin;
        gridParams.topMargin = oldParams.topMargin;
        grid.setLayoutParams(gridParams);

        rescueEntry = shortcut("破产救助", R.mipmap.icon_fun_09, v -> startActivity(
                new Intent(getContext(), ArcadeFeatureAct.class).putExtra("page", "rescue")));
        mailEntry = shortcut("我的邮箱", R.mipmap.icon_fun_10, v -> startActivity(
                new Intent(getContext(), ArcadeFeatureAct.class).putExtra("page", "mail")));
        // Array order is grid order. Moving an entry here moves its tile.
        LinearLayout[] items = new LinearLayout[]{
                ll_fun_01,
                ll_fun_02,
                ll_fun_03,
                ll_fun_05,
                ll_fun_06,
                ll_fun_07,
                ll_fun_08,
                rescueEntry,
                mailEntry,
                ll_fun_04
        };
        for (int i = 0; i < items.length; i++) {
            LinearLayout item = items[i];
            GridLayout.LayoutParams itemParams = new GridLayout.LayoutParams();
            // Width 0 with column weight 1 splits the row evenly among the 5 columns.
            itemParams.width = 0;
            itemParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
            itemParams.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, GridLayout.TOP);
            // Only the second row gets the 8 dp gap. At density 3 that is 24 px.
            if (i >= 5) {
                itemParams.topMargin = (int) (8 * getResources().getDisplayMetrics().density);
            }
            item.setLayoutParams(itemParams);
            grid.addView(item);
        }
        ll_fun_05.setVisibility(View.VISIBLE);
        parent.addView(grid, index);
        shortcutsReady = true;
    }

    /**
     * Builds a 44 dp icon above a 12 sp white label, which is 132 px at density 3. Clicks pass
     * through the same ClickUtils throttle as onClick.
     */
    private LinearLayout shortcut(String title, int icon, View.OnClickListener listener) {
        LinearLayout item = new LinearLayout(getContext());
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView image = new ImageView(getContext());
        image.setImageResource(icon);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int size = (int) (44 * getResources().getDisplayMetrics().density);
        image.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        TextView text = new TextView(getContext());
        text.setText(title);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(0xFFFFFFFF);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = (int) (2 * getResources().getDisplayMetrics().density);
        text.setLayoutParams(textParams);
        item.addView(image);
        item.addView(text);
        item.setOnClickListener(v -> {
            if (ClickUtils.canClick()) {
                listener.onClick(v);
            }
        });
        return item;
    }

    /**
     * Mail and kefu responses carry their number under "unread", all others under "count". A
     * missing "data" object counts as 0, which hides an existing badge. Parse or I/O failures
     * leave the badge unchanged. The body is read here, so it cannot be read again.
     */
    public void showLiveBadge(String type, ResponseBody body) {
        try {
            JSONObject data = new JSONObject(body.string()).optJSONObject("data");
            int count = data == null ? 0 : data.optInt("mail".equals(type) || "kefu".equals(type) ? "unread" : "count");
            applyLiveBadge(type, count);
        } catch (Exception ignored) {
        }
    }

    public void openKefuBody(ResponseBody body) {
        KefuUtils.openFromResponse(getContext(), body);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveBadge(LiveBadgeEvent event) {
        applyLiveBadge(event.type, event.unread);
    }

    /**
     * Unknown types are ignored. mailEntry and rescueEntry exist only after layoutShortcuts, and
     * initBadgeView returns early on a null layout.
     */
    private void applyLiveBadge(String type, int count) {
        if ("mail".equals(type)) {
            initBadgeView(mailEntry, count);
        } else if ("kefu".equals(type)) {
            initBadgeView(ll_fun_04, count);
        } else if ("rescue".equals(type)) {
            initBadgeView(rescueEntry, count);
        }
    }

    private void reportInstalledVersion() {
        int code = BusinessUtils.getVersionCode(getContext());
        String name = BusinessUtils.getVersionName(getContext());
        // Any code above 20000 reports type 2, anything else type 1. For example, 20001 gives 2
        // and 20000 gives 1.
        int type = code > 20000 ? 2 : 1;
        mPresenter.reportInstalledVersion(type, code, name);
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_hone;
    }
}
