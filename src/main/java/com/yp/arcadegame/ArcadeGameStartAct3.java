/*
 * Runs the player's screen for one arcade machine room: it shows the machine's live video and
 * sends seat controls (directions, fire, grab, coins, auto play, leave) as JSON over the shared
 * WebSocket. It also keeps the start, reservation, playing and settling views in step with the
 * server's room state. Room snapshots come from the presenter and from RoomDisplaySync; the first
 * goes into setRoomInfo and later ones into refreshRoomState, and both funnel into checkRoomState,
 * while EventBus subscribers on the main thread handle balance, cooldown, reservation, barrage,
 * settlement and socket events. Shared fields such as mData, play_id, leavingSeat and
 * settlementRequested decide which controls may still be sent, and generation counters let queued
 * timer and player callbacks see that they are stale. Video goes through StreamingV2Session first,
 * then the self-hosted player, then a V2TXLive player whose health TcAbnormalHelper watches.
 */
package com.yp.arcadegame;

import android.animation.Animator;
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
import com.yp.arcadegame.presenter.ArcadeGameStartPresenter3;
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
 * Room requests such as room info, start, reserve, cancel, stop and leave go through mPresenter,
 * created in initPresenter. Game controls bypass it and are serialized with GsonUtils and sent
 * straight through WsUtils.
 */
public class ArcadeGameStartAct3 extends HorBaseActivity<ArcadeGameStartPresenter3> {
    TextView tv_room_name;

    GameCommDialog exitDialog;
    RelativeLayout rlBack;
    TextView tvTimer, tvTB, tvUserNub, tv_room_setting_02, tv_room_setting_03,room_wei_guan_time;
    TextView tvNotice;
    LinearLayout linYY, game_room_auto;
    FrameLayout tvTRoomSetting,lin_seat_04;
    LinearLayout rlMenuOpen,lin_sh_chat,linWatchUser;
    LinearLayout linSm1, linControl, linChat, ivDanmu,room_coin_add,room_ji_fen ,room_coin_add_ll;
    TextView tvRoomState, tvYy;
    ImageView ivTb, lin_sh_chat_arrow;
    ImageView ivFs;
    RelativeLayout rlRocker;
    SurfaceRenderView videoView;
    RockerView rocker;
    TextView tv_win_coin_pk;

    private ImageView iv_top, iv_bottom, iv_left, iv_right, iv_bs,iv_bs_jian;
    private boolean isTuchDir = false;
    private int direction;
    /**
     * Format string for the spectator label. weiGuanTime fills %1$d with the seconds left on each
     * tick of its interval.
     */
    private String mWeiGuanString = "围观时间:%1$ds";

    private boolean isShowChat = true;
    private int mModel = 1;
    ArcMediaUtils mediaUtils;
    private boolean displayAfterStart;
    ScheduledFuture glodask;
    private ScheduledFuture lockTask;
    ArcTBDialog arcTBDialog;

    /**
     * Static switches that initView loads from stored preferences and the settings dialog writes
     * back. Because they are static, they are shared by every instance of this screen in the
     * process. AudioFlag drives stream audio, AudioLocationFlag the local button sound, and
     * DanmuFlag gates incoming barrages. The exit confirmation clears LongClickFireFlag when it
     * cancels the repeating fire task.
     */
    public static boolean AudioFlag = true;
    public static boolean AudioLocationFlag = true;
    public static boolean LongClickFireFlag = true;
    public static boolean DanmuFlag = true;
    private boolean isPK = false;

    /**
     * initView overwrites this with the id of the room passed in the intent. Each control and
     * barrage message built here carries it.
     */
    private int roomID = 10;
    /**
     * Seat position on the machine, read from the intent with a default of 0. It is sent inside
     * each control DTO and used to drop reservation events meant for another seat.
     */
    private int playIndex = 2;
    private int exitType = 0;
    private String mGuiZeString = "";
    /**
     * Directions pressed through sendActionDData and not yet released. releaseHeldDirections sends
     * a release for each one on pause, on socket loss and on leaving the seat, so the machine is
     * not left holding a direction.
     */
    private final Set<Integer> heldDirections = new HashSet<>();

    ImageView arc_game_enter, arc_game_left, arc_game_right;
    FrameLayout arc_game_frame;

    /**
     * Volatile because the repeating fire task reads it on the WsUtils scheduler thread while
     * clicks change it on the UI thread.
     */
    private volatile boolean isAutoFire = false;

    GameRoomBean.DataDTO gameRoomBean;
    TbjGameRoomInfo mData;
    ArcTBTipDialog arcTBTipDialog;
    /**
     * Toggled by the auto button and forced off on pause, on disconnect and when leaving the seat.
     * The auto-play tick and the countdown display read it.
     */
    private volatile boolean isGameAuto = false;
    private String autoString = "投币(%1$d)";
    /**
     * Id of the current own play, or -1 before checkRoomState first sees one. A different id from
     * the server marks a new play: the grab button is re-enabled and settlementRequested is
     * cleared. Idle-stop replies for an older id are dropped.
     */
    private int play_id = -1;

    /**
     * Copy of the remaining idle seconds, taken on each tick of startTimer. It is compared with 10
     * to open the warning dialog and with 0 to request a stop.
     */
    private int timer = 0;//无操作 退出倒计时
    /**
     * Holds the idle deadline against SystemClock.elapsedRealtime, so wall-clock changes do not
     * move it. It also holds a generation that restart() advances, so tick and stop callbacks from
     * an earlier countdown can tell they are stale.
     */
    private final ArcadeIdleClock idleClock = new ArcadeIdleClock();
    private int number = 0;
    int maxNumber = 0;
    /**
     * Balance used by the start and coin checks (multiple × coins must not exceed it). In PK mode
     * getBlanceInfo overwrites it with the PK coin count.
     */
    private int gold = 0;

    ArcDanmuDialog danmuDialog;
    private boolean isOnStop = false;
    private final Handler roomChromeHandler = new Handler(Looper.getMainLooper());
    /**
     * True while the current user holds an unsettled seat. updateRoomChromePlaying changes it only
     * on transitions, so the fold of menu and chat is scheduled once per seating.
     */
    private boolean roomChromePlaying;

    // Folds the menu and chat a short while after the player takes the seat.
    private final Runnable foldRoomChrome = () -> {
        // The fold runs 2000 ms after it is posted, so it checks again that the user still plays
        // and the screen is alive before it touches views.
        if (!roomChromePlaying || isFinishing()) {
            return;
        }
        rlMenuOpen.setVisibility(View.GONE);
        ((ImageView) findViewById(R.id.iv_close)).setImageResource(R.mipmap.icon_menu_open);
        linChat.setVisibility(View.INVISIBLE);
        // Turning isShowChat off keeps the menu toggle consistent, because the menu button shows
        // chat again only while this flag is true.
        isShowChat = false;
        lin_sh_chat_arrow.setImageResource(com.luck.picture.lib.R.drawable.picture_icon_arrow_up);
        lin_sh_chat.setVisibility(View.INVISIBLE);
    };

    V2TXLivePlayerImpl mLivePlayer;
    private TcAbnormalHelper tcAbnormal;
    private boolean tcPlaybackActive;
    private int tcPlaybackGeneration;
    private Timer tcHeartbeatTimer = null;

    /**
     * An empty avatar first clears any pending Glide load for this view, so an earlier request for
     * a reused seat image cannot replace the logo afterwards.
     */
    private void showRoomAvatar(ImageView view, String avatar) {
        if (TextUtils.isEmpty(avatar)) {
            Glide.with(this).clear(view);
            view.setImageResource(com.android.commonui.R.mipmap.logo);
        } else {
            GlideUtils.getInstance().showImageCir(this, view, avatar);
        }
    }

    /**
     * Nulling the field after stopping lets fallBackSelfStream tell that a fresh heartbeat timer
     * is needed.
     */
    private void stopTcHeartbeat() {
        SelfLivePlayer.stopTcHeartbeat(tcHeartbeatTimer);
        tcHeartbeatTimer = null;
    }

    /**
     * Any exception while reading the logged-in user's uid yields "anon", so the heartbeat and
     * bridge calls still get an id.
     */
    private String tcUid() {
        try {
            return String.valueOf(UserInfoUtil.getUserInfoBean().getInfo().getUid());
        } catch (Exception e) {
            return "anon";
        }
    }

