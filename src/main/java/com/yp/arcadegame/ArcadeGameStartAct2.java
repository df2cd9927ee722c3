package com.yp.arcadegame;

import android.animation.Animator;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.common_utils.ClickUtils;
import com.android.common_utils.SelfLivePlayer;
import com.android.common_utils.TcAbnormalHelper;
import com.android.common_utils.socket.WsUtils;
import com.android.common_utils.socket.bean.BarrageEvent;
import com.android.common_utils.socket.bean.CoinCdEvent;
import com.android.common_utils.socket.bean.FailMsgEvent;
import com.android.common_utils.socket.bean.JieSuanEvent;
import com.android.common_utils.socket.bean.TbjCoinEvent;
import com.android.common_utils.socket.bean.TbjReserveBean;
import com.android.common_utils.socket.bean.UpRoomInfoEvent;
import com.android.common_utils.socket.bean.WeiGuanInfoEvent;
import com.android.common_utils.socket.event.SocketConnectedEvent;
import com.android.common_utils.socket.event.SocketDisconnectedEvent;
import com.android.commonui.baseui.HorBaseActivity;
import com.android.commonui.dialog.DialogOnClickListener;
import com.android.commonui.dialog.GameGuiZeDialog;
import com.android.commonui.dialog.GameJieSuanDialog;
import com.android.commonui.dialog.GameTiSiDialog;
import com.android.commonui.weight.DanmuView;
import com.android.commonui.weight.GameCommDialog;
import com.android.commonui.weight.GlideUtils;
import com.android.commonui.weight.ReservationPrompt;
import com.android.commonui.weight.ViewUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.liteav.txcvodplayer.renderer.SurfaceRenderView;
import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.V2TXLivePlayerObserver;
import com.tencent.live2.impl.V2TXLivePlayerImpl;
import com.jaldador.netword.Data;
import com.jaldador.netword.RoomDisplaySync;
import com.jaldador.netword.bean.Barrage;
import com.jaldador.netword.bean.ConfigBean;
import com.jaldador.netword.bean.DanMuBean;
import com.jaldador.netword.bean.GamePositionBean;
import com.jaldador.netword.bean.GameRoomBean;
import com.jaldador.netword.bean.RoomLookInfo;
import com.jaldador.netword.bean.TbjGameRoomInfo;
import com.jaldador.netword.competition.CompetitionSession;
import com.jaldador.netword.eventbus.GetNewUserInfoBus;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;
import com.jaldador.netword.utils.GsonUtils;
import com.jaldador.netword.utils.StreamingV2Session;
import com.jaldador.netword.utils.UserInfoUtil;
import com.yp.arcadegame.bean.GameControlBean;
import com.yp.arcadegame.bean.GameControlBean1;
import com.yp.arcadegame.bean.GameControlBean2;
import com.yp.arcadegame.bean.GameControlBean3;
import com.yp.arcadegame.presenter.ArcadeGameStartPresenter2;
import com.yp.arcadegame.utils.ArcMediaUtils;
import com.yp.arcadegame.utils.BusinessUtils2;
import com.yp.arcadegame.weight.ArcDanmuDialog;
import com.yp.arcadegame.weight.ArcManitoDialog;
import com.yp.arcadegame.weight.ArcSettingDialog;
import com.yp.arcadegame.weight.ArcTBDialog;
import com.yp.arcadegame.weight.ArcTBTipDialog;
import com.yp.arcadegame.weight.DanmuJieJiDialog;
import com.yp.arcadegame.weight.ExitDialog;
import com.yp.arcadegame.weight.HuoDongJieJIDialog;
import com.yp.arcadegame.weight.JiFenDuiHuanDialog;
import com.yp.arcadegame.weight.RechargeDialog2;
import com.yp.arcadegame.weight.RockerView;
import com.yp.arcadegame.weight.WxJieJiDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ArcadeGameStartAct2 extends HorBaseActivity<ArcadeGameStartPresenter2> {
    /**
     * These setting flags are static, so their values outlive this activity; initView overwrites
     * them from stored data under the keys isAudio, isLocationAudio, isLongClick and isOpenDanmu,
     * each defaulting to true.
     */
    public static boolean AudioFlag = true;
    public static boolean AudioLocationFlag = true;
    public static boolean LongClickFireFlag = true;
    public static boolean DanmuFlag = true;
    LinearLayout ivDanmu;

    public CompetitionSession competition;
    TextView tv_room_setting_02;
    TextView tv_room_setting_03;
    ImageView lin_sh_chat_arrow;
    TextView tv_room_name;
    TextView tvNotice;
    SurfaceRenderView videoView;
    LinearLayout linChat;
    /**
     * Becomes true once the self-built player hands over to the V2TX player on fellBackFlvUrl; the
     * refresh paths then replay that URL instead of the room's live URL, and initVideoView skips
     * the self-built player.
     */
    boolean selfStreamFellBack = false;
    private Timer tcHeartbeatTimer = null;
    private final StreamingV2Session streamingV2 = new StreamingV2Session();
    String fellBackFlvUrl = "";
    ArcTBDialog arcTBDialog;
    ArcTBTipDialog arcTBTipDialog;
    ArcDanmuDialog danmuDialog;
    ArcMediaUtils mediaUtils;

    /**
     * An empty URL first clears the Glide request on the view, so a load still pending for a
     * previous occupant cannot replace the default logo afterwards; otherwise the avatar is loaded
     * as a circle.
     */
    private void showRoomAvatar(ImageView iv, String url) {
        if (TextUtils.isEmpty(url)) {
            Glide.with(this).clear(iv);
            iv.setImageResource(com.android.commonui.R.mipmap.logo);
        } else {
            GlideUtils.getInstance().showImageCir(this, iv, url);
        }
    }

    private RoomDisplaySync roomDisplay;

    /**
     * Created lazily on first use and kept, so it holds the roomID and playIndex in effect at that
     * moment; later changes to those fields are not passed to the existing sync object.
     */
    private RoomDisplaySync roomDisplay() {
        if (this.roomDisplay == null) this.roomDisplay = new RoomDisplaySync(this.roomID, this.playIndex, false,
                new RoomDisplaySync.Listener() {
                    // With no snapshot held yet, the full setRoomInfo path runs, which also starts
                    // the video; later pushes only diff through refreshRoomState. A null looker
                    // list is counted as zero watchers.
                    @Override public void room(TbjGameRoomInfo data) {
                        if (mData == null) setRoomInfo(data);
                        else refreshRoomState(data);
                        RoomLookInfo info = new RoomLookInfo();
                        info.setLook(data.getLookerUsers());
                        info.setCount(data.getLookerUsers() == null ? 0 : data.getLookerUsers().size());
                        addUser2Lin2(info);
                    }
                    @Override public void seats(GamePositionBean data) { setGamePositionData(data); }
                });
        return this.roomDisplay;
    }
    /**
     * Only a join for this activity's own room is forwarded, so presence pushes for other rooms
     * are ignored.
     */
    public void joinRoomPresence(int roomId) { if (roomId == this.roomID) roomDisplay().join(); }
    public void refreshRoomDisplay() { roomDisplay().refresh(); }
    /**
     * Checks the field rather than calling roomDisplay(), so a sync object is never created just
     * to be closed.
     */
    public void leaveRoomPresence() { if (this.roomDisplay != null) this.roomDisplay.close(); }
    private void stopTcHeartbeat() { SelfLivePlayer.stopTcHeartbeat(tcHeartbeatTimer); tcHeartbeatTimer = null; }
    /**
     * Any failure while reading the user chain, such as user info not loaded yet, yields "anon",
     * so the heartbeat and bridge calls still get a uid string.
     */
    private String tcUid() {
        try { return String.valueOf(UserInfoUtil.getUserInfoBean().getInfo().getUid()); }
        catch (Exception e) { return "anon"; }
    }

    @Override
    protected void initPresenter() {
        mPresenter = new ArcadeGameStartPresenter2(this);
    }

    @Override
    protected int setContentView() {
        // The window is configured before the layout id is returned: no padding, forced landscape,
        // screen kept on, and status and navigation bars hidden through ImmersionBar.
        setPadding(false);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//屏幕保持常亮
        hideStatusBar();


        ImmersionBar
                .with(this)
                .fullScreen(true)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init();
        return R.layout.activity_arcade_game_start;//布局
    }

    private void hideStatusBar() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


    }

    SelfLivePlayer selfLivePlayer;
    private ScheduledFuture CoinTask;
    private ScheduledFuture autoTimeTask;
    private ScheduledFuture lockTask;
    ScheduledFuture glodask;

    private ImageView iv_top;
    private ImageView iv_bottom;
    private ImageView iv_left;
    private ImageView iv_right;

    GameRoomBean.DataDTO gameRoomBean;

    V2TXLivePlayerImpl mLivePlayer;
    FrameLayout tvTRoomSetting;
    LinearLayout linYY;
    GameCommDialog exitDialog;
    private final Handler roomChromeHandler = new Handler(Looper.getMainLooper());

    /**
     * Posted 2 s after this user becomes the player, it collapses the menu, hides the chat and its
     * toggle, and sets isShowChat false so the close button will not reopen the chat. It re-checks
     * roomChromePlaying because the seat may have been lost before it runs.
     */
    private final Runnable foldRoomChrome = () -> { if (this.roomChromePlaying && !isFinishing()) { this.rlMenuOpen.setVisibility(View.GONE); ((ImageView) findViewById(R.id.iv_close)).setImageResource(R.mipmap.icon_menu_open); linChat.setVisibility(View.INVISIBLE); isShowChat = false; lin_sh_chat_arrow.setImageResource(com.luck.picture.lib.R.drawable.picture_icon_arrow_up); findViewById(R.id.lin_sh_chat).setVisibility(View.INVISIBLE); } };
    LinearLayout rlMenuOpen;
    TextView tvTimer;
    TextView tvUserNub;
    TextView tvRoomState;
    ImageView ivFs;
    ImageView ivTb;
    LinearLayout linWatchUser;
    LinearLayout linControl;
    TextView tvYy;
    TbjGameRoomInfo mData;
    private int mModel = 1;
    /**
     * A default only until initView reads the room bean from the intent. roomDisplay() and
     * CompetitionSession capture the value they see when they are created.
     */
    private int roomID = 10;//房间ID
    private int playIndex = 2;
    private int timer = 0;//游戏进行中时间
    private ReservationPrompt reservationPrompt;
    private int number = 0;
    int maxNumber = 0;
    private int gold = 0;//用户的金币

    private boolean isOnStop = false;


    /**
     * Installs a touch listener on one direction button. DOWN sends a press through
     * sendActionDData, which records it in heldDirections, and UP or CANCEL sends the matching
     * release; codes are 1 top, 2 bottom, 3 left, 4 right. Returning true consumes the whole
     * gesture, so press and release for these views come only from here.
     */
    private void setButtonActionUp(ImageView iv_bottom) {
        iv_bottom.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    // 当用户手指离开屏幕时，执行的代码
                    if (v.getId() == R.id.iv_top) {
                        sendActionDData2(1);

                    } else if (v.getId() == R.id.iv_bottom) {
                        sendActionDData2(2);

                    } else if (v.getId() == R.id.iv_left) {
                        sendActionDData2(3);

                    } else if (v.getId() == R.id.iv_right) {
                        sendActionDData2(4);

                    }
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    if (v.getId() == R.id.iv_top) {
                        sendActionDData(1);

                    } else if (v.getId() == R.id.iv_bottom) {
                        sendActionDData(2);

                    } else if (v.getId() == R.id.iv_left) {
                        sendActionDData(3);

                    } else if (v.getId() == R.id.iv_right) {
                        sendActionDData(4);

                    }
                }
                return true;
            }
        });
    }

    private ScheduledFuture directionTask;

    /**
     * Holds direction codes that were pressed but not yet released. releaseHeldDirections sends a
     * release for each of them on pause, socket loss and when leaving the seat, so the machine is
     * not left holding a direction.
     */
    private final Set<Integer> heldDirections = new HashSet<>();
    private boolean roomChromePlaying;
    /**
     * Stays 0 until checkRoomState has run once; the lin_yy click treats 0 as unknown and
     * refetches room info instead of acting.
     */
    private int roomStoreType;//1：游戏开始2：预约游戏
    private boolean displayAfterStart;
    private boolean leavingSeat;
    /**
     * Set once a stop (action 4) was sent or the server accepted an idle stop, so finishSure
     * leaves without asking again; checkRoomState clears it when a new play id appears.
     */
    private boolean settlementRequested;
    /**
     * True while an idle-stop request is in flight. It blocks duplicate requests, and while it is
     * set refreshRoomState neither renews the clock nor shows the steady auto-play value.
     */
    private boolean idleStopPending;
    /**
     * Stays -1 until a play record is seen; requestIdleStop will not send a stop with an id of 0
     * or less and retries five seconds later instead.
     */
    private int play_id = -1;
    private final ArcadeIdleClock idleClock = new ArcadeIdleClock();
    /**
     * Bumped by every endAutoTask. An auto-play tick compares the value it captured at scheduling,
     * so a tick already queued on the UI thread when the task was cancelled does nothing.
     */
    private long autoTaskGeneration;
    private Subscription idleStopRequest;
    /**
     * Iterates over a copy because sendActionDData2 removes each direction from the set; removing
     * from the HashSet while iterating it directly would throw ConcurrentModificationException.
     */
    private void releaseHeldDirections() { for (Integer direction : new ArrayList<>(heldDirections)) sendActionDData2(direction); }
    /**
     * Sent even after leavingSeat is set, unlike a press, so releases still reach the machine
     * during teardown. The release uses the three-argument DirectionDto with a leading 5, while
     * the press sends the two-argument form.
     */
    private void sendActionDData2(int direction) {
        heldDirections.remove(direction);
        WsUtils.getInstance().sendMsg(GsonUtils.getInstance().toJson(new GameControlBean1(UserInfoUtil.getUserInfoBean().getUid(), roomID, new GameControlBean1.DirectionDto(5,playIndex, direction))));
    }

    private void checkDirectionTask() {
        directionTask =  WsUtils.getScheduledExecutor().scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                //任务开始执行时执行的代码
                if (isAutoFire) {
                    sendActionData();

                }

            }
        }, 0, 200, TimeUnit.MILLISECONDS);
    }

    /**
     * Order matters here: roomID and playIndex must come from the intent before the
     * CompetitionSession is built, because it keeps them. The intent must carry a roomData bean,
     * since its id is read with no null check.
     */
    @Override
    public void initView() {
        super.initView();
        mediaUtils = new ArcMediaUtils(this);
        AudioFlag = getData("isAudio",true);
        AudioLocationFlag = getData("isLocationAudio",true);
        LongClickFireFlag = getData("isLongClick",true);
        DanmuFlag = getData("isOpenDanmu",true);

        tvNotice = findViewById(R.id.tv_notice);
        gameRoomBean = (GameRoomBean.DataDTO) getIntent().getSerializableExtra("roomData");
        roomID = gameRoomBean.getId();
        playIndex = getIntent().getIntExtra("playIndex",0);
        // The session gets a callback that refetches room info through the presenter.
        competition = new CompetitionSession(this, roomID, playIndex, () -> ((ArcadeGameStartPresenter2) mPresenter).getRoomInfo(roomID));
        mModel = getIntent().getIntExtra("model",1);
        lin_seat_04 = findViewById(R.id.lin_seat_04);
        tv_room_setting_02 = findViewById(R.id.tv_room_setting_02);
        tv_room_setting_03 = findViewById(R.id.tv_room_setting_03);
        lin_sh_chat_arrow = findViewById(R.id.lin_sh_chat_arrow);
        tv_room_name = findViewById(R.id.tv_room_name);
        linYY = findViewById(R.id.lin_yy);
        videoView = findViewById(R.id.video_view);
        linChat = findViewById(R.id.lin_chat);
        tvTRoomSetting = findViewById(R.id.tv_room_setting);
        rocker = findViewById(R.id.rocker);
        rlMenuOpen = findViewById(R.id.rl_menu_open);
        rlRocker = findViewById(R.id.rl_rocker);
        linControl = findViewById(R.id.lin_control);
        //计时器
        tvTimer = findViewById(R.id.tv_timer);
        // The competition drives tvTimer and calls the two hooks to show or hide the room
        // countdown in this activity.
        competition.bindCountdown(tvTimer);
        competition.setRoomCountdownHooks(this::renewCompetitionRoomCountdown, this::stopCompetitionRoomCountdown);
        ivDanmu = findViewById(R.id.iv_danmu);

        rlBack = findViewById(R.id.rl_back);
        //预约或排队数量
        tvYy = findViewById(R.id.tv_yy_count);
        ivTb = findViewById(R.id.tv_tb);
        linSm1 = findViewById(R.id.lin_sm1);
        wvSm = findViewById(R.id.wv_sm);

        tvRoomState = findViewById(R.id.tv_room_state);
        tvUserNub = findViewById(R.id.tv_users_nub);
        linWatchUser = findViewById(R.id.lin_users);
        findViewById(R.id.lin_bj).setOnClickListener(this::onClick);//包机

        // Rules text for id 26 arrives asynchronously; until it does, the rules dialog opened from
        // lin_sm shows the initial value of mGuiZeString.
        UserInfoUtil.getXy(26, new UserInfoUtil.GetXYContentListener() {
            @Override
            public void onNext(String content) {
                mGuiZeString = content;
            }
        });
        findViewById(R.id.iv_bs).setOnClickListener(this::onClick);
        ivTb.setOnClickListener(this::onClick);
        findViewById(R.id.view_kf).setOnClickListener(this::onClick);//客服
        findViewById(R.id.iv_sd).setOnClickListener(this::onClick);
        ivFs = findViewById(R.id.iv_fs);
        ivFs.setOnClickListener(this::onClick);
        ImageView ivClose = findViewById(R.id.iv_close);
        // Whether to open is read from the menu's current visibility. The chat panel reopens only
        // if the user had left it shown, while the chat toggle follows the menu either way.
        ivClose.setOnClickListener(v -> {//初始开启时关，点击展示，再点击关闭
            boolean isOpen = rlMenuOpen.getVisibility() == View.GONE;
            ivClose.setImageResource(isOpen ? R.mipmap.icon_menu_close : R.mipmap.icon_menu_open);
            rlMenuOpen.setVisibility( isOpen ? View.VISIBLE : View.GONE);
            if (isShowChat) linChat.setVisibility( isOpen ? View.VISIBLE : View.INVISIBLE);
            findViewById(R.id.lin_sh_chat).setVisibility( isOpen ? View.VISIBLE : View.INVISIBLE);
        });
        iv_top = findViewById(R.id.iv_top);
        iv_bottom = findViewById(R.id.iv_bottom);
        iv_left = findViewById(R.id.iv_left);
        iv_right = findViewById(R.id.iv_right);
        findViewById(R.id.lin_exit).setOnClickListener(this::onClick);//退出游戏
        findViewById(R.id.lin_setting).setOnClickListener(this::onClick);//设置
        findViewById(R.id.lin_sm).setOnClickListener(this::onClick);//说明
        findViewById(R.id.lin_js).setOnClickListener(this::onClick);//结束
        findViewById(R.id.lin_recharge).setOnClickListener(this::onClick);//充值
        findViewById(R.id.sm_back).setOnClickListener(v -> {
            linSm1.setVisibility(View.GONE);
        });
        findViewById(R.id.lin_sh_chat).setOnClickListener(v -> {
            linChat.setVisibility(isShowChat ? View.INVISIBLE : View.VISIBLE);
            isShowChat = !isShowChat;
            lin_sh_chat_arrow.setImageResource(isShowChat ? com.luck.picture.lib.R.drawable.picture_icon_arrow_down : com.luck.picture.lib.R.drawable.picture_icon_arrow_up);
        });

        ivDanmu.setOnClickListener(this::onClick);//弹幕
        linYY.setOnClickListener(this::onClick);//预约


        // Any failure, such as missing user info or a non-numeric string, sets gold to 0, so every
        // balance check that follows fails until a balance event or user-info refresh arrives.
        try {
            gold = Integer.parseInt(UserInfoUtil.getUserInfoBean().getInfo().getGold());
        } catch (Exception e) {
            gold = 0;
        }
        // All four direction buttons share one listener shape and are told apart by view id.
        setButtonActionUp(iv_top);
        setButtonActionUp(iv_bottom);
        setButtonActionUp(iv_left);
        setButtonActionUp(iv_right);

        findViewById(R.id.lin_wei_xiu).setOnClickListener(this::onClick);//微秀弹幕互动

        findViewById(R.id.room_recharge_huo_dong).setOnClickListener(this::onClick);
        findViewById(R.id.room_ji_fen).setOnClickListener(this::onClick);//积分兑换
        findViewById(R.id.room_coin_add).setOnClickListener(this::onClick);
        game_room_auto = findViewById(R.id.game_room_auto);
        game_room_auto.setOnClickListener(this::onClick);
    }

    /**
     * Also rerun from onResume after onStop, so watching the room and the notice text are
     * refreshed when coming back from the background. A failed config request leaves the previous
     * notice in place.
     */
    @Override
    public void initData() {
        super.initData();
        mPresenter.setPlayIndex(playIndex);
        mPresenter.lookRoom(roomID);//观看房间

        RetrofitUtils.getInstance().getConfig().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Data<ConfigBean>>() {
                    @Override
                    protected void onCustomNext(Data<ConfigBean> data) {
                        tvNotice.setText(data.data.getRoom_notice());
                    }

                    @Override
                    protected void onDefeated(String msg) {
                    }
                });
    }

    /**
     * Sends a press for the view's direction and plays the local click sound; the press is
     * recorded in heldDirections, so it is released at the next releaseHeldDirections pass.
     */
    public void onClickDirection(View view) {
        if (view.getId() == R.id.iv_top) {
            sendActionDData(1);

        } else if (view.getId() == R.id.iv_bottom) {
            sendActionDData(2);

        } else if (view.getId() == R.id.iv_left) {
            sendActionDData(3);

        } else if (view.getId() == R.id.iv_right) {
            sendActionDData(4);

        }
        setMediaMp3();

    }

    /**
     * Plays local sound 3 only when the local-sound setting is on.
     */
    private void setMediaMp3() {
        if(!AudioLocationFlag) return;
        mediaUtils.onLoadMp3(this, 3);
    }

    /**
     * Competition handling runs before the click throttle, so competition start and coin choices
     * are never throttled. iv_fs is exempt from ClickUtils.canClick, so rapid fire taps all go
     * through.
     */
    public void onClick(View v) {
        if (competition != null && competition.enabled()) {
            if (v.getId() == R.id.lin_yy) {
                competition.start(this::startGame);
                return;
            }
            // An unofficial competition replaces the coin dialog with its own choices; an official
            // one falls through to the normal dialog in competition mode.
            if (v.getId() == R.id.tv_tb && !competition.official()) {
                competition.coinChoices();
                return;
            }
        }
        if (v.getId()!=R.id.iv_fs && !ClickUtils.canClick()) {
            return;
        }
        if (v.getId() == R.id.lin_bj){//包机
            new ArcManitoDialog(ArcadeGameStartAct2.this,roomID).show();
        }
        else if (v.getId() == R.id.game_room_auto) {//自动
            isGameAuto = !isGameAuto;
            setGameAuto();
        } else if (v.getId() == R.id.room_ji_fen) {
            JiFenDuiHuanDialog jiFenDuiHuanDialog = new JiFenDuiHuanDialog();
            jiFenDuiHuanDialog.show(getSupportFragmentManager(), "jiFenDuiHuanDialog");

        } else if (v.getId() == R.id.room_coin_add) {
            RechargeDialog2 rechargeDialog2 = new RechargeDialog2();
            rechargeDialog2.show(getSupportFragmentManager(), "rechargeDialog2");
        } else if (v.getId()==R.id.room_recharge_huo_dong){
            new HuoDongJieJIDialog(this, new HuoDongJieJIDialog.OnCloseClickListener() {
                @Override
                public void onListener(boolean boo) {

                }
            }).show();
        } else if (v.getId()==R.id.lin_wei_xiu){
            WxJieJiDialog wxDialog = new WxJieJiDialog(roomID);
            wxDialog.show(getSupportFragmentManager(), "wxDialog");

        } else if (v.getId() == R.id.lin_sm){
            new GameGuiZeDialog(this, mGuiZeString,null).show();
        } else if (v.getId() == R.id.iv_bs) {
            sendActionData(2);
            setMediaMp3();

        } else if (v.getId() == R.id.tv_tb) {//投币
            // After a choice, the competition may take the coin. Otherwise the cost is multiple ×
            // coin against gold, so multiple 2 with 500 coins needs 1000 and gold 900 is rejected.
            // On success a local cooldown estimate starts, the coin command goes out, and 800 ms
            // later the server's real cooldown is requested to correct the estimate.
            arcTBTipDialog = new ArcTBTipDialog(ArcadeGameStartAct2.this, new ArcTBTipDialog.StartCoin() {
                @Override
                public void startCoin(int coin) {
                    arcTBTipDialog.dismiss();
                    arcTBTipDialog = null;
                    Log.i("TAG", coin + "===========");

                    if (competition != null && competition.coin(coin)) {

                        return;
                    }
                    if (mData.getMultiple() * coin>gold){
                        showToast("余额不足");
                        return;
                    }
                    setGameAutoTime(coin);
                    sendActionData3(coin);
                    WsUtils.getScheduledExecutor().schedule(new Runnable() {
                        @Override
                        public void run() {
                            if (mPresenter != null) mPresenter.getCoinCd(roomID, playIndex);
                        }
                    }, 800L, TimeUnit.MILLISECONDS);
                }
            });
            // In an official competition the dialog is told the room multiple, using 1 when no
            // room data is held yet.
            if (competition != null && competition.official()) arcTBTipDialog.setCompetitionMode(mData == null ? 1 : mData.getMultiple());
            arcTBTipDialog.show();
            // Asks the server for the current cooldown at once, so the dialog's button can show
            // the seconds left when it opens.
            if (mPresenter != null) mPresenter.getCoinCd(roomID, playIndex);
        } else if (v.getId() == R.id.iv_sd) {


        } else if (v.getId() == R.id.iv_fs) {
            isGameAuto = false;
            setGameAuto();
            if (isAutoFire) {
                if (directionTask != null) {
                    ivFs.setImageResource(R.drawable.button_kp);
                    if (!isTuchDir) {
                        directionTask.cancel(true);
                        directionTask = null;
                    }
                }
            } else {
                setMediaMp3();
                sendActionData(1);

            }
            isAutoFire = false;

        } else if (v.getId() == R.id.iv_danmu) {//打开弹幕
            DanmuJieJiDialog danmuDialog = new DanmuJieJiDialog(new DanmuJieJiDialog.SendDanmuListener() {
                @Override
                public void sendDanmu(DanMuBean danMu) {
                    WsUtils.getInstance().sendMsg(GsonUtils.getInstance().toJson(new Barrage("barrage", roomID, UserInfoUtil.getUserInfoBean().getUid(), danMu.getId())));
                }

            });
            danmuDialog.show(getSupportFragmentManager(), "DanmuDialog");

        } else if (v.getId() == R.id.lin_yy){//预约

            // A free seat needs gold of at least multiple × 10 before starting, so multiple 3
            // needs 30. An occupied seat toggles the reservation based on the label checktReserves
            // last wrote, and an unknown state (0) refetches room info.
            if (roomStoreType == 1) {
                if (mData.getMultiple() * 10 > gold) {
                    showToast("余额不足");
                    return;
                }
                mPresenter.startGame(roomID);//开始游戏
            } else if (roomStoreType == 2) {
                if (tvRoomState.getText().toString().trim().equals("取消预约")) {
                    mPresenter.cancel(roomID);//取消预约
                } else {
                    mPresenter.storeRoom(roomID);//预约房间
                }
            } else {
                showToast("正在确认房间状态，请稍候再开始");
                mPresenter.getRoomInfo(roomID);//获取房间数据

            }

        } else if (v.getId() == R.id.lin_js) {//结束
             // Records which button asked to leave, 1 for end and 2 for exit; both go through the
             // same finishSure checks.
             exitType = 1;
            finishSure();
        } else if (v.getId() == R.id.lin_exit) {//退出
             exitType = 2;
            finishSure();
        } else if (v.getId() == R.id.view_kf) {//客服
            BusinessUtils2.jumpServiceAct(this);

        } else if (v.getId() == R.id.lin_setting){
            // The audio toggle applies to the self-built player if one exists, otherwise to the
            // V2TX player, and is stored. The callback named onDanmuChange stores the local-sound
            // flag, and the long-press callback stores the long-click fire flag.
            ArcSettingDialog arcSettingDialog = new ArcSettingDialog(this, new ArcSettingDialog.OnStatusChangeListener() {
                @Override
                public void onCheckChange(boolean boo) {
                    AudioFlag = boo;
                    if (selfLivePlayer != null) {
                        selfLivePlayer.setMuted(!AudioFlag);
                    } else if (mLivePlayer != null) {
                        if (AudioFlag) mLivePlayer.resumeAudio(); else mLivePlayer.pauseAudio();
                    }
                    putData("isAudio",AudioFlag);

                }

                @Override
                public void onDanmuChange(boolean boo) {
                    AudioLocationFlag = boo;
                    putData("isLocationAudio",AudioLocationFlag);

                }

                @Override
                public void onLongClickChange(boolean boo) {
                    LongClickFireFlag = boo;
                    putData("isLongClick",LongClickFireFlag);

                }
            });
            arcSettingDialog.show();
        } else if (v.getId() == R.id.lin_recharge) {//充值
           RechargeDialog2 rechargeDialog2 = new RechargeDialog2();
           rechargeDialog2.show(getSupportFragmentManager(), "rechargeDialog2");
        }
    }
    /**
     * When auto-play is switched off while its task exists, action 7 is sent before the task is
     * cancelled, so the server hears about it only if auto-play was running. The countdown text is
     * refreshed on the UI thread because what it shows depends on isGameAuto.
     */
    private void setGameAuto(){
        if (game_room_auto!=null)game_room_auto.setBackgroundResource(isGameAuto?R.mipmap.game_room_auto_2:R.mipmap.game_room_auto_1);
        if (isGameAuto){
            startAutoTask();
        }else {
            if (gameAutoTask!=null) WsUtils.getInstance().sendMsg(GsonUtils.getInstance().toJson(new GameControlBean(UserInfoUtil.getUserInfoBean().getUid(), roomID, new GameControlBean.DirectionDto(playIndex, 7, 1, 0))));

            endAutoTask();
        }
        runOnUiThread(this::refreshIdleCountdownDisplay);
    }
    RelativeLayout rlBack;
    RockerView rocker;
    TextView tvTB;
    private boolean isTuchDir = false;
    RelativeLayout rlRocker;
    FrameLayout lin_seat_04;
    LinearLayout game_room_auto;

    private TcAbnormalHelper tcAbnormal;
    private boolean tcPlaybackActive;
    private int tcPlaybackGeneration;

    /**
     * True when the room flag is 1 or the device name is exactly 12 characters of digits and
     * uppercase A–F; "0A1B2C3D4E5F" matches, but a lowercase name does not. startAutoTask uses the
     * result to pick its period.
     */
    private boolean isHenanRoom() {
        if (mData == null) return false;
        if (mData.getIs_henan_li_device() == 1) return true;
        String name = mData.getDevice_name();
        return name != null && name.matches("^[0-9A-F]{12}$");
    }

    /**
     * The generation is bumped before the cancel, so a tick already posted to the UI thread sees a
     * mismatch and does not send.
     */
    private void endAutoTask() {
        autoTaskGeneration++;
        if (gameAutoTask != null) {
            gameAutoTask.cancel(true);
            gameAutoTask = null;
        }
    }

    /**
     * Restarts cleanly by ending any earlier task first. Action 6 is sent at once and then every 3
     * s for an isHenanRoom room, or every 10 s for other rooms (at 0, 10, 20 s…). Each tick renews
     * the idle clock with room_delay, so auto-play keeps the seat from timing out.
     */
    private void startAutoTask() {
        endAutoTask();
        long generation = autoTaskGeneration;
        long period = isHenanRoom() ? 3 : 10;
        gameAutoTask = WsUtils.getScheduledExecutor().scheduleAtFixedRate(() -> runOnUiThread(() -> {
            if (generation == autoTaskGeneration && isGameAuto && !leavingSeat && !isFinishing() && !isDestroyed()) {
                WsUtils.getInstance().sendMsg(GsonUtils.getInstance().toJson(new GameControlBean(UserInfoUtil.getUserInfoBean().getUid(), roomID, new GameControlBean.DirectionDto(playIndex, 6, 1, 0))));
                renewIdleClock(UserInfoUtil.getUserInfoBean().getInfo().getRoom_delay());
            }
        }), 0, period, TimeUnit.SECONDS);
    }

    private void endAutoTimeTask(){
        if (autoTimeTask!=null) {
            autoTimeTask.cancel(true);
            autoTimeTask = null;
        }
    }

    private ScheduledFuture gameAutoTask;
    /**
     * Sets a local cooldown estimate for the coin amount: 10 has none, 100 gives 5 s, 500 gives 23
     * s and 1000 gives 46 s. Any other amount keeps the previous value and restarts the countdown
     * from it.
     */
    private void setGameAutoTime(int coin) {
        if (coin == 10) return;
        if (coin == 100) gameAutoTime = 5;
        else if (coin == 500) gameAutoTime = 23;
        else if (coin == 1000) gameAutoTime = 46;
        startAutoTimeCountdown();
    }
    /**
     * Seconds reported by the server replace the local estimate and restart the countdown.
     */
    private void syncCoinCdSeconds(int seconds) {
        gameAutoTime = seconds;
        startAutoTimeCountdown();
    }
    /**
     * The first tick runs at once and decrements before it displays, so 5 shows 4, 3, 2, 1 and
     * then the plain coin label when it reaches 0, four seconds after starting, when the task ends
     * itself. The label updates only while the coin dialog and its button exist.
     */
    private void startAutoTimeCountdown() {
        endAutoTimeTask();
        autoTimeTask = WsUtils.getScheduledExecutor().scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        gameAutoTime--;
                        if (arcTBTipDialog != null && arcTBTipDialog.tv_next != null) {
                            TextView tv_next = arcTBTipDialog.tv_next;
                            tv_next.setText(String.format(autoString,gameAutoTime));
                            if (gameAutoTime<=0){
                                tv_next.setText("投币");
                            }
                        }

                        if (gameAutoTime <= 0) {
                            endAutoTimeTask();
                        }

                    }
                });
            }
        }, 0, 1000, TimeUnit.MILLISECONDS);
    }
    /**
     * Same teardown as the iv_fs branch, but with no fire sent; a held touch direction keeps the
     * repeating task alive.
     */
    private void endAutoFire(){
        if (isAutoFire) {
            if (directionTask != null) {
                ivFs.setImageResource(R.drawable.button_kp);
                if (!isTuchDir) {
                    directionTask.cancel(true);
                    directionTask = null;
                }
            }
        }
        isAutoFire = false;
    }

    /**
     * Volatile because scheduled executor threads read these flags while the UI thread writes
     * them.
     */
    private volatile boolean isAutoFire = false;
    private volatile boolean isGameAuto = false;
    private int direction;
    private String autoString = "投币(%1$d)";
    /**
     * Fire with a direction sends the combined GameControlBean2, fire alone sends
     * GameControlBean3, and a direction without fire sends only the direction; with neither,
     * nothing is sent. Only the fire cases renew the idle clock. The direction is cleared
     * afterwards unless a touch direction is held.
     */
    private void sendActionData() {
        if (leavingSeat || isFinishing() || isDestroyed()) return;
        if (isAutoFire&&direction!=0) {
            WsUtils.getInstance().sendMsg(GsonUtils.getInstance().toJson(new GameControlBean2(UserInfoUtil.getUserInfoBean().getUid(), roomID, new GameControlBean2.DirectionDto(playIndex, 1, 1, direction))));
            renewIdleClock(UserInfoUtil.getUserInfoBean().getInfo().getRoom_delay());
        } else if (isAutoFire&&direction==0){
            WsUtils.getInstance().sendMsg(GsonUtils.getInstance().toJson(new GameControlBean3(UserInfoUtil.getUserInfoBean().getUid(), roomID, new GameControlBean3.DirectionDto(playIndex, 1, 1))));
            renewIdleClock(UserInfoUtil.getUserInfoBean().getInfo().getRoom_delay());
        } else if (!isAutoFire&&direction!=0) {//发送方向
            WsUtils.getInstance().sendMsg(GsonUtils.getInstance().toJson(new GameControlBean1(UserInfoUtil.getUserInfoBean().getUid(), roomID, new GameControlBean1.DirectionDto(playIndex, direction))));
        }

        if (!isTuchDir)direction = 0;
    }

    //按下方向键
    private void sendActionDData(int dir) {
        if (leavingSeat) return;
        heldDirections.add(dir);
        WsUtils.getInstance().sendMsg(GsonUtils.getInstance().toJson(new GameControlBean1(UserInfoUtil.getUserInfoBean().getUid(), roomID, new GameControlBean1.DirectionDto(playIndex, dir))));
        if (!isTuchDir)direction = 0;
    }

    //4：下机结算
    private void sendActionData(int action) {
        if (action == 4) {
            settlementRequested = true;
            leavingSeat = true;
            isGameAuto = false;
            setGameAuto();
            endAutoFire();
            releaseHeldDirections();
            stopIdleTimer();
            if (competition != null && competition.stop()) return;
        }
        renewIdleClock(UserInfoUtil.getUserInfoBean().getInfo().getRoom_delay());
        WsUtils.getInstance().sendMsg(GsonUtils.getInstance().toJson(new GameControlBean(UserInfoUtil.getUserInfoBean().getUid(), roomID, new GameControlBean.DirectionDto(playIndex, action, 1, 0))));
    }

    //投币续时
    final void sendActionData2() {
        if (competition != null && competition.coin(10)) return;
        renewIdleClock(UserInfoUtil.getUserInfoBean().getInfo().getRoom_delay());
        WsUtils.getInstance().sendMsg(GsonUtils.getInstance().toJson(new GameControlBean(UserInfoUtil.getUserInfoBean().getUid(), roomID, new GameControlBean.DirectionDto(playIndex, 3, 1, 0))));
    }

    //投币
    private void sendActionData3(int coin) {
        if (competition != null && competition.coin(coin)) return;
        renewIdleClock(UserInfoUtil.getUserInfoBean().getInfo().getRoom_delay());
        WsUtils.getInstance().sendMsg(GsonUtils.getInstance().toJson(new GameControlBean(UserInfoUtil.getUserInfoBean().getUid(), roomID, new GameControlBean.DirectionDto(playIndex, 3, coin, 0))));
    }

    /**
     * Created once, and not while finishing, in which case the field may still be null. Its
     * refresh callback restarts the V2TX stream.
     */
    private TcAbnormalHelper ensureTcAbnormal() {
        if (tcAbnormal == null && !isFinishing()) {
            tcAbnormal = new TcAbnormalHelper(this);
            tcAbnormal.setOnRefresh(new Runnable() {
                @Override
                public void run() {
                    refreshTcStreamForAbnormal();
                }
            });
        }
        return tcAbnormal;
    }

    private void markTcAlive() {
        if (tcAbnormal != null) tcAbnormal.markAlive();
    }

    /**
     * Bumping the generation makes every callback from the current observer do nothing until
     * startTcPlayback installs a new one.
     */
    private void stopTcAbnormal() {
        tcPlaybackActive = false;
        tcPlaybackGeneration++;
        if (tcAbnormal != null) tcAbnormal.stop();
    }

    /**
     * After a fallback the stored FLV URL is replayed; otherwise the room's live URL is used, and
     * nothing happens without room data or a player.
     */
    private void refreshTcStreamForAbnormal() {
        if (isFinishing() || mLivePlayer == null) return;
        if (selfStreamFellBack && fellBackFlvUrl != null && !fellBackFlvUrl.isEmpty()) { refreshFallbackPlayback(); return; }
        if (mData == null || mData.getLive_url() == null) return;
        startTcPlayback(mData.getLive_url());
    }
    private String watcherSignature;
    /**
     * The competition sees the state before mData changes. Mode 1 hides iv_sd. Video starts, seats
     * are fetched, the layout is applied, and the title gets the current date appended in
     * year/month/day form.
     */
    public void setRoomInfo(TbjGameRoomInfo data) {//初始化房间（视频地址等）
        if (competition != null) competition.roomState(data);
        mData = data;
        if (data.getMode() == 1) {
            findViewById(R.id.iv_sd).setVisibility(View.GONE);
        }
        initVideoView();//初始化视频
        mPresenter.getGamePosition(roomID);//获取场地状态

        //房间状态
        checkRoomState();
        String strDate = new SimpleDateFormat("yyyy/MM/dd").format(new Date(System.currentTimeMillis()));
        tv_room_name.setText(mData.getTitle() + strDate);
    }

    /**
     * Negative seconds clamp to 0. The clock runs on elapsedRealtime, so changes to the wall clock
     * do not shift the deadline.
     */
    private void renewIdleClock(int seconds) {
        idleClock.renew(SystemClock.elapsedRealtime(), Math.max(0, seconds));
    }

    /**
     * Usually shows the clock's remaining seconds. While auto-play holds the seat (playing, not
     * settling, no competition, no contract or lock deadline) it shows the full room_delay
     * instead. With room_delay 60 and a 10 s auto tick, the clock dips to 50 before renewing, but
     * the label stays at 60s.
     */
    private void refreshIdleCountdownDisplay() {
        if (tvTimer == null) return;
        int visibleSeconds = idleClock.remaining(SystemClock.elapsedRealtime());
        TbjGameRoomInfo.PlayDTO currentPlay = mData == null ? null : mData.getPlay();
        if (visibleSeconds > 0
                && isGameAuto
                && !leavingSeat
                && !idleStopPending
                && mData != null
                && mData.getGame_uid() == UserInfoUtil.getUserInfoBean().getUid()
                && mData.getIs_settling() != 1
                && mData.getIs_tz() != 1
                && (competition == null || !competition.enabled())
                && currentPlay != null
                && !hasSeatDeadline(currentPlay.getContract_at())
                && !hasSeatDeadline(currentPlay.getLock_at())) {
            int autoClearSeconds = UserInfoUtil.getUserInfoBean().getInfo().getRoom_delay();
            if (autoClearSeconds > 0) visibleSeconds = autoClearSeconds;
        }
        tvTimer.setText(visibleSeconds + "s");
    }

    /**
     * A number counts as a deadline when it is non-zero; anything else counts when its text is
     * neither empty nor "0". So 0.0 as a number gives false, but the string "0.0" gives true, and
     * null gives false.
     */
    private boolean hasSeatDeadline(Object value) {
        if (value instanceof Number) return ((Number) value).doubleValue() != 0;
        return value != null && !"".equals(value.toString()) && !"0".equals(value.toString());
    }

    /**
     * Restarting the clock gives it a new generation, so ticks and stop responses that captured
     * the old one stop acting; the tick task and any in-flight stop request are cancelled too.
     */
    private void stopIdleTimer() {
        idleClock.restart();
        if (CoinTask != null) {
            CoinTask.cancel(true);
            CoinTask = null;
        }
        if (idleStopRequest != null) {
            idleStopRequest.unsubscribe();
            idleStopRequest = null;
        }
        idleStopPending = false;
    }

    /**
     * Without a play id, it renews the clock by 5 s, so the tick task counts 4, 3, 2, 1, 0 and
     * retries. Otherwise it sends a stop for the expected play. A reply is dropped if the clock
     * was restarted, the seat is being left, or the play changed. A refusal renews by the server's
     * wait; an acceptance runs the same teardown as a manual stop and shows a settling dialog that
     * cannot be dismissed by tapping outside.
     */
    private void requestIdleStop(long expectedGeneration) {
        if (idleStopPending || leavingSeat) return;
        int expectedPlayId = play_id;
        if (expectedPlayId <= 0) {
            renewIdleClock(5);
            refreshRoomDisplay();
            return;
        }
        idleStopPending = true;
        idleStopRequest = ArcadeIdleStop.request(roomID, playIndex, expectedPlayId, (stopped, waitSeconds) -> {
            if (!idleClock.isCurrent(expectedGeneration) || leavingSeat || isFinishing() || isDestroyed() || play_id != expectedPlayId) return;
            idleStopPending = false;
            if (!stopped) {
                renewIdleClock(waitSeconds);
                if (exitDialog != null && exitDialog.isShowing()) exitDialog.dismiss();
                refreshRoomDisplay();
                return;
            }
            settlementRequested = true;
            leavingSeat = true;
            isGameAuto = false;
            setGameAuto();
            endAutoFire();
            releaseHeldDirections();
            stopIdleTimer();
            if (exitDialog != null && exitDialog.isShowing()) exitDialog.dismiss();
            tvTimer.setVisibility(View.GONE);
            ExitDialog exitDialog1 = new ExitDialog(ArcadeGameStartAct2.this, "结算中", true, view -> finish());
            exitDialog1.setCanceledOnTouchOutside(false);
            exitDialog1.show();
        });
    }
    private int exitType = 0;

    /**
     * Starts the per-second task only when none is running, so repeated competition renewals move
     * the deadline without rescheduling.
     */
    private void renewCompetitionRoomCountdown() {
        renewIdleClock(competition.roomCountdownSeconds());
        tvTimer.setVisibility(View.VISIBLE);
        findViewById(R.id.rl_timer).setVisibility(View.VISIBLE);
        if (CoinTask == null) startTimer();
    }

    private void stopCompetitionRoomCountdown() {
        stopIdleTimer();
        tvTimer.setVisibility(View.GONE);
        findViewById(R.id.rl_timer).setVisibility(View.GONE);
    }
    /**
     * Replaces any earlier tick task and clears leavingSeat. Each second, on the UI thread, it
     * reads the remaining time. At 0 the competition may claim the timeout; otherwise an idle stop
     * is requested. The warning opens on a tick where exactly 10 remains if none is showing, and
     * its text tracks the seconds while it is open.
     */
    private void startTimer() {
        stopIdleTimer();
        leavingSeat = false;
        long generation = idleClock.restart();
        Runnable task = new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!idleClock.isCurrent(generation) || isFinishing() || isDestroyed()) return;
                        timer = idleClock.remaining(SystemClock.elapsedRealtime());
                        refreshIdleCountdownDisplay();
                        if (timer <= 0) {
                            if (competition != null && competition.roomTimedOut()) {
                                stopCompetitionRoomCountdown();
                                return;
                            }
                            requestIdleStop(generation);
                            return;
                        }
                        if (timer == 10) {
                            if (exitDialog == null || !exitDialog.isShowing()) {
                                exitDialog = new GameCommDialog(ArcadeGameStartAct2.this, new GameCommDialog.DialogOnClick() {
                                    @Override
                                    public void onClick() {
                                        sendActionData2();
                                        exitDialog.dismiss();

                                    }

                                    @Override
                                    public void onCannalBtn() {
                                        exitDialog.dismiss();

                                    }

                                }, "提示", "您将于10秒后退出游戏,请投币续时", "取消", "确认");
                                exitDialog.setCanceledOnTouchOutside(false);
                                exitDialog.show();
                            }
                        }
                        if (exitDialog != null && exitDialog.isShowing()) {
                            exitDialog.setMsgStr("您将于" + timer + "秒后退出游戏,请投币续时");
                        }

                    }
                });
            }
        };
        CoinTask = WsUtils.getScheduledExecutor().scheduleAtFixedRate(task, 0, 1000, TimeUnit.MILLISECONDS);
    }




    private void checkRoomState() {
        checkRoomState(false);
    }

    /**
     * keepIdleTimer is true for pushes that keep the same play, so a layout change does not
     * restart the countdown. A seat that is no longer ours, or is settling, first tears down
     * auto-play, fire and the timer; then one of three layouts is chosen: ours, free (game uid 0)
     * or taken by someone else.
     */
    private void checkRoomState(boolean keepIdleTimer) {
        if (mData.getGame_uid() != UserInfoUtil.getUserInfoBean().getInfo().getUid() || mData.getIs_settling() == 1) {
            leavingSeat = true;
            isGameAuto = false;
            endAutoTask();
            endAutoFire();
            stopIdleTimer();
        }
        updateRoomChromePlaying(mData.getGame_uid() == UserInfoUtil.getUserInfoBean().getInfo().getUid() && mData.getIs_settling() != 1);
        if (mData.getGame_uid() == UserInfoUtil.getUserInfoBean().getInfo().getUid()) {//正在游戏
            linYY.setVisibility(View.GONE);
            rlRocker.setVisibility(View.VISIBLE);
            linControl.setVisibility(View.VISIBLE);
            game_room_auto.setVisibility(View.VISIBLE);
            tvTRoomSetting.setVisibility(View.VISIBLE);
            tv_room_setting_02.setText(""+UserInfoUtil.getUserInfoBean().getInfo().getIntegral());
            tv_room_setting_03.setText(""+UserInfoUtil.getUserInfoBean().getInfo().getGold());
            if (!keepIdleTimer && mData.getIs_settling() != 1) renewIdleClock(Math.max(0, mData.getTime_left()));
            findViewById(R.id.rl_timer).setVisibility(View.VISIBLE);
            if (!keepIdleTimer && mData.getIs_settling() != 1) startTimer();
            TbjGameRoomInfo.PlayDTO currentPlay = mData.getPlay();
            if (currentPlay != null) {
                // A new play id clears settlementRequested, so a later session can be ended
                // through the normal confirm flow.
                if (play_id != currentPlay.getId()) settlementRequested = false;
                play_id = currentPlay.getId();
            }
        } else if (mData.getGame_uid() == 0) {//游戏开始

            linYY.setVisibility(View.VISIBLE);
            roomStoreType = 1;
            rlRocker.setVisibility(View.GONE);
            linControl.setVisibility(View.GONE);
            game_room_auto.setVisibility(View.GONE);
            tvTRoomSetting.setVisibility(View.GONE);
            tvRoomState.setText("开始游戏");
            checktReserves();
            endAutoFire();
            stopIdleTimer();
        } else {//预约游戏
            roomStoreType = 2;
            rlRocker.setVisibility(View.GONE);
            linControl.setVisibility(View.GONE);
            game_room_auto.setVisibility(View.GONE);
            tvTRoomSetting.setVisibility(View.GONE);
            tvRoomState.setText("预约游戏");
            linYY.setVisibility(View.VISIBLE);
            tvYy.setText("当前排队人数:" + mData.getReserves());
            checktReserves();
            stopIdleTimer();
        }
    }


    //刷新余额
    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void getBlanceInfo(TbjCoinEvent tbjCoinEvent) {
        if (competition != null && competition.official()) return;
        try {
            gold = Integer.parseInt(tbjCoinEvent.getGold());
        } catch (Exception e) {
            gold = 0;
        }
        Log.i("TAG", (number++) + "//////////////");
        tv_room_setting_02.setText(""+tbjCoinEvent.getIntegral_total());
        tv_room_setting_03.setText(""+gold);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through finishSure, and the event is not passed to super, so the default back
        // handling does not run here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishSure();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Checks run in order: a settling seat leaves at once; the competition may handle the exit;
     * with no room data back does nothing; a stop already sent leaves. Only when this user is both
     * the game uid and the play user is confirmation asked; a watcher just leaves.
     */
    private void finishSure() {
        if (mData != null && mData.getIs_settling() == 1) { finish(); return; }
        if (competition != null && competition.exit()) return;
        if (mData == null) return;
        if (settlementRequested) { finish(); return; }
        if (mData.getGame_uid() == UserInfoUtil.getUserInfoBean().getUid() && mData.getPlayUser() != null && mData.getPlayUser().getUid() == UserInfoUtil.getUserInfoBean().getUid()) {
            new GameTiSiDialog(ArcadeGameStartAct2.this, "下机后将自动结算，剩余分数\n全部兑换为积分", new DialogOnClickListener() {
                @Override
                public void onClick(boolean flag) {
                    if (flag) {
                        // State is checked again because it may have changed while the dialog was
                        // open; if the seat is no longer ours, or is settling, the page simply
                        // closes.
                        if (settlementRequested || mData == null || mData.getIs_settling() == 1 || mData.getGame_uid() != UserInfoUtil.getUserInfoBean().getUid()) { finish(); return; }

                        if (directionTask != null) {
                            directionTask.cancel(true);
                            directionTask = null;
                            // Also clears the long-click fire flag in memory; the stored setting
                            // is not changed here.
                            LongClickFireFlag = false;
                            ivFs.setImageResource(R.drawable.button_kp);
                        }
                        // The settling dialog's button sends stopGame through the presenter and
                        // then closes the page, after action 4 has already gone over the socket.
                        ExitDialog exitDialog = new ExitDialog(ArcadeGameStartAct2.this, "结算中", true, view -> {
                            mPresenter.stopGame(roomID);//结束游戏
                            finish();
                        });
                        stopIdleTimer();
                        tvTimer.setVisibility(View.GONE);
                        sendActionData(4);
                        exitDialog.setCanceledOnTouchOutside(false);
                        exitDialog.show();

                    }
                }
            }).show();
        }else {
            finish();
        }
    }

    /**
     * Overwrites the queue text that checkRoomState just set. With no reservations on a free seat,
     * the count is hidden. If this user holds the reservation, the label becomes cancel and the
     * user's rank is fetched, which setTvYyView later writes into tvYy.
     */
    private void checktReserves() {


        if (mData.getReserves() == 0 && mData.getGame_uid() == 0) {
            linYY.setVisibility(View.VISIBLE);

            tvRoomState.setText("开始游戏");
            tvYy.setVisibility(View.GONE);

        } else {
            linYY.setVisibility(View.VISIBLE);

            if (mData.getReserve() != null && mData.getReserve().getUid() == UserInfoUtil.getUserInfoBean().getUid()) {
                tvRoomState.setText("取消预约");
                mPresenter.getMyMingCi(roomID);

            } else {
                tvRoomState.setText("预约游戏");

                linYY.setBackgroundResource(com.android.commonui.R.mipmap.icon_game_join_back);
            }
            tvYy.setVisibility(View.VISIBLE);

            tvYy.setText("当前预约人数" + mData.getReserves());

        }
    }


    /**
     * A V2 session refreshes itself. Otherwise, for a fallback URL containing the fixed marker
     * substring, a fresh play URL is requested off the UI thread, and the restart uses it, or the
     * old URL if the request returned null, after checking again that the page and player are
     * still alive.
     */
    private void refreshFallbackPlayback() {
        if (streamingV2.isV2()) {
            streamingV2.refresh(this::restartFallbackPlay);
        } else if (!isFinishing() && mLivePlayer != null) {
            String current = fellBackFlvUrl;
            if (current.contains("lubanbfname")) {
                String liveUrl = mData != null ? mData.getLive_url() : null;
                new Thread(new Runnable() { public void run() { String fresh = liveUrl != null ? SelfLivePlayer.requestTcPlayUrl(liveUrl) : null; runOnUiThread(new Runnable() { public void run() { if (!isFinishing() && mLivePlayer != null) restartFallbackPlay(fresh != null ? fresh : current); } }); } }, "tc-refresh").start();
            } else { restartFallbackPlay(current); }
        }
    }

    /**
     * Stops, restarts and reapplies the audio setting; if any step throws, the exception is
     * ignored.
     */
    private void restartFallbackPlay(String url) {
        try { mLivePlayer.stopPlay(); startTcPlayback(url); if (AudioFlag) mLivePlayer.resumeAudio(); else mLivePlayer.pauseAudio(); }
        catch (Exception e) { }
    }

    /**
     * Marks playback active, bumps the generation and installs a new observer before starting, so
     * callbacks from the previous play are dropped. A non-zero return from startLivePlay is
     * reported to the abnormal monitor as an error.
     */
    private void startTcPlayback(String url) { tcPlaybackActive = true; tcPlaybackGeneration++; setPlaySnapshot(); ensureTcAbnormal().start(); if (mLivePlayer.startLivePlay(url) != 0) tcAbnormal.markError(); }

    /**
     * A V2 route, when it accepts the room, takes over playback; its switch-back callback drops
     * the fallback player and calls this method again. A self-stream URL uses the self-built
     * player unless it already fell back, in which case the FLV fallback is replayed. Otherwise
     * the V2TX player is built once, rotated 180° for playIndex above 4, or for model 5 with
     * playIndex above 2, so playIndex 3 in model 1 is not rotated.
     */
    private void initVideoView() {

        if (mData != null && streamingV2.route(String.valueOf(roomID), () -> { selfStreamFellBack = false; if (mLivePlayer != null) { mLivePlayer.stopPlay(); mLivePlayer = null; } initVideoView(); }, this::fallBackSelfStream)) return;

        if (mLivePlayer == null && mData != null && SelfLivePlayer.isSelfStreamUrl(streamingV2.selfURL(mData.getLive_url()))) {

            if (!selfStreamFellBack) { //自建热备同时回退到腾讯：跳过自建
                if (selfLivePlayer == null) { selfLivePlayer = new SelfLivePlayer(this, videoView); selfLivePlayer.setOnFallback(new SelfLivePlayer.FallbackCallback() { @Override public void onFallback(String fallbackFlvUrl) { fallBackSelfStream(fallbackFlvUrl); } }); }
                try { SelfLivePlayer.setTcUid(String.valueOf(UserInfoUtil.getUserInfoBean().getInfo().getUid())); } catch (Exception e) { }
                stopTcAbnormal(); streamingV2.bind(selfLivePlayer); selfLivePlayer.start(streamingV2.selfURL(mData.getLive_url()), selfLiveRotate(), !AudioFlag, mData.getImage());
                return; }

            fallBackSelfStream(SelfLivePlayer.fallbackFlvUrl(mData.getLive_url())); return; }

        if (mLivePlayer == null) {  //TXcloud
            mLivePlayer = new V2TXLivePlayerImpl(this);
            mLivePlayer.setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode.V2TXLiveFillModeScaleFill);
            if (this.playIndex > 4) {
                mLivePlayer.setRenderRotation(V2TXLiveDef.V2TXLiveRotation.V2TXLiveRotation180);
            } else if (mModel == 5 && this.playIndex > 2) {
                mLivePlayer.setRenderRotation(V2TXLiveDef.V2TXLiveRotation.V2TXLiveRotation180);
            }
            setPlaySnapshot();
            mLivePlayer.setRenderView(videoView);
            startTcPlayback(streamingV2.selfURL(mData.getLive_url()));

            mLivePlayer.setCacheParams(1, 1);
            if (AudioFlag) { mLivePlayer.resumeAudio(); } else { mLivePlayer.pauseAudio(); }
        }
    }
    /**
     * Same rotation rule as the V2TX player, as degrees for the self-built player.
     */
    private int selfLiveRotate() { return this.playIndex > 4 ? 180 : (mModel == 5 && this.playIndex > 2 ? 180 : 0); }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (selfLivePlayer != null) selfLivePlayer.syncLayout();
    }

    /**
     * Only the first fallback, or a URL whose stream key differs from the stored one, restarts
     * playback; repeated callbacks for the same stream only refresh the stored URL. For marker
     * URLs outside V2, the heartbeat restarts on each call.
     */
    private void fallBackSelfStream(String flvUrl) {
        if(isFinishing()) return;
        if (flvUrl == null) return;
        boolean first = !selfStreamFellBack;
        selfStreamFellBack = true;

        if (!streamingV2.isV2()&&flvUrl.contains("lubanbfname")) { stopTcHeartbeat(); String fellLiveUrl = mData != null ? mData.getLive_url() : null; tcHeartbeatTimer = SelfLivePlayer.startTcHeartbeat(fellLiveUrl, tcUid()); }

        if (mLivePlayer == null) { mLivePlayer = new V2TXLivePlayerImpl(this); mLivePlayer.setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode.V2TXLiveFillModeScaleFill); if (this.playIndex > 4) { mLivePlayer.setRenderRotation(V2TXLiveDef.V2TXLiveRotation.V2TXLiveRotation180); } else if (mModel == 5 && this.playIndex > 2) { mLivePlayer.setRenderRotation(V2TXLiveDef.V2TXLiveRotation.V2TXLiveRotation180); } setPlaySnapshot(); mLivePlayer.setRenderView(videoView); mLivePlayer.setCacheParams(1, 1); }
        if (first) { videoView.setVisibility(View.VISIBLE); startTcPlayback(flvUrl); if (AudioFlag) mLivePlayer.resumeAudio(); else mLivePlayer.pauseAudio(); }
        else if (!SelfLivePlayer.flvStreamKeyOf(flvUrl).equals(SelfLivePlayer.flvStreamKeyOf(this.fellBackFlvUrl))) { if (this.playIndex > 4) { mLivePlayer.setRenderRotation(V2TXLiveDef.V2TXLiveRotation.V2TXLiveRotation180); } else if (mModel == 5 && this.playIndex > 2) { mLivePlayer.setRenderRotation(V2TXLiveDef.V2TXLiveRotation.V2TXLiveRotation180); } startTcPlayback(flvUrl); if (AudioFlag) mLivePlayer.resumeAudio(); else mLivePlayer.pauseAudio(); }

        this.fellBackFlvUrl = flvUrl;
    }

    private String mGuiZeString = "";

    private boolean isShowChat = true;

    LinearLayout linSm1;
    WebView wvSm;

    /**
     * 初始化WebView
     */
    private void initWebView(String webContent) {
        //获取webSetting设置对象
        WebSettings settings = wvSm.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        //设置WebView是否应该加载图像资源。
        settings.setBlockNetworkImage(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setAllowUniversalAccessFromFileURLs(true);

        //通过getHtmlData()将富文本数据包装成完整页面
        wvSm.loadDataWithBaseURL(null, getHtmlData(webContent), "text/html", "utf-8", null);
    }

    /**
     * Wraps the fragment in a full page with a device-width viewport and an image rule that caps
     * images at the container width.
     */
    private String getHtmlData(String bodyHTML) {
        //为了使图片大小适应
        String head = "<html>" +
                "<head>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto!important;}</style>" +
                "</head>" +
                "<body>";
        String foot = "</body></html>";
        return head + bodyHTML + foot;
    }

    /**
     * Only a change of state acts. Entering play schedules the fold 2 s later, and leaving play
     * cancels a fold still pending.
     */
    private void updateRoomChromePlaying(boolean playing) {
        if (roomChromePlaying == playing) return;
        roomChromePlaying = playing;
        roomChromeHandler.removeCallbacks(foldRoomChrome);
        if (playing) roomChromeHandler.postDelayed(foldRoomChrome, 2000L);
    }

    /**
     * Passed to the competition as its start action. displayAfterStart makes the next
     * refreshRoomState run a full checkRoomState with a new idle timer even if the state looks
     * unchanged.
     */
    public void startGame() { updateRoomChromePlaying(true); displayAfterStart = true; mPresenter.getRoomInfo(roomID); }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReserveChange(TbjReserveBean data) {
        // Position 0 or less applies to every seat; a positive position must equal this seat.
        if (data.getRoom_id() != roomID || (data.getPosition() > 0 && data.getPosition() != playIndex)) return;
        // With a non-zero count, this user's own entry replaces any earlier prompt with one that
        // can start or cancel. Otherwise, a user holding a reservation gets the rank refetched,
        // and everyone else gets the new count. A zero count marks the seat free and refetches
        // room info.
        if (data.getCount() != 0) if (data.getUid() == UserInfoUtil.getUserInfoBean().getInfo().getUid()) {
            if (reservationPrompt != null) reservationPrompt.dismiss();
            reservationPrompt = new ReservationPrompt(this, () -> ((ArcadeGameStartPresenter2) mPresenter).startGame(roomID), () -> ((ArcadeGameStartPresenter2) mPresenter).cancel(roomID));
        } else if (TextUtils.equals(tvRoomState.getText().toString(), "取消预约")) mPresenter.getMyMingCi(roomID);
        else tvYy.setText("当前预约人数:" + data.getCount());
        else { roomStoreType = 1; mPresenter.getRoomInfo(roomID); }
    }

    /**
     * Called with the rank fetched by getMyMingCi; it replaces the count text written by
     * checktReserves.
     */
    public void setTvYyView(int geshu) {
        tvYy.setText("当前排队位置:" + geshu);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBarrage(BarrageEvent barrageEvent) {
        if (!DanmuFlag) return;
        if (!TextUtils.isEmpty(barrageEvent.getContent())) {
            showDanmu(barrageEvent,2);

        }else if (!TextUtils.isEmpty(barrageEvent.getImgage())){
            showDanmu(barrageEvent,1);

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketConnected(SocketConnectedEvent event) {
        // After a reconnect the coin cooldown is fetched again, because local countdowns may have
        // drifted.
        if (mPresenter != null) mPresenter.getCoinCd(roomID, playIndex);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCoinCd(CoinCdEvent event) {
        if (event.getSeconds() > 0) syncCoinCdSeconds(event.getSeconds());
        else {
            gameAutoTime = 0;
            endAutoTimeTask();
            if (arcTBTipDialog != null && arcTBTipDialog.tv_next != null) arcTBTipDialog.tv_next.setText("投币");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBarrage(FailMsgEvent barrageEvent) {
        showToast(barrageEvent.getMsg());
        if (barrageEvent.getMsg() != null) {
            // After the toast, a message matching the cooldown pattern feeds its digits to the
            // countdown, so 15 in that spot starts a 15 s cooldown.
            Matcher matcher = Pattern.compile("请(\\d+)s后投币").matcher(barrageEvent.getMsg());
            if (matcher.find()) syncCoinCdSeconds(Integer.parseInt(matcher.group(1)));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upRoomInfo(UpRoomInfoEvent upRoomInfoEvent) {
        if (upRoomInfoEvent.getRoom_id() == roomID) refreshRoomDisplay();
    }

    /**
     * state is true when the signature from roomDisplayState changes; play is true when a new play
     * id appears for this user outside settlement. A full check runs on either, or after a start,
     * and resets the timer only for a start or a new play. For the same play, the clock is renewed
     * from time_left, so 42 gives 42 s.
     */
    public void refreshRoomState(TbjGameRoomInfo data) {
        if (data == null) return;
        TbjGameRoomInfo old = mData;
        boolean state = old == null || !roomDisplayState(old).equals(roomDisplayState(data));
        boolean play = data.getPlay() != null && data.getPlay().getId() != play_id && data.getGame_uid() == UserInfoUtil.getUserInfoBean().getInfo().getUid() && data.getIs_settling() != 1;
        mData = data;
        if (competition != null) competition.roomState(data);
        if (state || displayAfterStart || play) checkRoomState(!displayAfterStart && !play);
        if (!leavingSeat && data.getPlay() != null && data.getPlay().getId() == play_id && data.getGame_uid() == UserInfoUtil.getUserInfoBean().getInfo().getUid() && data.getIs_settling() != 1 && !idleStopPending && (competition == null || !competition.enabled())) renewIdleClock(Math.max(0, data.getTime_left()));
        refreshIdleCountdownDisplay();
        displayAfterStart = false;
    }

    /**
     * Colon-joined fields, so a reserve count going from 3 to 4 alone counts as a state change,
     * while watcher changes never trigger a relayout.
     */
    private String roomDisplayState(TbjGameRoomInfo data) { return data.getGame_uid() + ":" + data.getIs_game() + ":" + data.getIs_settling() + ":" + data.getIs_lock() + ":" + data.getLock_uid() + ":" + data.getIs_contract() + ":" + data.getContract_uid() + ":" + data.getIs_tz() + ":" + data.getReserves(); }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jieSuanEvent(JieSuanEvent jieSuanEvent) {
        if (competition != null && competition.enabled()) {
            competition.recover();
            return;
        }
        new GameJieSuanDialog(ArcadeGameStartAct2.this, jieSuanEvent.getIntegral_win() + "积分", new DialogOnClickListener() {
            @Override
            public void onClick(boolean flag) {

            }
        }).show();
    }


    @Override
    protected void onDestroy() {
        // Streaming, the fold callback, presence, the competition and the stream monitor are shut
        // down before super.onDestroy; the scheduled tasks, players and bridge stop afterwards,
        // and the presenter is told the page left the room last.
        streamingV2.close();
        roomChromeHandler.removeCallbacks(foldRoomChrome);
        roomChromePlaying = false;
        leaveRoomPresence();
        if (competition != null) competition.destroy();
        if (tcAbnormal != null) tcAbnormal.destroy();
        super.onDestroy();
        endAutoTimeTask();
        endAutoTask();
        if (glodask != null) {
            glodask.cancel(true);
            glodask = null;
        }
        if (directionTask != null) {
            directionTask.cancel(true);
            directionTask = null;
        }
        if (reservationPrompt != null) {
            reservationPrompt.dismiss();
            reservationPrompt = null;
        }
        stopIdleTimer();
        if (selfLivePlayer != null) { selfLivePlayer.release(); selfLivePlayer = null; }
        // For marker fallbacks outside V2, the heartbeat stops and a stop is posted for the stream
        // id taken from the live URL, only when that id is non-empty.
        if (!streamingV2.isV2() && fellBackFlvUrl != null && fellBackFlvUrl.contains("lubanbfname")) { stopTcHeartbeat(); String doneLiveUrl = mData != null ? mData.getLive_url() : null; String doneKey = SelfLivePlayer.extractStreamId(doneLiveUrl); if (doneKey != null && !doneKey.isEmpty()) SelfLivePlayer.postTcBridge("stop", doneKey, tcUid()); }
        if (mLivePlayer != null) {
            mLivePlayer.pauseAudio();
            mLivePlayer.pauseVideo();
            mLivePlayer.stopPlay();
        }

        mPresenter.leaveRoom(roomID);//退出页面
        UserInfoUtil.getUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketDisconnected(SocketDisconnectedEvent event) {
        releaseHeldDirections();
        isAutoFire = false;
        isGameAuto = false;
        setGameAuto();
        if (event.rejectedOperation && !isFinishing()) showToast("网络连接已断开，请恢复后重新操作");
    }

    @Override
    protected void onResume() {
        super.onResume();
        streamingV2.resume(this);
        //从后台到前台恢复程序
        if (mData != null) {
            initVideoView();
        }
        if (mLivePlayer != null && !tcPlaybackActive && !streamingV2.isV2()) refreshTcStreamForAbnormal();
        roomDisplay().resume();
        if (selfLivePlayer != null) selfLivePlayer.onResume();

        if (mLivePlayer!=null)
        {
            if (AudioFlag) mLivePlayer.resumeAudio();
            mLivePlayer.resumeVideo();
        }
        if (isOnStop) {
            initData();
            isOnStop = false;
        }
    }
    @Override
    protected void onPause() {
        streamingV2.pause();
        // In V2 mode the fallback is forgotten and the V2TX player is stopped, so resume routes
        // playback from scratch.
        if (streamingV2.isV2()) { selfStreamFellBack = false; fellBackFlvUrl = null; if (mLivePlayer != null) mLivePlayer.stopPlay(); }
        // Marks playback inactive and invalidates observer callbacks, which onResume uses as its
        // signal to restart the stream.
        stopTcAbnormal();
        releaseHeldDirections();
        isAutoFire = false;
        if (roomDisplay != null) roomDisplay.pause();
        super.onPause();
        if (selfLivePlayer != null) selfLivePlayer.onPause();
        if (mLivePlayer != null) {
            mLivePlayer.pauseAudio();
            mLivePlayer.pauseVideo();
        }
        // Auto-play ends on every pause, sending action 7 if its task was running.
        isGameAuto = false;
        setGameAuto();
    }

    @Override
    protected void onStop() {
        super.onStop();
        isOnStop = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//收到围观信息回调
    public void weiGuanInfoEvent(WeiGuanInfoEvent weiGuanInfoEvent) {
        // Refetches watcher info only for this room.
        if (weiGuanInfoEvent.getRoom_id() == roomID) mPresenter.roomLookInfo(roomID);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//收到用户信息回调
    public void getNewUserInfo(GetNewUserInfoBus event) {
        try {
            gold = Integer.parseInt(UserInfoUtil.getUserInfoBean().getInfo().getGold());
        } catch (Exception e) {
            gold = 0;
        }
        tv_room_setting_02.setText(""+(UserInfoUtil.getUserInfoBean().getInfo().getIntegral()));
        tv_room_setting_03.setText(""+(gold));

    }

    /**
     * Stores the looker list and count in mData, then rebuilds the avatar row only when the JSON
     * of avatar URLs changes, so identical pushes do not reload images. A null user adds an empty
     * placeholder, and the count label is hidden with no watchers.
     */
    public void addUser2Lin2(RoomLookInfo roomLookInfo) {
        List<GameRoomBean.DataDTO.LookerUsersDTO> lookerUsers = roomLookInfo == null ? null : roomLookInfo.getLook();
        if (mData != null) { mData.setLookerUsers(lookerUsers); mData.setLookers(lookerUsers == null ? 0 : lookerUsers.size()); }
        List<String> avatars = new ArrayList<>();
        if (lookerUsers != null) for (GameRoomBean.DataDTO.LookerUsersDTO lookerUser : lookerUsers) avatars.add(lookerUser != null && lookerUser.getUser() != null ? lookerUser.getUser().getAvatar() : "");
        String signature = new Gson().toJson(avatars);
        if (!signature.equals(watcherSignature)) { watcherSignature = signature; ViewUtils.addUserHead2Lin2(this, linWatchUser, avatars); }
        tvUserNub.setText(avatars.size() + "人\n围观");
        tvUserNub.setVisibility(avatars.isEmpty() ? View.GONE : View.VISIBLE);
    }


    /**
     * An empty list reaches the last branch, so all four bottom seats show the empty-seat image.
     */
    public void setGamePositionData(GamePositionBean gamePositionBean) {
        List<GamePositionBean.PositionBean> postion = gamePositionBean.getPosition();
        System.out.println("aaaaaaaaaaa:"+postion.size());
        // More than 4 positions fill the bottom row from indexes 0–3 and the top row from indexes
        // 4–6. Exactly 1 shows a single seat. Otherwise the bottom row reads the first four
        // entries.
        if (postion.size() > 4){
            initLinSeat(postion);
            initLinSeatTop(postion);
        } else if (postion.size() == 1) {
            initLinSeat2(postion);

        }else {

            lin_seat_04.setVisibility(View.VISIBLE);
            initLinSeat(postion);
        }

    }

    /**
     * Each seat FrameLayout must hold the avatar at child 0, the level badge at child 1 and a
     * LinearLayout at child 2 whose child 1 is the level text. Seats beyond the list are cleared
     * in Glide first, so a pending load cannot refill them.
     */
    private void initLinSeat(List<GamePositionBean.PositionBean> postionBeans) {
        LinearLayout linSeat = findViewById(R.id.lin_seat);
        for (int i = 0; i < 4; i++) {
            FrameLayout linSeat1 = (FrameLayout) linSeat.getChildAt(i);
            ImageView iv = (ImageView) linSeat1.getChildAt(0);
            ImageView ivLevel = (ImageView) linSeat1.getChildAt(1);
            LinearLayout lin = (LinearLayout) linSeat1.getChildAt(2);
            TextView tvLevel = (TextView) lin.getChildAt(1);
            GamePositionBean.PositionBean positionBean = i < postionBeans.size() ? postionBeans.get(i) : null;
            if (positionBean != null) {
                showRoomAvatar(iv, positionBean.getAvatar());
                String level_image = positionBean.getLevel_image();
                if (!TextUtils.isEmpty(level_image)) {
                    ivLevel.setVisibility(View.VISIBLE);
                    GlideUtils.getInstance().showImageCir(this, ivLevel, level_image);

                } else {
                    ivLevel.setVisibility(View.INVISIBLE);
                }
                lin.setVisibility(View.VISIBLE);
                tvLevel.setText("VIP" + positionBean.getLevel_code());

            } else {
                Glide.with(this).clear(iv);
                iv.setImageResource(R.mipmap.icon_seat_null);
                lin.setVisibility(View.INVISIBLE);
                ivLevel.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Hides all four bottom seats and shows only the first; a null first entry shows the
     * empty-seat image.
     */
    private void initLinSeat2(List<GamePositionBean.PositionBean> postionBeans) {
        LinearLayout linSeat = findViewById(R.id.lin_seat);
        for (int i = 0; i < 4; i++) {
            FrameLayout linSeat1 = (FrameLayout) linSeat.getChildAt(i);
            linSeat1.setVisibility(View.INVISIBLE);
        }
        FrameLayout linSeat1 = (FrameLayout) linSeat.getChildAt(0);
        linSeat1.setVisibility(View.VISIBLE);
        ImageView iv = (ImageView) linSeat1.getChildAt(0);
        ImageView ivLevel = (ImageView) linSeat1.getChildAt(1);
        LinearLayout lin = (LinearLayout) linSeat1.getChildAt(2);
        TextView tvLevel = (TextView) lin.getChildAt(1);
        GamePositionBean.PositionBean positionBean = postionBeans.get(0);
        if (positionBean != null) {
            showRoomAvatar(iv, positionBean.getAvatar());
            String level_image = positionBean.getLevel_image();
            if (!TextUtils.isEmpty(level_image)) {
                ivLevel.setVisibility(View.VISIBLE);
                GlideUtils.getInstance().showImageCir(this, ivLevel, level_image);

            } else {
                ivLevel.setVisibility(View.INVISIBLE);
            }
            lin.setVisibility(View.VISIBLE);
            tvLevel.setText("VIP" + positionBean.getLevel_code());

        } else {
            Glide.with(this).clear(iv);
            iv.setImageResource(R.mipmap.icon_seat_null);
            lin.setVisibility(View.INVISIBLE);
            ivLevel.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Reads entries 4 to 6, so a list of 6 fills the first two top seats and leaves the third
     * empty.
     */
    private void initLinSeatTop(List<GamePositionBean.PositionBean> postionBeans) {
        LinearLayout linSeat = findViewById(R.id.lin_seat_top);
        linSeat.setVisibility(View.VISIBLE);

        for (int i = 0; i < 3; i++) {
            FrameLayout linSeat1 = (FrameLayout) linSeat.getChildAt(i);
            ImageView iv = (ImageView) linSeat1.getChildAt(0);
            ImageView ivLevel = (ImageView) linSeat1.getChildAt(1);
            LinearLayout lin = (LinearLayout) linSeat1.getChildAt(2);
            TextView tvLevel = (TextView) lin.getChildAt(1);
            GamePositionBean.PositionBean positionBean = 4 + i < postionBeans.size() ? postionBeans.get(4 + i) : null;
            if (positionBean != null) {
                showRoomAvatar(iv, positionBean.getAvatar());
                String level_image = positionBean.getLevel_image();
                if (!TextUtils.isEmpty(level_image)) {
                    ivLevel.setVisibility(View.VISIBLE);
                    GlideUtils.getInstance().showImageCir(this, ivLevel, level_image);

                } else {
                    ivLevel.setVisibility(View.INVISIBLE);
                }
                lin.setVisibility(View.VISIBLE);
                tvLevel.setText("VIP" + positionBean.getLevel_code());

            } else {
                Glide.with(this).clear(iv);
                iv.setImageResource(R.mipmap.icon_seat_null);
                lin.setVisibility(View.INVISIBLE);
                ivLevel.setVisibility(View.INVISIBLE);
            }
        }
    }
    /**
     * The observer captures the current generation. Every callback is moved to the UI thread and
     * dropped unless playback is active, the player is still mLivePlayer and the generation
     * matches. The first playing frame marks the stream alive and, after a fallback, releases the
     * self-built player for good.
     */
    private void setPlaySnapshot() {
        final int generation = tcPlaybackGeneration;
        mLivePlayer.setObserver(new V2TXLivePlayerObserver() {
            private void updatePlayback(V2TXLivePlayer player, Runnable action) {
                runOnUiThread(() -> { if (!isFinishing() && tcPlaybackActive && player == mLivePlayer && generation == tcPlaybackGeneration) action.run(); });
            }
            @Override public void onVideoPlaying(V2TXLivePlayer player, boolean firstPlay, Bundle extras) { super.onVideoPlaying(player, firstPlay, extras); updatePlayback(player, () -> { markTcAlive(); if (selfStreamFellBack && selfLivePlayer != null) { selfLivePlayer.releaseForFallback(); selfLivePlayer = null; } }); }
            @Override public void onError(V2TXLivePlayer player, int code, String msg, Bundle extras) { updatePlayback(player, () -> tcAbnormal.markError()); }
            @Override public void onVideoLoading(V2TXLivePlayer player, Bundle extras) { updatePlayback(player, () -> tcAbnormal.markVideoLoading()); }
            @Override public void onStatisticsUpdate(V2TXLivePlayer player, V2TXLiveDef.V2TXLivePlayerStatistics statistics) { super.onStatisticsUpdate(player, statistics); updatePlayback(player, () -> tcAbnormal.markVideoStatistics(statistics.fps, statistics.videoBitrate)); }
        });
    }
    /**
     * Size comes from rlBack once it is laid out; otherwise the longer screen side is used as
     * width and the shorter as height. The item starts at the right edge, text 200 px above the
     * middle and images 100 px below, and is removed when its animation ends.
     */
    private void showDanmu(BarrageEvent barrageEvent,int type) {

        DanmuView danmuView = new DanmuView(this);
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        int screenWidth = rlBack != null && rlBack.getWidth() > 0 ? rlBack.getWidth() : Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
        int screenHeight = rlBack != null && rlBack.getHeight() > 0 ? rlBack.getHeight() : Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        danmuView.setX(screenWidth);
        danmuView.setY((screenHeight / 2f)+(type==1?100:-200));
        rlBack.addView(danmuView);
        danmuView.startObjectAnimator(this, barrageEvent, screenWidth, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (rlBack!=null&&danmuView!=null){
                    rlBack.removeView(danmuView);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
           public void onAnimationRepeat(Animator animator) {
            }
        },type);

    }

}
