/*
 * Runs one seat of an arcade game room in landscape. It plays the room's live video, shows the
 * seats, spectators, danmu and room state, and sends the player's controls (directions, fire, coin
 * inserts, auto mode, stop) as JSON over the shared websocket from WsUtils. Room data arrives once
 * through setRoomInfo and then as pushes through RoomDisplaySync into refreshRoomState.
 * checkRoomState then uses the game uid and settling flag to decide whether this user is playing,
 * settling, facing an empty room or facing a reserved room, and switches the controls and timers
 * to match. An idle countdown kept in ArcadeIdleClock is renewed by control messages; when it runs
 * out, the server is asked to stop the play. Periodic tasks run on the WsUtils executor and post
 * their view work back to the main thread. Pause, socket loss and destroy cancel them through
 * generation counters, so stale ticks do nothing.
 */
package com.yp.arcadegame;

import android.animation.Animator;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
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
import com.jaldador.netword.utils.CacheDataUtils;
import com.jaldador.netword.utils.GsonUtils;
import com.jaldador.netword.utils.StreamingV2Session;
import com.jaldador.netword.utils.UserInfoUtil;
import com.yp.arcadegame.bean.GameControlBean;
import com.yp.arcadegame.bean.GameControlBean1;
import com.yp.arcadegame.bean.GameControlBean2;
import com.yp.arcadegame.bean.GameControlBean3;
import com.yp.arcadegame.presenter.ArcadeGameStartPresenter;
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

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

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

/**
 * The four static flags below are shared by every instance and are reloaded from stored data in
 * initView, so a newly opened room starts with the saved sound, long-press and danmu settings
 * rather than whatever an earlier instance left in memory.
 */
public class ArcadeGameStartAct extends HorBaseActivity<ArcadeGameStartPresenter> {
    /**
     * 音频开关
     */
    public static boolean AudioFlag = true;
    /**
     * 音效开关
     */
    public static boolean AudioLocationFlag = true;
    /**
     * 长按开火
     */
    public static boolean LongClickFireFlag = true;
    /**
     * 弹幕开关
     */
    public static boolean DanmuFlag = true;

    /**
     * Toggle button for auto mode; setGameAuto swaps its background between the two auto images to
     * match isGameAuto.
     */
    LinearLayout game_room_auto;
    /**
     * Bumped by every endAutoTask call. Each auto task copies the value when it starts and skips a
     * tick when the copy no longer matches, because cancelling the future cannot recall a runnable
     * already posted to the main thread.
     */
    private long autoTaskGeneration;

    /**
     * Player used when the live URL is a self-stream URL. It is released when the fallback player
     * shows its first frame, or in onDestroy.
     */
    SelfLivePlayer selfLivePlayer;
    /**
     * Set by fallBackSelfStream. While true, initVideoView goes straight to the fallback FLV path
     * instead of retrying the self player. It is cleared by the route callback and, for V2
     * sessions, in onPause.
     */
    boolean selfStreamFellBack = false;
    private final StreamingV2Session streamingV2 = new StreamingV2Session();
    /**
     * Created lazily by roomDisplay(), so leaveRoomPresence and onPause check for null instead of
     * creating one just to close it.
     */
    private RoomDisplaySync roomDisplay;
    /**
     * True while the current user holds the seat and the play is not settling;
     * updateRoomChromePlaying keeps it in step and schedules the fold.
     */
    private boolean roomChromePlaying;
    private final Handler roomChromeHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs two seconds after play starts and collapses the menu, chat and chat toggle to give the
     * video room. It re-checks roomChromePlaying and isFinishing because the play may have ended
     * or the screen closed during the delay.
     */
    private final Runnable foldRoomChrome = () -> {
        if (roomChromePlaying && !isFinishing()) {
            this.rlMenuOpen.setVisibility(View.GONE);
            ((ImageView) findViewById(R.id.iv_close)).setImageResource(R.mipmap.icon_menu_open);
            this.linChat.setVisibility(View.INVISIBLE);
            this.isShowChat = false;
            this.lin_sh_chat_arrow.setImageResource(com.luck.picture.lib.R.drawable.picture_icon_arrow_up);
            this.lin_sh_chat.setVisibility(View.INVISIBLE);
        }
    };
    /**
     * Last URL handed to fallBackSelfStream. Its stream key is compared so that the same stream is
     * not restarted. onPause sets it to null for V2 sessions, which is why its readers test for
     * null as well as empty.
     */
    String fellBackFlvUrl = "";
    LinearLayout linChat, rlMenuOpen, linControl, linSm1, lin_sh_chat;
    WebView wvSm;
    LinearLayout linWatchUser, ivDanmu, linYY;
    SurfaceRenderView videoView;
    /**
     * 方向轮盘
     */
    RockerView rocker;
    /**
     * 房间顶部跳转的布局
     */
    FrameLayout tvTRoomSetting;
    /**
     * 当前房间位置
     */
    FrameLayout lin_seat_04;
    TextView tvTimer, tvUserNub, tvNotice;
    TextView tv_room_setting_02, tv_room_setting_03;
    /**
     * 房间号，标题
     */
    TextView tv_room_name;
    RelativeLayout rlRocker, rlBack;
    TextView tvYy, tvRoomState;
    ImageView ivTb;
    ImageView ivLock;
    /**
     * True between a lock press in toggleLock and releaseLock. The lock is held as a press of
     * direction code 2, so it lives in heldDirections like a finger on the bottom arrow.
     */
    private boolean isLockOn;
    /**
     * 是否自动开火
     */
    private volatile boolean isAutoFire = false;
    ScheduledFuture glodask;
    /**
     * Repeating fire task; stopping fire cancels it only when isTuchDir is false, and the
     * settlement prompt and onDestroy cancel it outright.
     */
    private ScheduledFuture directionTask;
    private ScheduledFuture lockTask;
    /**
     * 后退
     */
    private ImageView iv_bottom;
    /**
     * 左移
     */
    private ImageView iv_left;
    /**
     * 右移
     */
    private ImageView iv_right;
    /**
     * 前进
     */
    private ImageView iv_top;
    /**
     * 发射
     */
    ImageView ivFs;
    /**
     * 跳转游戏投币或者开始游戏
     */
    TextView tvTB;
    /**
     * While false, every send through sendActionData or sendActionDData resets direction to 0, and
     * stopping fire is allowed to cancel directionTask.
     */
    private boolean isTuchDir = false;
    /**
     * Spectator countdown label; the positional %1$d takes the remaining seconds emitted by
     * weiGuanTime.
     */
    private String mWeiGuanString = "围观时间:%1$ds";
    /**
     * Chat visibility chosen with the chat toggle. The menu button reveals the chat only when this
     * is true, so opening the menu does not undo a hidden chat.
     */
    private boolean isShowChat = true;
    ArcTBDialog arcTBDialog;
    ArcTBTipDialog arcTBTipDialog;
    ArcDanmuDialog danmuDialog;
    GameCommDialog exitDialog;

    /**
     * Taken from the "model" extra, default 1. With 3, the menu button also shows and hides the
     * rocker. With 5 and a seat index above 2, the video is rotated 180 degrees.
     */
    private int mModel = 1;
    /**
     * 房间状态：1 空房间，2 预约，3 出票中
     */
    private int roomStoreType;

    /**
     * 是否是pk房
     */
    private boolean isPK = false;
    /**
     * 当前房间的id
     */
    private int roomID = 10;
    /**
     * 当前房间的位置
     */
    private int playIndex = 2;
    /**
     * 退出方式
     */
    private int exitType = 0;
    GameRoomBean.DataDTO gameRoomBean;
    /**
     * Filled asynchronously by UserInfoUtil.getXy; the rules dialog shows an empty text if it is
     * opened before that callback arrives.
     */
    private String mGuiZeString = "";
    /**
     * 当前方向
     */
    private int direction;
    /**
     * 轮盘当前方向按下的组合，移出则恢复默认
     */
    private final Set<Integer> heldDirections = new HashSet<>();
    /**
     * 是否开启游戏自动
     */
    private volatile boolean isGameAuto = false;
    /**
     * 投币或开始自动scheduler任务线程
     */
    private ScheduledFuture gameAutoTask;
    /**
     * 自动发炮剩余时间（分钟）
     */
    private int autoTaskTime = 16;
    /**
     * Minutes restored when the user confirms the one-minute warning in startAutoTaskTime; when
     * zero, 15 is used instead.
     */
    private int autoTaskTime2 = 16;
    /**
     * 投币或开始自动定时
     */
    private ScheduledFuture gameAutoTaskTime;
    /**
     * 投币或开始自动定时
     */
    private ScheduledFuture autoTimeTask;
    /**
     * Coin-button label in the coin dialog; %1$d takes the cooldown seconds left.
     */
    private String autoString = "投币(%1$d)";
    /**
     * Id of this user's current play. It stays -1 until checkRoomState sees one, and
     * requestIdleStop refuses to send a stop for any value of zero or below.
     */
    private int play_id = -1;
    /**
     * Remaining idle seconds read on the latest tick of startTimer; the warning dialog and the
     * stop request both test it.
     */
    private int timer = 0;
    /**
     * Deadline for the no-activity countdown. restart() returns a generation that the idle ticks
     * and the stop callback pass to isCurrent, so results from an earlier countdown are dropped.
     */
    private final ArcadeIdleClock idleClock = new ArcadeIdleClock();
    /**
     * The presenter is built with this activity so its results can call back into setRoomInfo,
     * setGamePositionData, setTvYyView and startGame.
     */
    @Override
    protected void initPresenter() {
        mPresenter = new ArcadeGameStartPresenter(this);
    }

    /**
     * Fixes the screen to landscape, keeps it awake and hides the system bars before returning the
     * layout to inflate. Padding is turned off so the video can fill the full screen.
     */
    @Override
    protected int setContentView() {
        setPadding(false);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        hideStatusBar();
        ImmersionBar.with(this).fullScreen(true).hideBar(BarHide.FLAG_HIDE_BAR).init();
        return R.layout.activity_arcade_game_start;
    }

