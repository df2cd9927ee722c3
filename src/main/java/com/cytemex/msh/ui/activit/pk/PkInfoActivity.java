/*
 * Shows one challenge room's details, lets the user join it, and runs a live countdown while the
 * room is open. initData reads the room ID from the intent and asks PkInfoPresenter for details.
 * The result comes back through setViewInfo, which caches it in mTiaoZhanInfoBean and fills the
 * views. For an open room with time left, setViewInfo also starts a one-second timer whose
 * completion requests the details again. onClick, setAddEndView and pkAddEndToRoom all read the
 * cached bean and do nothing while it is null.
 */
package com.cytemex.msh.ui.activit.pk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.common_utils.ImageUtil;
import com.android.common_utils.TimeUtils;
import com.android.commonui.baseui.BaseActivity;
import com.android.commonui.weight.GlideUtils;
import com.android.commonui.weight.PasswordDialog;
import com.android.commonui.weight.Title;
import com.cytemex.msh.R;
import com.cytemex.msh.presenter.PkInfoPresenter;
import com.cytemex.msh.ui.activit.pk.adapter.PkInfoAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jaldador.netword.bean.GameRoomBean;
import com.jaldador.netword.bean.PkRoomItemBean;
import com.jaldador.netword.bean.TiaoZhanInfoBean;
import com.jaldador.netword.bean.UserInfoBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class PkInfoActivity extends BaseActivity<PkInfoPresenter> {

    /** 房主昵称 */
    @BindView(R.id.pk_info_title)
    TextView pk_info_title;
    /** 房间标题 */
    @BindView(R.id.pk_item_name)
    TextView pk_item_name;
    /** 房间ID */
    @BindView(R.id.pk_item_id)
    TextView pk_item_id;
    /** 套卡名称 */
    @BindView(R.id.pk_item_ka_name)
    TextView pk_item_ka_name;
    /** 套卡图片 */
    @BindView(R.id.pk_item_ka_image)
    ImageView pk_item_ka_image;
    /** 房间倍率 */
    @BindView(R.id.pk_item_multiple)
    TextView pk_item_multiple;
    /** 房间发起者头像 */
    @BindView(R.id.pk_item_avatar_01)
    RoundedImageView pk_item_avatar_01;
    /** 房间发起者昵称 */
    @BindView(R.id.pk_item_user_01)
    TextView pk_item_user_01;
    /** 房间开始时间 */
    @BindView(R.id.pk_item_time)
    TextView pk_item_time;
    /** 房间截止时间 */
    @BindView(R.id.pk_item_time_2)
    TextView pk_item_time_2;
    /** 奖金预计 */
    @BindView(R.id.pk_item_coin_01)
    TextView pk_item_coin_01;
    /** 人数限制 */
    @BindView(R.id.pk_item_people_num)
    TextView pk_item_people_num;
    /** 房间倒计时布局 */
    @BindView(R.id.pk_info_down_time_ll)
    LinearLayout pk_info_down_time_ll;
    /** 房间倒计时 */
    @BindView(R.id.pk_info_down_time)
    TextView pk_info_down_time;
    /** 按钮 */
    @BindView(R.id.pk_item_btn)
    TextView pk_item_btn;
    /** 房间结束快照 */
    @BindView(R.id.pk_item_frame)
    FrameLayout pk_item_frame;
    /** 奖金获得者姓名 */
    @BindView(R.id.pk_item_user_02)
    TextView pk_item_user_02;
    /** 奖金获得者头像 */
    @BindView(R.id.pk_item_avatar_02)
    RoundedImageView pk_item_avatar_02;
    /** 奖金实得 */
    @BindView(R.id.pk_item_coin_02)
    TextView pk_item_coin_02;
    /** 标题 */
    @BindView(R.id.title)
    Title title;
    /** 布局 */
    @BindView(R.id.pk_info_linear)
    LinearLayout pk_info_linear;
    /** RecyclerView 1 */
    @BindView(R.id.pk_room_info_recycler)
    RecyclerView pk_room_info_recycler;

    /**
     * Intent extra key shared by startActivity, which writes the room ID, and initData, which
     * reads it back.
     */
    private static final String PK_INFO_ID = "PK_INFO_ID";
    public static void startActivity(Context context,int id){
        Intent intent = new Intent(context,PkInfoActivity.class);
        intent.putExtra(PK_INFO_ID,id);
        context.startActivity(intent);
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_pk_info;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new PkInfoPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        // 初始化标题
        title.setTitleTextContent("挑战详情");
        // 设置标题右侧按钮
        title.setRightImageView(R.mipmap.pk_info_share);
        // Share action: builds the drawing cache of pk_info_linear, turns that layout into a
        // bitmap with ImageUtil.getViewBitmap and hands the bitmap to a PkShareDialog.
        title.setRightImageViewOnClickListener(view -> {
            pk_info_linear.buildDrawingCache();
            Bitmap b = ImageUtil.getViewBitmap(pk_info_linear);
            PkShareDialog pkShareDialog = new PkShareDialog();
            pkShareDialog.setBitmap(b);
            pkShareDialog.show(getSupportFragmentManager(),"pkShareDialog");
        });
        // 初始化RecyclerView
        pkInfoAdapter = new PkInfoAdapter();
        pk_room_info_recycler.setAdapter(pkInfoAdapter);
    }

    @Override
    public void initData() {
        super.initData();
        // 挑战对像id
        mId = getIntent().getIntExtra(PK_INFO_ID,0);
        // 获取挑战房间详情
        mPresenter.getTzInfo(mId);
    }

    /** id */
    private int mId;

    /**
     * The order of the checks matters. Nothing happens before details have loaded, or once is_cy
     * says the user has already joined; only then does is_pwd choose between a password prompt and
     * an immediate join. Example: is_cy 0 with is_pwd 1 opens the dialog and sends the typed value
     * to addtzrw with mId, while is_pwd 0 sends an empty string.
     */
    @OnClick({R.id.pk_item_btn})
    public void onClick(View view) {
        if (view.getId() == R.id.pk_item_btn) {
            if (mTiaoZhanInfoBean == null){
                return;
            }
            // 是否已加入
            if (mTiaoZhanInfoBean.getIs_cy() == 1){
                return;
            }
            // 是否带密码
            if (mTiaoZhanInfoBean.getIs_pwd() == 1){
                new PasswordDialog(this, "房间密码输入", new PasswordDialog.DialogOnClick() {
                    @Override
                    public void onClick(String value) {
                        // 加入房间
                        mPresenter.addtzrw(mId,value);
                    }
                }).show();
            }else {
                // 加入房间
                mPresenter.addtzrw(mId,"");
            }

        }
    }

    /**
     * Updates both the cached bean and the button label, so a later tap stops at the is_cy check
     * in onClick without another request.
     */
    public void setAddEndView(){
        if (mTiaoZhanInfoBean != null){
            // 设置为已加入
            mTiaoZhanInfoBean.setIs_cy(1);
            // 设置为已加入
            pk_item_btn.setText("已参与");
        }
    }

    /**
     * Builds a minimal GameRoomBean.DataDTO from the cached room ID and title, with model fixed at
     * 1. It maps the challenge type to is_enter's first argument: type 1 passes 0, any other type
     * passes 1.
     */
    public void pkAddEndToRoom(){
        if (mTiaoZhanInfoBean != null){
            GameRoomBean.DataDTO dataDTO = new GameRoomBean.DataDTO();
            dataDTO.setId(mTiaoZhanInfoBean.getRoom_id());
            dataDTO.setTitle(mTiaoZhanInfoBean.getRoom_title());
            dataDTO.setModel(1);
            mPresenter.is_enter(mTiaoZhanInfoBean.getType() == 1 ? 0 : 1,dataDTO);
        }
    }


    private PkInfoAdapter pkInfoAdapter;

    /**
     * Latest details passed to setViewInfo; it stays null until the first result arrives.
     */
    private TiaoZhanInfoBean mTiaoZhanInfoBean;

    /**
     * A null result is ignored and leaves the previous screen and cache unchanged. Only status 1
     * counts as open and shows the join button and countdown; any other value hides them and shows
     * the winner block.
     */
    public void setViewInfo(TiaoZhanInfoBean tiaoZhanInfoBean){
        if (tiaoZhanInfoBean == null){
            return;
        }
        // 刷新View状态前先记录一下
        mTiaoZhanInfoBean = tiaoZhanInfoBean;
        // 设置倍率
        pk_item_multiple.setText(mTiaoZhanInfoBean.getRoom_multiple()+"倍");
        // 房主昵称
        pk_info_title.setText(mTiaoZhanInfoBean.getFq_user());
        // 房间标题
        pk_item_name.setText(mTiaoZhanInfoBean.getRoom_title());
        // 房间ID
        pk_item_id.setText(""+mTiaoZhanInfoBean.getId());
        // 卡片名称
        pk_item_ka_name.setText(mTiaoZhanInfoBean.getPkcard_name());
        // 卡片图片
        GlideUtils.getInstance().showImage(this,pk_item_ka_image,mTiaoZhanInfoBean.getPkcard_img());
        // 获取发起人信息
        UserInfoBean userInfoBean = mTiaoZhanInfoBean.getStart_user();
        if (userInfoBean != null){
            // 发起人头像
            GlideUtils.getInstance().showImage(this,pk_item_avatar_01,userInfoBean.getAvatar());
            // 发起人昵称
            pk_item_user_01.setText(userInfoBean.getNickname());
        }
        // 开始时间
        pk_item_time.setText("开始时间："+mTiaoZhanInfoBean.getStart_tm());
        // 截止时间
        pk_item_time_2.setText("截至时间："+mTiaoZhanInfoBean.getStop_tm());
        // 奖金预计
        pk_item_coin_01.setText("奖金预计："+mTiaoZhanInfoBean.getYj_prize());
        // 人数限制
        pk_item_people_num.setText("人数限制："+mTiaoZhanInfoBean.getPeople());
        // 游戏状态
        if (mTiaoZhanInfoBean.getStatus() == 1){
            // 游戏准备中
            if (mTiaoZhanInfoBean.getIs_pwd() == 1){
                // 需要密码
                pk_item_btn.setBackgroundResource(R.mipmap.pk_item_can_yu_1);
            }else {
                // 不需要密码
                pk_item_btn.setBackgroundResource(R.mipmap.pk_item_can_yu_0);
            }
            // 是否已加入房间
            if (mTiaoZhanInfoBean.getIs_cy() == 1){
                pk_item_btn.setText("已参与");
            }else {
                pk_item_btn.setText("立即参与");
            }
            // 倒计时
            pk_info_down_time.setText(TimeUtils.convertSecondsToHHMMSS(mTiaoZhanInfoBean.getSytimes()+2));
            // 开始倒计时
            if (mTiaoZhanInfoBean.getSytimes()>0){
                // 开启倒计时
                startDownTime(mTiaoZhanInfoBean.getSytimes()+1);
            }
        }else {
            // 游戏结束
            pk_info_down_time_ll.setVisibility(View.GONE);
            // 按钮隐藏
            pk_item_btn.setVisibility(View.GONE);
            // 快照展示
            pk_item_frame.setVisibility(View.VISIBLE);
            // 赢取者昵称
            pk_item_user_02.setText(mTiaoZhanInfoBean.getPrize_user());
            // 赢取者头像
            GlideUtils.getInstance().showImage(this,pk_item_avatar_02,mTiaoZhanInfoBean.getPrize_user_avatar());
            // 实得金额
            pk_item_coin_02.setText(mTiaoZhanInfoBean.getPrize_coins());
        }
        // 创建RecyclerView数据
        ArrayList<PkRoomItemBean> pkRoomItemBeans = tiaoZhanInfoBean.getList();
        // A null list leaves the adapter's previous items in place instead of clearing them.
        if (pkRoomItemBeans != null){
            pkInfoAdapter.setNewInstance(pkRoomItemBeans);
        }
    }

    /** 刷新房间状态倒计时 */
    private Disposable mDisposable;
    /**
     * take(queue + 1) limits the one-second interval to ticks 0 through queue, and map turns each
     * into seconds left. For example, queue 11 shows 11 down to 0 over 12 seconds. Label updates
     * run on the main thread after observeOn, and completion re-requests details with the same
     * mId.
     */
    private void startDownTime(int queue) {
        // 结束上一次
        endDownTime();
        mDisposable = Observable
                .interval(1000, TimeUnit.MILLISECONDS, Schedulers.computation())
                .take(queue + 1)//设置总时长
                .observeOn(AndroidSchedulers.mainThread())
                .map(aLong -> queue - aLong)
                .doOnNext(aLong -> {
                    // 设置剩余时间
                    if (pk_info_down_time != null){
                        pk_info_down_time.setText(TimeUtils.convertSecondsToHHMMSS(aLong));
                    }
                }).doOnComplete(() -> {
                    // 获取挑战房间详情
                    mPresenter.getTzInfo(mId);
                }).subscribe();
    }

    /**
     * Does nothing when no timer was started or it has already finished or been disposed, so both
     * startDownTime and onDestroy can call it.
     */
    private void endDownTime() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    /**
     * Disposing here stops pending ticks and keeps the completion from calling the presenter after
     * the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 释放倒计时
        endDownTime();
    }
}