    /**
     * Restarts the fallback stream. When streamingV2 is active it supplies the URL through its
     * refresh callback. Otherwise a URL containing the lubanbfname marker is re-requested off the
     * main thread, and any other URL is replayed as is.
     */
    private void refreshFallbackPlayback() {
        if (streamingV2.isV2()) {
            streamingV2.refresh(this::restartFallbackPlay);
            return;
        }
        if (isFinishing() || mLivePlayer == null) {
            return;
        }
        // The current URL is captured before the worker starts, so a null reply from the URL
        // request falls back to exactly the stream that was playing.
        String current = fellBackFlvUrl;
        if (current.contains("lubanbfname")) {
            String liveUrl = mData != null ? mData.getLive_url() : null;
            // Request a fresh play URL off the main thread, then restart on the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // requestTcPlayUrl runs on the tc-refresh worker thread, and its result is
                    // handed back to the UI thread, where the player is touched.
                    String fresh = liveUrl != null ? SelfLivePlayer.requestTcPlayUrl(liveUrl) : null;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The request can outlive the screen or the player, so both are
                            // checked again before the restart.
                            if (!isFinishing() && mLivePlayer != null) {
                                restartFallbackPlay(fresh == null ? current : fresh);
                            }
                        }
                    });
                }
            }, "tc-refresh").start();
        } else {
            restartFallbackPlay(current);
        }
    }

    /**
     * Stops the current play and starts the new URL through startTcPlayback, so a new generation
     * and observer are installed. It then re-applies the user's audio preference to the restarted
     * stream.
     */
    private void restartFallbackPlay(String url) {
        try {
            mLivePlayer.stopPlay();
            startTcPlayback(url);
            if (AudioFlag) {
                mLivePlayer.resumeAudio();
            } else {
                mLivePlayer.pauseAudio();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Marks playback active and advances the generation before setPlaySnapshot, because the new
     * observer captures the generation at install time. Callbacks from the previous play then fail
     * the comparison and are ignored. A non-zero return from startLivePlay is reported to the
     * abnormal helper as an error.
     */
    private void startTcPlayback(String url) {
        tcPlaybackActive = true;
        tcPlaybackGeneration++;
        setPlaySnapshot();
        ensureTcAbnormal().start();
        if (mLivePlayer.startLivePlay(url) != 0) {
            tcAbnormal.markError();
        }
    }

    /**
     * Created lazily on the first playback, and not created once the screen is finishing. Its
     * refresh callback leads to refreshTcStreamForAbnormal, which restarts whichever stream is
     * current.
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

    /**
     * Called from onVideoPlaying through the observer, so the helper sees frames arriving.
     */
    private void markTcAlive() {
        if (tcAbnormal != null) {
            tcAbnormal.markAlive();
        }
    }

    /**
     * Clearing tcPlaybackActive and advancing the generation makes observer callbacks that are
     * already queued do nothing. onResume reads the cleared flag to restart playback.
     */
    private void stopTcAbnormal() {
        tcPlaybackActive = false;
        tcPlaybackGeneration++;
        if (tcAbnormal != null) {
            tcAbnormal.stop();
        }
    }

    /**
     * A stream that has fallen back to an FLV URL is refreshed through refreshFallbackPlayback.
     * Otherwise the room's live URL is played again from scratch.
     */
    private void refreshTcStreamForAbnormal() {
        if (isFinishing() || mLivePlayer == null) {
            return;
        }
        if (selfStreamFellBack && fellBackFlvUrl != null && !fellBackFlvUrl.isEmpty()) {
            refreshFallbackPlayback();
            return;
        }
        if (mData != null && mData.getLive_url() != null) {
            startTcPlayback(mData.getLive_url());
        }
    }

    @Override
    protected void initPresenter() {
        this.mPresenter = new ArcadeGameStartPresenter3(this);
    }

    @Override
    protected int setContentView() {
        setPadding(false);
        // Keeps the display awake while the stream plays and the player holds the controls.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The window fullscreen flag is set first, and then ImmersionBar hides both the status and
        // navigation bars before the layout id is returned.
        hideStatusBar();
        // 在 Activity 的正常显示期间隐藏状态栏和导航栏
        ImmersionBar.with(this)
                .fullScreen(true)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init();

        return R.layout.activity_arcade_game_start3;
    }

    private void hideStatusBar() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    public CompetitionSession competition;

    private String watcherSignature;

    /**
     * Loads the stored switches, reads the room and seat from the intent, creates the
     * CompetitionSession and wires views to onClick or dedicated listeners. The room bean must be
     * in the intent, because roomID is read from it immediately.
     */
    @Override
    public void initView() {
        super.initView();
        mediaUtils = new ArcMediaUtils(ArcadeGameStartAct3.this);
        AudioFlag = getData("isAudio", true);
        AudioLocationFlag = getData("isLocationAudio", true);
        LongClickFireFlag = getData("isLongClick", true);
        DanmuFlag = getData("isOpenDanmu", true);
        tvNotice = findViewById(R.id.tv_notice);
        gameRoomBean = (GameRoomBean.DataDTO) getIntent().getSerializableExtra("roomData");
        roomID = gameRoomBean.getId();
        playIndex = getIntent().getIntExtra("playIndex", 0);
        // The session is built before bindCountdown, setRoomCountdownHooks and bindPKBalance
        // further down, which all call into it. Its callback reloads room info through the
        // presenter.
        competition = new CompetitionSession(this, roomID, playIndex, () -> mPresenter.getRoomInfo(roomID));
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
        // Lets the competition drive the shared idle countdown: renew sets the clock from the
        // competition's seconds and makes sure the ticking task exists, and stop tears both down
        // and hides the timer row.
        competition.setRoomCountdownHooks(this::renewCompetitionRoomCountdown, this::stopCompetitionRoomCountdown);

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
        // The rules text arrives asynchronously. Until it does, mGuiZeString stays empty and the
        // rules dialog opened from lin_sm shows nothing.
        UserInfoUtil.getXy(26, new UserInfoUtil.GetXYContentListener() {
            @Override
            public void onNext(String xy_content) {
                mGuiZeString = xy_content;
            }
        });

        findViewById(R.id.iv_bs).setOnClickListener(this::onClick);
        ivTb.setOnClickListener(this::onClick);
        findViewById(R.id.view_kf).setOnClickListener(this::onClick);
        findViewById(R.id.iv_sd).setOnClickListener(this::onClick);
        findViewById(R.id.room_shua_xin).setOnClickListener(this::onClick);

        ivFs = findViewById(R.id.iv_fs);
        ivFs.setOnClickListener(this::onClick);
        ImageView view = findViewById(R.id.iv_close);
        // isOpen is true when the menu is currently hidden and about to open. Chat is shown again
        // only if the user left it enabled. The coin row is toggled only while the start/reserve
        // button is hidden, which is the playing state in checkRoomState.
        view.setOnClickListener(view1 -> {
            boolean isOpen = rlMenuOpen.getVisibility() == View.GONE;
            view.setImageResource(isOpen ? R.mipmap.icon_menu_close : R.mipmap.icon_menu_open);
            rlMenuOpen.setVisibility(isOpen ? View.VISIBLE : View.GONE);
            if (isShowChat) {
                linChat.setVisibility(isOpen ? View.VISIBLE : View.INVISIBLE);
            }
            lin_sh_chat.setVisibility(isOpen ? View.VISIBLE : View.INVISIBLE);
            if (linYY != null && linYY.getVisibility() != View.VISIBLE) {
                room_coin_add_ll.setVisibility(isOpen?View.VISIBLE: View.INVISIBLE);
            }
        });

        iv_top = findViewById(R.id.iv_top);
        iv_bottom = findViewById(R.id.iv_bottom);
        iv_left = findViewById(R.id.iv_left);
        iv_right = findViewById(R.id.iv_right);
        iv_bs_jian = findViewById(R.id.iv_bs_jian);

        iv_bs = findViewById(R.id.iv_bs);
        findViewById(R.id.lin_exit).setOnClickListener(this::onClick);
        findViewById(R.id.lin_setting).setOnClickListener(this::onClick);
        findViewById(R.id.lin_sm).setOnClickListener(this::onClick);
        findViewById(R.id.lin_js).setOnClickListener(this::onClick);
        findViewById(R.id.lin_recharge).setOnClickListener(this::onClick);
        findViewById(R.id.sm_back).setOnClickListener(view1 -> {
            linSm1.setVisibility(View.GONE);
        });
        // Flips chat visibility and the arrow icon. isShowChat is what the menu toggle and the
        // delayed fold consult afterwards.
        findViewById(R.id.lin_sh_chat).setOnClickListener(view12 -> {

            linChat.setVisibility(isShowChat ? View.INVISIBLE : View.VISIBLE);
            isShowChat = !isShowChat;
            lin_sh_chat_arrow.setImageResource(isShowChat ? com.luck.picture.lib.R.drawable.picture_icon_arrow_down : com.luck.picture.lib.R.drawable.picture_icon_arrow_up);
        });
        ivDanmu.setOnClickListener(this::onClick);
        linYY.setOnClickListener(this::onClick);
        // A missing or non-numeric balance becomes 0, so the start and coin checks refuse to spend
        // until a balance event arrives.
        try {
            gold = Integer.parseInt(UserInfoUtil.getUserInfoBean().getInfo().getGold());
        } catch (Exception e) {
            gold = 0;
        }

        // Press and release handling for the direction pads and levers. These views send a press
        // on touch-down and a release on touch-up instead of using clicks.
        setButtonActionUp(iv_top);
        setButtonActionUp(iv_bottom);
        setButtonActionUp(iv_left);
        setButtonActionUp(iv_right);
        setButtonActionUp(iv_bs_jian);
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

        arc_game_frame = findViewById(R.id.arc_game_frame);
        arc_game_left = findViewById(R.id.arc_game_left);
        arc_game_right = findViewById(R.id.arc_game_right);
        arc_game_enter = findViewById(R.id.arc_game_enter);
        arc_game_enter.setOnClickListener(this::onClick);

        setButtonActionUp(arc_game_left);
        setButtonActionUp(arc_game_right);

        room_wei_guan_time = findViewById(R.id.room_wei_guan_time);
        // The spectator countdown starts as soon as the screen opens. It cancels itself on the
        // first tick after the idle timer starts, that is, once the user is playing.
        weiGuanTime();
    }

    /**
     * 方向按钮的按下与抬起事件
     */
    private void setButtonActionUp(ImageView view) {
        // On ACTION_DOWN the press goes through sendActionDData, which records it in
        // heldDirections. On ACTION_UP or ACTION_CANCEL the release goes through sendActionDData2,
        // which removes it. Codes are 1 top, 2 bottom, 3 left, 4 right. The arcade left and right
        // levers reuse 1 and 2, and iv_bs_jian uses 4. Handling CANCEL as a release covers a
        // finger sliding off the button.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    if (view.getId() == R.id.iv_top) {
                        sendActionDData2(1);
                    } else if (view.getId() == R.id.iv_bottom) {
                        sendActionDData2(2);
                    } else if (view.getId() == R.id.iv_left) {
                        sendActionDData2(3);
                    } else if (view.getId() == R.id.iv_right) {
                        sendActionDData2(4);
                    } else if (view.getId() == R.id.iv_bs_jian) {
                        sendActionDData2(4);
                    } else if (view.getId() == R.id.arc_game_left) {
                        sendActionDData2(1);
                    }else if (view.getId() == R.id.arc_game_right) {
                        sendActionDData2(2);
                    }

                } else

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (view.getId() == R.id.iv_top) {
                        sendActionDData(1);
                    } else if (view.getId() == R.id.iv_bottom) {
                        sendActionDData(2);
                    } else if (view.getId() == R.id.iv_left) {
                        sendActionDData(3);
                    } else if (view.getId() == R.id.iv_right) {
                        sendActionDData(4);
                    }else if (view.getId() == R.id.iv_bs_jian) {
                        sendActionDData(4);
                    }else if (view.getId() == R.id.arc_game_left) {
                        sendActionDData(1);
                    }else if (view.getId() == R.id.arc_game_right) {
                        sendActionDData(2);
                    }
                }
                // Returning true consumes every touch on these views, so the gesture stays with
                // this listener through to the release.
                return true;
            }
        });
    }

    /**
     * Iterates over a copy because sendActionDData2 removes each direction from heldDirections
     * while the loop runs, which would otherwise throw ConcurrentModificationException.
     */
    private void releaseHeldDirections() {
        for (Integer direction : new ArrayList<>(heldDirections)) {
            sendActionDData2(direction);
        }
    }

    /**
     * The release message puts the value 5 ahead of the seat and direction, which sets it apart
     * from the press message built in sendActionDData.
     */
    private void sendActionDData2(int direction) {
        heldDirections.remove(direction);
        WsUtils.getInstance().sendMsg(GsonUtils.getInstance()
                .toJson(new GameControlBean1(UserInfoUtil.getUserInfoBean().getUid(), roomID, new GameControlBean1.DirectionDto(5, playIndex, direction))));
    }


    private ScheduledFuture directionTask;

    /**
     * While isAutoFire is set, sends a fire message every 200 ms starting at once, through the
     * no-argument sendActionData. Cancelling the returned future in endAutoFire or onDestroy stops
     * it.
     */
    private void checkDirectionTask() {

        directionTask =  WsUtils.getScheduledExecutor().scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // 1.通过WS 告诉服务器开枪
                if (isAutoFire) {
                    sendActionData();
                }
            }
        },0,200, TimeUnit.MILLISECONDS);
    }

    WebView wvSm;

    /**
     * Loads the given HTML fragment into wvSm with a null base URL, after wide-viewport and
     * overview settings are applied so wide images fit the view.
     */
    private void initWebView(String image) {
        // 获取WebSettings对象
        WebSettings webSettings = wvSm.getSettings();

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);

        // 加载并显示页面
        wvSm.loadDataWithBaseURL(null, getHtmlData(image), "text/html", "utf-8", null);
    }

    /**
     * Wraps the fragment in a minimal page whose viewport meta disables zoom and whose CSS caps
     * images at 100% width while keeping their aspect ratio.
     */
    private String getHtmlData(String bodyHTML) {
        return "<html><head>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>" +
                "img{max-width: 100%; width:auto; height:auto!important;}" +
                "</style>" +
                "</head><body>" +
                bodyHTML +
                "</body></html>";
    }

    /**
     * Tells the presenter which seat is used and asks it to look into the room, then loads the
     * config on an IO thread and shows the room notice as scrollable text on the main thread.
     * Failures leave the notice unchanged. onResume calls this again after the screen has been
     * stopped.
     */
    @Override
    public void initData() {
        super.initData();
        mPresenter.setPlayIndex(playIndex);
        mPresenter.lookRoom(roomID);
        RetrofitUtils.getInstance().getConfig()
                .subscribeOn(Schedulers.io())               //在子线程执行
                .observeOn(AndroidSchedulers.mainThread())  //在主线程执行
                .subscribe(new CustomObserver<Data<ConfigBean>>() {
                    @Override
                    protected void onCustomNext(Data<ConfigBean> configBeanData) {
                        if(tvNotice!=null){
                            tvNotice.setMovementMethod(new ScrollingMovementMethod());
                            tvNotice.setText(configBeanData.data.getRoom_notice());
                        }
                    }

                    @Override
                    protected void onDefeated(String errorMsg) {

                    }
                });
    }

    /**
     * A tap sends only the press for the matching direction and plays the button sound when local
     * audio is on.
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
     * Sound index 3 is played through ArcMediaUtils, and nothing is played when the user turned
     * local sound effects off.
     */
    private void setMediaMp3() {
        if (!AudioLocationFlag) {
            return;
        }
        mediaUtils.onLoadMp3(ArcadeGameStartAct3.this, 3);
    }


    /**
     * In an enabled competition, the start button and (outside official mode) the coin button are
     * handed to the session before anything else runs.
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
        // Other clicks pass through ClickUtils.canClick to drop rapid repeats. The fire button is
        // exempt so fast repeated shots still go out.
        if (v.getId() != R.id.iv_fs) {
            if (!ClickUtils.canClick()) return;
        }
        if (v.getId() == R.id.lin_bj) {//房间背景
            new ArcManitoDialog(ArcadeGameStartAct3.this, roomID).show();
        } else if (v.getId() == R.id.room_shua_xin) {//刷新
            // Reloads in order of preference: the self-hosted player if present, then the fallback
            // FLV stream, then a fresh V2TXLive play of the room URL.
            if (selfLivePlayer != null) {
                selfLivePlayer.reload();
            } else if (mLivePlayer != null && selfStreamFellBack && fellBackFlvUrl != null && !fellBackFlvUrl.isEmpty()) {
                refreshFallbackPlayback();
            } else if (mLivePlayer != null && mData != null) {
                startTcPlayback(mData.getLive_url());
            }
        } else if (v.getId() == R.id.game_room_auto) {
            isGameAuto = !isGameAuto;
            setGameAuto();
        } else if (v.getId() == R.id.room_ji_fen) {//积分兑换
            JiFenDuiHuanDialog jiFenDuiHuanDialog = new JiFenDuiHuanDialog();
            jiFenDuiHuanDialog.show(getSupportFragmentManager(), "jiFenDuiHuanDialog");
        } else if (v.getId() == R.id.room_coin_add) {//充值
            RechargeDialog2 rechargeDialog2 = new RechargeDialog2();
            rechargeDialog2.show(getSupportFragmentManager(), "rechargeDialog2");

        } else if (v.getId() == R.id.room_recharge_huo_dong) {//活动
            new HuoDongJieJIDialog(ArcadeGameStartAct3.this, new HuoDongJieJIDialog.OnCloseClickListener() {
                @Override
                public void onListener(boolean isTRue) {

                }
            }).show();
        } else if (v.getId() == R.id.lin_wei_xiu) {
            WxJieJiDialog wxJieJiDialog = new WxJieJiDialog(roomID);
            wxJieJiDialog.show(getSupportFragmentManager(), "wxDialog");

        } else if (v.getId() == R.id.lin_sm) {
            new GameGuiZeDialog(ArcadeGameStartAct3.this, mGuiZeString, null).show();
        } else if (v.getId() == R.id.iv_bs_jian) {
        } else if (v.getId() == R.id.iv_bs) {
            sendActionData(2);
        } else if (v.getId() == R.id.tv_tb) {
            // The dialog returns the chosen coin count. With multiple 2, choosing 500 costs 1000;
            // with gold 900 the balance toast appears and nothing is sent. A competition can
            // consume the coin first through competition.coin.
            arcTBTipDialog = new ArcTBTipDialog(ArcadeGameStartAct3.this, new ArcTBTipDialog.StartCoin() {
                @Override
                public void startCoin(int changCoin) {
                    arcTBTipDialog.dismiss();
                    arcTBTipDialog = null;
                    Log.i("TAG", changCoin + "===========");
                    if (competition != null && competition.coin(changCoin)) {
                        return;
                    }

                    if (mData.getMultiple() * changCoin > gold) {//皮夹不能大于自身金币
                        showToast("余额不足");
                        return;
                    }

                    // The local cooldown starts before the coin message goes out, and the server's
                    // cooldown is fetched 800 ms later so onCoinCd can correct the estimate.
                    setGameAutoTime(changCoin);
                    sendActionData3(changCoin);

                    //投币后再查询一次投币冷却
                    WsUtils.getScheduledExecutor().schedule(new Runnable() {
                        @Override
                        public void run() {
                            if (mPresenter != null) {
                                mPresenter.getCoinCd(roomID, playIndex);

                            }
                        }
                    }, 800, TimeUnit.MILLISECONDS);


                }
            });
            // In an official competition the dialog is switched into competition mode with the
            // room's multiple, or 1 before the room is known.
            if (competition != null && competition.official()) {
                arcTBTipDialog.setCompetitionMode(mData != null ? mData.getMultiple() : 1);
            }
            arcTBTipDialog.show();
            if (mPresenter != null) {
                // Fetching the cooldown right away lets the freshly opened dialog show any wait
                // that is still running.
                mPresenter.getCoinCd(roomID, playIndex);

            }
        } else if (v.getId() == R.id.iv_sd) {

        } else if (v.getId() == R.id.iv_fs) {
            // Pressing fire turns auto play off first. If repeating fire was on, the repeating
            // task is cancelled unless a direction is being held; otherwise one shot with action 1
            // is sent with its sound. Both paths end with isAutoFire cleared.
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
        } else if (v.getId() == R.id.iv_danmu) {
            // The dialog hands back the chosen barrage entry, and only its id is sent with the
            // room and uid.
            new DanmuJieJiDialog(new DanmuJieJiDialog.SendDanmuListener() {
                @Override
                public void sendDanmu(DanMuBean danMuBean) {
                    WsUtils.getInstance().sendMsg(GsonUtils.getInstance().toJson(new Barrage("barrage", roomID,
                            UserInfoUtil.getUserInfoBean().getUid(), danMuBean.getId())));
                }
            }).show(getSupportFragmentManager(), "DanmuDialog");
        } else if (v.getId() == R.id.lin_yy) {
            // roomStoreType decides the action. 3 (settling) shows a wait toast. 1 (free) needs a
            // balance of multiple × 10, so multiple 5 needs 50 gold, before startGame. 2 reserves,
            // or cancels when the label already reads as a cancel. 0, before any room state,
            // re-fetches the room.
            if (roomStoreType == 3) {
                showToast("出票中,请耐心等待");
            } else if (roomStoreType == 1) {//如果没有人就开始游戏
                if (mData.getMultiple() * 10 > gold) {//皮夹不能大于自身金币
                    showToast("余额不足");
                    return;
                }
                // 游戏开始
                mPresenter.startGame(roomID);

            } else if (roomStoreType == 2) {
                // The label text set in checktReserves is what records whether this user already
                // holds a reservation.
                if (tvRoomState.getText().toString().trim().equals("取消预约")) {//取消预约
                    mPresenter.cancel(roomID);
                } else {
                    mPresenter.storeRoom(roomID);
                }
            } else {
                showToast("正在确认房间状态，请稍候再开始");
                mPresenter.getRoomInfo(roomID);
            }
        } else if (v.getId() == R.id.lin_js) {
            // Both exit entries record their exitType and then share finishSure, which decides
            // between leaving at once and the settlement prompt.
            exitType = 1;
            finishSure();
        } else if (v.getId() == R.id.lin_exit) {
            exitType = 2;
            finishSure();
        } else if (v.getId() == R.id.view_kf) {
            BusinessUtils2.jumpServiceAct(ArcadeGameStartAct3.this);
        } else if (v.getId() == R.id.lin_setting) {
            // The first callback mutes or unmutes the stream on whichever player is active: the
            // self-hosted player through setMuted, otherwise the V2TXLive player through
            // resumeAudio or pauseAudio. The second callback stores the local sound-effect flag
            // and the third the long-press fire flag, each under its preference key.
            new ArcSettingDialog(ArcadeGameStartAct3.this, new ArcSettingDialog.OnStatusChangeListener() {
                @Override
                public void onCheckChange(boolean ischeck) {
                    AudioFlag = ischeck;
                    if (selfLivePlayer != null) {
                        selfLivePlayer.setMuted(!AudioFlag);
                    } else if (mLivePlayer != null && AudioFlag) {
                        mLivePlayer.resumeAudio();//恢复音频播放
                    } else if (mLivePlayer != null) {
                        mLivePlayer.pauseAudio();//暂停音频播放
                    }
                    putData("isAudio", AudioFlag);

                }

                @Override
                public void onDanmuChange(boolean ischeck) {
                    AudioLocationFlag = ischeck;
                    putData("isLocationAudio", AudioLocationFlag);
                }

                @Override
                public void onLongClickChange(boolean ischeck) {
                    LongClickFireFlag = ischeck;
                    putData("isLongClick", LongClickFireFlag);
                }

            }).show();
        } else if (v.getId() == R.id.lin_recharge) {
            RechargeDialog2 rechargeDialog2 = new RechargeDialog2();
            rechargeDialog2.show(getSupportFragmentManager(), "rechargeDialog2");
        } else if (v.getId() == R.id.arc_game_left) {//左拉柄
            sendActionDData2(1);
        } else if (v.getId() == R.id.arc_game_right) {//右拉杆
            sendActionDData2(2);
        } else if (v.getId() == R.id.arc_game_enter) {//抓取
            // Grab shares action code 1 with a single shot. checkRoomState shows the button again
            // when the room reports a play id different from play_id.
            sendActionData(1);
            // One grab per play: the button shows again when a new play starts.
            arc_game_enter.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Turning auto play off sends action 7 only when a task was running, then cancels it. Turning
     * it on starts the repeating task. The countdown display is refreshed afterwards because auto
     * play changes which value it shows.
     */
    private void setGameAuto() {
        if (isGameAuto) {
            startAutoTask();
        } else {
            if (gameAutoTask != null) {
                WsUtils.getInstance().sendMsg(GsonUtils.getInstance().toJson(new GameControlBean(UserInfoUtil.getUserInfoBean().getUid(), roomID,
                        new GameControlBean.DirectionDto(playIndex, 7, 1, 0))));
            }
            endAutoTask();
        }
        runOnUiThread(this::refreshIdleCountdownDisplay);
    }

    /**
     * A room is treated this way when its device flag is 1 or its device name is exactly twelve
     * uppercase hex characters. For example "0A1B2C3D4E5F" matches, while a lowercase or
     * eleven-character name does not. A null room is false.
     */
    private boolean isHenanRoom() {
        if (mData == null) {
            return false;
        }
        if (mData.getIs_henan_li_device() == 1) {
            return true;
        }
        String deviceName = mData.getDevice_name();
        return deviceName != null && deviceName.matches("^[0-9A-F]{12}$");
    }

    private ScheduledFuture gameAutoTask;
    private long autoTaskGeneration;

    /**
     * The generation is advanced before cancelling. cancel cannot withdraw a tick already posted
     * to the UI thread, so such a tick sees the new generation and does nothing.
     */
    private void endAutoTask() {
        autoTaskGeneration++;
        if (gameAutoTask != null) {
            gameAutoTask.cancel(true);
            gameAutoTask = null;
        }
    }

    /**
     * The first tick fires at once, then every 3 s for the rooms matched by isHenanRoom and every
     * 10 s otherwise. Each tick sends action 6 and renews the idle clock to the user's room_delay,
     * so an auto-playing seat does not time out.
     */
    private void startAutoTask() {
        endAutoTask();
        long generation = autoTaskGeneration;
        long intervalSeconds = isHenanRoom() ? 3L : 10L;
        gameAutoTask = WsUtils.getScheduledExecutor().scheduleAtFixedRate(() -> runOnUiThread(() -> {
            // Ticks from an older task, ticks after auto play was turned off, ticks after leaving
            // the seat and ticks on a dying screen are all dropped here on the UI thread.
            if (generation != autoTaskGeneration || !isGameAuto || leavingSeat || isFinishing() || isDestroyed()) {
                return;
            }
            WsUtils.getInstance().sendMsg(GsonUtils.getInstance().toJson(new GameControlBean(
                    UserInfoUtil.getUserInfoBean().getUid(),
                    roomID,
                    new GameControlBean.DirectionDto(playIndex, 6, 1, 0)
            )));
            renewIdleClock(UserInfoUtil.getUserInfoBean().getInfo().getRoom_delay());
        }), 0, intervalSeconds, TimeUnit.SECONDS);
    }

    private ScheduledFuture autoTimeTask;

    private void endAutoTimeTask() {
        if (autoTimeTask != null) {
            autoTimeTask.cancel(true);
            autoTimeTask = null;
        }
    }

    /**
     * Maps the coin count to a local cooldown: 100 gives 5 s, 500 gives 23 s and 1000 gives 46 s.
     * 10 returns without a countdown, and other counts keep the previous gameAutoTime and restart
     * the countdown with it.
     */
    private void setGameAutoTime(int changCoin) {
        if (changCoin == 10) {
            return;
        } else if (changCoin == 100) {
            gameAutoTime = 5;
        } else if (changCoin == 500) {
            gameAutoTime = 23;
        } else if (changCoin == 1000) {
            gameAutoTime = 46;
        }
        startAutoTimeCountdown();
    }

    /**
     * Server-reported seconds replace the local estimate, and the countdown restarts from them.
     */
    private void syncCoinCdSeconds(int seconds) {
        gameAutoTime = seconds;
        startAutoTimeCountdown();
    }

    /**
     * Ticks every second on the UI thread starting immediately, and decrements before drawing.
     * Starting from 5, the dialog shows 4, 3, 2, 1, then the plain coin label at 0, when the task
     * cancels itself.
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
                        if (arcTBTipDialog != null) {

                            TextView tv_next = arcTBTipDialog.tv_next;

                            if (tv_next != null) {
                                tv_next.setText(String.format(autoString, gameAutoTime));

                            }
                            if (gameAutoTime <= 0) {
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
     * Stops repeating fire and restores the fire icon. The task survives while a direction is
     * held, and isAutoFire is cleared in every case.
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
     * Picks the message by state. Auto fire with a direction sends GameControlBean2, auto fire
     * without one sends GameControlBean3, and manual input with a direction sends
     * GameControlBean1; none of these is sent when neither holds. Only the two auto-fire messages
     * renew the idle clock. Nothing is sent after the seat is being left.
     */
    private void sendActionData() {
        if (leavingSeat || isFinishing() || isDestroyed()) {
            return;
        }
        if (isAutoFire && direction != 0) {
            WsUtils.getInstance().sendMsg(
                    GsonUtils.getInstance().toJson(new GameControlBean2(UserInfoUtil.getUserInfoBean().getUid(), roomID, new GameControlBean2.DirectionDto(playIndex, 1, 1, direction))));
            renewIdleClock(UserInfoUtil.getUserInfoBean().getInfo().getRoom_delay());
        } else if (isAutoFire && direction == 0) {
            WsUtils.getInstance().sendMsg(
                    GsonUtils.getInstance().toJson(new GameControlBean3(UserInfoUtil.getUserInfoBean().getUid(), roomID, new GameControlBean3.DirectionDto(playIndex, 1, 1))));
            renewIdleClock(UserInfoUtil.getUserInfoBean().getInfo().getRoom_delay());
        } else if (!isAutoFire && direction != 0) {
            WsUtils.getInstance().sendMsg(
                    GsonUtils.getInstance().toJson(new GameControlBean1(UserInfoUtil.getUserInfoBean().getUid(), roomID, new GameControlBean1.DirectionDto(playIndex, direction))));
        }
        if (!isTuchDir) {
            direction = 0;
        }
    }

    /**
     * Presses are refused once leavingSeat is set, so no new direction can be held after
     * settlement starts. Recording the press lets releaseHeldDirections undo it later.
     */
    private void sendActionDData(int action) {
        if (leavingSeat) {
            return;
        }
        heldDirections.add(action);
        WsUtils.getInstance().sendMsg(GsonUtils.getInstance()
                .toJson(new GameControlBean1(UserInfoUtil.getUserInfoBean().getUid(), roomID, new GameControlBean1.DirectionDto(playIndex, action))));
        if (!isTuchDir) {
            direction = 0;
        }
    }

    /**
     * Set when leaving the seat is requested, by action 4 or by a settled idle stop. finishSure
     * then closes without the prompt. checkRoomState clears it when a new play id appears.
     */
    private boolean settlementRequested;

    /**
     * Action 4 leaves the seat: auto play, repeating fire, held directions and the idle timer are
     * shut down before the message is built, so no control follows the leave request. A
     * competition may take over action 4 through stop() instead of the socket. Other actions renew
     * the idle clock and send a count of 1.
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
        if (action == 4 && competition != null && competition.stop()) {
            return;
        }
        renewIdleClock(UserInfoUtil.getUserInfoBean().getInfo().getRoom_delay());
        WsUtils.getInstance().sendMsg(
                GsonUtils.getInstance().toJson(new GameControlBean(UserInfoUtil.getUserInfoBean().getUid(), roomID, new GameControlBean.DirectionDto(playIndex, action, 1, 0))));
    }

    /**
     * Adds ten coins from the ten-second warning dialog. The competition can consume it, and
     * otherwise it renews the idle clock and sends action 3 with count 1.
     */
    final void sendActionData2() {
        if (competition != null && competition.coin(10)) {
            return;
        }
        renewIdleClock(UserInfoUtil.getUserInfoBean().getInfo().getRoom_delay());
        WsUtils.getInstance().sendMsg(
                GsonUtils.getInstance().toJson(new GameControlBean(UserInfoUtil.getUserInfoBean().getUid(), roomID, new GameControlBean.DirectionDto(playIndex, 3, 1, 0))));
    }

    /**
     * Sends action 3 with the chosen coin count as its count field, after renewing the idle clock.
     * The competition can consume the coin instead.
     */
    private void sendActionData3(int changCoin) {
        if (competition != null && competition.coin(changCoin)) {
            return;
        }
        renewIdleClock(UserInfoUtil.getUserInfoBean().getInfo().getRoom_delay());
        WsUtils.getInstance().sendMsg(
                GsonUtils.getInstance().toJson(new GameControlBean(UserInfoUtil.getUserInfoBean().getUid(), roomID, new GameControlBean.DirectionDto(playIndex, 3, changCoin, 0))));
    }

    /**
     * Handles the first room snapshot: it stores it, hides iv_sd in mode 1, starts video, asks for
     * seat data, applies the room state and shows the title followed by the current date in
     * year/month/day form.
     */
    public void setRoomInfo(TbjGameRoomInfo data) {
        if (competition != null) {
            competition.roomState(data);
        }
        mData = data;
        if (mData.getMode() == 1) {
            findViewById(R.id.iv_sd).setVisibility(View.GONE);
        }
        initVideoView();
        mPresenter.getGamePosition(roomID);
        checkRoomState();
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        String time = format.format(new Date(System.currentTimeMillis()));
        tv_room_name.setText(mData.getTitle() + time);
    }

    /**
     * Set when the seat is being or has been left, and cleared again by startTimer. While set,
     * presses, auto ticks, fire messages, idle-stop requests and clock syncs are suppressed.
     */
    private boolean leavingSeat;

    /**
     * Negative seconds are clamped to 0, and the deadline is measured on elapsedRealtime so that
     * device clock changes do not shift it.
     */
    private void renewIdleClock(int seconds) {
        idleClock.renew(SystemClock.elapsedRealtime(), Math.max(0, seconds));
    }

    /**
     * Shows the real remaining seconds. The exception is a running auto play on the user's own
     * unsettled, non-PK, non-competition play with no contract or lock deadline: there the
     * configured room_delay is shown, because each auto tick renews the clock. With 7 s left and
     * room_delay 60, that case shows 60s.
     */
    private void refreshIdleCountdownDisplay() {
        if (tvTimer == null) {
            return;
        }
        int displaySeconds = idleClock.remaining(SystemClock.elapsedRealtime());
        TbjGameRoomInfo.PlayDTO play = mData == null ? null : mData.getPlay();
        // While auto play keeps renewing the clock, show the configured delay instead of the ticking value.
        if (displaySeconds > 0 && isGameAuto && !leavingSeat && !idleStopPending
                && mData != null
                && mData.getGame_uid() == UserInfoUtil.getUserInfoBean().getUid()
                && mData.getIs_settling() != 1
                && mData.getIs_tz() != 1
                && (competition == null || !competition.enabled())
                && play != null
                && !hasSeatDeadline(play.getContract_at())
                && !hasSeatDeadline(play.getLock_at())) {
            int configuredDelay = UserInfoUtil.getUserInfoBean().getInfo().getRoom_delay();
            if (configuredDelay > 0) {
                displaySeconds = configuredDelay;
            }
        }
        tvTimer.setText(displaySeconds + "s");
    }

    /**
     * A number counts as a deadline when it is non-zero. Any other value counts when it is
     * non-null and its text is neither empty nor "0". So 0 or 0.0 and a null value are not
     * deadlines, while a timestamp number is.
     */
    private boolean hasSeatDeadline(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue() != 0;
        }
        return value != null && !"".equals(value.toString()) && !"0".equals(value.toString());
    }

    /**
     * restart() advances the clock generation, so pending ticks and idle-stop replies go stale.
     * The ticking task is cancelled, an in-flight stop request is unsubscribed and the pending
     * flag is cleared.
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
     * Runs when the countdown reaches zero. It returns early if a request is already pending or
     * the seat is being left.
     */
    private void requestIdleStop(long generation) {
        if (idleStopPending || leavingSeat) {
            return;
        }
        // Without a known play id there is nothing to stop, so the clock gets 5 more seconds and
        // the room is refreshed to learn the play.
        if (play_id <= 0) {
            renewIdleClock(5);
            refreshRoomDisplay();
            return;
        }
        int playId = play_id;
        idleStopPending = true;
        idleStopRequest = ArcadeIdleStop.request(roomID, playIndex, playId, (settled, remainingFromServer) -> {
            // A reply is ignored if the countdown has restarted, the seat is being left, the
            // screen is dying or a different play has begun since the request.
            if (!idleClock.isCurrent(generation) || leavingSeat || isFinishing() || isDestroyed() || play_id != playId) {
                return;
            }
            idleStopPending = false;
            // An unsettled reply means the server still has time on the play: its remaining
            // seconds become the new deadline and the warning dialog is closed.
            if (!settled) {
                renewIdleClock(remainingFromServer);
                if (exitDialog != null && exitDialog.isShowing()) {
                    exitDialog.dismiss();
                }
                refreshRoomDisplay();
                return;
            }
            // A settled reply repeats the local teardown of action 4 without sending it. A
            // settling dialog that cannot be dismissed by touching outside then offers to close
            // the screen.
            settlementRequested = true;
            leavingSeat = true;
            isGameAuto = false;
            setGameAuto();
            endAutoFire();
            releaseHeldDirections();
            stopIdleTimer();
            if (exitDialog != null && exitDialog.isShowing()) {
                exitDialog.dismiss();
            }
            tvTimer.setVisibility(View.GONE);
            ExitDialog settleDialog = new ExitDialog(this, "结算中", true, view -> finish());
            settleDialog.setCanceledOnTouchOutside(false);
            settleDialog.show();
        });
    }

    /**
     * The competition's seconds become the idle deadline. A ticking task is started only when none
     * exists, so an already running countdown keeps its task.
     */
    private void renewCompetitionRoomCountdown() {
        renewIdleClock(competition.roomCountdownSeconds());
        tvTimer.setVisibility(View.VISIBLE);
        findViewById(R.id.rl_timer).setVisibility(View.VISIBLE);
        if (CoinTask == null) {
            startTimer();
        }
    }

    private void stopCompetitionRoomCountdown() {
        stopIdleTimer();
        tvTimer.setVisibility(View.GONE);
        findViewById(R.id.rl_timer).setVisibility(View.GONE);
    }

    private ScheduledFuture CoinTask;
    private boolean idleStopPending;
    /**
     * In-flight server stop request, kept so stopIdleTimer can unsubscribe it when the countdown
     * restarts or the seat is left.
     */
    private Subscription idleStopRequest;
    /**
     * Clears old timer state and leavingSeat, takes a new clock generation and ticks every second
     * from now on the UI thread. Each tick discards itself when stale, refreshes the display, and
     * at zero lets the competition handle the timeout or asks the server to stop.
     */
    private void startTimer() {
        stopIdleTimer();
        leavingSeat = false;
        long generation = idleClock.restart();
        CoinTask = WsUtils.getScheduledExecutor().scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!idleClock.isCurrent(generation) || isFinishing() || isDestroyed()) {
                            return;
                        }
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

                        // The warning opens on a tick whose remaining value equals 10, unless one
                        // is already showing. Confirming adds ten coins through sendActionData2.
                        if (timer == 10) {//剩余10秒时 弹出倒计时 Dialog
                            if (exitDialog == null || !exitDialog.isShowing()) {
                                exitDialog = new GameCommDialog(ArcadeGameStartAct3.this, new GameCommDialog.DialogOnClick() {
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

                        // While the warning is visible, its message is rewritten each tick with
                        // the current seconds.
                        if (exitDialog != null && exitDialog.isShowing()) {
                            exitDialog.setMsgStr("您将于" + timer + "秒后退出游戏,请投币续时");
                        }
                    }
                });
            }
        }, 0, 1000, TimeUnit.MILLISECONDS);
    }

    private void checkRoomState() {
        checkRoomState(false);
    }

    /**
     * Rebuilds the room UI from mData. preserveExistingClock keeps a running countdown intact for
     * ordinary state changes, and a false value resets the clock from time_left and restarts the
     * timer.
     */
    private void checkRoomState(boolean preserveExistingClock) {
        // Losing the seat or entering settlement shuts down auto play, fire and the idle timer
        // before any view is touched, so no control message leaves after the change.
        if (mData.getGame_uid() != UserInfoUtil.getUserInfoBean().getInfo().getUid() || mData.getIs_settling() == 1) {
            leavingSeat = true;
            isGameAuto = false;
            endAutoTask();
            endAutoFire();
            stopIdleTimer();
        }
        updateRoomChromePlaying(mData.getGame_uid() == UserInfoUtil.getUserInfoBean().getInfo().getUid()
                && mData.getIs_settling() != 1);
        // PK mode holds for a challenge room (is_tz 1) and for an official competition. It
        // switches the balance shown and what getBlanceInfo writes into gold.
        isPK = mData.getIs_tz() == 1 || (competition != null && competition.official());
        if (mData.getGame_uid() == UserInfoUtil.getUserInfoBean().getInfo().getUid() && mData.getIs_settling() == 1) {//结算中
            roomStoreType = 3;
            linYY.setVisibility(View.VISIBLE);
            tvRoomState.setText("出票中");
            rlRocker.setVisibility(View.GONE);
            arc_game_frame.setVisibility(View.GONE);
            linControl.setVisibility(View.GONE);
            game_room_auto.setVisibility(View.GONE);
            tvTRoomSetting.setVisibility(View.GONE);
            findViewById(R.id.rl_timer).setVisibility(View.GONE);
            stopIdleTimer();
        } else {
            if (mData.getGame_uid() == UserInfoUtil.getUserInfoBean().getInfo().getUid()) {//正在游戏中
                linYY.setVisibility(View.GONE);
                linControl.setVisibility(View.VISIBLE);
                arc_game_frame.setVisibility(View.VISIBLE);
                game_room_auto.setVisibility(View.VISIBLE);

                tvTRoomSetting.setVisibility(View.VISIBLE);
                if (isPK) {//PK币
                    tv_win_coin_pk.setVisibility(View.VISIBLE);
                    room_coin_add.setVisibility(View.GONE);
                    room_ji_fen.setVisibility(View.GONE);
                } else {//正常游戏币
                    tv_win_coin_pk.setVisibility(View.GONE);
                    room_coin_add.setVisibility(View.VISIBLE);
                    room_ji_fen.setVisibility(View.VISIBLE);
                }
                if (isPK) {
                    tv_win_coin_pk.setText("PK币:" + (mData.getPlayInfo() == null ? 0 : mData.getPlayInfo().getPk_coins()));
                } else {
                    tv_room_setting_02.setText(UserInfoUtil.getUserInfoBean().getInfo().getIntegral() + "");
                    tv_room_setting_03.setText(UserInfoUtil.getUserInfoBean().getInfo().getGold() + "");
                }
                // The clock is re-seeded from the server's time_left, clamped to 0, and the
                // ticking restarts only on a full refresh.
                if (!preserveExistingClock) {
                    renewIdleClock(Math.max(0, mData.getTime_left()));
                }
                findViewById(R.id.rl_timer).setVisibility(View.VISIBLE);
                if (!preserveExistingClock) {
                    startTimer();
                }
                TbjGameRoomInfo.PlayDTO play = mData.getPlay();
                if (play != null) {
                    // A new play id re-enables the grab button and clears a settlement request
                    // left over from the previous play.
                    if (play_id != play.getId()) {
                        settlementRequested = false;
                        arc_game_enter.setVisibility(View.VISIBLE);
                    }
                    play_id = play.getId();
                }
            } else {
                // game_uid 0 means the machine is free. If auto play was running it is stopped
                // with action 7, and the room shows the start state with reservation info.
                if (mData.getGame_uid() == 0) {//开始游戏
                    linYY.setVisibility(View.VISIBLE);
                    roomStoreType = 1;
                    rlRocker.setVisibility(View.GONE);
                    arc_game_frame.setVisibility(View.GONE);
                    linControl.setVisibility(View.GONE);
                    game_room_auto.setVisibility(View.GONE);
                    tvTRoomSetting.setVisibility(View.GONE);
                    tvRoomState.setText("开始游戏");
                    checktReserves();
                    endAutoFire();
                    if (gameAutoTask != null) {
                        WsUtils.getInstance().sendMsg(GsonUtils.getInstance().toJson(new GameControlBean(UserInfoUtil.getUserInfoBean().getUid(), roomID,
                                new GameControlBean.DirectionDto(playIndex, 7, 1, 0))));
                    }
                    endAutoTask();
                    stopIdleTimer();
                } else {//预约
                    // Another user holds the machine: the reserve state is shown with the queue
                    // count.
                    roomStoreType = 2;
                    rlRocker.setVisibility(View.GONE);
                    arc_game_frame.setVisibility(View.GONE);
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
        }
    }


    /**
     * After a reconnect, the room is synced again when the screen is live, and the coin cooldown
     * is fetched again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketConnected(SocketConnectedEvent event) {
        if (gameRoomBean != null && !isFinishing() && mPresenter != null) {
            refreshRoomDisplay();
        }
        if (mPresenter != null) {
            mPresenter.getCoinCd(roomID, playIndex);
        }
    }

    /**
     * Official competitions keep their own balance, so socket coin events are ignored there. In PK
     * mode gold holds the PK coins, so the start and coin checks compare against PK coins.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void getBlanceInfo(TbjCoinEvent tbjCoinEvent) {
        if (competition != null && competition.official()) {
            return;
        }
        try {
            gold = Integer.parseInt(tbjCoinEvent.getGold());
        } catch (Exception e) {
            gold = 0;
        }
        Log.i("TAG", (number++) + "//////////////");

        if (isPK) {
            gold = tbjCoinEvent.getPk_coins();
            tv_win_coin_pk.setText("PK币:" + tbjCoinEvent.getPk_coins());
        } else {
            tv_room_setting_02.setText(tbjCoinEvent.getIntegral_total() + "");
            tv_room_setting_03.setText(gold + "");
        }
    }

    /**
     * Back is routed through finishSure and never reaches the default handling, so leaving a
     * seated game goes through the settlement prompt.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishSure();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Checks run in order: a settling room closes at once, the competition may take over, no room
     * state means the screen stays, and a settlement already requested closes at once. A user who
     * is both the seat holder and the play user gets the confirmation; anyone else closes
     * directly.
     */
    private void finishSure() {
        if (mData != null && mData.getIs_settling() == 1) {
            finish();
            return;
        }
        if (competition != null && competition.exit()) {
            return;
        }
        TbjGameRoomInfo currentRoom = mData;
        if (currentRoom == null) {
            return;
        }
        if (settlementRequested) {
            finish();
            return;
        }
        if (currentRoom.getGame_uid() == UserInfoUtil.getUserInfoBean().getUid()
                && mData.getPlayUser() != null
                && mData.getPlayUser().getUid() == UserInfoUtil.getUserInfoBean().getUid()) {
            GameTiSiDialog dialog = new GameTiSiDialog(ArcadeGameStartAct3.this,
                    "下机后将自动结算，剩余分数\n" + "全部兑换为积分", new DialogOnClickListener() {

                @Override
                public void onClick(boolean isTRue) {
                    if (isTRue) {
                        // State can change while the dialog is open, so it is checked again. A
                        // settlement that has already started or a lost seat just closes the
                        // screen.
                        if (settlementRequested || mData == null || mData.getIs_settling() == 1 || mData.getGame_uid() != UserInfoUtil.getUserInfoBean().getUid()) {
                            finish();
                            return;
                        }
                        // Repeating fire is cancelled and long-press fire disabled, so no shots
                        // follow the leave request.
                        if (directionTask != null) {
                            directionTask.cancel(true);
                            directionTask = null;
                            LongClickFireFlag = false;
                            ivFs.setImageResource(R.drawable.button_kp);
                        }
                        ExitDialog exitDialog = new ExitDialog(ArcadeGameStartAct3.this, "结算中", true
                        , view -> {
                            mPresenter.stopGame(roomID);
                            finish();
                        });
                        stopIdleTimer();
                        tvTimer.setVisibility(View.GONE);
                        // Action 4 sends the leave request and locks the seat locally. The
                        // dialog's button then asks the presenter to stop the game and closes the
                        // screen.
                        sendActionData(4);
                        exitDialog.setCanceledOnTouchOutside(false);
                        exitDialog.show();
                    }
                }
            });
            dialog.show();
        } else {
            finish();
        }
    }

    /**
     * With no reservations on a free machine, the plain start label shows and the queue count is
     * hidden. Otherwise the label tells whether the user's own reservation exists; in that case
     * the queue position is requested and comes back through setTvYyView.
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
     * Events for other rooms are dropped. A positive position for another seat is dropped too,
     * while a position of 0 or less passes for this seat.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//全局
    public void onReserveChange(TbjReserveBean tbjReserveBean) {
        if (tbjReserveBean.getRoom_id() != roomID) {
            return;
        }
        if (tbjReserveBean.getPosition() > 0 && tbjReserveBean.getPosition() != playIndex) {
            return;
        }
        // A non-zero count with the user's uid means it is this user's turn. Any old prompt is
        // dismissed and a new one offers to start or cancel.
        if (tbjReserveBean.getCount() != 0) {//有人预约
            if (tbjReserveBean.getUid() == UserInfoUtil.getUserInfoBean().getInfo().getUid()) {//游戏自己可以开始
                if (reservationPrompt != null) reservationPrompt.dismiss();
                reservationPrompt = new ReservationPrompt(this,
                        () -> mPresenter.startGame(roomID),
                        () -> mPresenter.cancel(roomID));
            } else {
                if (TextUtils.equals(tvRoomState.getText().toString(), "取消预约")) {
                    //查询排队位置
                    mPresenter.getMyMingCi(roomID);
                } else {
                    tvYy.setText("当前预约人数:" + tbjReserveBean.getCount());
                }
            }
        } else {//没有人
            // No reservations left, so the room is treated as free and re-fetched to redraw.
            roomStoreType = 1;
            mPresenter.getRoomInfo(roomID);
        }
    }

    public void setTvYyView(int ming) {
        tvYy.setText("当前排队位置:" + ming);
    }

    private ReservationPrompt reservationPrompt;

    /**
     * 0 until checkRoomState runs, which the start button treats as unknown. 1 is free, 2 is
     * queue, 3 is settling.
     */
    private int roomStoreType;//1.游戏开始，2:排队，3:出票

    /**
     * Text barrages take precedence over images, and nothing is shown while barrages are switched
     * off.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBarrage(BarrageEvent event) {
        if (!DanmuFlag) return;
        if (!TextUtils.isEmpty(event.getContent())) {
            showDanmu(event, 2);
        } else if (!TextUtils.isEmpty(event.getImgage())) {
            showDanmu(event, 1);
        }

    }

    /**
     * A positive value restarts the local countdown from the server. Zero or less clears it and
     * resets the coin dialog's label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//全局
    public void onCoinCd(CoinCdEvent event) {
        if (event.getSeconds() > 0) {
            syncCoinCdSeconds(event.getSeconds());
        } else {
            gameAutoTime = 0;
            endAutoTimeTask();
            if (arcTBTipDialog != null && arcTBTipDialog.tv_next != null) {
                arcTBTipDialog.tv_next.setText("投币");
            }
        }
    }

    /**
     * The failure text is always shown. If it contains the coin cooldown phrase, for example with
     * 12 as the number, a 12-second countdown starts. A pkend failure re-fetches the room.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//全局
    public void getBarrage(FailMsgEvent event) {
        showToast(event.getMsg());
        String msg = event.getMsg();
        if (msg != null) {
            Pattern urlPattern = Pattern.compile("请(\\d+)s后投币");
            Matcher matcher = urlPattern.matcher(msg);
            if (matcher.find()) {
                syncCoinCdSeconds(Integer.parseInt(matcher.group(1)));
            }
        }
        if (TextUtils.equals(event.getFail_type(), "pkend")) mPresenter.getRoomInfo(roomID);
    }

    /**
     * Room updates for other rooms are ignored. A matching one triggers a RoomDisplaySync refresh,
     * whose listener calls refreshRoomState.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//全局
    public void upRoomInfo(UpRoomInfoEvent upRoomInfoEvent) {
        if (upRoomInfoEvent.getRoom_id() == roomID) {
            refreshRoomDisplay();
        }
    }

    private RoomDisplaySync roomDisplay;

    /**
     * Created on first use. Its first room snapshot goes to setRoomInfo for full setup including
     * video, and later ones go to refreshRoomState. The looker list is wrapped as RoomLookInfo for
     * the watcher row, and seat lists go to setGamePositionData.
     */
    private RoomDisplaySync roomDisplay() {
        if (roomDisplay == null) {
            roomDisplay = new RoomDisplaySync(roomID, playIndex, false, new RoomDisplaySync.Listener() {
                @Override
                public void room(TbjGameRoomInfo info) {
                    if (mData == null) setRoomInfo(info);
                    else refreshRoomState(info);
                    RoomLookInfo beans = new RoomLookInfo();
                    beans.setLook(info.getLookerUsers());
                    beans.setCount(info.getLookerUsers() == null ? 0 : info.getLookerUsers().size());
                    addUser2Lin2(beans);
                }

                @Override
                public void seats(GamePositionBean bean) {
                    setGamePositionData(bean);
                }
            });
        }
        return roomDisplay;
    }

    /**
     * Presence is joined only for this room's id.
     */
    public void joinRoomPresence(int deviceId) {
        if (deviceId == roomID) roomDisplay().join();
    }

    public void refreshRoomDisplay() {
        roomDisplay().refresh();
    }

    /**
     * Does nothing when the sync was never created.
     */
    public void leaveRoomPresence() {
        if (roomDisplay != null) roomDisplay.close();
    }

    // Snapshot of the fields whose change requires redrawing the room state.
    private String roomDisplayState(TbjGameRoomInfo room) {
        // A field-by-field key such as "123:1:0:0:0:0:0:0:2". Fields outside the key, like
        // time_left, do not force a redraw.
        return room.getGame_uid() + ":" + room.getIs_game() + ":" + room.getIs_settling() + ":" + room.getIs_lock()
                + ":" + room.getLock_uid() + ":" + room.getIs_contract() + ":" + room.getContract_uid()
                + ":" + room.getIs_tz() + ":" + room.getReserves();
    }

    /**
     * A changed key, a start just made by this user, or a new own play id triggers checkRoomState.
     * The clock is preserved unless one of the last two holds.
     */
    public void refreshRoomState(TbjGameRoomInfo room) {
        if (room == null) return;
        boolean gameStateChanged = mData == null || !roomDisplayState(mData).equals(roomDisplayState(room));
        // True when the server reports a play id different from play_id on the user's own
        // unsettled seat, that is, a new play has begun.
        boolean newSettlement = room.getPlay() != null
                && room.getPlay().getId() != play_id
                && room.getGame_uid() == UserInfoUtil.getUserInfoBean().getInfo().getUid()
                && room.getIs_settling() != 1;
        mData = room;
        if (competition != null) competition.roomState(room);
        if (gameStateChanged || displayAfterStart || newSettlement) {
            checkRoomState(!displayAfterStart && !newSettlement);
        }
        // For the current own play, the idle deadline follows the server's time_left on each
        // update. With time_left 45 the clock is set to 45 seconds. Skipped while a stop request
        // is pending or a competition runs the clock.
        if (!leavingSeat && room.getPlay() != null && room.getPlay().getId() == play_id
                && room.getGame_uid() == UserInfoUtil.getUserInfoBean().getInfo().getUid()
                && room.getIs_settling() != 1 && !idleStopPending
                && (competition == null || !competition.enabled())) {
            renewIdleClock(Math.max(0, room.getTime_left()));
        }
        refreshIdleCountdownDisplay();
        // The start flag is consumed by this first refresh after startGame.
        displayAfterStart = false;
    }


    /**
     * Inside a competition the session recovers its state instead of showing the result dialog.
     * Otherwise the won points are shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//全局
    public void jieSuanEvent(JieSuanEvent event) {
        if (competition != null && competition.enabled()) {
            competition.recover();
            return;
        }
        GameJieSuanDialog gameJieSuanDialog = new GameJieSuanDialog(ArcadeGameStartAct3.this, event.getIntegral_win() + "积分",
                new DialogOnClickListener() {
                    @Override
                    public void onClick(boolean isTRue) {

                    }
                });
        gameJieSuanDialog.show();
    }

    /**
     * The barrage starts just past the right edge of rlBack. Image barrages sit 100 px below its
     * vertical centre and text ones 200 px above. Before layout the screen's smaller side is used
     * as width and larger as height, so on 1080×1920 a text barrage starts at x 1080, y 760. It
     * removes itself when its animation ends.
     */
    private void showDanmu(BarrageEvent event, int type) {// type 1 是图片、2 是文字
        DanmuView danmuView = new DanmuView(this);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenHeight = displayMetrics.heightPixels;
        int screenWidth = displayMetrics.widthPixels;
        int startWidth = rlBack != null && rlBack.getWidth() > 0 ? rlBack.getWidth() : Math.min(screenWidth, screenHeight);
        int startHeight = rlBack != null && rlBack.getHeight() > 0 ? rlBack.getHeight() : Math.max(screenWidth, screenHeight);
        danmuView.setX(startWidth);
        danmuView.setY(startHeight / 2f + (type == 1 ? 100 : -200));
        rlBack.addView(danmuView);
        danmuView.startObjectAnimator(this, event, startWidth, new Animator.AnimatorListener() {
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
     * Fills the seat rows from the seat list delivered by RoomDisplaySync.
     */
    public void setGamePositionData(GamePositionBean gamePositionBean) {
        List<GamePositionBean.PositionBean> list = gamePositionBean.getPosition();
        System.out.println("aaaaaaaaaaa:" + list.size());
        // More than four entries fill the main row and the top row. The top row starts reading at
        // index 4. A single entry shows only the first seat.
        if (list.size() > 4) {
            initLinSeat(list);
            initLinSeatTop(list);
        } else {
            if (list.size() == 1) {
                initLinSeat2(list);
            } else {
                lin_seat_04.setVisibility(View.VISIBLE);
                initLinSeat(list);
            }
        }
    }

    /**
     * Each of the four slots is a FrameLayout of avatar, level tag and a row whose second child
     * holds the VIP text. A settling seat shows the robot icon without a tag, and a null entry
     * shows the empty-seat icon with tag and text hidden.
     */
    private void initLinSeat(List<GamePositionBean.PositionBean> list) {
        LinearLayout linSeat = findViewById(R.id.lin_seat);
        for (int i = 0; i < 4; i++) {
            FrameLayout frameLayout = (FrameLayout) linSeat.getChildAt(i);
            ImageView imageView = (ImageView) frameLayout.getChildAt(0);
            ImageView tagImageView = (ImageView) frameLayout.getChildAt(1);
            LinearLayout linearLayout = (LinearLayout) frameLayout.getChildAt(2);
            TextView textView = (TextView) linearLayout.getChildAt(1);
            GamePositionBean.PositionBean positionBean = list.get(i);
            if (positionBean != null) {
                if (positionBean.getSettling() == 1) {
                    Glide.with(this).clear(imageView);
                    imageView.setImageResource(R.mipmap.icon_robot);
                    tagImageView.setVisibility(View.INVISIBLE);
                } else {
                    showRoomAvatar(imageView, positionBean.getAvatar());
                }
                String level_image = positionBean.getLevel_image();
                if (positionBean.getSettling() != 1 && !TextUtils.isEmpty(level_image)) {
                    tagImageView.setVisibility(View.VISIBLE);
                    GlideUtils.getInstance().showImageCirQuiet(ArcadeGameStartAct3.this, tagImageView, level_image);
                } else {
                    tagImageView.setVisibility(View.INVISIBLE);
                }
                linearLayout.setVisibility(View.VISIBLE);
                textView.setText("VIP" + positionBean.getLevel_code());
            } else {
                Glide.with(this).clear(imageView);
                imageView.setImageResource(R.mipmap.icon_seat_null);
                linearLayout.setVisibility(View.INVISIBLE);
                tagImageView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * All four slots are hidden first, then the first one alone is shown and filled the same way
     * as in initLinSeat.
     */
    private void initLinSeat2(List<GamePositionBean.PositionBean> list) {
        LinearLayout linSeat = findViewById(R.id.lin_seat);
        for (int i = 0; i < 4; i++) {
            FrameLayout frameLayout = (FrameLayout) linSeat.getChildAt(i);
            frameLayout.setVisibility(View.INVISIBLE);
        }
        FrameLayout frameLayout = (FrameLayout) linSeat.getChildAt(0);
        frameLayout.setVisibility(View.VISIBLE);
        ImageView imageView = (ImageView) frameLayout.getChildAt(0);
        ImageView tagImageView = (ImageView) frameLayout.getChildAt(1);
        LinearLayout linearLayout = (LinearLayout) frameLayout.getChildAt(2);
        TextView textView = (TextView) linearLayout.getChildAt(1);
        GamePositionBean.PositionBean positionBean = list.get(0);
        if (positionBean != null) {
            if (positionBean.getSettling() == 1) {
                Glide.with(this).clear(imageView);
                imageView.setImageResource(R.mipmap.icon_robot);
                tagImageView.setVisibility(View.INVISIBLE);
            } else {
                showRoomAvatar(imageView, positionBean.getAvatar());
            }
            String level_image = positionBean.getLevel_image();
            if (positionBean.getSettling() != 1 && !TextUtils.isEmpty(level_image)) {
                tagImageView.setVisibility(View.VISIBLE);
                GlideUtils.getInstance().showImageCirQuiet(ArcadeGameStartAct3.this, tagImageView, level_image);
            } else {
                tagImageView.setVisibility(View.INVISIBLE);
            }
            linearLayout.setVisibility(View.VISIBLE);
            textView.setText("VIP" + positionBean.getLevel_code());
        } else {
            Glide.with(this).clear(imageView);
            imageView.setImageResource(R.mipmap.icon_seat_null);
            linearLayout.setVisibility(View.INVISIBLE);
            tagImageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The three top slots read indices 4 to 6. With five entries, slot 0 shows index 4 and slots 1
     * and 2 show the empty-seat icon.
     */
    private void initLinSeatTop(List<GamePositionBean.PositionBean> list) {
        LinearLayout linSeat = findViewById(R.id.lin_seat_top);
        linSeat.setVisibility(View.VISIBLE);
        for (int i = 0; i < 3; i++) {
            FrameLayout frameLayout = (FrameLayout) linSeat.getChildAt(i);
            ImageView imageView = (ImageView) frameLayout.getChildAt(0);
            ImageView tagImageView = (ImageView) frameLayout.getChildAt(1);
            LinearLayout linearLayout = (LinearLayout) frameLayout.getChildAt(2);
            TextView textView = (TextView) linearLayout.getChildAt(1);
            GamePositionBean.PositionBean positionBean = i + 4 < list.size() ? list.get(i + 4) : null;
            if (positionBean != null) {
                if (positionBean.getSettling() == 1) {
                    Glide.with(this).clear(imageView);
                    imageView.setImageResource(R.mipmap.icon_robot);
                    tagImageView.setVisibility(View.INVISIBLE);
                } else {
                    showRoomAvatar(imageView, positionBean.getAvatar());
                }
                String level_image = positionBean.getLevel_image();
                if (positionBean.getSettling() != 1 && !TextUtils.isEmpty(level_image)) {
                    tagImageView.setVisibility(View.VISIBLE);
                    GlideUtils.getInstance().showImageCirQuiet(ArcadeGameStartAct3.this, tagImageView, level_image);
                } else {
                    tagImageView.setVisibility(View.INVISIBLE);
                }
                linearLayout.setVisibility(View.VISIBLE);
                textView.setText("VIP" + positionBean.getLevel_code());
            } else {
                Glide.with(this).clear(imageView);
                imageView.setImageResource(R.mipmap.icon_seat_null);
                linearLayout.setVisibility(View.INVISIBLE);
                tagImageView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * A watcher change for this room asks the presenter to reload watcher info.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//全局
    public void weiGuanInfoEvent(WeiGuanInfoEvent weiGuanInfoEvent) {
        if (weiGuanInfoEvent.getRoom_id() == roomID) {
            mPresenter.roomLookInfo(roomID);
        }
    }

    //更新用户金额
    @Subscribe(threadMode = ThreadMode.MAIN)//全局
    public void getNewUserInfo(GetNewUserInfoBus getNewUserInfoBus) {
        try {
            gold = Integer.parseInt(UserInfoUtil.getUserInfoBean().getInfo().getGold());
        } catch (Exception e) {
            gold = 0;
        }

        tv_room_setting_02.setText(UserInfoUtil.getUserInfoBean().getInfo().getIntegral() + "");
        tv_room_setting_03.setText(gold + "");
    }

    /**
     * Copies the watchers into mData, so later room checks see the same list, and collects avatars
     * with "" for null users.
     */
    public void addUser2Lin2(RoomLookInfo roomLookInfo) {
        List<GameRoomBean.DataDTO.LookerUsersDTO> lookerUsers = roomLookInfo == null ? null : roomLookInfo.getLook();
        if (mData != null) {
            mData.setLookerUsers(lookerUsers);
            mData.setLookers(lookerUsers == null ? 0 : lookerUsers.size());
        }
        ArrayList<String> avatars = new ArrayList<>();
        if (lookerUsers != null) {
            for (GameRoomBean.DataDTO.LookerUsersDTO watcher : lookerUsers) {
                avatars.add(watcher != null && watcher.getUser() != null ? watcher.getUser().getAvatar() : "");
            }
        }
        // Only rebuild the avatar row when the watcher list actually changed.
        String signature = new Gson().toJson(avatars);
        // The signature is the JSON array of avatars in order. The same avatars in the same order
        // skip the rebuild, and a reordering rebuilds the row. The count label is updated either
        // way.
        if (!signature.equals(watcherSignature)) {
            watcherSignature = signature;
            ViewUtils.addUserHead2Lin2(this, linWatchUser, avatars);
        }
        tvUserNub.setText(avatars.size() + "人\n" + "围观");
        tvUserNub.setVisibility(avatars.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * URL the V2TXLive player is playing after a fallback. fallBackSelfStream compares stream keys
     * against it to avoid restarting an unchanged stream.
     */
    String fellBackFlvUrl = "";

    private final StreamingV2Session streamingV2 = new StreamingV2Session();

    /**
     * When streamingV2 claims the room it plays the stream itself and returns. Its reroute
     * callback clears the fallback, drops the V2TXLive player and runs this again. Without a
     * V2TXLive player, a self-stream URL goes to the self-hosted player or to its recorded
     * fallback, and any other URL gets a new V2TXLive player rotated 90°, scaled to fill and
     * started.
     */
    private void initVideoView() {
        if (mData != null && streamingV2.route(String.valueOf(roomID), () -> {
            selfStreamFellBack = false;
            if (mLivePlayer != null) {
                mLivePlayer.stopPlay();
                mLivePlayer = null;
            }
            initVideoView();
        }, this::fallBackSelfStream)) return;
        if (mLivePlayer == null) {
            if (mData != null && SelfLivePlayer.isSelfStreamUrl(streamingV2.selfURL(mData.getLive_url()))) {
                if (!selfStreamFellBack) {
                    // Try the self-hosted stream player first.
                    if (selfLivePlayer == null) {
                        selfLivePlayer = new SelfLivePlayer(this, videoView);
                        selfLivePlayer.setOnFallback(this::fallBackSelfStream);
                    }
                    try {
                        SelfLivePlayer.setTcUid(String.valueOf(
                                UserInfoUtil.getUserInfoBean().getInfo().getUid()));
                    } catch (Exception ignored) {
                    }
                    // The V2TXLive health monitor is stopped because the self-hosted player now
                    // owns the video.
                    stopTcAbnormal();
                    streamingV2.bind(selfLivePlayer);
                    selfLivePlayer.start(streamingV2.selfURL(mData.getLive_url()), 90, !AudioFlag, mData.getImage());
                    return;
                }
                // After a fallback, the Tencent player keeps playing the fallback FLV stream.
                fallBackSelfStream(SelfLivePlayer.fallbackFlvUrl(mData.getLive_url()));
                return;
            }
            mLivePlayer = new V2TXLivePlayerImpl(this);
            mLivePlayer.setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode.V2TXLiveFillModeScaleFill);
            mLivePlayer.setRenderRotation(V2TXLiveDef.V2TXLiveRotation.V2TXLiveRotation90);
            setPlaySnapshot();

            mLivePlayer.setRenderView(videoView);

            startTcPlayback(streamingV2.selfURL(mData.getLive_url()));
            // Cache parameters are applied after startTcPlayback here, while fallBackSelfStream
            // sets them before starting.
            mLivePlayer.setCacheParams(1.0f, 1.0f);
            if (AudioFlag) {
                mLivePlayer.resumeAudio(); //恢复音频播放
            } else {
                mLivePlayer.pauseAudio(); //暂停音频播放
            }
        }
    }

    boolean selfStreamFellBack = false;
    SelfLivePlayer selfLivePlayer;

    // Keep the self-hosted player's layout in sync with configuration changes.
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (selfLivePlayer != null) selfLivePlayer.syncLayout();
    }

    /**
     * The first fallback starts the FLV stream. Later calls restart only when the stream key
     * changes. URLs carrying the lubanbfname marker outside streamingV2 also get a fresh heartbeat
     * timer.
     */
    private void fallBackSelfStream(String flvUrl) {
        if (isFinishing() || flvUrl == null) return;
        boolean firstFallBack = !selfStreamFellBack;
        selfStreamFellBack = true;
        if (!streamingV2.isV2() && flvUrl.contains("lubanbfname")) {
            stopTcHeartbeat();
            tcHeartbeatTimer = SelfLivePlayer.startTcHeartbeat(mData == null ? null : mData.getLive_url(), tcUid());
        }
        // The fallback player is built lazily with the same rotation, fill mode, observer and
        // render view as the primary V2TXLive path.
        if (mLivePlayer == null) {
            mLivePlayer = new V2TXLivePlayerImpl(this);
            mLivePlayer.setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode.V2TXLiveFillModeScaleFill);
            mLivePlayer.setRenderRotation(V2TXLiveDef.V2TXLiveRotation.V2TXLiveRotation90);
            setPlaySnapshot();
            mLivePlayer.setRenderView(videoView);
            mLivePlayer.setCacheParams(1.0f, 1.0f);
        }
        if (firstFallBack) {
            videoView.setVisibility(View.VISIBLE);
            startTcPlayback(flvUrl);
            if (AudioFlag) {
                mLivePlayer.resumeAudio();
            } else {
                mLivePlayer.pauseAudio();
            }
        } else {
            // A refresh-or-fallback callback can report the same stream again. Do not
            // stop and rebuild Tencent Live Player for an unchanged URL because that
            // makes an already stable permanent route sub-surface flicker.
            String currentKey = SelfLivePlayer.flvStreamKeyOf(fellBackFlvUrl);
            String newKey = SelfLivePlayer.flvStreamKeyOf(flvUrl);
            if (!newKey.equals(currentKey)) {
                startTcPlayback(flvUrl);
                if (AudioFlag) {
                    mLivePlayer.resumeAudio();
                } else {
                    mLivePlayer.pauseAudio();
                }
            }
        }
        fellBackFlvUrl = flvUrl;
    }

    /**
     * Releases in order: streaming session, pending fold, presence, competition and health
     * monitor, then timers, the prompt, the idle countdown and the players. The fallback heartbeat
     * is stopped and a stop is posted for its stream id. Finally the spectator timer is cancelled,
     * the room is left and the user info is refreshed.
     */
    @Override
    protected void onDestroy() {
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
        if (selfLivePlayer != null) {
            selfLivePlayer.release();
            selfLivePlayer = null;
        }
        if (!streamingV2.isV2()) {
            // Stop the TC heartbeat for the fallback stream.
            if (fellBackFlvUrl != null && fellBackFlvUrl.contains("lubanbfname")) {
                stopTcHeartbeat();
                String sid = SelfLivePlayer.extractStreamId(mData == null ? null : mData.getLive_url());
                if (sid != null && !sid.isEmpty()) SelfLivePlayer.postTcBridge("stop", sid, tcUid());
            }
        }
        if (mLivePlayer != null) {
            mLivePlayer.pauseAudio();//本地音频暂停
            mLivePlayer.pauseVideo();//本地视频暂停
            mLivePlayer.stopPlay();
        }
        cancelWeiGuanTime();
        mPresenter.leaveRoom(roomID);//退出房间
        UserInfoUtil.getUserInfo();
    }

    /**
     * Resumes the session and re-runs initVideoView, which does not rebuild the V2TXLive player
     * when one already exists.
     */
    @Override
    protected void onResume() {
        super.onResume();
        streamingV2.resume(this);
        if (mData != null)
            initVideoView();
        // onPause clears tcPlaybackActive, so a V2TXLive player outside streamingV2 restarts its
        // stream here instead of resuming a stale one.
        if (mLivePlayer != null && !tcPlaybackActive && !streamingV2.isV2()) refreshTcStreamForAbnormal();
        roomDisplay().resume();
        if (selfLivePlayer != null) selfLivePlayer.onResume();
        if (mLivePlayer != null) {
            if (AudioFlag) {
                mLivePlayer.resumeAudio();//恢复本地音频播放
            }
            mLivePlayer.resumeVideo();//恢复本地视频播放界面
        }
        // After the screen was stopped, initData re-joins the room and reloads the notice.
        if (isOnStop) {
            initData();
            isOnStop = false;
        }
    }

    /**
     * On the streamingV2 route, the fallback is cleared and the V2TXLive player stopped, so
     * onResume picks the route again. Held directions are released and auto fire and auto play are
     * stopped, so nothing keeps moving the machine while the screen is in the background.
     */
    @Override
    protected void onPause() {
        streamingV2.pause();
        if (streamingV2.isV2()) {
            // Reset the fallback state so the primary player is tried again on resume.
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
            mLivePlayer.pauseAudio();//本地音频暂停
            mLivePlayer.pauseVideo();//本地视频暂停
        }
        isGameAuto = false;
        setGameAuto();
    }

    /**
     * Same cleanup as onPause for controls. The toast appears only when the disconnect rejected a
     * pending operation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//全局
    public void onSocketDisconnected(SocketDisconnectedEvent event) {
        releaseHeldDirections();
        isAutoFire = false;
        isGameAuto = false;
        setGameAuto();
        if (event.rejectedOperation && !isFinishing()) {
            showToast("网络连接已断开，请恢复后重新操作");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Marks that onResume must reload the room data.
        isOnStop = true;
    }

    /**
     * Acts only on a change: entering play schedules the fold for 2000 ms later, and leaving
     * cancels a pending one, so repeated calls with true do not push the fold back.
     */
    private void updateRoomChromePlaying(boolean playing) {
        if (roomChromePlaying == playing) {
            return;
        }
        roomChromePlaying = playing;
        roomChromeHandler.removeCallbacks(foldRoomChrome);
        if (playing) {
            roomChromeHandler.postDelayed(foldRoomChrome, 2000);
        }
    }

    /**
     * Arms the chrome fold and sets displayAfterStart, so the room refresh that follows rebuilds
     * the UI with a fresh countdown.
     */
    public void startGame() {
        updateRoomChromePlaying(true);
        displayAfterStart = true;
        mPresenter.getRoomInfo(roomID);
    }

    //播放状态监听
    private void setPlaySnapshot() {
        // The observer captures the generation current at install time. Each callback hops to the
        // UI thread and is dropped if the screen is finishing, playback is inactive, the player
        // object was replaced or the generation moved on. An observer installed at generation 3
        // ignores late errors once a restart has made it 4.
        int generation = tcPlaybackGeneration;
        mLivePlayer.setObserver(new V2TXLivePlayerObserver() {
            private void updatePlayback(V2TXLivePlayer player, Runnable update) {
                runOnUiThread(
                        () -> {
                            if (isFinishing()
                                    || !tcPlaybackActive
                                    || player != mLivePlayer
                                    || generation != tcPlaybackGeneration) {
                                return;
                            }
                            update.run();
                        });
            }

            @Override
            public void onVideoPlaying(V2TXLivePlayer player, boolean firstPlay,
                    Bundle params) {
                super.onVideoPlaying(player, firstPlay, params);
                // First frames mark the stream alive. After a fallback, they also release the
                // self-hosted player, because the V2TXLive stream is now showing.
                updatePlayback(player, () -> {
                    markTcAlive();
                    if (selfStreamFellBack && selfLivePlayer != null) {
                        selfLivePlayer.releaseForFallback();
                        selfLivePlayer = null;
                    }
                });
            }

            @Override
            public void onError(V2TXLivePlayer player, int code, String message,
                    Bundle extraInfo) {
                updatePlayback(player, () -> tcAbnormal.markError());
            }

            @Override
            public void onVideoLoading(V2TXLivePlayer player, Bundle extraInfo) {
                updatePlayback(player, () -> tcAbnormal.markVideoLoading());
            }

            @Override
            public void onStatisticsUpdate(V2TXLivePlayer player,
                    V2TXLiveDef.V2TXLivePlayerStatistics statistics) {
                super.onStatisticsUpdate(player, statistics);
                updatePlayback(player, () -> tcAbnormal.markVideoStatistics(statistics.fps, statistics.videoBitrate));
            }
        });
    }

    /**
     * The label is hidden only when a live subscription was actually disposed.
     */
    private void cancelWeiGuanTime() {
        if (null != mDisposable && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
            if (null != room_wei_guan_time) room_wei_guan_time.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Length of the spectator countdown in seconds.
     */
    private int weiGuanTime = 90;
    private Disposable mDisposable;

    // 围观时间
    private void weiGuanTime() {
        cancelWeiGuanTime();//先取消掉
        if (!CacheDataUtils.getCache("getConfig", ConfigBean.class).isOpenLook()) {
            return;
        }
        mDisposable = Observable.interval(1000, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.computation())
                .take(weiGuanTime + 1)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map(aLong -> weiGuanTime - aLong)
                .doOnNext(aLong -> {
                    // Once the idle timer task exists (the user is seated), the countdown is
                    // disposed on its next tick and its completion never runs.
                    if (null != CoinTask) {//玩的时候 不显示 时间
                        cancelWeiGuanTime();
                    } else {
                        if (null != room_wei_guan_time) {
                            room_wei_guan_time.setVisibility(View.VISIBLE);
                            room_wei_guan_time.setText(String.format(mWeiGuanString, aLong));
                        }
                    }
                })
                .doOnComplete(() -> {
                    showToast("围观时间已结束!");
                    finishSure();
                })
                .subscribe();
    }

    /**
     * Fixed values returned regardless of device: 375 here and false from isLandscape.
     */
    public float getSizeInDp() {
        return 375;
    }

    public boolean isLandscape() {
        return false;
    }

}