    /**
     * Sets FLAG_FULLSCREEN on the window, in addition to the immersion bar call, so the status bar
     * stays hidden.
     */
    private void hideStatusBar() {//状态栏解决
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Binds views and listeners, restores the saved flags and reads the room from the intent. The
     * "roomData" extra must be present, because its id is read at once. It ends by starting the
     * spectator countdown, which runs until a play starts.
     */
    @Override
    public void initView() {
        super.initView();
        mediaUtils = new ArcMediaUtils(this);
        AudioFlag = getData("isAudio", true);
        AudioLocationFlag = getData("isLocationAudio", true);
        LongClickFireFlag = getData("isLongClick", true);
        DanmuFlag = getData("isOpenDanmu", true);
        tvNotice = findViewById(R.id.tv_notice);
        gameRoomBean = (GameRoomBean.DataDTO) getIntent().getSerializableExtra("roomData");
        roomID = gameRoomBean.getId();
        playIndex = getIntent().getIntExtra("playIndex", 0);
        // The competition session receives the room, the seat and a callback that refetches room
        // info through the presenter when it needs fresh state.
        competition = new CompetitionSession(this, roomID, playIndex, () -> {
            mPresenter.getRoomInfo(roomID);
        });
        mModel = getIntent().getIntExtra("model", 1);
        lin_seat_04 = findViewById(R.id.lin_seat_04);
        tv_room_setting_02 = findViewById(R.id.tv_room_setting_02);
        tv_room_setting_03 = findViewById(R.id.tv_room_setting_03);
        lin_sh_chat = findViewById(R.id.lin_sh_chat);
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
        tvTimer = findViewById(R.id.tv_timer);
        competition.bindCountdown(tvTimer);
        // Lets the competition drive the idle countdown through the renew and stop methods, and
        // start or cancel the spectator countdown, instead of keeping timers of its own.
        competition.setRoomCountdownHooks(this::renewCompetitionRoomCountdown, this::stopCompetitionRoomCountdown);
        competition.setSpectateHooks(this::weiGuanTime, this::cancelWeiGuanTime);
        ivDanmu = findViewById(R.id.iv_danmu);
        rlBack = findViewById(R.id.rl_back);
        tvYy = findViewById(R.id.tv_yy_count);
        ivTb = findViewById(R.id.tv_tb);
        linSm1 = findViewById(R.id.lin_sm1);
        wvSm = findViewById(R.id.wv_sm);
        tvRoomState = findViewById(R.id.tv_room_state);
        tvUserNub = findViewById(R.id.tv_users_nub);
        linWatchUser = findViewById(R.id.lin_users);
        findViewById(R.id.lin_bj).setOnClickListener(this::onClick);
        // Loads the rules text in the background; the result only lands in mGuiZeString for later
        // display.
        UserInfoUtil.getXy(26, new UserInfoUtil.GetXYContentListener() {
            @Override
            public void onNext(String result) {
                mGuiZeString = result;
            }
        });
        findViewById(R.id.iv_bs).setOnClickListener(this::onClick);
        ivTb.setOnClickListener(this::onClick);
        ivLock = findViewById(R.id.iv_lock);
        ivLock.setVisibility(View.GONE);
        ivLock.setOnClickListener(v -> toggleLock());
        findViewById(R.id.view_kf).setOnClickListener(this::onClick);
        findViewById(R.id.iv_sd).setOnClickListener(this::onClick);
        findViewById(R.id.room_shua_xin).setOnClickListener(this::onClick);
        ivFs = findViewById(R.id.iv_fs);
        ivFs.setOnClickListener(this::onClick);

        ImageView iv_close = findViewById(R.id.iv_close);
        // isOpen is true when the menu is currently hidden, so this click opens it. The chat
        // follows only if the user left it visible. The coin-add row follows only while the
        // start/reserve panel is hidden, meaning this user is playing. The rocker follows only in
        // model 3.
        iv_close.setOnClickListener(v -> {
            boolean isOpen = rlMenuOpen.getVisibility() == View.GONE;
            iv_close.setImageResource(isOpen ? R.mipmap.icon_menu_close : R.mipmap.icon_menu_open);
            rlMenuOpen.setVisibility(isOpen ? View.VISIBLE : View.GONE);
            if (isShowChat)
                linChat.setVisibility(isOpen ? View.VISIBLE : View.INVISIBLE);
            lin_sh_chat.setVisibility(isOpen ? View.VISIBLE : View.INVISIBLE);
            if (linYY != null && linYY.getVisibility() != View.VISIBLE)
                room_coin_add_ll.setVisibility(isOpen ? View.VISIBLE : View.INVISIBLE);
            if (mModel == 3) {
                rlRocker.setVisibility(isOpen ? View.VISIBLE : View.INVISIBLE);
            }
        });
        iv_top = findViewById(R.id.iv_top);
        iv_bottom = findViewById(R.id.iv_bottom);
        iv_left = findViewById(R.id.iv_left);
        iv_right = findViewById(R.id.iv_right);
        findViewById(R.id.lin_exit).setOnClickListener(this::onClick);
        findViewById(R.id.lin_setting).setOnClickListener(this::onClick);
        findViewById(R.id.lin_sm).setOnClickListener(this::onClick);
        findViewById(R.id.lin_js).setOnClickListener(this::onClick);
        findViewById(R.id.lin_recharge).setOnClickListener(this::onClick);
        findViewById(R.id.sm_back).setOnClickListener(v -> {
            linSm1.setVisibility(View.GONE);
        });
        // Flips chat visibility and swaps the arrow: pointing down while the chat is shown, up
        // while it is hidden.
        findViewById(R.id.lin_sh_chat).setOnClickListener(v -> {
            linChat.setVisibility(isShowChat ? View.INVISIBLE : View.VISIBLE);
            isShowChat = !isShowChat;
            lin_sh_chat_arrow.setImageResource(isShowChat ? com.luck.picture.lib.R.drawable.picture_icon_arrow_down : com.luck.picture.lib.R.drawable.picture_icon_arrow_up);
        });
        ivDanmu.setOnClickListener(this::onClick);
        linYY.setOnClickListener(this::onClick);

        // An unparsable or missing balance becomes 0, so coin and start checks report insufficient
        // balance until a balance push or user-info refresh arrives.
        try {
            gold = Integer.parseInt(UserInfoUtil.getUserInfoBean().getInfo().getGold());
        } catch (Exception e) {
            gold = 0;
        }

        // The arrows use touch listeners rather than clicks, so a press and its release become
        // separate press and release messages to the machine.
        setButtonActionUp(iv_top);
        setButtonActionUp(iv_bottom);
        setButtonActionUp(iv_left);
        setButtonActionUp(iv_right);
        findViewById(R.id.lin_wei_xiu).setOnClickListener(this::onClick);
        findViewById(R.id.room_recharge_huo_dong).setOnClickListener(this::onClick);
        room_ji_fen = findViewById(R.id.room_ji_fen);
        room_ji_fen.setOnClickListener(this::onClick);
        room_coin_add = findViewById(R.id.room_coin_add);
        room_coin_add.setOnClickListener(this::onClick);
        game_room_auto = findViewById(R.id.game_room_auto);
        game_room_auto.setOnClickListener(this::onClick);
        room_coin_add_ll = findViewById(R.id.room_coin_add_ll);
        tv_win_coin_pk = findViewById(R.id.tv_win_coin_pk);
        competition.bindPKBalance(tv_win_coin_pk);
        room_pk_end_time = findViewById(R.id.room_pk_end_time);
        room_wei_guan_time = findViewById(R.id.room_wei_guan_time);
        // Starts the spectator countdown at once; it cancels itself as soon as a play or
        // competition play is running.
        weiGuanTime();
    }

    /**
     * Does nothing when the lock is not on, so the many callers (pause, disconnect, room changes,
     * destroy) do not send extra releases. Otherwise it sends the release of code 2, which also
     * drops 2 from heldDirections.
     */
    private void releaseLock() {
        if(!isLockOn) return;
        isLockOn = false;
        if (ivLock != null) ivLock.setImageResource(R.mipmap.icon_suoding);
        sendActionDData2(2);
    }

    /**
     * Plays the button sound, then either releases the lock or presses code 2 and keeps it held
     * until released; the icon shows which state is active.
     */
    private void toggleLock(){
        setMediaMp3();
        if(isLockOn){
            releaseLock();
            return;
        }
        isLockOn = true;
        ivLock.setImageResource(R.mipmap.icon_suoding_ed);
        sendActionDData(2);
    }
    /**
     * 方向轮盘按钮抬起监听
     *
     * @param iv
     */
    private void setButtonActionUp(ImageView iv) {
        // Up and cancel send the release for the arrow; down sends the press; moves are ignored.
        // Returning true consumes the stream, so the up event still reaches this listener.
        iv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP || motionEvent.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    if (view.getId() == R.id.iv_top) {
                        sendActionDData2(1);
                    } else if (view.getId() == R.id.iv_bottom) {
                        sendActionDData2(2);
                    } else if (view.getId() == R.id.iv_left) {
                        sendActionDData2(3);
                    } else if (view.getId() == R.id.iv_right) {
                        sendActionDData2(4);
                    }
                } else {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        // Pressing top or bottom while locked releases the lock first, so the
                        // locked code-2 hold is ended before the new direction is pressed.
                        if ((view.getId() == R.id.iv_top || view.getId() == R.id.iv_bottom) && isLockOn) {
                            releaseLock();
                        }
                        if (view.getId() == R.id.iv_top) {
                            sendActionDData(1);
                        } else if (view.getId() == R.id.iv_bottom) {
                            sendActionDData(2);
                        } else if (view.getId() == R.id.iv_left) {
                            sendActionDData(3);
                        } else if (view.getId() == R.id.iv_right) {
                            sendActionDData(4);
                        }
                    }
                }
                return true;
            }
        });
    }

    /**
     * Release message: the code is removed from heldDirections and the three-argument DirectionDto
     * with a leading 5 is sent. There is no leavingSeat check, so releases still go out during
     * settlement.
     */
    private void sendActionDData2(int dirState) {
        heldDirections.remove(dirState);
        WsUtils.getInstance().sendMsg(GsonUtils.getInstance().toJson(new GameControlBean1(UserInfoUtil.getUserInfoBean().getUid(), roomID, new GameControlBean1.DirectionDto(5, playIndex, dirState))));
    }

    private void checkDirectionTask() {
        // Polls every 200 ms starting immediately; each tick fires only while isAutoFire is set,
        // and sendActionData itself drops the tick once the seat is being left or the screen is
        // closing.
        directionTask = WsUtils.getScheduledExecutor().scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                if (isAutoFire) {
                    sendActionData();//并且在自动开火时
                }
            }
        }, 0, 200, TimeUnit.MILLISECONDS);
    }



    TextView room_wei_guan_time, room_pk_end_time;
    LinearLayout room_ji_fen, room_coin_add, room_coin_add_ll;
    TextView tv_win_coin_pk;

    /**
     * Loads the given HTML fragment wrapped by getHtmlData, with no base URL, into the explanation
     * web view. It enables JS windows and file-URL access.
     */
    private void initWebView(String url) {
        WebSettings webSettings = wvSm.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 支持通过JS打开新窗口
        webSettings.setUseWideViewPort(true);// 将图片调整到适合WebView的大小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setBlockNetworkImage(false);// 是否显示网络图像
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        wvSm.loadDataWithBaseURL(null, getHtmlData(url), "text/html", "utf-8", null);
    }

    /**
     * 自适应网页
     *
     * @param url
     * @return
     */
    private String getHtmlData(String url) {
        // Wraps the fragment in a page whose viewport matches the device width and whose images
        // are capped at the page width. The parameter named url is inserted as body HTML, not
        // fetched as an address.
        StringBuilder head = new StringBuilder();
        head.append("<html>");
        head.append("<head>");
        head.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> ");
        head.append("<style>img{max-width: 100%; width:auto; height:auto!important;}</style>");
        head.append("</head>");
        head.append("<body>");
        head.append(url);
        head.append("</body>");
        head.append("</html>");
        String html = head.toString();
        return html;
    }

    /**
     * Tells the presenter the seat, enters the room and loads the config to show the room notice.
     * onResume calls this again after an onStop, so returning from the background re-enters the
     * room.
     */
    @Override
    public void initData() {
        super.initData();
        mPresenter.setPlayIndex(playIndex);
        //进入游戏房间
        mPresenter.lookRoom(roomID);

        RetrofitUtils.getInstance().getConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Data<ConfigBean>>() {
                    @Override
                    protected void onCustomNext(Data<ConfigBean> config) {
                        // The config may arrive after the view is gone, hence the null check; a
                        // failure leaves the notice unchanged.
                        if (tvNotice != null) {
                            tvNotice.setMovementMethod(new ScrollingMovementMethod());
                            tvNotice.setText(config.data.getRoom_notice());
                        }
                    }

                    @Override
                    protected void onDefeated(String message) {
                    }
                });
    }

    /**
     * Sends only a press for codes 1 to 4 and plays the sound; no matching release is sent here.
     */
    public void onClickDirection(View v) {
        if (v.getId() == R.id.iv_top) {
            sendActionDData(1);
        } else if (v.getId() == R.id.iv_bottom) {
            sendActionDData(2);
        } else if (v.getId() == R.id.iv_left) {
            sendActionDData(3);
        } else if (v.getId() == R.id.iv_right) {
            sendActionDData(4);
        }
        setMediaMp3();
    }

    /**
     * Sound effect 3 is played only when the sound-effect flag is on.
     */
    private void setMediaMp3() {
        if (!AudioLocationFlag) return;
        mediaUtils.onLoadMp3(this, 3);
    }

    ArcMediaUtils mediaUtils;

    /**
     * Routes every clickable view. An enabled competition takes over the start button, and also
     * the coin button unless the competition is official.
     */
    public void onClick(View v) {
        if (competition != null && competition.enabled()) {
            if (v.getId() == R.id.lin_yy) {
                competition.start(this::startGame);
                return;
            }
            if (v.getId() == R.id.tv_tb && !competition.official()) {
                competition.coinChoices();
                return;
            }
        }
        // Every button except fire is debounced by ClickUtils, so rapid fire taps still each send
        // a shot.
        if (v.getId() != R.id.iv_fs && !ClickUtils.canClick()) {
            return;
        }
        if (v.getId() == R.id.lin_bj) {
            new ArcManitoDialog(this, roomID).show();
        } else if (v.getId() == R.id.room_shua_xin) {
            // Refresh prefers reloading the self player. Next comes restarting the fallback stream
            // when one is recorded. Last comes restarting the V2TX player on the room's live URL.
            if (selfLivePlayer != null) selfLivePlayer.reload();
            else if (mLivePlayer != null && selfStreamFellBack && fellBackFlvUrl != null && !fellBackFlvUrl.isEmpty()) refreshFallbackPlayback();
            else if (mLivePlayer != null && mData != null) startTcPlayback(mData.getLive_url());
        } else if (v.getId() == R.id.game_room_auto) {
            // Both branches flip isGameAuto and call setGameAuto, which starts or stops the auto
            // task to match the new value.
            if (!isGameAuto) {
                isGameAuto = !isGameAuto;
                setGameAuto();
            } else {
                isGameAuto = !isGameAuto;
                setGameAuto();
            }
        } else if (v.getId() == R.id.room_ji_fen) {
            new JiFenDuiHuanDialog().show(getSupportFragmentManager(), "jiFenDuiHuanDialog");
        } else if (v.getId() == R.id.room_coin_add) {
            new RechargeDialog2().show(getSupportFragmentManager(), "rechargeDialog2");
        } else if (v.getId() == R.id.room_recharge_huo_dong) {
            new HuoDongJieJIDialog(this, new HuoDongJieJIDialog.OnCloseClickListener() {
                @Override
                public void onListener(boolean isTrue) {
                }
            }).show();
        } else if (v.getId() == R.id.lin_wei_xiu) {
            new WxJieJiDialog(roomID).show(getSupportFragmentManager(), "wxDialog");
        } else if (v.getId() == R.id.lin_sm) {//规则
            new GameGuiZeDialog(this, mGuiZeString, null).show();
        } else if (v.getId() == R.id.iv_bs) {//投币、开始游戏按钮
            // Sends action 2 through the general control path, which also renews the idle
            // countdown.
            sendActionData(2);
            setMediaMp3();
        } else if (v.getId() == R.id.tv_tb) {//投币、开始游戏按钮
            // The coin dialog reports the chosen count. A competition may take it over. Otherwise
            // the cost is multiple × count; for example, multiple 2 and count 100 need 200 gold,
            // so a balance of 150 shows the insufficient-balance toast and nothing is sent.
            arcTBTipDialog = new ArcTBTipDialog(this, new ArcTBTipDialog.StartCoin() {
                @Override
                public void startCoin(int time) {
                    arcTBTipDialog.dismiss();
                    arcTBTipDialog = null;
                    Log.i("TAG", time + "===========");
                    if (competition != null && competition.coin(time)) return;
                    if (mData.getMultiple() * time > gold) {
                        showToast("余额不足");
                        return;
                    }
                    // Starts the local cooldown estimate before sending. About 800 ms later the
                    // server cooldown is requested and replaces the estimate through onCoinCd.
                    setGameAutoTime(time);
                    sendActionData3(time);
                    WsUtils.getScheduledExecutor().schedule(new Runnable() {
                        @Override
                        public void run() {
                            if (mPresenter != null) mPresenter.getCoinCd(roomID, playIndex);
                        }
                    }, 800, TimeUnit.MILLISECONDS);
                }
            });//投币确认弹窗
            // In an official competition the dialog is switched to competition mode with the
            // room's multiple, or 1 when room data has not loaded.
            if (competition != null && competition.official()) arcTBTipDialog.setCompetitionMode(mData != null ? mData.getMultiple() : 1);
            arcTBTipDialog.show();
            // Requests the cooldown as the dialog opens, so its coin button can show the seconds
            // left.
            if (mPresenter != null) mPresenter.getCoinCd(roomID, playIndex);
        } else if (v.getId() == R.id.iv_sd) {
            // 锁定由 iv_lock 处理
        } else if (v.getId() == R.id.iv_fs) {//发射
            // Firing by hand turns auto mode off first. A tap while auto fire is running stops it.
            // Otherwise one shot (action 1) is sent. Either way, isAutoFire ends false.
            isGameAuto = false;
            setGameAuto();
            if (isAutoFire) {//正在开火时点击断火
                if (directionTask != null) {
                    ((ImageView) v).setImageResource(R.drawable.button_kp);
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
        } else if (v.getId() == R.id.iv_danmu) {
            // Sends a barrage message carrying the chosen danmu id; the text and image arrive
            // later as a BarrageEvent.
            new DanmuJieJiDialog(new DanmuJieJiDialog.SendDanmuListener() {
                @Override
                public void sendDanmu(DanMuBean danMuBean) {
                    WsUtils.getInstance().sendMsg(GsonUtils.getInstance().toJson(new Barrage("barrage", roomID, UserInfoUtil.getUserInfoBean().getUid(), danMuBean.getId())));
                }
            }).show(getSupportFragmentManager(), "DanmuDialog");
        } else if (v.getId() == R.id.lin_yy) {//开始、预约或取消预约
            // Handled by roomStoreType: 3 shows the settling toast, and 1 checks the balance and
            // starts. 2 cancels the reservation when the label shows the cancel text, otherwise it
            // reserves. 0, before any room state, refetches room info.
            if (roomStoreType == 3) {
                showToast("出票中,请耐心等待");
            } else if (roomStoreType == 1) {
                // Starting requires at least ten coins' worth, for example multiple 5 needs 50
                // gold.
                if (mData.getMultiple() * 10 > gold) {
                    showToast("余额不足");
                    return;
                }
                mPresenter.startGame(roomID);
            } else if (roomStoreType == 2) {
                if (tvRoomState.getText().toString().trim().equals("取消预约")) {
                    mPresenter.cancel(roomID);
                    return;
                }
                mPresenter.storeRoom(roomID);
            } else {
                showToast("正在确认房间状态，请稍候再开始");
                mPresenter.getRoomInfo(roomID);
            }
        } else if (v.getId() == R.id.lin_js) {//开始结算
            // The settle and exit buttons both go through finishSure; exitType only records which
            // one was used.
            exitType = 1;
            finishSure();
        } else if (v.getId() == R.id.lin_exit) {//开始结算
            exitType = 2;
            finishSure();
        } else if (v.getId() == R.id.view_kf) {//客服
            BusinessUtils2.jumpServiceAct(this);
        } else if (v.getId() == R.id.lin_setting) {

            new ArcSettingDialog(this, new ArcSettingDialog.OnStatusChangeListener() {
                @Override
                public void onCheckChange(boolean isAudio) {
                    // The audio switch mutes whichever player is active: the self player when
                    // present, otherwise the V2TX player. The choice is stored under "isAudio".
                    AudioFlag = isAudio;
                    if (selfLivePlayer != null) {
                        selfLivePlayer.setMuted(!AudioFlag);
                    } else if (mLivePlayer != null) {
                        if (AudioFlag) mLivePlayer.resumeAudio(); else mLivePlayer.pauseAudio();
                    }
                    putData("isAudio", AudioFlag);
                }

                @Override
                public void onDanmuChange(boolean isDanmuFlag) {
                    // This callback stores the sound-effect flag under "isLocationAudio";
                    // DanmuFlag is not changed here.
                    AudioLocationFlag = isDanmuFlag;
                    putData("isLocationAudio", AudioLocationFlag);
                }

                @Override
                public void onLongClickChange(boolean isLongClick) {
                    LongClickFireFlag = isLongClick;
                    putData("isLongClick", LongClickFireFlag);
                }
            }).show();
        } else if (v.getId() == R.id.lin_recharge) {//充值
            new RechargeDialog2().show(getSupportFragmentManager(), "rechargeDialog2");
        }
    }

    /**
     * Applies isGameAuto to the button and tasks. Turning off while an auto task exists first
     * sends action 7 once, then cancels the auto task and the minute timer. The display refresh is
     * posted to the main thread because the minute timer calls this from the executor.
     */
    private void setGameAuto() {
        if (game_room_auto != null) game_room_auto.setBackgroundResource(isGameAuto ? R.mipmap.game_room_auto_2 : R.mipmap.game_room_auto_1);
        if (isGameAuto) startAutoTask();
        else {
            //停止自动并释放按钮
            if (gameAutoTask != null)
                WsUtils.getInstance().sendMsg(GsonUtils.getInstance().toJson(new GameControlBean(UserInfoUtil.getUserInfoBean().getUid(), roomID, new GameControlBean.DirectionDto(playIndex, 7, 1, 0))));
            endAutoTask();
            endAutoTaskTime();
        }
        runOnUiThread(this::refreshIdleCountdownDisplay);
    }

    /**
     * 按投币数设置投币冷却倒计时（秒）
     */
    private void setGameAutoTime(int type) {
        // Maps a coin count to local cooldown seconds: 100 gives 5, 500 gives 23 and 1000 gives
        // 46. A count of 10 starts no countdown. Any other count restarts the countdown from the
        // previous gameAutoTime.
        if (type == 10) {
            return;
        } else if (type == 100) {
            gameAutoTime = 5;
        } else if (type == 500) {
            gameAutoTime = 23;
        } else if (type == 1000) {
            gameAutoTime = 46;
        }
        startAutoTimeCountdown();
    }

    /**
     * The server's cooldown replaces the local estimate and restarts the countdown from it.
     */
    private void syncCoinCdSeconds(int seconds) {
        gameAutoTime = seconds;
        startAutoTimeCountdown();
    }

    /**
     * Only one countdown runs, because the previous one is cancelled first.
     */
    private void startAutoTimeCountdown() {
        endAutoTimeTask();
        // The first tick runs at once and decrements before drawing, so starting from 5 the label
        // shows 4 immediately, then 3, 2, 1, and the plain coin text at 0, after which the task
        // cancels itself.
        autoTimeTask = WsUtils.getScheduledExecutor().scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        --gameAutoTime;
                        if (arcTBTipDialog != null) {
                            if (arcTBTipDialog.tv_next != null) {
                                arcTBTipDialog.tv_next.setText(String.format(autoString, gameAutoTime));
                            }
                            if (gameAutoTime <= 0 && arcTBTipDialog.tv_next != null) {
                                arcTBTipDialog.tv_next.setText("投币");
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

    private void endAutoTimeTask() {
        if (autoTimeTask != null) {
            autoTimeTask.cancel(true);
            autoTimeTask = null;
        }
    }

    /**
     * True when the room flag is 1, or when the device name is exactly twelve uppercase hex
     * characters such as "0A1B2C3D4E5F"; lowercase letters do not match. It picks the faster auto
     * interval.
     */
    private boolean isHenanRoom() {
        if (mData == null) return false;
        if (mData.getIs_henan_li_device() == 1) return true;
        String deviceName = mData.getDevice_name();
        return deviceName != null && deviceName.matches("^[0-9A-F]{12}$");
    }

    /**
     * The generation is bumped before cancelling, so a tick already posted to the main thread sees
     * the mismatch and sends nothing.
     */
    private void endAutoTask() {
        autoTaskGeneration++;
        if (gameAutoTask != null) {
            gameAutoTask.cancel(true);
            gameAutoTask = null;
        }
    }

    /**
     * Sends action 6 immediately and then every 3 or 10 seconds. Each send renews the idle
     * countdown with the user's room delay, so auto play keeps the seat.
     */
    private void startAutoTask() {
        endAutoTask();
        long taskGeneration = autoTaskGeneration;
        long intervalSeconds = isHenanRoom() ? 3 : 10;
        gameAutoTask = WsUtils.getScheduledExecutor().scheduleAtFixedRate(() -> runOnUiThread(() -> {
            // A tick is dropped if auto was stopped or restarted since it was posted, if the seat
            // is being left, or if the screen is closing.
            if (taskGeneration != autoTaskGeneration || !isGameAuto || leavingSeat || isFinishing() || isDestroyed()) {
                return;
            }
            WsUtils.getInstance().sendMsg(GsonUtils.getInstance().toJson(new GameControlBean(
                    UserInfoUtil.getUserInfoBean().getUid(), roomID,
                    new GameControlBean.DirectionDto(playIndex, 6, 1, 0))));
            renewIdleClock(UserInfoUtil.getUserInfoBean().getInfo().getRoom_delay());
        }), 0, intervalSeconds, TimeUnit.SECONDS);
    }

    private void endAutoTaskTime() {
        if (gameAutoTaskTime != null) {
            gameAutoTaskTime.cancel(true);
            gameAutoTaskTime = null;
        }
    }

    /**
     * 自动发炮计时（每分钟一次）
     *
     * @param type
     */
    private void startAutoTaskTime(int type) {
        // Ticks once a minute. The count starts at type + 1 because the first tick runs
        // immediately and decrements. For type 15 the count becomes 15 at once and reaches 1 after
        // 14 more minutes.
        endAutoTaskTime();
        autoTaskTime = type + 1;
        autoTaskTime2 = type;
        gameAutoTaskTime = WsUtils.getScheduledExecutor().scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                autoTaskTime--;
                System.out.println("aaaaaaaaaaaaaaaaaaa:" + autoTaskTime);
                // At one minute left a dialog asks whether to continue. Confirming restores
                // autoTaskTime2 minutes, or 15 when that is 0. With no answer, the next tick finds
                // the count below 1 and turns auto mode off.
                if (autoTaskTime == 1) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            GameTiSiDialog dialog = new GameTiSiDialog(ArcadeGameStartAct.this, "自动发炮时间剩余1分钟，是否继续自动发炮", new DialogOnClickListener() {
                                @Override
                                public void onClick(boolean isClick) {
                                    if (isClick) {
                                        if (autoTaskTime2 != 0) {
                                            autoTaskTime = autoTaskTime2;
                                        } else {
                                            autoTaskTime = 15;
                                        }
                                    }
                                }
                            });
                            dialog.setMsg2("(若无操作系统将会自动结算)");
                            dialog.show();
                        }
                    });
                } else if (autoTaskTime < 1) {
                    isGameAuto = false;
                    setGameAuto();
                    endAutoTaskTime();
                }
            }
        }, 0, 60000, TimeUnit.MILLISECONDS);
    }

    /**
     * Resets the fire icon and cancels the repeating fire task only while auto fire is on. The
     * flag is cleared in every case.
     */
    private void endAutoFire() {
        if (isAutoFire && directionTask != null) {
            ivFs.setImageResource(R.drawable.button_kp);
            if (!isTuchDir) {
                directionTask.cancel(true);
                directionTask = null;
            }
        }
        isAutoFire = false;
    }

    /**
     * Called by each fire-task tick, it picks the message from the fire flag and direction. Fire
     * with a direction uses GameControlBean2, fire alone uses GameControlBean3, and a direction
     * alone uses GameControlBean1. Only the two fire cases renew the idle countdown.
     */
    private void sendActionData() {
        if (leavingSeat) return;
        if (isFinishing() || isDestroyed()) return;
        if (isAutoFire && direction != 0) {
            WsUtils.getInstance().sendMsg(GsonUtils.getInstance().toJson(new GameControlBean2(UserInfoUtil.getUserInfoBean().getUid(), roomID, new GameControlBean2.DirectionDto(playIndex, 1, 1, direction))));
            renewIdleClock(UserInfoUtil.getUserInfoBean().getInfo().getRoom_delay());
        } else if (isAutoFire && direction == 0) {
            WsUtils.getInstance().sendMsg(GsonUtils.getInstance().toJson(new GameControlBean3(UserInfoUtil.getUserInfoBean().getUid(), roomID, new GameControlBean3.DirectionDto(playIndex, 1, 1))));
            renewIdleClock(UserInfoUtil.getUserInfoBean().getInfo().getRoom_delay());
        } else if (!isAutoFire && direction != 0) {
            WsUtils.getInstance().sendMsg(GsonUtils.getInstance().toJson(new GameControlBean1(UserInfoUtil.getUserInfoBean().getUid(), roomID, new GameControlBean1.DirectionDto(playIndex, direction))));
        }
        if (!isTuchDir) direction = 0;
    }

    /**
     * Press message for codes 1 to 4. It is dropped while leavingSeat is set, and it does not
     * renew the idle countdown.
     */
    private void sendActionDData(int action1) {
        if (leavingSeat) return;
        heldDirections.add(action1);
        WsUtils.getInstance().sendMsg(GsonUtils.getInstance().toJson(new GameControlBean1(UserInfoUtil.getUserInfoBean().getUid(), roomID, new GameControlBean1.DirectionDto(playIndex, action1))));
        if (!isTuchDir) direction = 0;
    }

    /**
     * General control send. Action 4 is the stop, so first it marks settlement, stops auto and
     * fire, and releases held directions. It also stops the idle timer so no idle stop request
     * races the manual one.
     */
    private void sendActionData(int action) {
        if (action == 4) {
            settlementRequested = true;
            leavingSeat = true;
            isGameAuto = false;
            setGameAuto();
            endAutoFire();
            releaseHeldDirections();
            stopIdleTimer();
        }
        // An enabled competition may handle the stop itself. Otherwise the countdown is renewed
        // and the control message goes out with a count of 1.
        if (action == 4 && competition != null && competition.stop()) return;
        renewIdleClock(UserInfoUtil.getUserInfoBean().getInfo().getRoom_delay());
        WsUtils.getInstance().sendMsg(GsonUtils.getInstance().toJson(new GameControlBean(UserInfoUtil.getUserInfoBean().getUid(), roomID, new GameControlBean.DirectionDto(playIndex, action, 1, 0))));
    }

    /**
     * Inserts the ten-coin top-up offered by the ten-second warning. A competition may take it;
     * otherwise action 3 goes out with a count of 1.
     */
    final void sendActionData2() {
        if (competition != null && competition.coin(10)) return;
        renewIdleClock(UserInfoUtil.getUserInfoBean().getInfo().getRoom_delay());
        WsUtils.getInstance().sendMsg(GsonUtils.getInstance().toJson(new GameControlBean(UserInfoUtil.getUserInfoBean().getUid(), roomID, new GameControlBean.DirectionDto(playIndex, 3, 1, 0))));
    }

    /**
     * @param action
     */
    private void sendActionData3(int action) {
        // Coin insert with the chosen count as the message count, for example count 500 sends
        // action 3 with 500; a competition may take it over instead.
        if (competition != null && competition.coin(action)) return;
        renewIdleClock(UserInfoUtil.getUserInfoBean().getInfo().getRoom_delay());
        WsUtils.getInstance().sendMsg(GsonUtils.getInstance().toJson(new GameControlBean(UserInfoUtil.getUserInfoBean().getUid(), roomID, new GameControlBean.DirectionDto(playIndex, 3, action, 0))));
    }

    /**
     * 游戏房间信息
     */
    TbjGameRoomInfo mData;

    /**
     * First full load of the room. It updates the competition and stores the data, starts the
     * video and fetches the seats. It runs checkRoomState with the countdown reset and sets the
     * title.
     */
    public void setRoomInfo(TbjGameRoomInfo tbjGameRoomInfo) {
        if (competition != null) competition.roomState(tbjGameRoomInfo);
        mData = tbjGameRoomInfo;
        // In mode 1 the iv_sd control is hidden.
        if (mData.getMode() == 1) {
            findViewById(R.id.iv_sd).setVisibility(View.GONE);
        }
        TbjGameRoomInfo.TiaoZhan tiaoZhan = tbjGameRoomInfo.getTiaoZhan();
        // The challenge end label is shown only when the room is a challenge and carries its
        // details; otherwise it is cleared and hidden but keeps its space.
        if (tbjGameRoomInfo.getIs_tz() == 1 && tiaoZhan != null) {
            room_pk_end_time.setVisibility(View.VISIBLE);
            room_pk_end_time.setText("挑战赛截至时间\n" + tiaoZhan.getStop_tm());
        } else {
            room_pk_end_time.setText("");
            room_pk_end_time.setVisibility(View.INVISIBLE);
        }
        initVideoView();
        mPresenter.getGamePosition(roomID);
        checkRoomState();
        // The title is the room title followed directly by today's date in yyyy/MM/dd form, with
        // no separator.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        Date date = new Date(System.currentTimeMillis());
        tv_room_name.setText(mData.getTitle() + sdf.format(date));
    }

    /**
     * 设置游戏位置信息
     */
    public void setGamePositionData(GamePositionBean gamePositionBean) {
        // The entry count picks the layout. More than four fills the four bottom seats and the top
        // row. Exactly one fills a single seat. Any other count shows lin_seat_04 and fills the
        // four bottom seats.
        List<GamePositionBean.PositionBean> positionData = gamePositionBean.getPosition();
        System.out.println("aaaaaaaaaaa:" + positionData.size());
        if (positionData.size() > 4) {
            initLinSeat(positionData);
            initLinSeatTop(positionData);
        } else if (positionData.size() == 1) {
            initLinSeat2(positionData);
        } else {
            lin_seat_04.setVisibility(View.VISIBLE);
            initLinSeat(positionData);
        }
    }

    /**
     * 竖屏下的位置
     *
     * @param positionData
     */
    private void initLinSeat(List<GamePositionBean.PositionBean> positionData) {
        // Each seat frame has the avatar at child 0, the rank badge at child 1, and an info row at
        // child 2 whose child 1 holds the VIP text; the casts depend on this layout.
        LinearLayout linSeatV = findViewById(R.id.lin_seat);

        for (int i = 0; i < 4; i++) {
            FrameLayout itemView4 = (FrameLayout) linSeatV.getChildAt(i);
            ImageView linHead4 = (ImageView) itemView4.getChildAt(0);
            ImageView linRank4 = (ImageView) itemView4.getChildAt(1);

            LinearLayout item_seat_04_1_V = (LinearLayout) itemView4.getChildAt(2);
            TextView seatVip = (TextView) item_seat_04_1_V.getChildAt(1);
            GamePositionBean.PositionBean positionBean = positionData.get(i);
            if (positionBean != null) {
                // A settling entry shows the robot icon with no rank badge. Clearing Glide first
                // stops a pending avatar load from replacing the icon later.
                if (positionBean.getSettling() == 1) {
                    Glide.with(this).clear(linHead4);
                    linHead4.setImageResource(R.mipmap.icon_robot);
                    linRank4.setVisibility(View.INVISIBLE);
                } else
                    showRoomAvatar(linHead4, positionBean.getAvatar());
                String imgPath = positionBean.getLevel_image();
                // The rank badge shows only for a non-settling entry with a level image; the VIP
                // row shows the level code for every non-null entry.
                if (positionBean.getSettling() == 1 || TextUtils.isEmpty(imgPath)) {
                    linRank4.setVisibility(View.INVISIBLE);
                } else {
                    linRank4.setVisibility(View.VISIBLE);
                    GlideUtils.getInstance()
                            .showImageCirQuiet(this, linRank4, imgPath);
                }
                item_seat_04_1_V.setVisibility(View.VISIBLE);
                seatVip.setText("VIP" + positionBean.getLevel_code());
            } else {
                // A null entry shows the empty-seat icon and hides the info row and badge.
                Glide.with(this).clear(linHead4);
                linHead4.setImageResource(R.mipmap.icon_seat_null);
                item_seat_04_1_V.setVisibility(View.INVISIBLE);
                linRank4.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 横屏下的位置
     *
     * @param positionData
     */
    private void initLinSeat2(List<GamePositionBean.PositionBean> positionData) {
        // Used for single-seat rooms: all four frames are hidden, then only the first is shown and
        // filled from entry 0.
        LinearLayout linSeatV = findViewById(R.id.lin_seat);
        for (int i = 0; i < 4; i++) {
            FrameLayout itemView4 = (FrameLayout) linSeatV.getChildAt(i);
            itemView4.setVisibility(View.INVISIBLE);
        }
        {
            FrameLayout itemView4 = (FrameLayout) linSeatV.getChildAt(0);
            itemView4.setVisibility(View.VISIBLE);
            ImageView linHead4 = (ImageView) itemView4.getChildAt(0);
            ImageView linRank4 = (ImageView) itemView4.getChildAt(1);

            LinearLayout item_seat_04_1_V = (LinearLayout) itemView4.getChildAt(2);
            TextView seatVip = (TextView) item_seat_04_1_V.getChildAt(1);
            GamePositionBean.PositionBean positionBean = positionData.get(0);
            if (positionBean != null) {
                if (positionBean.getSettling() == 1) {
                    Glide.with(this).clear(linHead4);
                    linHead4.setImageResource(R.mipmap.icon_robot);
                    linRank4.setVisibility(View.INVISIBLE);
                } else
                    showRoomAvatar(linHead4, positionBean.getAvatar());
                String imgPath = positionBean.getLevel_image();
                if (positionBean.getSettling() == 1 || TextUtils.isEmpty(imgPath)) {
                    linRank4.setVisibility(View.INVISIBLE);
                } else {
                    linRank4.setVisibility(View.VISIBLE);
                    GlideUtils.getInstance()
                            .showImageCirQuiet(this, linRank4, imgPath);
                }
                item_seat_04_1_V.setVisibility(View.VISIBLE);
                seatVip.setText("VIP" + positionBean.getLevel_code());
            } else {
                Glide.with(this).clear(linHead4);
                linHead4.setImageResource(R.mipmap.icon_seat_null);
                item_seat_04_1_V.setVisibility(View.INVISIBLE);
                linRank4.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 横屏下顶部的位置
     *
     * @param positionData
     */
    private void initLinSeatTop(List<GamePositionBean.PositionBean> positionData) {
        LinearLayout linSeatH = findViewById(R.id.lin_seat_top);
        linSeatH.setVisibility(View.VISIBLE);
        // Fills the top row from entries 4, 5 and 6. Missing entries are shown as empty seats.
        for (int i = 0; i < 3; i++) {
            FrameLayout itemView = (FrameLayout) linSeatH.getChildAt(i);
            ImageView linHead = (ImageView) itemView.getChildAt(0);
            ImageView linRank = (ImageView) itemView.getChildAt(1);
            LinearLayout item_seat_04_1 = (LinearLayout) itemView.getChildAt(2);
            TextView seatVip = (TextView) item_seat_04_1.getChildAt(1);
            // Indexes past the list end become null, so with five entries the second and third top
            // seats show as empty.
            GamePositionBean.PositionBean positionBean1 = i + 4 < positionData.size() ? positionData.get(i + 4) : null;
            if (positionBean1 != null) {
                if (positionBean1.getSettling() == 1) {
                    Glide.with(this).clear(linHead);
                    linHead.setImageResource(R.mipmap.icon_robot);
                    linRank.setVisibility(View.INVISIBLE);
                } else showRoomAvatar(linHead, positionBean1.getAvatar());
                String imgPath = positionBean1.getLevel_image();
                if (positionBean1.getSettling() == 1 || TextUtils.isEmpty(imgPath)) {
                    linRank.setVisibility(View.INVISIBLE);
                } else {
                    linRank.setVisibility(View.VISIBLE);
                    GlideUtils.getInstance()
                            .showImageCirQuiet(this, linRank, imgPath);
                }
                item_seat_04_1.setVisibility(View.VISIBLE);
                seatVip.setText("VIP" + positionBean1.getLevel_code());
            } else {
                Glide.with(this).clear(linHead);
                linHead.setImageResource(R.mipmap.icon_seat_null);
                item_seat_04_1.setVisibility(View.INVISIBLE);
                linRank.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Spectating seconds; the countdown emits 91 values, mapped to 90 down to 0.
     */
    private int weiGuanTime = 90;


    /**
     * Negative server values are clamped to 0, which makes the next tick treat the countdown as
     * expired.
     */
    private void renewIdleClock(int seconds) {
        idleClock.renew(SystemClock.elapsedRealtime(), Math.max(0, seconds));
    }

    /**
     * Shows the seconds left on the idle countdown. During auto play in a plain own play it shows
     * the room delay instead. That needs no settling, challenge, competition, contract or lock
     * deadline. For example, 37 seconds left with a room delay of 60 shows "60s".
     */
    private void refreshIdleCountdownDisplay() {
        if (tvTimer == null) return;
        int displaySeconds = idleClock.remaining(SystemClock.elapsedRealtime());
        TbjGameRoomInfo.PlayDTO idlePlay = mData == null ? null : mData.getPlay();
        if (displaySeconds > 0 && isGameAuto && !leavingSeat && !idleStopPending) {
            boolean inAutoMode = mData != null && mData.getGame_uid() == UserInfoUtil.getUserInfoBean().getUid() && mData.getIs_settling() != 1 && mData.getIs_tz() != 1 && (competition == null || !competition.enabled()) && idlePlay != null && !hasSeatDeadline(idlePlay.getContract_at()) && !hasSeatDeadline(idlePlay.getLock_at());
            if (inAutoMode) {
                int roomDelaySeconds = UserInfoUtil.getUserInfoBean().getInfo().getRoom_delay();
                if (roomDelaySeconds > 0) displaySeconds = roomDelaySeconds;
            }
        }
        tvTimer.setText(displaySeconds + "s");
    }

    /**
     * Numbers count as a deadline when non-zero. Anything else counts when non-null and not "" or
     * "0". For example, 0.0 and "0" give false, while "123" gives true.
     */
    private boolean hasSeatDeadline(Object deadline) {
        if (deadline instanceof Number) {
            return ((Number) deadline).doubleValue() != 0;
        }
        return deadline != null && !"".equals(deadline.toString()) && !"0".equals(deadline.toString());
    }


    /**
     * restart() bumps the idle generation, so any queued tick or pending stop callback from the
     * old countdown is ignored. It also cancels the tick task, drops the stop request and clears
     * the pending flag.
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

    private void requestIdleStop(long generation) {
        // Only one stop request is in flight at a time, and none is sent once leaving has begun.
        if (idleStopPending || leavingSeat) return;
        int requestedPlayId = play_id;
        // Without a known play id no stop can be requested. The countdown is pushed 5 seconds out
        // and the room is refreshed, so the next expiry retries with fresh data.
        if (requestedPlayId <= 0) {
            renewIdleClock(5);
            refreshRoomDisplay();
            return;
        }
        idleStopPending = true;
        idleStopRequest = ArcadeIdleStop.request(roomID, playIndex, requestedPlayId, (settled, delaySeconds) -> {
            // The reply is ignored if the countdown was restarted, the seat is being left, the
            // screen is closing, or a new play began since the request.
            if (!idleClock.isCurrent(generation) || leavingSeat || isFinishing() || isDestroyed() || play_id != requestedPlayId) {
                return;
            }
            idleStopPending = false;
            // Not settled means the server extended the play. The countdown is renewed by the
            // returned delay, and the ten-second warning is closed.
            if (!settled) {
                renewIdleClock(delaySeconds);
                if (exitDialog != null && exitDialog.isShowing()) exitDialog.dismiss();
                refreshRoomDisplay();
                return;
            }
            // Settled runs the same teardown as a manual stop, then shows a settlement dialog that
            // cannot be dismissed by touching outside; its button closes the screen.
            settlementRequested = true;
            leavingSeat = true;
            isGameAuto = false;
            setGameAuto();
            endAutoFire();
            releaseHeldDirections();
            stopIdleTimer();
            if (exitDialog != null && exitDialog.isShowing()) exitDialog.dismiss();
            tvTimer.setVisibility(View.GONE);
            ExitDialog finishExitDialog = new ExitDialog(this, "结算中", true, finishView -> finish());
            finishExitDialog.setCanceledOnTouchOutside(false);
            finishExitDialog.show();
        });
    }

    /**
     * The competition sets the seconds. The tick task starts only if none is running, so repeated
     * renewals do not restart the ticking.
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
     * 无操作下机倒计时
     */
    private void startTimer() {
        // Stopping first makes sure only one tick task runs. Clearing leavingSeat re-enables
        // control sends for the new play, and the returned generation ties each tick to this
        // countdown.
        stopIdleTimer();
        leavingSeat = false;
        long generation = idleClock.restart();
        CoinTask = WsUtils.getScheduledExecutor().scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Ticks from an earlier countdown or a closing screen are dropped.
                        if (!idleClock.isCurrent(generation) || isFinishing() || isDestroyed()) return;
                        timer = idleClock.remaining(SystemClock.elapsedRealtime());
                        refreshIdleCountdownDisplay();
                        if (timer <= 0) {
                            // At zero an enabled competition may handle the timeout by stopping
                            // the countdown; otherwise the server is asked to stop the play.
                            if (competition != null && competition.roomTimedOut()) {
                                stopCompetitionRoomCountdown();
                                return;
                            }
                            requestIdleStop(generation);
                            return;
                        }
                        // The warning shows only on a tick that reads exactly 10, and only if it
                        // is not already open. Its confirm button buys time with a ten-coin
                        // insert.
                        if (timer == 10) {
                            if (exitDialog == null || !exitDialog.isShowing()) {
                                exitDialog = new GameCommDialog(ArcadeGameStartAct.this, new GameCommDialog.DialogOnClick() {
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
                        // While the warning is open its text counts down with the idle timer each
                        // second.
                        if (exitDialog != null && exitDialog.isShowing()) {
                            exitDialog.setMsgStr("您将于" + timer + "秒后退出游戏,请投币续时");
                        }
                    }
                });
            }
        }, 0, 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * Full recheck that also resets the countdown, releases the lock and restarts the idle timer.
     */
    private void checkRoomState() {
        checkRoomState(false);
    }

    /**
     * preserveCountdown is true for pushes that change only room fields, so the running countdown,
     * the idle timer and the lock are left alone. Only startTimer clears leavingSeat, so with it
     * true a leavingSeat already set stays set.
     */
    private void checkRoomState(boolean preserveCountdown) {
        // Anyone else at the seat, or a settling play, means this user is not controlling the
        // game. Auto, fire and the idle timer stop, and sends are blocked.
        if (mData.getGame_uid() != UserInfoUtil.getUserInfoBean().getInfo().getUid() || mData.getIs_settling() == 1) {
            leavingSeat = true;
            isGameAuto = false;
            endAutoTask();
            endAutoFire();
            stopIdleTimer();
        }
        // Play-state chrome follows whether this user is at the seat and not settling; the fold
        // runs only on a change.
        updateRoomChromePlaying(mData.getGame_uid() == UserInfoUtil.getUserInfoBean().getInfo().getUid() && mData.getIs_settling() != 1);
        // Counts as PK during a challenge or an official competition, which switches the balance
        // display to PK coins.
        isPK = mData.getIs_tz() == 1 || (competition != null && competition.official());
        // Own play settling: controls are hidden and the panel shows the settling text with type
        // 3, so a start tap only shows a toast.
        if (mData.getGame_uid() == UserInfoUtil.getUserInfoBean().getInfo().getUid() && mData.getIs_settling() == 1) {//出票中
            roomStoreType = 3;
            if (!preserveCountdown) releaseLock();
            linYY.setVisibility(View.VISIBLE);
            tvRoomState.setText("出票中");
            rlRocker.setVisibility(View.GONE);
            linControl.setVisibility(View.GONE);
            game_room_auto.setVisibility(View.GONE);
            tvTRoomSetting.setVisibility(View.GONE);
            findViewById(R.id.rl_timer).setVisibility(View.GONE);
            stopIdleTimer();
        } else if (mData.getGame_uid() == UserInfoUtil.getUserInfoBean().getInfo().getUid()) {//自己在玩
            // Own play in progress: controls show, the panel hides, and the balance row shows
            // either PK coins or integral and gold.
            linYY.setVisibility(View.GONE);
            rlRocker.setVisibility(View.VISIBLE);
            linControl.setVisibility(View.VISIBLE);
            game_room_auto.setVisibility(View.VISIBLE);
            tvTRoomSetting.setVisibility(View.VISIBLE);
            if (isPK) {//挑战赛或比赛
                tv_win_coin_pk.setVisibility(View.VISIBLE);
                room_coin_add.setVisibility(View.GONE);
                room_ji_fen.setVisibility(View.GONE);
                tv_win_coin_pk.setText("PK币:" + (mData.getPlayInfo() == null ? 0 : mData.getPlayInfo().getPk_coins() + ""));
            } else {
                tv_win_coin_pk.setVisibility(View.GONE);
                room_coin_add.setVisibility(View.VISIBLE);
                room_ji_fen.setVisibility(View.VISIBLE);
                tv_room_setting_02.setText(UserInfoUtil.getUserInfoBean().getInfo().getIntegral() + "");
                tv_room_setting_03.setText(UserInfoUtil.getUserInfoBean().getInfo().getGold() + "");
            }
            // time_left from the room, clamped at 0, seeds the idle countdown before the tick task
            // starts.
            if (!preserveCountdown) renewIdleClock(Math.max(0, mData.getTime_left()));
            findViewById(R.id.rl_timer).setVisibility(View.VISIBLE);
            if (!preserveCountdown) startTimer();
            TbjGameRoomInfo.PlayDTO currentPlay = mData.getPlay();
            if (currentPlay != null) {
                // A new play id clears settlementRequested, so leaving the new play asks for
                // confirmation again.
                if (play_id != currentPlay.getId()) settlementRequested = false;
                play_id = currentPlay.getId();
            }
        } else if (mData.getGame_uid() == 0) {    //空房间
            // Empty room: start mode with type 1. Auto is ended, sending action 7 first if an auto
            // task was running.
            if (!preserveCountdown) releaseLock();
            linYY.setVisibility(View.VISIBLE);
            roomStoreType = 1;
            rlRocker.setVisibility(View.GONE);
            linControl.setVisibility(View.GONE);
            game_room_auto.setVisibility(View.GONE);
            tvTRoomSetting.setVisibility(View.GONE);
            tvRoomState.setText("开始游戏");
            checktReserves();
            endAutoFire();
            // Sent only while an auto task exists, so an idle empty room produces no stop message.
            if (gameAutoTask != null)
                WsUtils.getInstance().sendMsg(GsonUtils.getInstance().toJson(new GameControlBean(UserInfoUtil.getUserInfoBean().getUid(), roomID, new GameControlBean.DirectionDto(playIndex, 7, 1, 0))));
            endAutoTask();
            stopIdleTimer();
        } else {                                  //预约房间
            // Someone else is playing: reserve mode with type 2; checktReserves then sets the
            // label and count.
            roomStoreType = 2;
            if (!preserveCountdown) releaseLock();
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketConnected(SocketConnectedEvent event) {
        // After a reconnect the room and coin cooldown are reloaded, since pushes may have been
        // missed while offline.
        if (gameRoomBean != null && !isFinishing() && mPresenter != null) refreshRoomDisplay();
        if (mPresenter != null) mPresenter.getCoinCd(roomID, playIndex);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void getBlanceInfo(TbjCoinEvent tbjCoinEvent) {
        // During an official competition the competition handles balances, so pushes are ignored
        // here.
        if (competition != null && competition.official()) return;
        try {
            gold = Integer.parseInt(tbjCoinEvent.getGold());
        } catch (Exception e) {
            gold = 0;
        }
        Log.i("TAG", (number++) + "//////////////");
        // In PK mode gold is replaced by the PK coin count, so coin and start checks use PK coins.
        if (isPK) {
            gold = tbjCoinEvent.getPk_coins();
            tv_win_coin_pk.setText("PK币:" + tbjCoinEvent.getPk_coins());
        } else {
            tv_room_setting_02.setText(tbjCoinEvent.getIntegral_total() + "");
            tv_room_setting_03.setText(gold + "");
        }
    }

    /**
     * 返回键退出页面
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to finishSure, which chooses between closing at once and asking first; super
        // is not called for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishSure();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Decides how to leave, in this order. Settling closes at once. A competition may handle the
     * exit. Without room data nothing happens. A requested settlement closes. Otherwise the user
     * is asked to confirm only when they are both the game uid and the play user.
     */
    private void finishSure() {
        if (mData != null && mData.getIs_settling() == 1) {
            finish();
            return;
        }
        if (competition != null && competition.exit()) return;
        // With no room loaded yet the back key and exit buttons do nothing.
        if (mData == null) return;
        if (settlementRequested) {
            finish();
            return;
        }
        if (mData.getGame_uid() == UserInfoUtil.getUserInfoBean().getUid() && mData.getPlayUser() != null && mData.getPlayUser().getUid() == UserInfoUtil.getUserInfoBean().getUid()) {
            new GameTiSiDialog(this, "下机后将自动结算，剩余分数\n全部兑换为积分", new DialogOnClickListener() {
                @Override
                public void onClick(boolean isClick) {
                    if (isClick) {
                        // State can change while the dialog is open, so it is checked again; if
                        // settling has started or the seat is gone, the screen simply closes.
                        if (settlementRequested || mData == null || mData.getIs_settling() == 1 || mData.getGame_uid() != UserInfoUtil.getUserInfoBean().getUid()) {
                            finish();
                            return;
                        }
                        // Confirming cancels the repeating fire task and turns long-press fire off
                        // for this session; the stored setting is not changed.
                        if (directionTask != null) {//断开发炮
                            directionTask.cancel(true);//关闭
                            directionTask = null;
                            LongClickFireFlag = false;//开启单发
                            ivFs.setImageResource(R.drawable.button_kp);
                        }
                        // The settlement dialog's button ends the game through the presenter and
                        // closes the screen.
                        ExitDialog dialog = new ExitDialog(ArcadeGameStartAct.this, "结算中", true, view -> {
                            mPresenter.stopGame(roomID);
                            finish();
                        });
                        // The idle timer stops and its label hides before the stop is sent, so no
                        // idle request overlaps the manual stop.
                        stopIdleTimer();
                        tvTimer.setVisibility(View.GONE);
                        sendActionData(4);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }
                }
            }).show();
        } else {
            finish();
        }
    }

    /**
     * Balance checked before coins or a start. It comes from user info, balance pushes, or PK
     * coins in PK mode.
     */
    private int gold = 0;

    /**
     * 检查预约是否开始房间
     */
    private void checktReserves() {
        // No reservations and no player means the panel offers a plain start and hides the count.
        if (mData.getReserves() == 0 && mData.getGame_uid() == 0) {//开始游戏
            linYY.setVisibility(View.VISIBLE);
            tvRoomState.setText("开始游戏");
            tvYy.setVisibility(View.GONE);
        } else {//预约游戏
            linYY.setVisibility(View.VISIBLE);
            // If the current reservation is this user's, the label offers cancelling and the
            // presenter fetches the queue position for setTvYyView.
            if (mData.getReserve() != null && mData.getReserve().getUid() == UserInfoUtil.getUserInfoBean().getUid()) {//有存在当前人预约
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
     * Chooses the video path in order: the streaming session, then the self player for self-stream
     * URLs, then the V2TX player. It is called from setRoomInfo and every onResume, so each player
     * is created only when its field is null.
     */
    private void initVideoView() {
        // When the session takes over, this returns early. Its switch-back callback stops the V2TX
        // player, clears fallback and re-runs this method. fallBackSelfStream is its fallback
        // handler.
        if (mData != null && streamingV2.route(String.valueOf(roomID), () -> {
            selfStreamFellBack = false;
            if (mLivePlayer != null) {
                mLivePlayer.stopPlay();
                mLivePlayer = null;
            }
            initVideoView();
        }, this::fallBackSelfStream)) {
            return;
        }
        if (mLivePlayer == null && mData != null && SelfLivePlayer.isSelfStreamUrl(streamingV2.selfURL(mData.getLive_url()))) {
            // After one fallback the self player is not retried; the fallback FLV URL is played
            // instead.
            if (!selfStreamFellBack) {
                if (selfLivePlayer == null) {
                    selfLivePlayer = new SelfLivePlayer(this, videoView);
                    selfLivePlayer.setOnFallback(this::fallBackSelfStream);
                }
                // A failure to read the uid only skips setting it; playback still starts.
                try { SelfLivePlayer.setTcUid(String.valueOf(UserInfoUtil.getUserInfoBean().getInfo().getUid())); } catch (Exception e) { }
                // Abnormal-playback monitoring belongs to the V2TX player, so it is stopped while
                // the self player runs.
                stopTcAbnormal();
                streamingV2.bind(selfLivePlayer);
                selfLivePlayer.start(streamingV2.selfURL(mData.getLive_url()), selfLiveRotate(),
                        !AudioFlag, mData.getImage());
            } else {
                fallBackSelfStream(SelfLivePlayer.fallbackFlvUrl(mData.getLive_url()));
            }
            return;
        }
        // The V2TX player is set up once with scale-fill rendering. Seats above 4 rotate 180
        // degrees, as do seats 3 and 4 in model 5.
        if (mLivePlayer == null) {
            mLivePlayer = new V2TXLivePlayerImpl(this);
            mLivePlayer.setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode.V2TXLiveFillModeScaleFill);
            if (playIndex > 4) {
                mLivePlayer.setRenderRotation(V2TXLiveDef.V2TXLiveRotation.V2TXLiveRotation180);
            } else {
                if (mModel == 5) {//横版视频播放
                    if (playIndex > 2) {
                        mLivePlayer.setRenderRotation(V2TXLiveDef.V2TXLiveRotation.V2TXLiveRotation180);
                    }
                }
            }
            setPlaySnapshot();
            mLivePlayer.setRenderView(videoView);
            startTcPlayback(streamingV2.selfURL(mData.getLive_url()));
            // Playback has already started by this point, so the cache setting is applied to a
            // running player.
            mLivePlayer.setCacheParams(1.0f, 1.0f);//启动缓冲数据大小
            if (AudioFlag) {//恢复播放音频
                mLivePlayer.resumeAudio();
            } else {//暂停播放音频
                mLivePlayer.pauseAudio();
            }
        }
    }

    /**
     * A V2 session refreshes through the session. URLs containing the "lubanbfname" marker first
     * fetch a fresh play URL on a worker thread, falling back to the current URL when none comes
     * back. Other URLs restart as they are.
     */
    private void refreshFallbackPlayback() {
        if (streamingV2.isV2()) {
            streamingV2.refresh(this::restartFallbackPlayback);
            return;
        }
        if (isFinishing() || mLivePlayer == null) return;
        final String current = fellBackFlvUrl;
        if (current.contains("lubanbfname")) {
            final String liveUrl = mData != null ? mData.getLive_url() : null;
            new Thread(() -> {
                final String fresh = liveUrl != null ? SelfLivePlayer.requestTcPlayUrl(liveUrl) : null;
                runOnUiThread(() -> {
                    if (!isFinishing() && mLivePlayer != null) restartFallbackPlayback(fresh != null ? fresh : current);
                });
            }, "tc-refresh").start();
            return;
        }
        restartFallbackPlayback(current);
    }

    /**
     * Restarts playback on the given URL and reapplies the audio setting; any exception from the
     * player is swallowed.
     */
    private void restartFallbackPlayback(String flvUrl) {
        try {
            mLivePlayer.stopPlay();
            startTcPlayback(flvUrl);
            if (AudioFlag) mLivePlayer.resumeAudio(); else mLivePlayer.pauseAudio();
        } catch (Exception e) { }
    }

    private Timer tcHeartbeatTimer = null;
    private TcAbnormalHelper tcAbnormal;
    private boolean tcPlaybackActive;
    /**
     * Bumped by each start and stop, so observer callbacks from an earlier playback are dropped in
     * setPlaySnapshot.
     */
    private int tcPlaybackGeneration;

    /**
     * Stops the heartbeat timer and clears the field, so a second stop does nothing more.
     */
    private void stopTcHeartbeat() {
        SelfLivePlayer.stopTcHeartbeat(tcHeartbeatTimer);
        tcHeartbeatTimer = null;
    }
    /**
     * Falls back to "anon" when user info cannot be read.
     */
    private String tcUid() {
        try { return String.valueOf(UserInfoUtil.getUserInfoBean().getInfo().getUid()); } catch (Exception e) { return "anon"; }
    }

    /**
     * A fresh observer is attached before starting, tagged with the new generation. A non-zero
     * start result is reported to the helper as an error so it can trigger a refresh.
     */
    private void startTcPlayback(String flvUrl) {
        tcPlaybackActive = true;
        tcPlaybackGeneration++;
        setPlaySnapshot();
        ensureTcAbnormal().start();
        if (mLivePlayer.startLivePlay(flvUrl) != 0) tcAbnormal.markError();
    }

    /**
     * Created once, unless the screen is already finishing; its refresh callback restarts the
     * stream.
     */
    private TcAbnormalHelper ensureTcAbnormal() {
        if (tcAbnormal == null && !isFinishing()) {
            tcAbnormal = new TcAbnormalHelper(this);
            tcAbnormal.setOnRefresh(this::refreshTcStreamForAbnormal);
        }
        return tcAbnormal;
    }

    /**
     * Tells the helper frames are arriving; it is called from the observer when video plays.
     */
    private void markTcAlive() { if (tcAbnormal != null) tcAbnormal.markAlive(); }

    /**
     * Marking playback inactive also makes pending observer callbacks see a changed generation and
     * be dropped.
     */
    private void stopTcAbnormal() {
        tcPlaybackActive = false;
        tcPlaybackGeneration++;
        if (tcAbnormal != null) tcAbnormal.stop();
    }

    /**
     * Used by the helper and by onResume: it restarts the fallback stream if one is recorded,
     * otherwise the room's live URL.
     */
    private void refreshTcStreamForAbnormal() {
        if (isFinishing() || mLivePlayer == null) return;
        if (selfStreamFellBack && fellBackFlvUrl != null && !fellBackFlvUrl.isEmpty()) refreshFallbackPlayback();
        else if (mData != null && mData.getLive_url() != null) startTcPlayback(mData.getLive_url());
    }

    /**
     * Switches to the V2TX player on an FLV URL. The first fallback makes the video view visible
     * and starts playback. Later calls restart only when the stream key differs from the recorded
     * one, so repeated reports of the same stream do not interrupt playback.
     */
    private void fallBackSelfStream(String flvUrl) {
        if (isFinishing() || flvUrl == null) return;
        boolean firstFallback = !selfStreamFellBack;
        selfStreamFellBack = true;
        // Outside V2 sessions, marker URLs get a fresh heartbeat, restarted so only one timer
        // runs.
        if (!streamingV2.isV2() && flvUrl.contains("lubanbfname")) {
            stopTcHeartbeat();
            tcHeartbeatTimer = SelfLivePlayer.startTcHeartbeat(mData != null ? mData.getLive_url() : null, tcUid());
        }
        if (mLivePlayer == null) {
            mLivePlayer = new V2TXLivePlayerImpl(this);
            mLivePlayer.setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode.V2TXLiveFillModeScaleFill);
            if (playIndex > 4) {
                mLivePlayer.setRenderRotation(V2TXLiveDef.V2TXLiveRotation.V2TXLiveRotation180);
            } else if (mModel == 5 && playIndex > 2) {
                mLivePlayer.setRenderRotation(V2TXLiveDef.V2TXLiveRotation.V2TXLiveRotation180);
            }
            setPlaySnapshot();
            mLivePlayer.setRenderView(videoView);
            mLivePlayer.setCacheParams(1.0f, 1.0f);
        }
        if (firstFallback) {
            videoView.setVisibility(View.VISIBLE);
            startTcPlayback(flvUrl);
            if (AudioFlag) mLivePlayer.resumeAudio(); else mLivePlayer.pauseAudio();
        } else if (!SelfLivePlayer.flvStreamKeyOf(flvUrl).equals(SelfLivePlayer.flvStreamKeyOf(fellBackFlvUrl))) {
            // Rotation is reapplied before switching streams so the new stream renders the same
            // way.
            if (playIndex > 4) {
                mLivePlayer.setRenderRotation(V2TXLiveDef.V2TXLiveRotation.V2TXLiveRotation180);
            } else if (mModel == 5 && playIndex > 2) {
                mLivePlayer.setRenderRotation(V2TXLiveDef.V2TXLiveRotation.V2TXLiveRotation180);
            }
            startTcPlayback(flvUrl);
            if (AudioFlag) mLivePlayer.resumeAudio(); else mLivePlayer.pauseAudio();
        }
        // The URL is recorded even when nothing restarted, so the next call compares against it.
        fellBackFlvUrl = flvUrl;
    }

    /**
     * Teardown order matters. The session closes and room presence is left, and the lock release
     * is sent while the socket is still up. Timers, the prompt, the self player, the heartbeat and
     * the V2TX player follow. The room is left through the presenter and user info is refreshed
     * last.
     */
    @Override
    protected void onDestroy() {
        streamingV2.close();
        roomChromeHandler.removeCallbacks(foldRoomChrome);
        roomChromePlaying = false;
        leaveRoomPresence();
        if (competition != null) competition.destroy();
        releaseLock();
        if (tcAbnormal != null) tcAbnormal.destroy();
        super.onDestroy();
        endAutoTimeTask();
        endAutoTask();
        endAutoTaskTime();
        if (glodask != null) {
            glodask.cancel(true);
            glodask = null;
        }
        if (directionTask != null) {
            directionTask.cancel(true);
            directionTask = null;
        }
        if (reservationPrompt != null) {reservationPrompt.dismiss();reservationPrompt=null;}
        stopIdleTimer();
        if (selfLivePlayer != null) { selfLivePlayer.release(); selfLivePlayer = null; }
        // For marker URLs outside V2 sessions, the heartbeat is stopped and a "stop" bridge call
        // is posted for the stream id, when one can be extracted.
        if (!streamingV2.isV2() && fellBackFlvUrl != null && fellBackFlvUrl.contains("lubanbfname")) {
            stopTcHeartbeat();
            String sid = SelfLivePlayer.extractStreamId(mData != null ? mData.getLive_url() : null);
            if (sid != null && !sid.isEmpty()) SelfLivePlayer.postTcBridge("stop", sid, tcUid());
        }
        if (mLivePlayer != null) {
            mLivePlayer.pauseAudio();
            mLivePlayer.pauseVideo();
            mLivePlayer.stopPlay();
        }
        cancelWeiGuanTime();
        mPresenter.leaveRoom(roomID);
        UserInfoUtil.getUserInfo();
    }

    /**
     * Same rotation rule as the V2TX player, in degrees. For example, seat 5 gives 180, seat 3 in
     * model 5 gives 180, and seat 3 in model 1 gives 0.
     */
    private int selfLiveRotate() {
        int r = playIndex > 4 ? 180 : (mModel == 5 && playIndex > 2 ? 180 : 0);
        return r;
    }

    /**
     * The self player re-lays out its surface after a configuration change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (selfLivePlayer != null) selfLivePlayer.syncLayout();
    }

    /**
     * Resumes the streaming session and re-runs video setup. It restarts the V2TX stream when its
     * playback was stopped in onPause, resumes room pushes and players, and reloads room data if
     * the screen was stopped.
     */
    @Override
    protected void onResume() {
        super.onResume();
        streamingV2.resume(this);
        if (mData != null) initVideoView();
        if (mLivePlayer != null && !tcPlaybackActive && !streamingV2.isV2()) refreshTcStreamForAbnormal();
        roomDisplay().resume();
        if (selfLivePlayer != null) selfLivePlayer.onResume();
        if (mLivePlayer != null) {
            if (AudioFlag) mLivePlayer.resumeAudio();
            mLivePlayer.resumeVideo();
        }
        // Set by onStop, so initData runs again only after a full stop, not after a brief pause
        // such as a dialog.
        if (isOnStop) {
            initData();
            isOnStop = false;
        }
    }

    private boolean isOnStop = false;

    /**
     * Pausing stops every control in progress. Held directions are released, and fire and auto are
     * turned off. Auto is not turned back on at resume. For V2 sessions the fallback state is
     * dropped and the V2TX player is stopped.
     */
    @Override
    protected void onPause() {
        streamingV2.pause();
        if (streamingV2.isV2()) {
            selfStreamFellBack = false;
            fellBackFlvUrl = null;
            if (mLivePlayer != null) mLivePlayer.stopPlay();
        }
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
        isGameAuto = false;
        setGameAuto();
    }

    /**
     * A lost socket ends held directions, fire and auto. A toast is shown only when the event
     * reports that an operation was rejected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketDisconnected(SocketDisconnectedEvent event) {
        releaseHeldDirections();
        isAutoFire = false;
        isGameAuto = false;
        setGameAuto();
        if (event.rejectedOperation && !isFinishing()) {
            showToast("网络连接已断开，请恢复后重新操作");
        }
    }
    /**
     * Records the stop so onResume reloads room data.
     */
    @Override
    protected void onStop() {
        super.onStop();
        isOnStop = true;
    }

    /**
     * Unchanged state returns early, so frequent room pushes do not keep restarting the two-second
     * fold.
     */
    private void updateRoomChromePlaying(boolean isPlaying) {
        if (roomChromePlaying == isPlaying) return;
        roomChromePlaying = isPlaying;
        roomChromeHandler.removeCallbacks(foldRoomChrome);
        if (isPlaying) roomChromeHandler.postDelayed(foldRoomChrome, 2000L);
    }

    V2TXLivePlayerImpl mLivePlayer;

    /**
     * Called when a start is accepted. displayAfterStart forces the next room update through a
     * full check with the countdown reset, even if the state signature did not change.
     */
    public void startGame() {
        updateRoomChromePlaying(true);
        displayAfterStart = true;
        mPresenter.getRoomInfo(this.roomID);
    }
    private Disposable mDisposable;
    ImageView lin_sh_chat_arrow;
    private int number = 0;
    int maxNumber = 0;
    /**
     * 获取预约通知
     *
     * @param reserveBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReserveChange(TbjReserveBean reserveBean) {
        // Only this room counts. A positive position must also match this seat, while 0 applies to
        // every seat.
        if (reserveBean.getRoom_id() == this.roomID) {
            if (reserveBean.getPosition() > 0 && reserveBean.getPosition() != this.playIndex) {
                return;
            }
            // An empty queue sets start mode and refetches the room.
            if (reserveBean.getCount() == 0) {//去开始游戏
                roomStoreType = 1;
                mPresenter.getRoomInfo(roomID);
            } else if (reserveBean.getUid() == UserInfoUtil.getUserInfoBean().getInfo().getUid()) {//开始预约游戏
                // This user's turn: a single prompt is kept, replacing any previous one; it offers
                // starting or cancelling.
                if (reservationPrompt != null) {
                    reservationPrompt.dismiss();
                }
                reservationPrompt = new ReservationPrompt(this, () -> {
                    mPresenter.startGame(roomID);
                }, () -> {
                    mPresenter.cancel(roomID);
                });
            } else {
                // A user already queued fetches their position; everyone else just sees the new
                // queue count.
                if (TextUtils.equals(tvRoomState.getText().toString(), "取消预约")) {
                    mPresenter.getMyMingCi(roomID);
                } else {//预约排名
                    tvYy.setText("当前预约人数:" + reserveBean.getCount());
                }
            }
        }
    }

    private ReservationPrompt reservationPrompt;

    /**
     * Shows this user's place in the queue, as reported by the presenter.
     */
    public void setTvYyView(int index) {//我的预约排名
        tvYy.setText("当前排队位置:" + index);
    }

    /**
     * 弹幕广播
     *
     * @param barrageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBarrage(BarrageEvent barrageEvent) {
        // With danmu on, text takes priority (type 2); an image is shown (type 1) only when there
        // is no text.
        if (DanmuFlag) {
            if (!TextUtils.isEmpty(barrageEvent.getContent())) {
                showDanmu(barrageEvent, 2);
            } else if (!TextUtils.isEmpty(barrageEvent.getImgage())) {
                showDanmu(barrageEvent, 1);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCoinCd(CoinCdEvent event) {
        // A positive value resyncs the coin cooldown. Otherwise the countdown stops and the
        // dialog's coin button returns to its plain text.
        if (event.getSeconds() > 0) syncCoinCdSeconds(event.getSeconds());
        else {
            gameAutoTime = 0;
            endAutoTimeTask();
            if (arcTBTipDialog != null && arcTBTipDialog.tv_next != null) arcTBTipDialog.tv_next.setText("投币");
        }
    }

    /**
     * 操作失败提示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBarrage(FailMsgEvent event) {
        showToast(event.getMsg());
        if (event.getMsg() != null) {
            // A failure message carrying a wait time such as "请12s后投币" resyncs the cooldown to 12
            // seconds.
            Matcher coinMatcher = Pattern.compile("请(\\d+)s后投币").matcher(event.getMsg());
            if (coinMatcher.find()) syncCoinCdSeconds(Integer.parseInt(coinMatcher.group(1)));
        }
        // A "pkend" failure means the challenge ended, so room state is reloaded.
        if (TextUtils.equals(event.getFail_type(), "pkend")) mPresenter.getRoomInfo(roomID);
    }

    /**
     * 更新房间信息
     *
     * @param upRoomInfoEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upRoomInfo(UpRoomInfoEvent upRoomInfoEvent) {
        // Pushes for other rooms are ignored.
        if (upRoomInfoEvent.getRoom_id() == this.roomID) {
            refreshRoomDisplay();
        }
    }

    /**
     * Created once per screen for this room and seat. The first room result goes through
     * setRoomInfo and later ones through refreshRoomState, and each one also refreshes the
     * spectator heads from its looker list.
     */
    private RoomDisplaySync roomDisplay() {
        if (roomDisplay == null) {
            roomDisplay = new RoomDisplaySync(roomID, playIndex, false,
                    new RoomDisplaySync.Listener() {
                        @Override
                        public void room(TbjGameRoomInfo room) {
                            if (mData == null) setRoomInfo(room);
                            else refreshRoomState(room);
                            RoomLookInfo lookInfo = new RoomLookInfo();
                            lookInfo.setLook(room.getLookerUsers());
                            lookInfo.setCount(room.getLookerUsers() == null ? 0 : room.getLookerUsers().size());
                            addUser2Lin2(lookInfo);
                        }

                        @Override
                        public void seats(GamePositionBean position) {
                            setGamePositionData(position);
                        }
                    });
        }
        return roomDisplay;
    }

    /**
     * Joins presence only when the presenter reports this same room.
     */
    public void joinRoomPresence(int roomId) {
        if (roomId == roomID) roomDisplay().join();
    }

    public void refreshRoomDisplay() {
        roomDisplay().refresh();
    }

    public void leaveRoomPresence() {
        if (roomDisplay != null) roomDisplay.close();
    }

    /**
     * Builds a signature from the fields that decide the room display; any difference, for example
     * the reserve count going from 2 to 3, makes refreshRoomState re-run checkRoomState.
     */
    private String roomDisplayState(TbjGameRoomInfo room) {
        return room.getGame_uid() + ":" + room.getIs_game() + ":" + room.getIs_settling() + ":" + room.getIs_lock()
                + ":" + room.getLock_uid() + ":" + room.getIs_contract() + ":" + room.getContract_uid()
                + ":" + room.getIs_tz() + ":" + room.getReserves();
    }

    private void releaseHeldDirections() {
        releaseLock();
        // Iterates over a copy because each release removes its code from heldDirections. The lock
        // is released first.
        for (Integer held : new ArrayList<>(heldDirections)) sendActionDData2(held);
    }

    /**
     * 用推送的房间状态刷新界面，状态有变化时才重新检查房间
     */
    public void refreshRoomState(TbjGameRoomInfo room) {
        // Null pushes are ignored.
        if (room == null) return;
        boolean stateChanged = mData == null || !roomDisplayState(mData).equals(roomDisplayState(room));
        // A new server play id for this user while not settling counts as a new session and forces
        // a full recheck with the countdown reset.
        boolean myServerPlayChanged = room.getPlay() != null && room.getPlay().getId() != play_id
                && room.getGame_uid() == UserInfoUtil.getUserInfoBean().getInfo().getUid()
                && room.getIs_settling() != 1;
        mData = room;
        if (competition != null) competition.roomState(room);
        if (stateChanged || displayAfterStart || myServerPlayChanged) {
            // The countdown is kept only when this is neither the first update after a start nor a
            // new play.
            checkRoomState(!displayAfterStart && !myServerPlayChanged);
        }
        // For the same play, the server's time_left renews the idle countdown. This is skipped
        // while a stop request is pending or a competition runs the countdown.
        if (!leavingSeat && room.getPlay() != null && room.getPlay().getId() == play_id
                && room.getGame_uid() == UserInfoUtil.getUserInfoBean().getInfo().getUid()
                && room.getIs_settling() != 1 && !idleStopPending) {
            if (competition == null || !competition.enabled())
                renewIdleClock(Math.max(0, room.getTime_left()));
        }
        refreshIdleCountdownDisplay();
        // Cleared after use, so only the first update after a start forces the full check.
        displayAfterStart = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jieSuanEvent(JieSuanEvent event) {
        // During a competition the result is handed to the competition to recover state instead of
        // showing the integral dialog.
        if (competition != null && competition.enabled()) {
            competition.recover();
            return;
        }
        new GameJieSuanDialog(this, event.getIntegral_win() + "积分", new DialogOnClickListener() {
            @Override
            public void onClick(boolean isClick) {
            }
        }).show();
    }

    public CompetitionSession competition;
    private boolean displayAfterStart;

    /**
     * Pending idle stop request; stopIdleTimer unsubscribes it so a late reply cannot act.
     */
    private Subscription idleStopRequest;
    /**
     * True while a stop request is in flight; it blocks repeat requests and the renewal of the
     * countdown from pushes.
     */
    private boolean idleStopPending;
    /**
     * Blocks direction presses, fire sends and auto ticks while the seat is being left; startTimer
     * clears it for a new play.
     */
    private boolean leavingSeat;
    /**
     * Once set, finishSure closes without asking again; a new play id clears it.
     */
    private boolean settlementRequested;

    /**
     * An empty URL shows the app logo after clearing any pending load; otherwise the avatar loads
     * as a circle.
     */
    private void showRoomAvatar(ImageView image, String url) {
        if (TextUtils.isEmpty(url)) {
            Glide.with(this).clear(image);
            image.setImageResource(com.android.commonui.R.mipmap.logo);
        } else {
            GlideUtils.getInstance().showImageCir(this, image, url);
        }
    }

    /**
     * Places a danmu at the right edge of rlBack and animates it across. Images sit 100 px below
     * the middle and text 200 px above. Before layout the longer screen side is the width, so a
     * 1080×2340 screen gives width 2340 and text at y 340.
     */
    private void showDanmu(BarrageEvent barrageEvent, int type) {
        DanmuView danmuView = new DanmuView(this);
        int yOffset = 0;
        if (type == 1) {
            yOffset = 100;
        } else {
            yOffset = -200;
        }
        DisplayMetrics m = getResources().getDisplayMetrics();
        int screenWidth, screenHeight;
        if (rlBack != null && rlBack.getWidth() > 0) {
            screenWidth = rlBack.getWidth();
        } else {
            screenWidth = Math.max(m.widthPixels, m.heightPixels);
        }
        if (rlBack != null && rlBack.getHeight() > 0) {
            screenHeight = rlBack.getHeight();
        } else {
            screenHeight = Math.min(m.widthPixels, m.heightPixels);
        }
        danmuView.setX(screenWidth);
        danmuView.setY(((float) screenHeight / 2) + yOffset);
        rlBack.addView(danmuView);

        // The view is removed when its animation ends, so finished danmu do not pile up in the
        // container.
        danmuView.startObjectAnimator(this, barrageEvent, screenWidth, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (rlBack != null && danmuView != null) {
                    rlBack.removeView(danmuView);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }, type);
    }

    /**
     * The parameter named mData hides the room field; only its room id is read, to refetch this
     * room's spectators.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void weiGuanInfoEvent(WeiGuanInfoEvent mData) {
        if (mData.getRoom_id() == roomID) {
            mPresenter.roomLookInfo(roomID);
        }
    }

    /**
     * After a user-info refresh the balance is reparsed, with 0 on failure, and both balance
     * labels are redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getNewUserInfo(GetNewUserInfoBus newUserInfo) {
        try {
            gold = Integer.parseInt(UserInfoUtil.getUserInfoBean().getInfo().getGold());
        } catch (Exception e) {
            gold = 0;
        }
        tv_room_setting_02.setText(UserInfoUtil.getUserInfoBean().getInfo().getIntegral() + "");
        tv_room_setting_03.setText(gold + "");
    }

    /**
     * 房间围观人员信息
     *
     * @param roomLookInfo
     */
    public void addUser2Lin2(RoomLookInfo roomLookInfo) {
        // A null info clears the lookers. The room data's looker list and count are updated to
        // match.
        List<GameRoomBean.DataDTO.LookerUsersDTO> mList = null;
        if (roomLookInfo == null) {
            mList = null;
        } else {
            mList = roomLookInfo.getLook();
        }
        if (mData != null) {
            mData.setLookerUsers(mList);
            mData.setLookers(mList == null ? 0 : mList.size());
        }
        List<String> list = new ArrayList<>();
        if (mList != null) {
            for (GameRoomBean.DataDTO.LookerUsersDTO item : mList) {
                // Entries without a user add an empty avatar, so the head count still matches the
                // list size.
                String h = "";
                if (item != null && item.getUser() != null) {
                    h = item.getUser().getAvatar();
                }
                list.add(h);
            }
        }
        // Heads are redrawn only when the JSON of the avatar list changes, so repeated pushes of
        // the same spectators do not rebuild the row.
        String nextSignature = new Gson().toJson(list);
        if (!nextSignature.equals(watcherSignature)) {
            watcherSignature = nextSignature;
            ViewUtils.addUserHead2Lin2(this, linWatchUser, list);
        }
        tvUserNub.setText(list.size() + "人\n围观");
        tvUserNub.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
    }
    /**
     * Last avatar-list JSON that was drawn; null until the first draw, so the first call always
     * draws.
     */
    private String watcherSignature;

    /**
     * Attaches an observer bound to the current playback generation, so events from an earlier
     * start, a stopped playback or a replaced player are ignored.
     */
    private void setPlaySnapshot() {
        final int generation = tcPlaybackGeneration;
        mLivePlayer.setObserver(new V2TXLivePlayerObserver() {
            // Player callbacks are posted to the main thread and run only if the screen is open,
            // playback is active, and both the player and the generation are still current.
            private void updatePlayback(V2TXLivePlayer player, Runnable update) {
                runOnUiThread(() -> {
                    if (!isFinishing() && tcPlaybackActive && player == mLivePlayer
                            && generation == tcPlaybackGeneration) update.run();
                });
            }

            @Override
            public void onVideoPlaying(V2TXLivePlayer player, boolean frame, Bundle bundle) {
                super.onVideoPlaying(player, frame, bundle);
                updatePlayback(player, () -> {
                    markTcAlive();
                    // The first frame after a fallback releases the self player, so its resources
                    // are kept until the V2TX player is actually showing video.
                    if (selfStreamFellBack && selfLivePlayer != null) {
                        selfLivePlayer.releaseForFallback();
                        selfLivePlayer = null;
                    }
                });
            }

            @Override
            public void onError(V2TXLivePlayer player, int errorCode, String message, Bundle extraInfo) {
                // Errors, loading stalls and statistics are passed to the abnormal helper, which
                // decides when to refresh the stream.
                updatePlayback(player, () -> tcAbnormal.markError());
            }

            @Override
            public void onVideoLoading(V2TXLivePlayer player, Bundle extraInfo) {
                updatePlayback(player, () -> tcAbnormal.markVideoLoading());
            }

            @Override
            public void onStatisticsUpdate(V2TXLivePlayer player, V2TXLiveDef.V2TXLivePlayerStatistics statistics) {
                super.onStatisticsUpdate(player, statistics);
                updatePlayback(player, () -> tcAbnormal.markVideoStatistics(statistics.fps, statistics.videoBitrate));
            }
        });
    }

    /**
     * The label is hidden only when a live countdown was actually disposed.
     */
    private void cancelWeiGuanTime() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
            if (room_wei_guan_time != null) room_wei_guan_time.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Starts the spectator countdown, but only when the cached config enables spectating. When it
     * completes, a toast is shown and finishSure runs, which for a non-player closes the screen.
     */
    private void weiGuanTime() {
        cancelWeiGuanTime();
        ConfigBean cache = CacheDataUtils.getCache("getConfig",
                ConfigBean.class);
        if (!cache.isOpenLook()) return;
        // Emits once a second from 90 down to 0 on the main thread; any earlier countdown was
        // cancelled first.
        mDisposable =
                Observable.interval(1000, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.computation())// here you can control the interval
                        .take(weiGuanTime + 1)// here you can control the time
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .map(aLong -> weiGuanTime - aLong)
                        .doOnNext(aLong -> {
                            // The countdown hides itself once the idle tick task exists or a
                            // competition is playing, so players are not timed out as spectators.
                            if (CoinTask == null && (competition == null || !competition.playing())) {
                                if (room_wei_guan_time != null) {
                                    room_wei_guan_time.setVisibility(View.VISIBLE);
                                    room_wei_guan_time.setText(String.format(mWeiGuanString, aLong));
                                }
                            } else {
                                cancelWeiGuanTime();
                            }
                        })
                        .doOnComplete(() -> {
                            showToast("围观时间已结束!");
                            finishSure();
                        })
                        .subscribe();
    }

    /**
     * Idle tick task. Null means no countdown is running, and both the spectator countdown and the
     * competition hook check it.
     */
    private ScheduledFuture CoinTask;
}
