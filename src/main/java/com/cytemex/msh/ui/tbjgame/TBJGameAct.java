/*
 * Runs one arcade coin-machine room: it shows the machine's live video, lets the user watch,
 * reserve, start, insert coins, auto-insert, lock or charter the machine, and mirrors the server's
 * room state in the UI. The room to show arrives in the launch intent; setLookRoom asks the
 * presenter for it, and the presenter answers through setRoomInfo, which stores the room in data
 * and calls checkRoomState to pick the UI mode and start countdowns. Later changes arrive as
 * EventBus events from the socket and through RoomDisplaySync, which feeds applyRoomDisplay.
 * initVideoView picks one of three video paths: StreamingV2Session, SelfLivePlayer, or a
 * V2TXLivePlayer with a fallback URL, restart logic and a watchdog. Countdown tasks sit in static
 * ScheduledFuture fields that setTaskDestroy cancels, and a CompetitionSession, when enabled,
 * takes over coin insertion, exit and several buttons.
 */
package com.cytemex.msh.ui.tbjgame;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.common_utils.ClickUtils;
import com.android.common_utils.SelfLivePlayer;
import com.android.common_utils.TcAbnormalHelper;
import com.android.common_utils.XToastUtils;
import com.android.common_utils.socket.WsUtils;
import com.android.common_utils.socket.bean.BarrageEvent;
import com.android.common_utils.socket.bean.ContractEndBus;
import com.android.common_utils.socket.bean.FailMsgEvent;
import com.android.common_utils.socket.bean.RewardBus;
import com.android.common_utils.socket.bean.TbjCoinEvent;
import com.android.common_utils.socket.bean.TbjCoinLookerEvent;
import com.android.common_utils.socket.bean.TbjLockEvent;
import com.android.common_utils.socket.bean.TbjReserveBean;
import com.android.common_utils.socket.bean.UpRoomInfoEvent;
import com.android.common_utils.socket.bean.WeiGuanInfoEvent;
import com.android.common_utils.socket.bean.XiaoLaBaEvent;
import com.android.common_utils.socket.event.SocketConnectedEvent;
import com.android.common_utils.socket.event.SocketDisconnectedEvent;
import com.android.commonui.baseui.ActivityManager;
import com.android.commonui.baseui.BaseActivity;
import com.android.commonui.dialog.BottomDialogAdapter;
import com.android.commonui.dialog.DialogOnClickListener;
import com.android.commonui.dialog.GameTiSiDialog;
import com.android.commonui.dialog.GameYuXueDialog;
import com.android.commonui.entity.BottomDialogEntity;
import com.android.commonui.weight.BottomDanmuView;
import com.android.commonui.weight.DanmuView;
import com.android.commonui.weight.DanmuView2;
import com.android.commonui.weight.GlideUtils;
import com.android.commonui.weight.XiaoLaBaView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.cytemex.msh.R;
import com.cytemex.msh.presenter.TbjGameActPresenter;
import com.cytemex.msh.ui.tbjgame.adapter.KongXianAdapter;
import com.cytemex.msh.ui.tbjgame.dialog.DanmuDialog;
import com.cytemex.msh.ui.tbjgame.dialog.HuoDongDialog;
import com.cytemex.msh.ui.tbjgame.dialog.JLDialog;
import com.cytemex.msh.ui.tbjgame.dialog.LockDialog;
import com.cytemex.msh.ui.tbjgame.dialog.TbjAutoDialog;
import com.cytemex.msh.ui.tbjgame.dialog.TbjBjDialog;
import com.cytemex.msh.ui.tbjgame.dialog.TbjSettingDialog;
import com.cytemex.msh.ui.tbjgame.dialog.WxDialog;
import com.cytemex.msh.ui.tbjgame.fragment.ManitoDialog;
import com.cytemex.msh.ui.tbjgame.utils.MediaUtils;
import com.cytemex.msh.utils.BusinessUtils;
import com.cytemex.msh.utils.ViewUtils;
import com.cytemex.msh.weight.GameCommDialog;
import com.cytemex.msh.weight.GameRuleDialog;
import com.luck.picture.lib.tools.ToastUtils;
import com.tencent.liteav.txcvodplayer.renderer.SurfaceRenderView;
import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.V2TXLivePlayerObserver;
import com.tencent.live2.impl.V2TXLivePlayerImpl;
import com.jaldador.netword.Data;
import com.jaldador.netword.RoomDisplaySync;
import com.jaldador.netword.bean.Barrage;
import com.jaldador.netword.bean.BoxsBean;
import com.jaldador.netword.bean.BoxsGiftBean;
import com.jaldador.netword.bean.ConfigBean;
import com.jaldador.netword.bean.DanMuBean;
import com.jaldador.netword.bean.GamePositionBean;
import com.jaldador.netword.bean.GameRoomBean;
import com.jaldador.netword.bean.RoomLookInfo;
import com.jaldador.netword.bean.TbjGameRoomInfo;
import com.jaldador.netword.competition.CompetitionSession;
import com.jaldador.netword.eventbus.GetNewUserInfoBus;
import com.jaldador.netword.eventbus.WxPayBus;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;
import com.jaldador.netword.utils.CacheDataUtils;
import com.jaldador.netword.utils.GsonUtils;
import com.jaldador.netword.utils.StreamingV2Session;
import com.jaldador.netword.utils.UserInfoUtil;
import com.jaldador.netword.weight.PayDialog;
import com.yp.arcadegame.bean.GameControlSsBean;
import com.yp.arcadegame.weight.ArcTBTipDialog2;
import com.yp.arcadegame.weight.BaoXiangDialog;
import com.yp.arcadegame.weight.BeiBaoDialog;
import com.yp.arcadegame.weight.JiFenDuiHuanDialog;
import com.yp.arcadegame.weight.RechargeDialog2;
import com.yp.arcadegame.weight.RoomGuiZeDialog;
import com.yp.arcadegame.weight.XiaoLaBaDialog;
import com.yp.arcadegame.weight.ZhuanZhuanPrizeDialog;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The presenter created in initPresenter does the network calls; this activity keeps all UI state,
 * timers and player objects itself.
 */
public class TBJGameAct extends BaseActivity<TbjGameActPresenter> {
    /**
     * These three audio switches are static, so every instance shares them. initView loads them
     * from stored preferences and the settings dialog writes them back.
     */
    public static boolean AudioFlag = true;
    public static boolean AudioLocationFlag = true;
    public static boolean AudioDanMu = false;
    /**
     * Ascending coin amounts that officialCoinUnits rounds a requested count down to before an
     * official competition coin request.
     */
    private static final int[] OFFICIAL_COIN_UNITS = new int[]{1, 3, 5, 10, 100, 500, 1000};
    private TbjAutoDialog tbjAutoDialog;
    /**
     * The task handles are static, so a new instance of this screen can still reach a task started
     * by an earlier one; setTaskDestroy cancels and clears all six of them.
     */
    private static ScheduledFuture gcTask;
    private static ScheduledFuture CoinTask;
    private static ScheduledFuture autoTask;
    private static ScheduledFuture lockTask;
    private static ScheduledFuture otherLockTask;
    private static ScheduledFuture subscribeTask;
    /**
     * Views below are injected by ButterKnife from activity_tbjgame, so they are null until
     * binding has run in the base activity.
     */
    @BindView(R.id.lin_fjj)
    LinearLayout lin_fjj;
    @BindView(R.id.tv_room_name)
    TextView tvRoomName;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.game_state)
    TextView gameState;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_vip)
    TextView tvVip;
    @BindView(R.id.lin_vip)
    LinearLayout linVip;
    @BindView(R.id.lin_user_state)
    LinearLayout linUserState;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_play_user_avatar)
    ImageView ivPlayUserAcatar;
    @BindView(R.id.tv_users_nub)
    TextView tvUserNub;
    @BindView(R.id.lin_users)
    LinearLayout linWatchUser;
    @BindView(R.id.lin_chat)
    LinearLayout linChat;
    @BindView(R.id.video_view)
    SurfaceRenderView videoView;
    @BindView(R.id.tv_tb_1)
    TextView tv_tb_1;
    @BindView(R.id.tv_tb_3)
    TextView tv_tb_3;
    @BindView(R.id.tv_tb_5)
    TextView tv_tb_5;
    @BindView(R.id.tv_win_coin)
    TextView tvWinCoid;
    @BindView(R.id.tv_win_coin_pk)
    TextView tv_win_coin_pk;
    @BindView(R.id.tv_timer)
    TextView tvTimer;
    @BindView(R.id.room_wei_guan_time)
    TextView room_wei_guan_time;
    @BindView(R.id.room_suo_ji_time)
    TextView room_suo_ji_time;
    @BindView(R.id.room_pk_end_time)
    TextView room_pk_end_time;
    @BindView(R.id.tv_notice)
    TextView tvNoice;
    @BindView(R.id.tv_lock)
    TextView tvLock;
    @BindView(R.id.tv_yy_count)
    TextView tvYy;
    @BindView(R.id.lin_jl)
    LinearLayout linJoker;
    @BindView(R.id.lin_left_play)
    LinearLayout linLeftPlay;
    @BindView(R.id.lin_tb)
    LinearLayout linTb;
    @BindView(R.id.lin_yy)
    LinearLayout linYY;
    @BindView(R.id.rl_timer)
    RelativeLayout rlTimer;
    @BindView(R.id.room_ji_fen)
    LinearLayout room_ji_fen;
    @BindView(R.id.room_coin_add)
    LinearLayout room_coin_add;
    @BindView(R.id.room_que_ding)
    ImageView room_que_ding;
    @BindView(R.id.room_bao_ji_ll)
    LinearLayout room_bao_ji_ll;
    @BindView(R.id.room_left_lin)
    LinearLayout room_left_lin;
    @BindView(R.id.room_left_lin_image)
    ImageView room_left_lin_image;
    @BindView(R.id.room_recharge_huo_dong)
    ImageView room_recharge_huo_dong;
    @BindView(R.id.tv_bj)
    TextView tvBj;
    @BindView(R.id.vip_level_head)
    ImageView vip_level_head;
    @BindView(R.id.tv_room_state)
    TextView tvRoomState;
    @BindView(R.id.lin_auto)
    LinearLayout lin_auto;
    @BindView(R.id.tv_auto)
    TextView tvAuto;
    @BindView(R.id.lin_auto_image)
    ImageView lin_auto_image;
    @BindView(R.id.lin_qie_huan)
    ImageView lin_qie_huan;
    @BindView(R.id.rome_bao_xiang_linear)
    LinearLayout rome_bao_xiang_linear;
    @BindView(R.id.tbj_tou_bi)
    ImageView tbj_tou_bi;
    @BindView(R.id.tbj_jia_bei)
    ImageView tbj_jia_bei;
    @BindView(R.id.tv_room_setting_01)
    TextView tv_room_setting_01;
    @BindView(R.id.tv_room_setting_02)
    TextView tv_room_setting_02;
    @BindView(R.id.tv_room_setting_03)
    TextView tv_room_setting_03;
    @BindView(R.id.rome_kong_xian_linear)
    LinearLayout rome_kong_xian_linear;
    @BindView(R.id.kong_xian_recycler)
    RecyclerView kong_xian_recycler;
    @BindView(R.id.lin_sh_chat)
    LinearLayout lin_sh_chat;
    @BindView(R.id.lin_sh_chat_arrow)
    ImageView lin_sh_chat_arrow;
    @BindView(R.id.lin_sh_chat_text)
    TextView lin_sh_chat_text;
    @BindView(R.id.tv_room_setting)
    FrameLayout tvRoomSetting;
    /**
     * Player for self-hosted stream URLs; it stays null while the V2TXLivePlayer path is in use,
     * and setPlayShengYin prefers it when it is set.
     */
    SelfLivePlayer selfLivePlayer;
    /**
     * True once playback has switched from the self stream to a fallback FLV URL; initVideoView
     * then takes the fallback branch instead of starting the self player again.
     */
    boolean selfStreamFellBack = false;
    String fellBackFlvUrl = "";
    /**
     * Format strings with a %1$d placeholder, filled once a second by the spectate and lock
     * countdowns.
     */
    private String mWeiGuanString = "围观时间:%1$ds";
    private String mSuoJiString = "锁机时间：%1$ds";
    /**
     * isAuto is true while auto insertion runs; autoConverting and autoCoinPending serialize a
     * points-to-gold conversion and count the coins waiting for it.
     */
    private boolean isAuto = false;
    private boolean autoConverting = false;
    private int autoCoinPending = 0;
    /**
     * Local coin balance used for every "not enough balance" check; socket balance events and
     * refreshed user info overwrite it, and in PK mode it holds the PK coin count.
     */
    private int gold;
    /**
     * Last win total seen for the current player; getBlanceInfo reacts only when an event carries
     * a different positive value.
     */
    private int integral_win;
    /**
     * Last win total seen from spectator balance events, kept so a change can be detected.
     */
    private int integral_win_looker = 0;
    /**
     * Seconds left in the play countdown; CoinTask lowers it once a second and each coin insertion
     * raises it back to the user's room delay.
     */
    private int timer;
    /**
     * Placeholder until setLookRoom copies the real id from the intent's room bean.
     */
    private int roomId = 1;
    /**
     * Chooses what the start/reserve button does: 1 starts a game, 2 reserves or cancels a
     * reservation. checkRoomState, checktReserves and the reservation events set it.
     */
    private int roomStoreType;
    /**
     * Queue length from the room data; the reserve prompt shows this value plus one as the user's
     * expected place.
     */
    private int mYuYueCount = 0;
    /**
     * True for rooms whose model is 4; those rooms replace coin amounts with cannon buttons and
     * send direction actions instead of coin messages.
     */
    public boolean isShouSiJi = false;
    /**
     * True during a challenge room or an official competition; it hides the recharge and points
     * buttons and shows the PK coin balance.
     */
    private boolean isPK = false;
    /**
     * Wiper state flag: the value sent is the one before the tap, then it flips.
     */
    private boolean isOpen = false;
    private boolean isShowChat = true;
    // 自动倒计时
    public int gameAutoTime = 0;
    /**
     * Cooldown label formats for the cannon-room coin dialog: the first shows the remaining
     * seconds on its button, the second is the toast when a coin is tried too early.
     */
    private String autoString = "投币(%1$d)";
    private String autoString2 = "请%1$ds后投币";
    /**
     * Latest room state from the server; many methods read it without a null check, so they are
     * only reached after setRoomInfo has stored it.
     */
    TbjGameRoomInfo data;
    /**
     * V2TXLivePlayer used for plain live URLs and for the fallback FLV stream; created lazily and
     * reused.
     */
    V2TXLivePlayerImpl mLivePlayer;
    MediaUtils mediaUtils;
    private MediaPlayer mediaPlayer;
    ArcTBTipDialog2 arcTBTipDialog;
    GameRoomBean.DataDTO dataDTO;
    /**
     * Created lazily by ensureTcAbnormal; its refresh callback restarts the stream through
     * refreshTcStreamForAbnormal.
     */
    private TcAbnormalHelper tcAbnormal;
    /**
     * URL the V2TXLivePlayer restarts with; restartTcPlayer may swap it for a freshly requested
     * one.
     */
    private String tcPlayingUrl = null;
    /**
     * Time, on the elapsedRealtime clock, when the current video loading began, or 0 when nothing
     * is loading; the watchdog treats more than 10 s as stuck.
     */
    private long tcLoadingSince = 0;
    /**
     * Time of the last player callback; the watchdog restarts playback after 15 s without any.
     */
    private long tcLastEventAt = 0;
    private Handler tcWatchdogHandler = null;
    private Runnable tcWatchdogRunnable = null;
    /**
     * Restarts since the last good frame; restartTcPlayer stops trying after 10.
     */
    private int tcRetryCount = 0;
    /**
     * Time of the last fallback; the fallback branch of initVideoView tries the self stream again
     * only when five minutes have passed since then.
     */
    private long tcFellBackAt = 0;
    /**
     * Generation counter bumped before each background URL lookup; a result whose captured value
     * no longer matches is dropped, so only the newest lookup can change playback.
     */
    private int videoGen = 0;
    /**
     * Set when a fallback started while a SelfLivePlayer existed; the first playing frame or an 8
     * s timer then releases that player.
     */
    private boolean tcPendingWebRelease = false;
    private Timer tcHeartbeatTimer = null;
    /**
     * Session that can take over stream routing; when isV2() is true, several fallback, heartbeat
     * and push-stop steps are skipped.
     */
    private final StreamingV2Session streamingV2 = new StreamingV2Session();
    /**
     * Set in onStop so the next onResume runs initData again and rebuilds the room session.
     */
    private boolean isOnStop = false;
    /**
     * Main-thread handler for folding the side panels shortly after the user starts playing.
     */
    private final Handler roomChromeHandler = new Handler(Looper.getMainLooper());
    private boolean roomChromePlaying = false;
    /**
     * Hides the left panel, chat and its toggle once play has run for 2 s; it does nothing if play
     * ended meanwhile or the screen is closing.
     */
    private final Runnable foldRoomChrome = () -> {
        if (!roomChromePlaying || isFinishing()) return;
        room_left_lin.setVisibility(View.GONE);
        room_left_lin_image.setImageResource(R.mipmap.room_left_lin_image_0);
        lin_fjj.setVisibility(View.INVISIBLE);
        room_recharge_huo_dong.setVisibility(View.INVISIBLE);
        linChat.setVisibility(View.INVISIBLE);
        isShowChat = false;
        lin_sh_chat_arrow.setImageResource(2131231416);
        lin_sh_chat_text.setText("展开");
        lin_sh_chat.setVisibility(View.INVISIBLE);
    };
    /**
     * True only while the current user holds a charter on this machine; coins are then sent as
     * coin2 and recharge is refused.
     */
    private boolean isBJ = false;
    /**
     * Seconds left before an unanswered "your turn" dialog cancels the reservation.
     */
    private int mDownTime = 10;
    /**
     * Button label format for the reservation dialog, refreshed once a second with mDownTime.
     */
    private String mDownString = "开始游戏(%1$d)";
    /**
     * Dialog telling the user a reserved machine is free; kept so it can be dismissed on room
     * switches and restarts.
     */
    GameCommDialog reserveTipDialog = null;
    /**
     * Length, in seconds, of the spectate countdown before the screen closes.
     */
    private int weiGuanTime = 90;
    private Handler mHander = new Handler();
    /**
     * Progress bars of the visible energy boxes, rebuilt by setBaoXiangView and updated by
     * setBaoXiangEnergy.
     */
    private ArrayList<ProgressBar> mBaoXiangViewList;
    private ArrayList<BottomDanmuView> mDanmuList;
    /**
     * Subscription of the spectate countdown; cancelWeiGuanTime disposes it.
     */
    private Disposable mDisposable;
    /**
     * Energy the current player has gathered; it fills every box progress bar.
     */
    private int mEnergy = 0;
    /**
     * Room chosen for a switch while the user is playing; the Message handler with what 11 moves
     * it into dataDTO.
     */
    private GameRoomBean.DataDTO dataDTOs;
    DanmuDialog danmuDialog;
    GameCommDialog dialog;
    com.android.commonui.weight.GameCommDialog exitDialog;
    LockDialog otherLockDialog;
    /**
     * Competition state for this room; setLookRoom replaces it on each room change, and when
     * enabled it takes over coins, exit and some buttons.
     */
    public CompetitionSession competition;
    GameCommDialog lockDialog;
    GameCommDialog goldDialog;
    /**
     * Rule text loaded in initView and shown by the box-details button.
     */
    private String mGuiZeString;
    TbjSettingDialog tbjSettingDialog;
    /**
     * Seconds left in a lock; both lock countdowns lower it from a background thread.
     */
    private int lock_end_second;
    /**
     * Falls back to the app logo and clears any pending Glide load when the avatar URL is empty,
     * so a reused view never keeps the previous player's picture.
     */
    private void showRoomAvatar(ImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) {
            Glide.with(this).clear(imageView);
            imageView.setImageResource(R.mipmap.logo);
            return;
        }
        GlideUtils.getInstance().showImageCir(this, imageView, url);
    }
    /**
     * True while this machine is locked, either by the user or by someone else; it decides whether
     * leaving or switching asks to settle first.
     */
    private boolean isLock;
    private RoomDisplaySync roomDisplay;
    /**
     * Built on first use and rebuilt after leaveRoomPresence clears it. Its room callback sends
     * the first room to setRoomInfo, which sets the screen up, and later rooms to
     * applyRoomDisplay, which only refreshes.
     */
    private RoomDisplaySync roomDisplay() {
        if (roomDisplay == null) {
            roomDisplay = new RoomDisplaySync(roomId, 0, false, new RoomDisplaySync.Listener() {
                @Override public void room(TbjGameRoomInfo r) {
                    if (data == null) setRoomInfo(r); else applyRoomDisplay(r);
                }
                @Override public void seats(GamePositionBean b) { }
            });
        }
        return roomDisplay;
    }
    /**
     * Ignores joins for other rooms. When no sync object exists yet, it is created and resumed
     * before join() is called.
     */
    public void joinRoomPresence(int joinedRoomId) {
        if (joinedRoomId != roomId) return;
        if (roomDisplay == null) roomDisplay().resume();
        roomDisplay().join();
    }
    public void refreshRoomDisplay() { roomDisplay().refresh(); }
    /**
     * Closing and clearing the field lets roomDisplay() create a fresh sync object next time.
     */
    public void leaveRoomPresence() {
        if (roomDisplay != null) roomDisplay.close();
        roomDisplay = null;
    }
    /**
     * Joins the fields that decide the UI mode into one string, such as "12:1:0:0:0:0:0:0:3" for
     * user 12 playing with three in the queue, so two rooms can be compared with a single equals.
     */
    private String roomDisplayState(TbjGameRoomInfo r) {
        return r.getGame_uid() + ":" + r.getIs_game() + ":" + r.getIs_settling()
                + ":" + r.getIs_lock() + ":" + r.getLock_uid() + ":" + r.getIs_contract()
                + ":" + r.getContract_uid() + ":" + r.getIs_tz() + ":" + r.getReserves();
    }
    /**
     * Refresh path for room updates: watchers and player are always redrawn, but checkRoomState
     * runs only when the state string changed, and it runs with fromRefresh true so countdowns and
     * lock dialogs are not restarted.
     */
    private void applyRoomDisplay(TbjGameRoomInfo r) {
        boolean changed = data == null || !roomDisplayState(data).equals(roomDisplayState(r));
        data = r;
        if (competition != null) competition.roomState(r);
        addUser2Lin();
        renderPlayUser();
        if (changed) checkRoomState(true);
    }
    @Override
    protected void initPresenter(){
        mPresenter=new TbjGameActPresenter(this);
    }

    @Override
    protected int setContentView() {
        // Keeps the screen awake for the whole time this screen is shown, since play and watching
        // need no touch input.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_tbjgame;
    }

    @Override
    public void initView() {
        super.initView();
        // Resets the auto dialog's static switch so a value left by an earlier room does not carry
        // into this one.
        TbjAutoDialog.isSwitch01 = false;
        mediaUtils = new MediaUtils(this);
        // Loads the three shared audio switches from stored preferences, with sound on, local
        // sound on and music off by default.
        AudioFlag = getData("isAudio", true);
        AudioLocationFlag = getData("isLocationAudio", true);
        AudioDanMu = getData("isYinYueAudio", false);
        setTextViewTypeFace(tvVip, "PANGMENZHENGDAOBIAOTITI.TTF");

        setPadding(false);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishSure();
            }
        });
        // Shows today's date, formatted as year/month/day, in the top bar.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        Date currentDate = new Date(System.currentTimeMillis());
        String formattedDate = dateFormat.format(currentDate);
        tvTime.setText(formattedDate);
        // The cached balance is a string; a missing or bad value leaves gold at 0, so coin checks
        // fail instead of crashing.
        try {
            gold = Integer.parseInt(UserInfoUtil.getUserInfoBean().getInfo().getGold());
        } catch (Exception e) {
            gold = 0;
        }
        //内存回收
        gcTask = WsUtils.getScheduledExecutor().scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // Runs right away and then every 300000 ms (5 minutes); the task is cancelled in
                // setTaskDestroy.
                Log.i("TAG", "调用GC");
                System.gc();
            }
        }, 0, 300000, TimeUnit.MILLISECONDS);

        // Loads the text that the box-details button later shows in RoomGuiZeDialog.
        UserInfoUtil.getXy(57, new UserInfoUtil.GetXYContentListener() {
            @Override
            public void onNext(String rs) {
                mGuiZeString = rs;
            }
        });
         // Starts the spectate countdown right away; it cancels itself as soon as a play, lock or
         // charter countdown is running.
         weiGuanTime();
    }

    /**
     * Cannon-room layout: the three coin buttons become left, middle and right cannon, and the
     * insert and double buttons appear.
     */
    private void setShouSiView() {
            tv_tb_1.setText("左炮");
            tv_tb_3.setText("中炮");
            tv_tb_5.setText("右炮");
            tbj_jia_bei.setVisibility(View.VISIBLE);
            tbj_tou_bi.setVisibility(View.VISIBLE);
    }


    @OnClick({R.id.iv_setting, R.id.iv_kf, R.id.iv_wx, R.id.lin_recharge, R.id.lin_danmu, R.id.room_xiao_la_ba, R.id.kong_xian_join, R.id.lin_bei_bao, R.id.tv_tb_1, R.id.tv_tb_3, R.id.tv_tb_5, R.id.lin_fjj, R.id.room_shua_xin, R.id.lin_ys, R.id.room_que_ding, R.id.room_left_lin_image, R.id.room_recharge_huo_dong, R.id.rl_back, R.id.lin_yy, R.id.lin_qie_huan, R.id.lin_bj, R.id.lin_gz, R.id.lin_sj, R.id.lin_auto_image, R.id.room_ji_fen, R.id.room_coin_add,R.id.lin_jl,R.id.lin_sh_chat,R.id.room_bao_xiang_details})
    public void onClick(View view) {
        // In a competition, start goes through the session, machine changes are refused, and auto
        // insertion needs an official match.
        if (competition != null && competition.enabled()) {
            int comp_id = view.getId();
            if (comp_id == R.id.lin_yy) {
                competition.start(this::startGame);
                return;
            }
            if (comp_id == R.id.lin_bj || comp_id == R.id.lin_sj || comp_id == R.id.lin_qie_huan
                    || comp_id == R.id.kong_xian_join) {
                showToast("比赛固定机位与时长，不支持包机、锁机或换机");
                return;
            }
            if (comp_id == R.id.lin_auto_image && !competition.official()) {
                showToast("挑战模式本局只投一次币，不支持自动投");
                return;
            }
        }
        // Debounce: the panel toggle and settings skip it, the right cannon in a normal room uses
        // a 1000 ms window, and the wiper button skips it so every tap is sent.
        if (view.getId() != R.id.room_left_lin_image && view.getId() != R.id.iv_setting) {
            if (!isShouSiJi && view.getId() == R.id.tv_tb_5) {
                if (!ClickUtils.canClick(1000)) return;
            } else if (view.getId() != R.id.lin_ys && !ClickUtils.canClick()) {
                return;
            }
        }
        switch (view.getId()) {
            case R.id.iv_setting:
                // Each switch is saved and, for sound and music, applied to the running player at
                // once.
                tbjSettingDialog = new TbjSettingDialog(new TbjSettingDialog.OnStatusChangeListener() {
                    @Override
                    public void onCheckChange(boolean isChecked) {
                        AudioFlag = isChecked;
                        putData("isAudio", AudioFlag);
                        setPlayShengYin();
                    }

                    @Override
                    public void onLocationVideoCheckChange(boolean isChecked) {
                        AudioLocationFlag = isChecked;
                        putData("isLocationAudio", AudioLocationFlag);
                    }

                    @Override
                    public void onDanMuCheckChange(boolean isChecked) {
                        AudioDanMu = isChecked;
                        putData("isYinYueAudio", AudioDanMu);
                        setPlayShengYin();
                    }
                });
                tbjSettingDialog.show(getSupportFragmentManager(), "tbjSettingDialog");
                break;
            case R.id.kong_xian_join:
                // Asks the presenter whether the room picked in the idle-room list can be entered.
                if (kongXianAdapter != null) {
                    GameRoomBean.DataDTO bean = kongXianAdapter.getSelectBean();

                    mPresenter.is_enter(bean);
                }
                break;
            case R.id.lin_recharge:
                // Recharge is refused while the user holds a charter.
                if (isBJ) {
                    showToast("包机期间不可充值和兑换");
                    return;
                }
                new RechargeDialog2().show(getSupportFragmentManager(), "rechargeDialog");
                break;
            case R.id.lin_gz:
                new GameRuleDialog().show(getSupportFragmentManager(), "RuleDialog");
                break;
            case R.id.lin_jl:
                JLDialog jlDialog = new JLDialog(this, data);
                jlDialog.show();
                break;
            // When chartered, the button ends the charter after a confirm; otherwise one coin is
            // inserted and the charter dialog opens.
            case R.id.lin_bj:
                if (isBJ) {
                    new GameTiSiDialog(this, "是否结束包机", new DialogOnClickListener() {
                        @Override
                        public void onClick(boolean sure) {
                            if (sure) {
                                mPresenter.stopGame(roomId, 1);
                            }
                        }
                    }).show();
                } else {
                    onStartCoin(1);
                    new TbjBjDialog(TBJGameAct.this, 1, roomId).show();
                }
                break;
            case R.id.lin_fjj:
                new ManitoDialog(roomId).show(getSupportFragmentManager(), "1");
                break;
            // Auto insertion can run at most gold / multiple coins; for example 250 gold in a 10x
            // room allows 25. A null room or a zero multiple throws here, leaving the limit at
            // gold and multiple at 1.
            case R.id.lin_auto_image:
                int multiple = 1;
                int maxAutoCount = gold;
                try {
                    multiple = data.getMultiple();
                    maxAutoCount=gold/multiple;
                } catch (Exception e) {
                }
                if (multiple <= 0) multiple = 1;
                // In an official competition, the match token balance sets the limit instead of
                // gold, and an empty balance stops here.
                if (competition != null && competition.official()) {
                    long brushTokenBalance = competition.tokenBalance();
                    if (brushTokenBalance <= 0) {
                        showToast("本局PK币余额不足");
                        break;
                    }
                    maxAutoCount = (int) Math.max(0, brushTokenBalance / multiple);
                }
                // Points-to-gold conversion is offered only for a normal room with no competition,
                // no cannon mode, no charter and no challenge.
                boolean canConvert = !(competition != null && competition.enabled())
                        && !isShouSiJi
                        && data != null
                        && data.getIs_contract() != 1
                        && data.getIs_tz() != 1;
                final int autoMultiple = multiple;
                // A count of 0 or less stops auto insertion. Otherwise an official match gets a
                // unit rounded by officialCoinUnits; when conversion is on and the coins cost more
                // than the balance, a conversion runs first; every other case inserts at once.
                tbjAutoDialog = new TbjAutoDialog(roomId, UserInfoUtil.getUserInfoBean().getUid(), maxAutoCount, multiple, canConvert, new TbjAutoDialog.CoinListence() {
                    @Override
                    public void onClick(int coinNub) {
                        if (coinNub <= 0) {
                            isAuto = false;
                            lin_auto_image.setImageResource(R.mipmap.ic_room_right_5_2);
                        } else {
                            // Example: 30 coins in a 10x room cost 300; with 200 gold and
                            // conversion enabled the request goes to autoConvertThenCoin.
                            isAuto = true;
                            if (competition != null && competition.official()) {
                                competition.coin(officialCoinUnits(coinNub), true);
                            } else if (tbjAutoDialog != null && tbjAutoDialog.isConvertEnabled()
                                    && autoMultiple * coinNub > gold) {
                                autoConvertThenCoin(coinNub, autoMultiple);
                            } else {
                                onStartCoin(coinNub);
                            }
                            lin_auto_image.setImageResource(R.mipmap.ic_room_right_5);
                        }
                    }
                });
                tbjAutoDialog.show(getSupportFragmentManager(), "tbjAutoDialog");
                break;
            // Does nothing until the room has loaded.
            case R.id.lin_yy:
                if (data == null) return;
                if (roomStoreType == 1) {
                    // Starting needs at least one coin's worth, the room multiple; otherwise a
                    // dialog offers recharge.
                    if (gold < data.getMultiple()) {
                       goldDialog = new GameCommDialog(TBJGameAct.this, new GameCommDialog.DialogOnClick() {
                            @Override
                            public void onClick() {
                                goldDialog.dismiss();
                                new RechargeDialog2().show(getSupportFragmentManager(), "rechargeDialog");
                            }

                            @Override
                            public void onCannalBtn() {
                                goldDialog.dismiss();

                            }
                        }, "消息提示", "您的余额不足，请充值", "取消", "充值");
                        goldDialog.show(getSupportFragmentManager(), "goldDialog");
                        return;
                    }
                    mPresenter.startGame(roomId);
                } else if (roomStoreType == 2) {
                    // The button label decides: when it reads "cancel reservation", the
                    // reservation is cancelled, otherwise the user confirms a new one.
                    if (tvRoomState.getText().toString().trim().equals("取消预约")) {
                        mPresenter.cancel(roomId);
                    } else {
                        // The user would join behind everyone already waiting, so the expected
                        // place is the current count plus one.
                        int count = mYuYueCount + 1;
                        String msg = "预约后，您预计排在第" + count + "位，是否\n继续执行预约？";
                        new GameYuXueDialog(this, msg, new DialogOnClickListener() {
                            @Override
                            public void onClick(boolean sure) {
                                if (sure) {
                                    mPresenter.storeRoom(roomId);
                                }
                            }

                        }).show();
                    }
                }
                break;
            case R.id.rl_back:
                rome_kong_xian_linear.setVisibility(View.INVISIBLE);
                break;
            // The three buttons insert 1, 3 or 5 coins and play two sounds first; in a cannon room
            // onStartCoin maps them to cannon actions.
            case R.id.tv_tb_1:
                mediaUtils.onLoadMp3(this, 3);
                mediaUtils.onLoadMp3(this, 2);
                onStartCoin(1);
                break;
            case R.id.tv_tb_3:
                mediaUtils.onLoadMp3(this, 3);
                mediaUtils.onLoadMp3(this, 2);
                onStartCoin(3);
                break;
            case R.id.tv_tb_5:
                mediaUtils.onLoadMp3(this, 3);
                mediaUtils.onLoadMp3(this, 2);
                onStartCoin(5);
                break;
            // Reloads whichever player is active: the self player, then a fallback stream, which
            // goes through refreshTcPlayback, and finally the room's live URL.
            case R.id.room_shua_xin://刷新
                if (selfLivePlayer != null) {
                    selfLivePlayer.reload();
                    setPlayShengYin();
                } else if (mLivePlayer != null) {
                    if (selfStreamFellBack) {
                        refreshTcPlayback();
                    } else if (data != null) {
                        mLivePlayer.startLivePlay(data.getLive_url());
                        setPlayShengYin();
                    }
                }
                break;
            case R.id.lin_danmu:
                DanmuDialog danmuDialog1 = new DanmuDialog(new DanmuDialog.SendDanmuListener() {
                    @Override
                    public void sendDanmu(DanMuBean bean) {
                        WsUtils.getInstance().sendMsg(GsonUtils.getInstance().toJson(new Barrage("barrage", roomId, UserInfoUtil.getUserInfoBean().getUid(), bean.getId())));
                    }
                });
                danmuDialog1.show(getSupportFragmentManager(), "DanmuDialog");
                break;
            // Sends the state from before the tap and then flips it, so the first tap sends action
            // 0.
            case R.id.lin_ys:
                WsUtils.getInstance().sendMsg("{\"type\":\"wipers\",\"room_id\":" + roomId + ",\"uid\":" + UserInfoUtil.getUserInfoBean().getInfo().getUid() + ", \"action\":" + (isOpen ? 1 : 0) + "}");
                isOpen = !isOpen;
                break;
            case R.id.lin_qie_huan://切换房间
                mPresenter.getKongXianList();
                break;
            // timer is above 0 only while a play countdown runs, so this dialog opens only during
            // play.
            case R.id.iv_wx:
                if (timer <= 0) {
                    showToast("请先开始游戏！");
                } else {
                    WxDialog wxDialog = new WxDialog(roomId);
                    wxDialog.show(getSupportFragmentManager(), "wxDialog");
                }
                break;
            case R.id.iv_kf:
                BusinessUtils.jumpServiceAct(this);
                break;
            case R.id.room_bao_xiang_details:
                RoomGuiZeDialog roomGuiZeDialog = new RoomGuiZeDialog(mGuiZeString);
                roomGuiZeDialog.show(getSupportFragmentManager(), "RoomGuiZeDialog");
                break;
            // The arrow image and label follow the new state: "收起" (collapse) while chat is shown,
            // "展开" (expand) while hidden.
            case R.id.lin_sh_chat:
                isShowChat = !isShowChat;
                linChat.setVisibility(isShowChat ? View.VISIBLE : View.INVISIBLE);
                lin_sh_chat_arrow.setImageResource(!isShowChat ? 2131231416 : 2131231415);
                lin_sh_chat_text.setText(isShowChat ? "收起" : "展开");
                break;
            // When the label reads "关闭" (close), the user holds the lock and can end it; otherwise
            // one coin is inserted and the lock dialog opens.
            case R.id.lin_sj:
                if (tvLock.getText().toString().trim().equals("关闭")) {
                    new GameTiSiDialog(this, "是否关闭锁机", new DialogOnClickListener() {
                        @Override
                        public void onClick(boolean sure) {
                            if (sure) {
                                // Clears the local countdown at once so the timer thread stops on
                                // its next tick.
                                lock_end_second = 0;
                                mPresenter.stopLock(roomId);
                            }
                        }
                    }).show();
                } else {
                    onStartCoin(1);
                    new TbjBjDialog(TBJGameAct.this, 2, roomId).show();
                }
                break;
            // Toggles the side panels together; chat comes back only if the user had not collapsed
            // it.
            case R.id.room_left_lin_image://展开
                boolean isOpen = room_left_lin.getVisibility() == View.VISIBLE;
                room_left_lin.setVisibility(isOpen ? View.GONE : View.VISIBLE);
                room_left_lin_image.setImageResource(isOpen ? R.mipmap.room_left_lin_image_0 : R.mipmap.room_left_lin_image);
                lin_fjj.setVisibility(isOpen ? View.INVISIBLE : View.VISIBLE);
                room_recharge_huo_dong.setVisibility(isOpen ? View.INVISIBLE : View.VISIBLE);
                if (isShowChat) {
                    linChat.setVisibility(isOpen ? View.INVISIBLE : View.VISIBLE);
                }
                lin_sh_chat.setVisibility(isOpen ? View.INVISIBLE : View.VISIBLE);
                if(linYY!=null) {
                    int visibility = linYY.getVisibility();
                }
                break;
            // Sends a confirm action for this room and user; the button is shown only in model 2
            // rooms.
            case R.id.room_que_ding:
                // 确定
                WsUtils.getInstance().sendMsg("{\"type\":\"confirm\",\"room_id\":" + roomId + ",\"uid\":" + UserInfoUtil.getUserInfoBean().getInfo().getUid() + ", \"action\":" + 1 + "}");
                break;
            case R.id.room_recharge_huo_dong:
                // Outside a competition, opening the promotion dialog also inserts one coin.
                if ((competition == null || !competition.enabled())) onStartCoin(1);
                HuoDongDialog huoDongDialog = new HuoDongDialog(this, new HuoDongDialog.OnCloseClickListener() {
                    @Override
                    public void onListener(boolean sure) {

                    }
                });
                huoDongDialog.show();
                break;
            case R.id.room_xiao_la_ba:
                XiaoLaBaDialog xiaoLaBaDialog = new XiaoLaBaDialog(roomId);
                xiaoLaBaDialog.show(getSupportFragmentManager(), "xiaoLaBaDialog");
                break;
            case R.id.lin_bei_bao:
                BeiBaoDialog beiBaoDialog = new BeiBaoDialog();
                beiBaoDialog.show(getSupportFragmentManager(), "beiBaoDialog");
                break;
            case R.id.room_coin_add:
                // Outside a competition, opening recharge also inserts one coin.
                if (!(competition != null && competition.enabled())) onStartCoin(1);
                //充值
                RechargeDialog2 rechargeDialog = new RechargeDialog2();
                rechargeDialog.show(getSupportFragmentManager(), "rechargeDialog");
                break;
            // Outside a competition, opening points exchange also inserts one coin.
            case R.id.room_ji_fen:
                //兑换积分
                if (!(competition != null && competition.enabled())) onStartCoin(1);
                JiFenDuiHuanDialog jiFenDuiHuanDialog = new JiFenDuiHuanDialog();
                jiFenDuiHuanDialog.show(getSupportFragmentManager(), "jiFenDuiHuanDialog");
                break;
            default:
                break;
        }
    }

    /**
     * Cannon-room buttons: insert opens an amount picker limited by the cooldown and the balance,
     * and double sends action type 5.
     */
    @OnClick({R.id.tbj_tou_bi, R.id.tbj_jia_bei})
    public void onClick2(View view) {
        switch (view.getId()) {
            case R.id.tbj_tou_bi:
                arcTBTipDialog = new ArcTBTipDialog2(this, new ArcTBTipDialog2.StartCoin() {
                    @Override
                    public void startCoin(int position) {
                        // A cooldown set by the previous insertion is still running, so the toast
                        // shows the seconds left.
                        if (gameAutoTime > 0) {
                            XToastUtils.toast(String.format(autoString2, gameAutoTime));
                            return;
                        }
                        Log.i("TAG", position+"===========");
                        // Uses the intent room's multiple, so 100 coins in a 5x room need 500
                        // gold.
                        if (dataDTO.getMultiple() * position > gold) {
                            showToast("余额不足");
                            return;
                        }
                        // Starts the cooldown first, then sends type 4 with the amount as the
                        // action.
                        setGameAutoTime(position);
                        sendActionData(4, position);
                        arcTBTipDialog.dismiss();
                        arcTBTipDialog = null;
                    }
                });
                arcTBTipDialog.show();
                break;
            case R.id.tbj_jia_bei:
                sendActionData(5, 1);
                break;
        }
    }

    /**
     * Each cannon action renews the play countdown to the user's room delay before the message is
     * sent.
     */
    private void sendActionData(int type, int action) {
        timer = UserInfoUtil.getUserInfoBean().getInfo().getRoom_delay();
        // The direction holds the action type and value between two zero fields; the whole bean
        // goes out as JSON over the socket.
        GameControlSsBean gameControlSsBean = new GameControlSsBean(UserInfoUtil.getUserInfoBean().getUid(), roomId, new GameControlSsBean.DirectionDto(0, type, action, 0));
        WsUtils.getInstance().sendMsg(GsonUtils.getInstance().toJson(gameControlSsBean));
    }

    /**
     * Handle of the per-second cooldown task of the cannon coin dialog.
     */
    private ScheduledFuture autoTimeTask;

    private void endAutoTimeTask() {
        if (autoTimeTask != null) {
            autoTimeTask.cancel(true);
            autoTimeTask = null;
        }
    }

    /**
     * Maps the chosen amount to a cooldown of 10→2, 50→10, 100→20 and 500→100 seconds; any other
     * amount keeps the previous value.
     */
    private void setGameAutoTime(int position) {
        if (position == 10) {
            gameAutoTime = 2;
        } else if (position == 50) {
            gameAutoTime = 10;
        } else if (position == 100) {
            gameAutoTime = 20;
        } else if (position == 500) {
            gameAutoTime = 100;
        }

        endAutoTimeTask();

        // Starts with no delay, so the first tick lowers the count at once: amount 10 sets 2, the
        // first tick shows 1, the next shows "投币" (insert) and ends the task.
        autoTimeTask = WsUtils.getScheduledExecutor().scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Counting happens on the UI thread, so the dialog's check and this tick
                        // read the same value.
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
                        // The task stops itself once the cooldown reaches zero, so there is at
                        // most one running at a time.
                        if (gameAutoTime <= 0) {
                            // 停止轮询
                            endAutoTimeTask();
                        }
                    }
                });
            }
        }, 0, 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * Built the first time the idle-room list is shown and reused, so the selection survives new
     * lists.
     */
    private KongXianAdapter kongXianAdapter = null;

    /**
     * Lets the presenter or other code open the ranking dialog for a given room.
     */
    public void showManitoDialog(int roomId) {
        ManitoDialog manitoDialog = new ManitoDialog(roomId);
        manitoDialog.show(getSupportFragmentManager(), "ManitoDialog");
    }

    /**
     * Back goes through finishSure, which may ask to settle; returning false keeps the key from
     * going further.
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
     * Reads the room bean from the intent; a missing extra fails here because later steps need its
     * id and model.
     */
    @Override
    public void initData() {
        super.initData();
        dataDTO = (GameRoomBean.DataDTO) getIntent().getSerializableExtra("data");
        String title = dataDTO.getTitle();
        // Model 6 rooms resize the video after layout, when the parent has real sizes.
        if (dataDTO.getModel() == 6) {
            videoView.post(new Runnable() {
                @Override
                public void run() {
                    applyModel6VideoBounds();
                }
            });
        }
        // Model 4 is the cannon room; its buttons are relabelled before the room loads.
        isShouSiJi = dataDTO.getModel() == 4;
        if (isShouSiJi) {
            setShouSiView();
        }
        setLookRoom();
    }

    /**
     * Runs on first load, after a restart and on every room switch: the previous competition is
     * destroyed, a new one is bound to this screen's views and hooks, and the room is requested
     * again.
     */
    private void setLookRoom() {
        if (competition != null) competition.destroy();
        roomId = dataDTO.getId();
        // The session's refresh callback asks the presenter for the room again.
        competition = new CompetitionSession(this, roomId, 0,
                () -> mPresenter.getRoomInfo(roomId));
        competition.bindCountdown(tvTimer);
        competition.setRoomCountdownHooks(this::renewCompetitionRoomCountdown, this::stopCompetitionRoomCountdown);
        competition.bindPKBalance(tv_win_coin_pk);
        competition.setSpectateHooks(this::weiGuanTime, this::cancelWeiGuanTime);
        // A failed competition coin stops auto insertion right away.
        competition.setCoinFailureHook(this::stopAutoCoinNow);
        mPresenter.lookRoom(roomId);

        // Loads the shared config for the scrolling room notice; a failure leaves the notice as it
        // was.
        RetrofitUtils.getInstance()
                .getConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Data<ConfigBean>>(ActivityManager.getLastActivity()) {
                    @Override
                    protected void onCustomNext(Data<ConfigBean> bean) {
                        if (tvNoice != null) {
                            tvNoice.setMovementMethod(new ScrollingMovementMethod());
                            tvNoice.setText(bean.data.getRoom_notice());
                        }
                    }

                    @Override
                    protected void onDefeated(String message) {
                    }
                });
    }


    /**
     * Makes panel backgrounds semi-transparent: alpha 125 of 255 is about 49% opacity.
     */
    private void setBackAlpha() {
        // 用户名背景 (tv_user_name)，用户状态背景（ lin_user_state ）
        tvUserName.getBackground().setAlpha(125);
        linUserState.getBackground().setAlpha(125);
        tvTime.getBackground().setAlpha(125);
        linJoker.getBackground().setAlpha(125);
        tvUserNub.getBackground().setAlpha(125);

        findViewById(R.id.lin_fjj).getBackground().setAlpha(125);
        findViewById(R.id.lin_gz).getBackground().setAlpha(125);
        findViewById(R.id.lin_chat).getBackground().setAlpha(125);
        findViewById(R.id.lin_sh_chat).getBackground().setAlpha(125);

        tvRoomSetting.getBackground().setAlpha(125);
        tvWinCoid.getBackground().setAlpha(125);

        // RelativeLayout children keep the background on their first child, so that child is made
        // transparent instead.
        for (int i = 0; i < linLeftPlay.getChildCount(); i++) {
            View child = linLeftPlay.getChildAt(i);
            Drawable background = child.getBackground();
            if (child instanceof RelativeLayout) {
                View childAt = ((RelativeLayout) child).getChildAt(0);
                childAt.getBackground().setAlpha(125);
            } else {
                if (background != null) {
                    background.setAlpha(125);
                }
            }
        }
    }

    /**
     * An empty or missing list only shows a toast and leaves the panel hidden.
     */
    public void setKongXianList(GameRoomBean gameRoomBean) {

        List<GameRoomBean.DataDTO> data = gameRoomBean.getData();
        if (data == null || data.size() == 0) {
            showToast("暂无空闲房间");
            return;
        }
        rome_kong_xian_linear.setVisibility(View.VISIBLE);
        if (kongXianAdapter == null) {
            kongXianAdapter = new KongXianAdapter();
            kong_xian_recycler.setLayoutManager(new LinearLayoutManager(TBJGameAct.this));
            kong_xian_recycler.setAdapter(kongXianAdapter);
        }
        kongXianAdapter.setNewInstance(data);
    }

    /**
     * Single path for coin insertion. A competition that accepts the coin ends it here; cannon
     * rooms map 1, 3 and 5 to action types 1, 2 and 3. Other rooms check the balance, send coin or
     * coin2, and renew the countdown.
     */
    private void onStartCoin(int coin) {
        if (competition != null && competition.coin(coin)) return;
        if (isShouSiJi) {
            switch (coin) {
                case 1:
                    sendActionData(1, 1);
                    break;
                case 3:
                    sendActionData(2, 1);
                    break;
                case 5:
                    sendActionData(3, 1);
                    break;
            }
            return;
        }
        // coins：投币的游戏币数量（包机游戏的投币使用的 type 为 coin2）
        int multiple = data != null ? data.getMultiple() : 1;
        // Example: 5 coins in a 10x room cost 50; with 40 gold the request is refused.
        if (coin * multiple > gold) {
            showToast("余额不足,请充值!");
            return;
        }
        // A charter uses the coin2 message type, as the existing note says, and a normal game uses
        // coin.
        if (isBJ) {
            WsUtils.getInstance().sendMsg("{\"type\":\"coin2\",\"room_id\":" + roomId + ",\"uid\":" + UserInfoUtil.getUserInfoBean().getInfo().getUid() + ", \"coins\":" + coin + "}");
        } else {
            WsUtils.getInstance().sendMsg("{\"type\":\"coin\",\"room_id\":" + roomId + ",\"uid\":" + UserInfoUtil.getUserInfoBean().getInfo().getUid() + ", \"coins\":" + coin + "}");
        }
        // Only the current player's countdown is renewed, and not during a charter, where the
        // charter's own time counts down.
        try {
            if (data.getPlayUser() != null) {
                if (data.getPlayUser().getUid() == UserInfoUtil.getUserInfoBean().getUid()) {
                    if (!isBJ) {
                        timer = UserInfoUtil.getUserInfoBean().getInfo().getRoom_delay();
                    }
                }
            }
        }catch (Exception e){

        }
    }

    /**
     * Builds a watcher summary from the room's own list so the same drawing code serves room loads
     * and watcher events.
     */
    private void addUser2Lin() {
        RoomLookInfo roomLookInfo = new RoomLookInfo();
        roomLookInfo.setLook(data.getLookerUsers());
        roomLookInfo.setCount(data.getLookerUsers() == null ? 0 : data.getLookerUsers().size());
        addUser2Lin2(roomLookInfo);
    }


    /**
     * Picks the video path. StreamingV2Session may take over routing completely; a self-stream URL
     * uses SelfLivePlayer, or a fallback FLV once that has failed; any other URL plays directly in
     * V2TXLivePlayer under the abnormal-state helper.
     */
    private void initVideoView() {
        // When route returns true the session owns playback. Its first callback clears the
        // fallback and calls this method again; the second is the fallback handler.
        if (data != null && streamingV2.route(String.valueOf(roomId), () -> {
            selfStreamFellBack = false;
            if (mLivePlayer != null) mLivePlayer.stopPlay();
            initVideoView();
        }, this::fallBackSelfStream)) return;

        // Used while the self stream has not failed; the uid is passed on first, and the player is
        // created once and then reused.
        if (data != null && SelfLivePlayer.isSelfStreamUrl(streamingV2.selfURL(data.getLive_url()))) {
            if (!selfStreamFellBack) {
                try {
                    SelfLivePlayer.setTcUid(String.valueOf(UserInfoUtil.getUserInfoBean().getInfo().getUid()));
                } catch (Exception ignored) {
                }
                if (selfLivePlayer == null) {
                    selfLivePlayer = new SelfLivePlayer(this, videoView);
                    selfLivePlayer.setOnFallback(new SelfLivePlayer.FallbackCallback() {
                        @Override
                        public void onFallback(String tcFlvUrl) {
                            fallBackSelfStream(tcFlvUrl);
                        }
                    });
                }
                // The self player reports its own failures, so the abnormal-state helper meant for
                // the other player is stopped.
                stopTcAbnormal();
                streamingV2.bind(selfLivePlayer);
                selfLivePlayer.start(streamingV2.selfURL(data.getLive_url()), 0, !AudioFlag, data.getImage());
            } else {
                // Fallback branch: a background thread either goes back to the self stream, when
                // the fallback is old enough and the probe sees live FLV, or asks for a fresh
                // fallback URL.
                String liveUrl = data.getLive_url();
                // Not in V2 mode and more than 5 minutes (300000 ms) since the last fallback, the
                // self stream is tried again.
                final boolean trySelfAgain = !streamingV2.isV2()
                        && SystemClock.elapsedRealtime() - tcFellBackAt > 5 * 60 * 1000;
                // Captured generation; both UI callbacks below do nothing if a newer lookup
                // started meanwhile.
                final int gen = ++videoGen;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (trySelfAgain && SelfLivePlayer.isSelfStreamUrl(liveUrl)
                                && flvProbeAlive(SelfLivePlayer.fallbackFlvUrl(liveUrl))) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (gen != videoGen || isFinishing()) return;
                                    Log.d("TC-Recovery", "flv probe ok → back to self stream");
                                    selfStreamFellBack = false;
                                    fellBackFlvUrl = null;
                                    stopTcWatchdog();
                                    stopTcHeartbeat();
                                    if (mLivePlayer != null) mLivePlayer.stopPlay();
                                    initVideoView();
                                }
                            });
                            return;
                        }
                        String url = null;
                        // Up to 3 lookups, 3 s apart, stopping early on success or when the screen
                        // closes; an interrupt stops the thread with no change.
                        for (int attempt = 0; attempt < 3 && url == null && !isFinishing(); attempt++) {
                            if (attempt > 0) {
                                try {
                                    Thread.sleep(3000);
                                } catch (InterruptedException e) {
                                    return;
                                }
                            }
                            url = SelfLivePlayer.requestTcPlayUrl(liveUrl);
                        }
                        final String result = url;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A null result after all attempts leaves the current playback
                                // untouched.
                                if (gen != videoGen || isFinishing() || result == null) return;
                                fallBackSelfStream(result);
                            }
                        });
                    }
                }, "tc-route").start();
            }
            return;
        }

        // Direct path: the low cache settings favour latency, and ScaleFill stretches the picture
        // to fill the view.
        if (mLivePlayer == null) {
            mLivePlayer = new V2TXLivePlayerImpl(this);
            mLivePlayer.setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode.V2TXLiveFillModeScaleFill);
            mLivePlayer.setRenderView(videoView);
            mLivePlayer.setCacheParams(1, 1);
        }
        String url = streamingV2.selfURL(data.getLive_url());
        System.out.println("aaaaaaaaaaaaaaaa:" + url);
        mLivePlayer.startLivePlay(url);
        // The abnormal-state helper watches this player and restarts the room URL when it stalls.
        ensureTcAbnormal().start();
        setPlayShengYin();
    }

    /**
     * Switches playback to a fallback FLV URL, or updates it. The first fallback starts playing
     * and schedules the self player's release; a later call restarts only if the stream key
     * changed.
     */
    private void fallBackSelfStream(String tcFlvUrl) {
        if (isFinishing() || tcFlvUrl == null) return;
        // Read before the flag is set, so it is true only on the first switch.
        boolean firstFallBack = !selfStreamFellBack;
        selfStreamFellBack = true;
        tcFellBackAt = SystemClock.elapsedRealtime();
        // URLs containing this marker need a keep-alive heartbeat; onDestroy later uses the same
        // marker to stop the push.
        if (tcFlvUrl != null && tcFlvUrl.contains("lubanbfname")) {
            startTcHeartbeat();
        }
        if (mLivePlayer == null) {
            mLivePlayer = new V2TXLivePlayerImpl(this);
            mLivePlayer.setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode.V2TXLiveFillModeScaleFill);
            mLivePlayer.setRenderView(videoView);
            mLivePlayer.setCacheParams(1, 1);
        }
        setupTcPlayerWatchdog(tcFlvUrl);
        // The self player is kept until the fallback shows a frame or 8 s pass, so the screen
        // never goes blank in between.
        if (firstFallBack) {
            videoView.setVisibility(View.VISIBLE);
            mLivePlayer.startLivePlay(tcFlvUrl);
            setPlayShengYin();
            tcPendingWebRelease = selfLivePlayer != null;
            videoView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (selfStreamFellBack) releaseTcWebView();
                }
            }, 8000);
        } else if (!SelfLivePlayer.flvStreamKeyOf(tcFlvUrl)
                .equals(SelfLivePlayer.flvStreamKeyOf(fellBackFlvUrl))) {
            // Same stream key as before means the running playback is kept; only a new stream
            // restarts it.
            mLivePlayer.startLivePlay(tcFlvUrl);
            setPlayShengYin();
        }
        // Remembered for the key comparison on the next call and for the push-stop check in
        // onDestroy.
        fellBackFlvUrl = tcFlvUrl;
    }

    /**
     * Called after a fallback has started; with the self player gone, setPlayShengYin controls the
     * V2TXLivePlayer instead.
     */
    private void releaseTcWebView() {
        if (selfLivePlayer != null) {
            selfLivePlayer.releaseForFallback();
            selfLivePlayer = null;
        }
        tcPendingWebRelease = false;
    }

    /**
     * Created only while the screen is not finishing, so it returns null if first asked during
     * shutdown.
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
     * Tells the abnormal-state helper the stream is alive so it does not fire a refresh.
     */
    private void markTcAlive() {
        if (tcAbnormal != null) tcAbnormal.markAlive();
    }

    private void stopTcAbnormal() {
        if (tcAbnormal != null) tcAbnormal.stop();
    }

    /**
     * Refresh chosen by the abnormal-state helper: a fallback stream gets a fresh URL, while a
     * direct stream restarts the room's live URL.
     */
    private void refreshTcStreamForAbnormal() {
        if (isFinishing() || mLivePlayer == null) return;
        if (selfStreamFellBack) {
            refreshTcPlayback();
        } else if (data != null && data.getLive_url() != null) {
            mLivePlayer.startLivePlay(data.getLive_url());
            setPlayShengYin();
        }
    }

    /**
     * Prepares a fallback URL for watching: timers and the retry count are reset, an observer
     * records liveness, and a check every 3 s restarts playback that is stuck or silent.
     */
    private void setupTcPlayerWatchdog(final String playUrl) {
        tcPlayingUrl = playUrl;
        ensureTcAbnormal().start();
        tcLoadingSince = 0;
        tcLastEventAt = SystemClock.elapsedRealtime();
        markTcAlive();
        tcRetryCount = 0;
        if (mLivePlayer != null) {
            // Every call replaces the observer, so liveness always refers to the stream just
            // started.
            mLivePlayer.setObserver(new V2TXLivePlayerObserver() {
                @Override
                public void onError(V2TXLivePlayer player, int code, String msg, Bundle extra) {
                    super.onError(player, code, msg, extra);
                    Log.w("TC-Player", "error code=" + code + " msg=" + msg);
                    // Any player error goes to restartTcPlayer, which stops after 10 tries.
                    restartTcPlayer();
                }

                @Override
                public void onVideoPlaying(V2TXLivePlayer player, boolean firstVideo, Bundle extra) {
                    super.onVideoPlaying(player, firstVideo, extra);
                    // A playing frame proves recovery: loading and retries are reset, and a self
                    // player kept during the switch is released.
                    tcLoadingSince = 0;
                    tcLastEventAt = SystemClock.elapsedRealtime();
                    markTcAlive();
                    tcRetryCount = 0;
                    if (tcPendingWebRelease) releaseTcWebView();
                }

                @Override
                public void onAudioPlaying(V2TXLivePlayer player, boolean firstAudio, Bundle extra) {
                    super.onAudioPlaying(player, firstAudio, extra);
                    // Audio alone clears the loading mark but does not reset retries or the
                    // silence timer.
                    tcLoadingSince = 0;
                }

                @Override
                public void onVideoLoading(V2TXLivePlayer player, Bundle extra) {
                    super.onVideoLoading(player, extra);
                    // Only the start of a loading spell is kept, so repeated loading events cannot
                    // push the 10 s limit back.
                    if (tcLoadingSince == 0) tcLoadingSince = SystemClock.elapsedRealtime();
                }

                @Override
                public void onWarning(V2TXLivePlayer player, int code, String msg, Bundle extra) {
                    super.onWarning(player, code, msg, extra);
                    tcLastEventAt = SystemClock.elapsedRealtime();
                    markTcAlive();
                }

                @Override
                public void onStatisticsUpdate(V2TXLivePlayer player, V2TXLiveDef.V2TXLivePlayerStatistics statistics) {
                    super.onStatisticsUpdate(player, statistics);
                    tcLastEventAt = SystemClock.elapsedRealtime();
                    markTcAlive();
                }

                @Override
                public void onSnapshotComplete(V2TXLivePlayer player, Bitmap bitmap) {
                    super.onSnapshotComplete(player, bitmap);
                    if (bitmap != null) {
                        // A snapshot is saved to the gallery, and a toast shows only when the
                        // insert returned a location.
                        String str = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "示例游戏厅", "示例游戏厅背景图");
                        if (!TextUtils.isEmpty(str)) {
                            XToastUtils.toast("已保存到相册");
                        }
                    }
                }
            });
        }
        // The previous check is removed first, so only one 3 s check loop runs.
        stopTcWatchdog();
        tcWatchdogHandler = new Handler(Looper.getMainLooper());
        tcWatchdogRunnable = new Runnable() {
            @Override
            public void run() {
                if (isFinishing() || mLivePlayer == null || tcPlayingUrl == null) return;
                long now = SystemClock.elapsedRealtime();
                // Example: loading began 12 s ago gives stuck, or the last event was 16 s ago
                // gives silent; either restarts.
                boolean loadingStuck = tcLoadingSince != 0 && now - tcLoadingSince > 10000;
                boolean silence = now - tcLastEventAt > 15000;
                if (loadingStuck || silence) {
                    Log.w("TC-Player", "watchdog: stalled=" + loadingStuck + " silent=" + silence + ", restart");
                    restartTcPlayer();
                }
                // Re-posts itself, so checks go on until stopTcWatchdog removes it.
                tcWatchdogHandler.postDelayed(this, 3000);
            }
        };
        tcWatchdogHandler.postDelayed(tcWatchdogRunnable, 3000);
    }

    /**
     * In V2 mode the session supplies URLs, so a restart becomes a refresh. Otherwise it restarts
     * the current URL up to 10 times, and on every third try also asks for a fresh URL in the
     * background.
     */
    private void restartTcPlayer() {
        if (streamingV2.isV2()) {
            refreshTcPlayback();
            return;
        }
        if (isFinishing() || mLivePlayer == null || tcPlayingUrl == null) return;
        tcRetryCount++;
        // After the tenth failure it gives up until setupTcPlayerWatchdog or a frame resets the
        // count.
        if (tcRetryCount > 10) return;
        // On tries 3, 6 and 9 a fresh URL is requested; it lands in tcPlayingUrl for the next
        // restart, while this restart still uses the current one.
        if (tcRetryCount % 3 == 0 && (data != null ? data.getLive_url() : null) != null) {
            final String liveUrl = data != null ? data.getLive_url() : null;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final String fresh = SelfLivePlayer.requestTcPlayUrl(liveUrl);
                    if (fresh != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tcPlayingUrl = fresh;
                                Log.d("TC-Player", "url refreshed: " + fresh);
                            }
                        });
                    }
                }
            }, "tc-url-refresh").start();
        }
        Log.d("TC-Player", "restart #" + tcRetryCount + " url=" + tcPlayingUrl);
        try {
            // A stopped player is restarted, and the stamps are reset so the watchdog gives the
            // new try its full time.
            mLivePlayer.stopPlay();
            mLivePlayer.startLivePlay(tcPlayingUrl);
            tcLoadingSince = 0;
            tcLastEventAt = SystemClock.elapsedRealtime();
            markTcAlive();
        } catch (Exception e) {
            Log.e("TC-Player", "restart failed", e);
        }
    }

    /**
     * Quick check that a URL serves FLV: 2.5 s connect and read limits, status 200 needed, and the
     * first bytes must be the FLV file signature "FLV". Any exception counts as not alive.
     */
    private static boolean flvProbeAlive(String flvUrl) {
        if (flvUrl == null) return false;
        java.net.HttpURLConnection conn = null;
        try {
            conn = (java.net.HttpURLConnection) new java.net.URL(flvUrl).openConnection();
            conn.setConnectTimeout(2500);
            conn.setReadTimeout(2500);
            if (conn.getResponseCode() != 200) return false;
            java.io.InputStream in = conn.getInputStream();
            byte[] buf = new byte[16];
            int n;
            try {
                n = in.read(buf);
            } finally {
                in.close();
            }
            // One read may return fewer than 3 bytes; that counts as not alive.
            return n >= 3 && buf[0] == 'F' && buf[1] == 'L' && buf[2] == 'V';
        } catch (Exception e) {
            return false;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    /**
     * Manual or helper refresh. V2 mode asks the session for a URL; otherwise a background thread
     * asks for a fresh fallback URL and, if that fails, restarts the last one.
     */
    private void refreshTcPlayback() {
        if (streamingV2.isV2()) {
            // The callback drops null URLs and does nothing once the screen is closing.
            streamingV2.refresh(url -> {
                if (isFinishing() || mLivePlayer == null || url == null) return;
                mLivePlayer.stopPlay();
                mLivePlayer.startLivePlay(url);
                setupTcPlayerWatchdog(url);
                setPlayShengYin();
            });
            return;
        }
        if (isFinishing() || mLivePlayer == null) return;
        final String liveUrl = data != null ? data.getLive_url() : null;
        final String currentUrl = tcPlayingUrl;
        // A newer refresh or route change makes this result stale, and the UI step then skips it.
        final int gen = ++videoGen;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String fresh = liveUrl != null ? SelfLivePlayer.requestTcPlayUrl(liveUrl) : null;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing() || mLivePlayer == null || gen != videoGen) return;
                        // A failed lookup reuses the URL already playing; with neither, nothing is
                        // restarted.
                        String target = fresh != null ? fresh : currentUrl;
                        if (target == null) return;
                        Log.d("TC-Player", "manual refresh restart: " + target);
                        try {
                            mLivePlayer.stopPlay();
                            mLivePlayer.startLivePlay(target);
                            setupTcPlayerWatchdog(target);
                            setPlayShengYin();
                        } catch (Exception e) {
                            Log.e("TC-Player", "manual refresh failed", e);
                        }
                    }
                });
            }
        }, "tc-refresh").start();
    }

    /**
     * Only removes the pending check; the handler object stays for the next setup.
     */
    private void stopTcWatchdog() {
        if (tcWatchdogHandler != null && tcWatchdogRunnable != null) {
            tcWatchdogHandler.removeCallbacks(tcWatchdogRunnable);
        }
    }

    /**
     * Not needed in V2 mode; any earlier timer is stopped first so only one heartbeat runs.
     */
    private void startTcHeartbeat() {
        if (streamingV2.isV2()) return;
        stopTcHeartbeat();
        tcHeartbeatTimer = SelfLivePlayer.startTcHeartbeat(data != null ? data.getLive_url() : null,
                String.valueOf(UserInfoUtil.getUserInfoBean().getInfo().getUid()));
    }

    /**
     * Stops and forgets the timer; the null field lets the next start skip the stop.
     */
    private void stopTcHeartbeat() {
        SelfLivePlayer.stopTcHeartbeat(tcHeartbeatTimer);
        tcHeartbeatTimer = null;
    }


    /**
     * Prepares a looping background track from the server only once; prepare() blocks until the
     * stream is ready, and a load failure is ignored.
     */
    private void setMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            String url = RetrofitUtils.baseUrl2 + "/storage/bgm.mp3";
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setLooping(true);//循环播放
            try {
                mediaPlayer.setDataSource(url);
                mediaPlayer.prepare();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Applies AudioFlag to the active player. SelfLivePlayer wins when present; otherwise
     * mLivePlayer is used when it exists.
     */
    private void setPlayShengYin() {
        if (selfLivePlayer != null) {
            selfLivePlayer.setMuted(!AudioFlag);
            return;
        }
        if (mLivePlayer == null) return;
        if (AudioFlag) {
            mLivePlayer.resumeAudio();
        } else {
            mLivePlayer.pauseAudio();
        }
    }

    /**
     * Sizes the video for model 6 rooms: height is 75% of the shorter side of the parent, or of
     * the video view, or of the screen, and the top margin is 130 dp. Example: a 1080×1920 parent
     * gives 810 px.
     */
    private void applyModel6VideoBounds() {
        if (dataDTO == null || dataDTO.getModel() != 6 || videoView == null) return;
        View roomImg = findViewById(R.id.tbj_room_image);
        if (roomImg != null) roomImg.setVisibility(View.VISIBLE);
        android.util.DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenSquare = Math.min(dm.widthPixels, dm.heightPixels);
        int bgWidth = rlBack != null && rlBack.getWidth() > 0 ? rlBack.getWidth() : videoView.getWidth();
        int bgHeight = rlBack != null && rlBack.getHeight() > 0 ? rlBack.getHeight() : videoView.getHeight();
        // Layout sizes are 0 before measuring, so screen metrics are used until the views have
        // real sizes.
        int boxSize = bgWidth > 0 && bgHeight > 0 ? Math.min(bgWidth, bgHeight) : screenSquare;
        if (boxSize <= 0) return;
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
        p.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = (int) (boxSize * 0.75);
        p.setMargins(0, com.jaldador.netword.utils.DpUtil.dp2px(this, 130), 0, 0);
        videoView.setLayoutParams(p);
        // The self player is told about the new size so its own surface matches.
        if (selfLivePlayer != null) selfLivePlayer.syncLayout();
    }

    /**
     * Model 6 sizes depend on the screen, so they are worked out again on every configuration
     * change.
     */
    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (dataDTO != null && dataDTO.getModel() == 6) applyModel6VideoBounds();
        else if (selfLivePlayer != null) selfLivePlayer.syncLayout();
    }

    /**
     * Order matters: the streaming session resumes before video starts, room sync resumes, paused
     * players continue, and the room is fetched again so missed events are caught up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        streamingV2.resume(this);
        if (data != null) {
            initVideoView();
        }
        // Creates the sync object if it was cleared and resumes updates stopped in onPause.
        roomDisplay().resume();
        if (selfLivePlayer != null) {
            selfLivePlayer.onResume();
        }
        if (mLivePlayer != null) {
            setPlayShengYin();
            mLivePlayer.resumeVideo();
        }
        // After onStop the intent room is loaded again, which through setLookRoom also rebuilds
        // the competition session.
        if (isOnStop) {
            initData();
            isOnStop = false;
        }

        // 重新进入房间数据
        if (dataDTO != null && mPresenter != null) {
            // Fetches the room again and lets the competition restore its state after time in the
            // background.
            mPresenter.getRoomInfo(roomId);
            if (competition != null) competition.recover();
        }
    }

    /**
     * Pauses streaming and room sync, stops the watchdog and auto insertion, and mutes and pauses
     * the players. In V2 mode the fallback is dropped so onResume routes from the start.
     */
    @Override
    protected void onPause() {
        streamingV2.pause();
        if (streamingV2.isV2()) {
            selfStreamFellBack = false;
            fellBackFlvUrl = null;
            if (mLivePlayer != null) mLivePlayer.stopPlay();
        }
        stopTcWatchdog();
        stopTcAbnormal();
        if (roomDisplay != null) roomDisplay.pause();
        super.onPause();
        // Auto insertion is not allowed to go on in the background.
        stopAutoCoinNow();
        if (selfLivePlayer != null) {
            selfLivePlayer.onPause();
        }
        if (mLivePlayer != null) {
            mLivePlayer.pauseAudio();
            mLivePlayer.pauseVideo();
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    /**
     * A lost socket stops auto insertion; a toast appears only when the disconnect rejected an
     * operation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketDisconnected(SocketDisconnectedEvent event) {
        stopAutoCoinNow();
        if (event.rejectedOperation && !isFinishing()) {
            showToast("网络连接已断开，请恢复后重新操作");
        }
    }

    /**
     * Marks that onResume must run initData again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        isOnStop = true;
    }

    /**
     * Teardown order: the streaming session and pending folds are stopped, presence and
     * competition are closed, media released, the room left and tasks cancelled, then the players
     * are stopped.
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
        if(mediaPlayer!=null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        mPresenter.leaveRoom(roomId);
        setTaskDestroy();
        if (selfLivePlayer != null) {
            selfLivePlayer.release();
            selfLivePlayer = null;
        }
        // A fallback URL with the heartbeat marker means a push was started for this user, so it
        // is stopped here.
        if (!streamingV2.isV2() && fellBackFlvUrl != null && fellBackFlvUrl.contains("lubanbfname")) {
            stopTencentPush();
        }
        stopTcWatchdog();
        if (mLivePlayer != null) {
            mLivePlayer.pauseAudio();
            mLivePlayer.pauseVideo();
            mLivePlayer.stopPlay();
        }
        cancelWeiGuanTime();
        if (mediaUtils != null) mediaUtils.onDestroy();
        UserInfoUtil.getUserInfo();
    }

    /**
     * Asks the bridge to stop the push for this room's stream and user; with no stream id nothing
     * is sent. The heartbeat always stops, even after an error.
     */
    private void stopTencentPush() {
        try {
            String playUrl = data != null ? data.getLive_url() : null;
            String streamId = SelfLivePlayer.extractStreamId(playUrl);
            if (streamId == null || streamId.isEmpty()) return;
            SelfLivePlayer.postTcBridge("stop", streamId,
                    String.valueOf(UserInfoUtil.getUserInfoBean().getInfo().getUid()));
        } catch (Exception e) {
        } finally {
            stopTcHeartbeat();
        }
    }

    /**
     * Cancels every static countdown, including the GC task, and stops the auto dialog's task;
     * other code checks these fields for null to see whether a countdown runs.
     */
    private void setTaskDestroy() {
        if (TbjAutoDialog.autoTbTask != null) TbjAutoDialog.stopAutoTask();
        if(CoinTask!=null) {
            CoinTask.cancel(true);
            CoinTask=null;
        }
        HashMap hashMap=new HashMap();
        hashMap.put("room_id",roomId);

        if(subscribeTask!=null) {
            subscribeTask.cancel(true);
            subscribeTask=null;
        }
        if(lockTask!=null) {
            lockTask.cancel(true);
            lockTask=null;
        }
        if(otherLockTask!=null) {
            otherLockTask.cancel(true);
            otherLockTask=null;
        }
        if (autoTask != null) {
            autoTask.cancel(true);
            autoTask = null;
        }
        if (gcTask != null) {
            gcTask.cancel(true);
            gcTask = null;
        }
    }

    /**
     * First full load of a room: data is stored, energy and the challenge banner set, watchers
     * drawn, video started, and the UI mode picked by checkRoomState, which also starts
     * countdowns.
     */
    public void  setRoomInfo(TbjGameRoomInfo data) {
        // The competition gets the new state before anything reads this screen's fields.
        if (competition != null) competition.roomState(data);
        this.data = data;
        // Energy counts only when the current user is the player; a negative value becomes 0.
        mEnergy = data.getPlay() != null && data.getPlay().getUid() == UserInfoUtil.getUserInfoBean().getUid() ? Math.max(0, data.getPlay().getEnergy()) : 0;
        tvRoomName.setText(data.getTitle());
        TbjGameRoomInfo.TiaoZhan tiaoZhan = data.getTiaoZhan();
        // A challenge room shows a PK banner scrolling across with start and end, plus a fixed
        // end-time label.
        if (data.getIs_tz() == 1 && tiaoZhan != null) {//挑战赛
            showPkDanmu("PK挑战赛:" + tiaoZhan.getCreated_at() + "-" + tiaoZhan.getStop_tm());
            room_pk_end_time.setVisibility(View.VISIBLE);
            room_pk_end_time.setText("挑战赛截至时间\n" + tiaoZhan.getStop_tm());
        } else {
            room_pk_end_time.setText("");
            room_pk_end_time.setVisibility(View.INVISIBLE);
        }
        addUser2Lin();
        initVideoView();
        checkRoomState();
        // Only model 2 rooms show the confirm button.
        if (data.getModel() == 2) {
            room_que_ding.setVisibility(View.VISIBLE);
        } else {
            room_que_ding.setVisibility(View.INVISIBLE);
        }
        renderPlayUser();
    }

    /**
     * Draws the player card from data; a missing player, uid 0 or no play info resets it to the
     * logo and "暂无玩家" (no player).
     */
    private void renderPlayUser() {
        if (data.getGame_uid() == 0 || data.getPlayInfo() == null || data.getPlayUser() == null) {
            Glide.with(this).clear(ivPlayUserAcatar);
            Glide.with(this).clear(vip_level_head);
            tvVip.setText("");
            ivPlayUserAcatar.setImageResource(R.mipmap.logo);
            vip_level_head.setImageResource(0);
            tvUserName.setText("暂无玩家");
            gameState.setText("正常");
            return;
        }
        // An image failure is ignored so name and status are still updated.
        try {
            showRoomAvatar(ivPlayUserAcatar, data.getPlayUser().getAvatar());
            String img = data.getPlayInfo().getLevel_image();
            if (!TextUtils.isEmpty(img)) {
                GlideUtils.getInstance().showImageCirQuiet(this, vip_level_head, img);
            } else {
                Glide.with(this).clear(vip_level_head);
                vip_level_head.setImageResource(0);
            }
        } catch (Exception e) {
        }
        tvUserName.setText(data.getPlayUser().getNickname());
        gameState.setText("使用中");
        tvVip.setText("VIP" + data.getPlayInfo().getLevel_code());
        ivPlayUserAcatar.setVisibility(View.VISIBLE);
    }

    /**
     * Picks the largest unit not above the count: 7 gives 5, 250 gives 100, and 0 or less gives 1.
     */
    private int officialCoinUnits(int coinNumber) {
        int units = OFFICIAL_COIN_UNITS[0];
        for (int unit : OFFICIAL_COIN_UNITS) {
            if (coinNumber >= unit) units = unit;
        }
        return units;
    }

    /**
     * Stops auto insertion and clears any pending conversion; any exception is swallowed, so it
     * can be called from any teardown path.
     */
    private void stopAutoCoinNow() {
        try {
            TbjAutoDialog.stopAutoTask();
            isAuto = false;
            autoConverting = false;
            autoCoinPending = 0;
            if (lin_auto_image != null) {
                lin_auto_image.setImageResource(R.mipmap.ic_room_right_5_2);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Converts points to gold and then inserts the waiting coins. While a conversion runs, later
     * requests only add to the pending count, so one conversion serves them all.
     */
    private void autoConvertThenCoin(int coinNumber, int multiple) {
        if (autoConverting) {
            autoCoinPending += coinNumber;
            return;
        }
        // The pending count starts with this request and grows until the conversion reply arrives.
        autoConverting = true;
        autoCoinPending = coinNumber;
        RetrofitUtils.getInstance().getConvertConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(configBeanData -> {
                    // Auto insertion stopped or the screen closed while the config loaded: nothing
                    // is converted.
                    if (isFinishing() || !isAuto) {
                        autoConverting = false;
                        autoCoinPending = 0;
                        return;
                    }
                    int rate = 0;
                    if (configBeanData.code == 200 && configBeanData.data != null
                            && configBeanData.data.getConvert_rate() > 0) {
                        // Coins available are points divided by the rate, rounded down: 1250
                        // points at rate 100 give 12 coins.
                        rate = (int) Math.floor(configBeanData.data.getIntegral() / configBeanData.data.getConvert_rate());
                    }
                    // Fewer than 10 available coins stops auto insertion instead of converting a
                    // small amount.
                    if (rate < 10) {
                        stopAutoCoinNow();
                        showToast("可兑换金币不足10个，自动投币已停止");
                        return;
                    }
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("coins", rate);
                    final int convertedCoins = rate;
                    RetrofitUtils.getInstance().convert(params)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(data -> {
                                // Cleared first so a request during the coin sending below starts
                                // a new conversion.
                                autoConverting = false;
                                if (isFinishing() || !isAuto) {
                                    autoCoinPending = 0;
                                    return;
                                }
                                if (data.code == 200) {
                                    // Adds the converted coins locally so the balance check in
                                    // onStartCoin passes at once, then asks for fresh user info.
                                    gold += convertedCoins;
                                    UserInfoUtil.getUserInfo();
                                    // Takes and clears the pending count, then sends it as one
                                    // insertion.
                                    int pending = autoCoinPending;
                                    autoCoinPending = 0;
                                    if (pending > 0) {
                                        onStartCoin(pending);
                                    }
                                } else {
                                    stopAutoCoinNow();
                                    showToast(!TextUtils.isEmpty(data.message) ? data.message : "积分兑换失败，自动投币已停止");
                                }
                            }, throwable -> {
                                // A failed request clears the state and stops auto insertion.
                                autoConverting = false;
                                autoCoinPending = 0;
                                if (!isFinishing()) {
                                    stopAutoCoinNow();
                                    showToast("积分兑换失败，自动投币已停止");
                                }
                            });
                }, throwable -> {
                    autoConverting = false;
                    autoCoinPending = 0;
                    if (!isFinishing()) {
                        stopAutoCoinNow();
                        showToast("积分兑换失败，自动投币已停止");
                    }
                });
    }

    /**
     * Full check, also starting countdowns and lock dialogs; the refresh path passes true to skip
     * those.
     */
    private void checkRoomState() {
        checkRoomState(false);
    }

    /**
     * Picks the UI mode from data: locked by someone else, playing, idle, or in use by someone
     * else. Competition rules then override the left panel and boxes.
     */
    private void checkRoomState(boolean fromRefresh) {
        // Panel folding starts when the user is the player and the game is not settling.
        updateRoomChromePlaying(data.getGame_uid() == UserInfoUtil.getUserInfoBean().getInfo().getUid()
                && data.getIs_settling() != 1);
        linLeftPlay.setVisibility(View.GONE);
        // PK covers a challenge room or an official competition.
        isPK = data.getIs_tz() == 1 || (competition != null && competition.official());
        // A charter belongs to the user only when the room is chartered and the user is the
        // player.
        isBJ = data.getIs_contract() == 1 && data.getGame_uid() == UserInfoUtil.getUserInfoBean().getUid();
        // The multiplier, points and balance labels are filled once, while still empty; balance
        // events keep them current later.
        if (!isBJ && TextUtils.isEmpty(tv_room_setting_01.getText().toString().trim())) {//倍率
            tv_room_setting_01.setText(data.getMultiple() + "倍");
            tv_room_setting_02.setText("积分：" + UserInfoUtil.getUserInfoBean().getInfo().getIntegral());
            tv_room_setting_03.setText("余额：" + UserInfoUtil.getUserInfoBean().getInfo().getGold());
        }
        tvBj.setText(isBJ ? "结束" : "包机");

        // Someone else holds the lock: play and settings are hidden, and a full check shows the
        // lock dialog and the lock countdown.
        if (data.getIs_lock() == 1 && data.getLock_uid() != UserInfoUtil.getUserInfoBean().getUid()) {
            tvRoomState.setText("锁机中");
            linTb.setVisibility(View.GONE);
            tvYy.setVisibility(View.GONE);
            tvRoomSetting.setVisibility(View.GONE);
            isLock = true;
            if (!fromRefresh) showLockDialog();
            if (!fromRefresh) startLockTimer();
        } else {
            isLock = false;
            // The user's own lock switches the lock button to "关闭" (close) and keeps isLock true
            // for the play branch.
            if (data.getIs_lock() == 1 && data.getLock_uid() == UserInfoUtil.getUserInfoBean().getUid()) {
                tvLock.setText("关闭");
                isLock = true;
            }
            // The user is playing. The countdown comes from the room's time left on a full check;
            // a lock uses the lock countdown instead.
            if (data.getGame_uid() == UserInfoUtil.getUserInfoBean().getInfo().getUid()) {//游戏中
                linYY.setVisibility(View.GONE);
                lin_qie_huan.setVisibility(View.GONE);
                linTb.setVisibility(View.VISIBLE);
                tvRoomSetting.setVisibility(View.VISIBLE);
                if(isPK){
                    tv_win_coin_pk.setVisibility(View.VISIBLE);
                    room_coin_add.setVisibility(View.INVISIBLE);
                    room_ji_fen.setVisibility(View.INVISIBLE);
                }else{
                    tv_win_coin_pk.setVisibility(View.INVISIBLE);
                    room_coin_add.setVisibility(View.VISIBLE);
                    room_ji_fen.setVisibility(View.VISIBLE);
                }
                if (!isShouSiJi) {
                    linLeftPlay.setVisibility(View.VISIBLE);
                }
                if (!fromRefresh) {
                    timer = data.getTime_left();
                }
                if (!fromRefresh) {
                    if (isLock) {
                        startLockTimer();
                    } else {
                        startTimer();
                    }
                }
                rome_bao_xiang_linear.setVisibility(View.VISIBLE);
                setBaoXiangView(data.getEnergy_box());
            } else if (data.getGame_uid() == 0) {//当前无人游戏
                linYY.setVisibility(View.VISIBLE);
                lin_qie_huan.setVisibility(View.VISIBLE);
                // timer 0 blocks play-only actions such as the wiper dialog.
                timer = 0;
                roomStoreType = 1;
                linTb.setVisibility(View.GONE);
                tvRoomSetting.setVisibility(View.GONE);
                room_bao_ji_ll.setVisibility(View.INVISIBLE);
                tvWinCoid.setVisibility(View.INVISIBLE);
                tvRoomState.setText("开始游戏");
                checktReserves();
                if (CoinTask != null) {
                    rlTimer.setVisibility(View.GONE);
                    CoinTask.cancel(true);
                    CoinTask = null;
                }
                setTaskDestroy();
                rome_bao_xiang_linear.setVisibility(View.INVISIBLE);
            } else {
                linTb.setVisibility(View.GONE);
                tvRoomSetting.setVisibility(View.GONE);
                room_bao_ji_ll.setVisibility(View.INVISIBLE);
                tvWinCoid.setVisibility(View.INVISIBLE);
                tvWinCoid.setVisibility(View.GONE);
                roomStoreType = 2;
                tvRoomState.setText("预约游戏");
                lin_qie_huan.setVisibility(View.VISIBLE);
                linYY.setVisibility(View.VISIBLE);
                mYuYueCount = data.getReserves();
                tvYy.setText("当前排队人数:" + data.getReserves());
                checktReserves();
                if (CoinTask != null) {
                    rlTimer.setVisibility(View.GONE);
                    CoinTask.cancel(true);
                    CoinTask = null;
                }
                rome_bao_xiang_linear.setVisibility(View.INVISIBLE);
            }
        }
        // A competition always shows the controls, except in cannon rooms, and shows the boxes
        // when the room has any.
        if (competition != null && competition.enabled() && !isShouSiJi) {
            linLeftPlay.setVisibility(View.VISIBLE);
            if (data.getEnergy_box() != null && !data.getEnergy_box().isEmpty()) {
                rome_bao_xiang_linear.setVisibility(View.VISIBLE);
                setBaoXiangView(data.getEnergy_box());
            }
        }
    }


    /**
     * Sets the start/reserve button from the queue. No queue and no player means start; otherwise
     * reserve, cancel reservation, or start when the user's reservation has come up.
     */
    private void checktReserves() {
        if (data.getReserves() == 0 && data.getGame_uid() == 0) {
            linTb.setVisibility(View.GONE);
            tvRoomSetting.setVisibility(View.GONE);
            room_bao_ji_ll.setVisibility(View.INVISIBLE);
            tvWinCoid.setVisibility(View.INVISIBLE);
            linYY.setVisibility(View.VISIBLE);
            tvRoomState.setText("开始游戏");
            tvYy.setVisibility(View.GONE);
        } else {
            linTb.setVisibility(View.GONE);
            tvRoomSetting.setVisibility(View.GONE);
            room_bao_ji_ll.setVisibility(View.INVISIBLE);
            tvWinCoid.setVisibility(View.INVISIBLE);
            linYY.setVisibility(View.VISIBLE);
            roomStoreType = 2;
            tvYy.setVisibility(View.VISIBLE);
            // The user holds the reservation; when the machine is free and the reserve uid is the
            // user, the button becomes start, otherwise the queue place is asked for.
            if (data.getReserve() != null && data.getReserve().getUid() == UserInfoUtil.getUserInfoBean().getUid()) {//自己预约
                if (data.getReserve_uid() == UserInfoUtil.getUserInfoBean().getUid() && data.getGame_uid() == 0) {
                    roomStoreType = 1;
                    timer = 0;
                    tvRoomState.setText("开始游戏");
                    tvYy.setVisibility(View.GONE);
                } else {
                    tvRoomState.setText("取消预约");
                    mPresenter.getMyMingCi(roomId);
                }
            } else {
                tvRoomState.setText("预约游戏");
            }
            mYuYueCount = data.getReserves();
            tvYy.setText("当前预约人数" + mYuYueCount);
        }
    }

    /**
     * Called when reservations change; a full room fetch updates the button and queue through
     * setRoomInfo.
     */
    public void setYYText() {
        mPresenter.getRoomInfo(roomId);
    }

    /**
     * Does nothing when unchanged, so repeated refreshes do not push the fold back. Starting play
     * folds the panels after 2 s, and ending play cancels a pending fold.
     */
    private void updateRoomChromePlaying(boolean playing) {
        if (roomChromePlaying == playing) return;
        roomChromePlaying = playing;
        roomChromeHandler.removeCallbacks(foldRoomChrome);
        if (playing) roomChromeHandler.postDelayed(foldRoomChrome, 2000);
    }

    /**
     * Called when a game has started. Outside a competition one coin is inserted at once; in a
     * competition only the spectate countdown stops. The play UI shows before the refreshed room
     * arrives.
     */
    public void startGame() {
        updateRoomChromePlaying(true);
        if (competition != null && competition.enabled()) cancelWeiGuanTime();
        else onStartCoin(1); //默认投一个币
        mPresenter.getRoomInfo(roomId);
        linYY.setVisibility(View.GONE);
        linTb.setVisibility(View.VISIBLE);
        tvRoomSetting.setVisibility(View.VISIBLE);
        if (!isShouSiJi) {
            room_bao_ji_ll.setVisibility(View.VISIBLE);
            linLeftPlay.setVisibility(View.VISIBLE);
        }
        // Starts from the user's room delay; startTimer may use the room's time left instead.
        timer = UserInfoUtil.getUserInfoBean().getInfo().getRoom_delay();
        startTimer();
    }

    /**
     * The competition set a new room countdown; the timer view shows, and a countdown starts only
     * if none runs.
     */
    private void renewCompetitionRoomCountdown() {
        timer = competition.roomCountdownSeconds();
        tvTimer.setVisibility(View.VISIBLE);
        findViewById(R.id.rl_timer).setVisibility(View.VISIBLE);
        if (CoinTask == null) startTimer();
    }

    /**
     * Stops the play countdown and hides its view; also called when a competition room times out.
     */
    private void stopCompetitionRoomCountdown() {
        if (CoinTask != null) {
            CoinTask.cancel(true);
            CoinTask = null;
        }
        tvTimer.setVisibility(View.GONE);
        findViewById(R.id.rl_timer).setVisibility(View.GONE);
    }

    /**
     * Replaces any play countdown. Seconds come from the competition, then the charter time, then
     * the room delay when no time is left, else the time left. Each second lowers timer; at 10 a
     * warning dialog appears, and at 0 the game is stopped.
     */
    private void startTimer() {
        if (CoinTask != null) {
            CoinTask.cancel(true);
            CoinTask = null;
        }
        rlTimer.setVisibility(View.VISIBLE);
        if (competition != null && competition.enabled()) {
            timer = competition.roomCountdownSeconds();
        } else if (isBJ){
            timer = data.getTime_left();
        } else if (data.getTime_left() == 0) {
            timer = UserInfoUtil.getUserInfoBean().getInfo().getRoom_delay();
        } else {
            timer = data.getTime_left();
        }
        // Ticks run on the executor and hop to the UI thread, so timer only changes on the main
        // thread.
        CoinTask = WsUtils.getScheduledExecutor().scheduleAtFixedRate(new Runnable() {
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The first tick has no delay, so 60 shows 59 right away.
                        timer--;
                        try {
                            if (rlTimer != null) {
                                if ( rlTimer.getVisibility() == View.VISIBLE) {
                                    tvTimer.setText(timer + "");
                                }
                            }
                        } catch (Exception e) {

                        }
                        Log.i("TAG", "----------------" + timer);
                        // At zero the warning closes and, unless the competition handles its own
                        // timeout, the game stops with reason 4 and the spectate countdown starts
                        // again.
                        if (timer <= 0) {
                            try {
                                rlTimer.setVisibility(View.GONE);
                                Log.i("TAG", "----------------停止游戏");
                                if (exitDialog != null) {
                                    if (exitDialog.isShowing()) {
                                        exitDialog.dismiss();
                                    }
                                }
                                if (competition != null && competition.roomTimedOut()) {
                                    stopCompetitionRoomCountdown();
                                    return;
                                }
                                mPresenter.stopGame2(roomId, 4);
                                CoinTask.cancel(true);
                                CoinTask = null;
                                weiGuanTime();

                            } catch (Exception e) {
                            }
                        } else if (timer == 10) {
                            // 10秒倒计时提醒 GameCommDialog
                            exitDialog = new com.android.commonui.weight.GameCommDialog(TBJGameAct.this, new com.android.commonui.weight.GameCommDialog.DialogOnClick() {
                                @Override
                                public void onClick() {
                                    mediaUtils.onLoadMp3(TBJGameAct.this, 3);
                                    mediaUtils.onLoadMp3(TBJGameAct.this, 2);
                                    if (competition != null && competition.enabled()) {
                                        competition.coinChoices();
                                    } else {
                                        onStartCoin(1);
                                    }
                                    exitDialog.dismiss();
                                }

                                @Override
                                public void onCannalBtn() {
                                    exitDialog.dismiss();
                                }
                            }, "提示", "您将于" + 10 + "秒后退出游戏,请投币续时", "取消", "确认");

                            // At 10 s the warning opens and cannot be closed by tapping outside;
                            // confirm inserts one coin or opens the competition coin choices,
                            // which renews timer.
                            exitDialog.setCanceledOnTouchOutside(false);
                            exitDialog.show();

                        } else {
                            if (rlTimer != null) {
                                rlTimer.setVisibility(View.VISIBLE);
                            }
                        }
                        // While the warning shows, its message shows the live count on every tick.
                        if (exitDialog != null) {
                            if (exitDialog.isShowing()) {
                                exitDialog.setMsgStr("您将于" + timer + "秒后退出游戏,请投币续时");
                            }
                        }

                    }
                });
            }
        }, 0, 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * Lock countdown from the room's lock end second. Each tick hides the label once it reaches 0
     * and cancels itself, and shows the remaining seconds.
     */
    private void startLockTimer() {
        if (lockTask != null) {
            lockTask.cancel(true);
            lockTask = null;
        }
        lock_end_second = data.getLock_end_second();
        room_suo_ji_time.setVisibility(View.VISIBLE);
        // lock_end_second changes on the executor thread, and the UI step below reads whatever
        // value it has then.
        lockTask = WsUtils.getScheduledExecutor().scheduleAtFixedRate(new Runnable() {
            public void run() {
                lock_end_second--;
                if (lock_end_second <= 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            room_suo_ji_time.setVisibility(View.INVISIBLE);
                        }
                    });
                    lockTask.cancel(true);
                    lockTask = null;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        room_suo_ji_time.setText(String.format(mSuoJiString, lock_end_second));
                    }
                });
            }
        }, 0, 1000, TimeUnit.MILLISECONDS);
    }


    /**
     * After a reconnect the room and competition are fetched again, since events during the outage
     * are lost.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketConnected(SocketConnectedEvent event) {
        // 重连后重新拉房间状态
        if (dataDTO != null && !isFinishing() && mPresenter != null) {
            mPresenter.getRoomInfo(roomId);
            if (competition != null) competition.recover();
        }
    }

    /**
     * Balance events. In an official competition only energy is used. Otherwise gold, win total,
     * energy, labels and the PK balance are updated, and a parse error reloads gold from cached
     * user info.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBlanceInfo(TbjCoinEvent event) {
        if (competition != null && competition.official()) {
            try {
                if (mEnergy != event.getEnergy()) {
                    mEnergy = event.getEnergy();
                    setBaoXiangEnergy(event.getEnergy());
                    if (mBaoXiangViewList != null && !mBaoXiangViewList.isEmpty()
                            && rome_bao_xiang_linear.getVisibility() != View.VISIBLE) {
                        rome_bao_xiang_linear.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception ignored) {
            }
            return;
        }
        System.out.println("getBlanceInfo " + event.toString());
        try {
            // The event balance is a string; a bad value jumps to the catch.
            gold = Integer.parseInt(event.getGold());//余额
            // Reacts only to a new positive win total: a sound plays, the countdown renews except
            // in a charter, and the win shows outside PK.
            if (event.getIntegral_win() > 0) {
                if (integral_win != event.getIntegral_win()) {
                    integral_win = event.getIntegral_win();
                    // A visible reserve panel means the user is not playing, so the rest of the
                    // event is skipped.
                    if (linYY != null) {
                        if (linYY.getVisibility() == View.VISIBLE) {
                            return;
                        }
                    }
                    mediaUtils.onLoadMp3(this, 4);
                    if (!isBJ) timer = UserInfoUtil.getUserInfoBean().getInfo().getRoom_delay();
                    if (!isPK) {
                        tvWinCoid.setVisibility(View.VISIBLE);
                        tvWinCoid.setText("赢" + event.getIntegral_win() + "分");
                    }
                }
            }
            if (mEnergy != event.getEnergy()) {
                mEnergy = event.getEnergy();
                setBaoXiangEnergy(event.getEnergy());
            }
            if (data != null) {
                tv_room_setting_01.setText(data.getMultiple() + "倍");
                tv_room_setting_02.setText("积分：" + event.getIntegral_total());
                tv_room_setting_03.setText("余额：" + gold);
            }
            // In PK mode gold becomes the PK coin count, so later balance checks use PK coins.
            if (isPK) {
                gold = event.getPk_coins();
                tv_win_coin_pk.setText("PK币:" + event.getPk_coins());
            }

        } catch (Exception e) {
            gold = Integer.parseInt(UserInfoUtil.getUserInfoBean().getInfo().getGold());//余额
        }

    }
    /**
     * Spectator wins are tracked only while the reserve panel shows and only for this room.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tbjCoinLookerEvent(TbjCoinLookerEvent event) {
        if(linYY!=null) {
            if (linYY.getVisibility() == View.GONE) {
                return;
            }
        }
        int id = event.getRoom_id();
        if(roomId!=id){
            return;
        }
        if (event.getIntegral_win() > 0) {
            if(integral_win_looker!=event.getIntegral_win()) {
                int n=event.getIntegral_win() - integral_win_looker;
                System.out.println("aaaaaaaaaaaaaaaaaaa:"+event.getIntegral_win()+"  "+integral_win_looker+"  "+n);
                integral_win_looker = event.getIntegral_win();
            }
        }
    }

    /**
     * Rises from the bottom at a random x in 0..width-100. Finished views go back to mDanmuList
     * and are reused before new ones are created.
     */
    private void showBottomDanmu(String content) {
        if (mDanmuList == null) mDanmuList = new ArrayList<>();
        Display defaultDisplay = getWindow().getWindowManager().getDefaultDisplay();
        int displayWidth = defaultDisplay.getWidth();
        int displayHeight = defaultDisplay.getHeight();
        BottomDanmuView bottomDanmuView;
        if (mDanmuList.size() > 0) bottomDanmuView = mDanmuList.remove(0);
        else {
            bottomDanmuView = new BottomDanmuView(this);
            bottomDanmuView.setText(content);
            bottomDanmuView.setTypeface(null, Typeface.BOLD);
            bottomDanmuView.setTextColor(0xffffff00);
        }
        Random random = new Random();
        int i = random.nextInt(displayWidth - 100);
        bottomDanmuView.setX(i);
        bottomDanmuView.setY(displayHeight);

        BottomDanmuView finalBottomDanmuView = bottomDanmuView;
        if (rlBack == null) return;
        rlBack.addView(finalBottomDanmuView);
        // Moves to half the display height plus 100; at the end the view leaves rlBack and returns
        // to the pool.
        finalBottomDanmuView.startObjectAnimator(displayHeight / 2 + 100, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (rlBack != null) {
                    if (finalBottomDanmuView != null) {
                        rlBack.removeView(finalBottomDanmuView);
                    }
                }
                if (mDanmuList != null) {
                    mDanmuList.add(finalBottomDanmuView);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Queue change for this room: a user with a reservation gets a fresh place, others see the new
     * count. A reserve uid of 0 means the turn came up, and the room is fetched again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReserveChange(TbjReserveBean bean) {
        if (bean.getRoom_id() != roomId) {
            return;
        }
        if (bean.getRoom_id() != roomId) {
            return;
        }
        if (TextUtils.equals(tvRoomState.getText().toString(), "取消预约")) {
            mPresenter.getMyMingCi(roomId);
        } else {
            tvYy.setText("当前预约人数:" + bean.getCount());
        }
        if (bean.getReserve_uid() == 0) {//已经轮到排队
            mPresenter.getRoomInfo(roomId);
        } else {
            roomStoreType = 2;
        }
    }

    /**
     * Room switch while playing. finishSure2 posts what 11, and here the old game stops with
     * reason 3, the room is left, tasks cancelled, and the saved target room loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReserveChange(Message msg) {
        if (msg.what == 11) {
            mPresenter.stopGame(roomId, 3);
            mPresenter.leaveRoom(roomId);
            setTaskDestroy();
            // The target room chosen in finishSure2 becomes the active room data; the old room's
            // payload is dropped so the first one of the new room sets the screen up again.
            dataDTO = dataDTOs;
            data = null;
            setLookRoom();
        }
    }

    /**
     * Switches to the room picked from the idle list. A player without a lock goes through the
     * EventBus message so the game is stopped first; otherwise the room is left and the target
     * loaded directly.
     */
    public void finishSure2(GameRoomBean.DataDTO dataDTOs) {
        if (data == null) {
            showToast("数据错误！");
            return;
        }
        if (reserveTipDialog != null) {
            if (reserveTipDialog.isShowing()) {
                reserveTipDialog.dismiss();
            }
        }
        //游戏中
        if (data.getPlayUser() != null && data.getPlayUser().getUid() == UserInfoUtil.getUserInfoBean().getUid() && !isLock) {
            // Stores the target before posting, since the subscriber reads dataDTOs when it
            // handles the message.
            TBJGameAct.this.dataDTOs = dataDTOs;
            Message msg = new Message();
            msg.what = 11;
            msg.arg1 = TBJGameAct.this.roomId;
            EventBus.getDefault().post(msg);
            Log.e("大是大非递四方","###"+dataDTOs.getId()+"dialog-: "+TBJGameAct.this.dataDTOs.getId());
        } else {
            // Watchers and lock holders leave directly and load the new room; clearing data makes
            // the next load set the screen up again.
            mPresenter.leaveRoom(roomId);
            setTaskDestroy();
            dataDTO = dataDTOs;
            data = null;
            setLookRoom();
        }
    }

    /**
     * Shows the user's place in the queue, as returned by the presenter.
     */
    public void setTvYyView(int index) {
        tvYy.setText("当前排队位置:" + index);
    }

    /**
     * Lock events for this room. Status 1 is a lock, -1 a charter, anything else an unlock. The
     * user's own lock replaces the play countdown with a lock countdown; someone else's lock shows
     * the lock dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLockChange(TbjLockEvent bus) {
        int id = bus.getRoomId();
        if(roomId!=id){
            return;
        }
        if (bus.getStatus() == 1) {
            if (bus.getUid() == UserInfoUtil.getUserInfoBean().getUid()) {
                //自己锁机
                isLock = true;
                tvLock.setText("关闭");
                // The user's lock pauses the play countdown, since the lock time counts instead.
                if (CoinTask != null) {
                    CoinTask.cancel(true);
                    CoinTask = null;
                }
                lock_end_second = bus.getSecond();
                if (lockTask != null) {
                    lockTask.cancel(true);
                    lockTask = null;
                }
                room_suo_ji_time.setVisibility(View.VISIBLE);
                // Counts down on the executor like startLockTimer, but from the event's seconds,
                // so renewing a lock restarts the count.
                lockTask = WsUtils.getScheduledExecutor().scheduleAtFixedRate(new Runnable() {
                    public void run() {
                        lock_end_second--;
                        if (lock_end_second <= 0) {
                            lockTask.cancel(true);
                            lockTask = null;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    room_suo_ji_time.setVisibility(View.INVISIBLE);
                                }
                            });

                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                room_suo_ji_time.setText(String.format(mSuoJiString, lock_end_second));
                            }
                        });
                    }
                }, 0, 1000, TimeUnit.MILLISECONDS);
            } else {
                tvLock.setText("锁机");
                //别人锁机
                if (bus.getSecond() <= 0) return;
                // Another user's lock with time left shows the blocking dialog; with 0 seconds
                // left nothing is shown.
                showLockDialog();
            }
        } else if (bus.getStatus() == -1) {
            // Charter event: for the user it enables coin2 and sets the countdown to the charter
            // seconds; for others it only resets the label.
            if (bus.getUid() == UserInfoUtil.getUserInfoBean().getUid()) {
                //自己包机
                showToast("包机开始");
                isBJ = true;
                timer = bus.getSecond();
                tvBj.setText("结束");
            } else {
                isBJ = false;
                tvBj.setText("包机");
            }
        } else {
            //解除锁机
            if (bus.getUid() == UserInfoUtil.getUserInfoBean().getUid()) {
                isLock = false;
            }
            // Any unlock closes the lock dialog, whoever had locked the machine.
            if (otherLockDialog != null) {
                if (otherLockDialog.isShowing()) {
                    otherLockDialog.dismiss();
                }
            }
        }
    }

    /**
     * Text barrages run at type 2 in the upper half and images at type 1 in the lower; a barrage
     * with neither is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBarrage(BarrageEvent event) {
        if (!TextUtils.isEmpty(event.getContent())) {
            showDanmu(event, 2);
        } else if (!TextUtils.isEmpty(event.getImgage())) {
            showDanmu(event, 1);
        }
    }

    /**
     * Shows the failure text; a "pkend" failure turns PK mode off and asks to start a normal game.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBarrage(FailMsgEvent event) {
        ToastUtils.s(this, event.getMsg());
        if (TextUtils.equals(event.getFail_type(), "pkend")) {
            // pk结束
            // 显示的数据刷新
            isPK = false;
            mPresenter.startGame(roomId);
        }
    }

    /**
     * Room updates for this room refresh the display through RoomDisplaySync. A free machine whose
     * reserve uid is the user switches to start and shows the "your turn" dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upRoomInfo(UpRoomInfoEvent event) {
        int id = event.getRoom_id();
        if(roomId!=id){
            return;
        }
        refreshRoomDisplay();
        if (event.getRoom_id() == roomId) {
            if (event.getPlay_uid() == 0 && event.getReserve_uid() == UserInfoUtil.getUserInfoBean().getUid()) {
                //已结算
                roomStoreType = 1;
                tvRoomState.setText("开始游戏");
                tvYy.setVisibility(View.GONE);
                //轮排预约到自己
                showReserveDialog(event.getRoom_id(), event.getTitle());
            }
        }
    }

    /**
     * "Your turn" dialog with a 10 s limit. Start plays when it is this room and cancels the
     * reservation otherwise; cancel and the timer both cancel the reservation.
     */
    private void showReserveDialog(int id, String title) {
        if(subscribeTask!=null){
            subscribeTask.cancel(true);
            subscribeTask=null;
        }
        if (reserveTipDialog != null && reserveTipDialog.isShowing()) {
            reserveTipDialog.dismiss();
        }
        // Resets the limit so each dialog gets its own 10 s.
        mDownTime=10;
        String msg = "";
        if (id == roomId) {
            //当前
            msg = "当前房间轮到你玩了";
        } else {
            //转去别的房间
            msg = title + "房间轮到你玩了";
        }

        reserveTipDialog = new GameCommDialog(this, new GameCommDialog.DialogOnClick() {
            @Override
            public void onClick() {
                if (id == roomId) {
                    mPresenter.startGame(id);
                } else {
                    mPresenter.cancel(id);
                }
                if(subscribeTask!=null) {
                    subscribeTask.cancel(true);
                    subscribeTask=null;
                }
                if (reserveTipDialog != null) {
                    reserveTipDialog.dismiss();
                }
            }

            @Override
            public void onCannalBtn() {
                mPresenter.cancel(id);
                if(subscribeTask!=null) {
                    subscribeTask.cancel(true);
                    subscribeTask=null;
                }
                if (reserveTipDialog != null) {
                    reserveTipDialog.dismiss();
                }
            }
        }, "消息提示", msg, "取消", "开始游戏");
        // The dialog cannot be dismissed by back or by tapping outside, so only the buttons or the
        // timer close it.
        reserveTipDialog.setCancelable(false);
        reserveTipDialog.show(getSupportFragmentManager(), "reserveDialog");

        // First tick after 1 s and then each second: 10 shows 9, and after 10 ticks the
        // reservation is cancelled.
        subscribeTask = WsUtils.getScheduledExecutor().scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDownTime--;
                        if(reserveTipDialog!=null) {
                            if (reserveTipDialog.isShowing()) {
                                reserveTipDialog.setNextButtonText(String.format(mDownString, mDownTime));
                            }
                        }
                        if (mDownTime <= 0) {
                            //取消预约
                                mPresenter.cancel(id);
                                if(reserveTipDialog!=null) {
                                    if (reserveTipDialog.isShowing()) {
                                        reserveTipDialog.dismiss();
                                    }
                                }
                                if (subscribeTask != null) {
                                    subscribeTask.cancel(true);
                                    subscribeTask = null;
                                }

                        }
                    }
                });
            }
        }, 1000, 1000, TimeUnit.MILLISECONDS);
    }
    /**
     * Shows the lock dialog for a lock held by someone else and does nothing while one already
     * shows.
     */
    private void showLockDialog() {
        if (otherLockDialog != null && otherLockDialog.isShowing()) {
            return;
        }
        otherLockDialog = new LockDialog(this);
        otherLockDialog.setCanceledOnTouchOutside(false);
        otherLockDialog.show();
        // Runs every 10 s with an empty body; setTaskDestroy cancels it.
        otherLockTask = WsUtils.getScheduledExecutor().scheduleAtFixedRate(new Runnable() {
            public void run() {

            }
        }, 0, 10000, TimeUnit.MILLISECONDS);
    }

    // 进入房间围观的倒计时
    private void cancelWeiGuanTime() {
        // The view is hidden only when a live countdown is disposed; with no countdown nothing
        // changes.
        if(mDisposable!=null) {
            if (!mDisposable.isDisposed()) {
                mDisposable.dispose();
                mDisposable = null;
                if (room_wei_guan_time != null) {
                    room_wei_guan_time.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Spectate limit: when the config allows watching, the label counts 90 down to 0 once a second
     * and the screen then closes through finishSure. Any play, lock, charter or competition play
     * cancels it.
     */
    private void weiGuanTime() {
        cancelWeiGuanTime();
        // Uses the cached config; when watching is switched off no countdown starts.
        ConfigBean configBean = CacheDataUtils.getCache("getConfig", ConfigBean.class);
        if (!configBean.isOpenLook()) return;
        // Ticks 0..90 map to 90..0; take(91) makes 91 ticks, the first after 1 s.
        mDisposable = Observable.interval(1000, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.computation())
                .take(weiGuanTime + 1)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map(aLong -> weiGuanTime - aLong)
                .doOnNext(aLong -> {
                    // Checked on every tick, so starting to play stops the countdown within a
                    // second.
                    if (CoinTask != null || lockTask != null || isBJ || (competition != null && competition.playing())) {
                        cancelWeiGuanTime();
                        return;
                    }
                    if (room_wei_guan_time != null) {
                        room_wei_guan_time.setVisibility(View.VISIBLE);
                        room_wei_guan_time.setText(String.format(mWeiGuanString, aLong));
                    }
                })
                .doOnComplete(() -> {
                    // Reached only when no tick cancelled it, so only idle watchers are closed.
                    showToast("围观时间已结束!");
                    finishSure();
                })
                .subscribe();
    }


    /**
     * Slides a barrage in from the right edge of the video area; screen metrics are used before
     * layout. Images run 100 px below the middle and text 200 px above it, and each view is
     * removed when its animation ends.
     */
    private void showDanmu(BarrageEvent event, int type) {

        DanmuView danmuView = new DanmuView(this);

        // 最小的边长
        android.util.DisplayMetrics dm = getResources().getDisplayMetrics();

        int startX = rlBack != null && rlBack.getWidth() > 0
                ? rlBack.getWidth()
                : Math.min(dm.widthPixels, dm.heightPixels);
        int boxHeight = rlBack != null && rlBack.getHeight() > 0
                ? rlBack.getHeight()
                : Math.max(dm.widthPixels, dm.heightPixels);

        danmuView.setX(startX);
        if (type == 1) {
            danmuView.setY(boxHeight / 2f + 100);
        } else {
            danmuView.setY(boxHeight / 2f - 200);
        }
        rlBack.addView(danmuView);

        danmuView.startObjectAnimator(this, event, startX, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (rlBack == null) return;
                if (danmuView != null) {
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
     * Slides the PK banner in from the right, 100 dp from the top, and removes it at the end.
     */
    private void showPkDanmu(String content) {

        DanmuView2 danmuView = new DanmuView2(this);

        // 最小的边长
        android.util.DisplayMetrics dm = getResources().getDisplayMetrics();

        int startX = rlBack != null && rlBack.getWidth() > 0
                ? rlBack.getWidth()
                : Math.min(dm.widthPixels, dm.heightPixels);

        danmuView.setX(startX);
        danmuView.setY(com.jaldador.netword.utils.DpUtil.dp2px(this, 100));
        rlBack.addView(danmuView);

        danmuView.startObjectAnimator(content, startX, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (rlBack == null) return;
                if (danmuView != null) {
                    rlBack.removeView(danmuView);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Shows a loudspeaker message 300 px above the middle of the video area and removes it 1 s
     * after the animation ends.
     */
    private void showLaBa(XiaoLaBaEvent event) {
        XiaoLaBaView danmuView = new XiaoLaBaView(this);

        // 最小的边长
        android.util.DisplayMetrics dm = getResources().getDisplayMetrics();

        int startX = rlBack != null && rlBack.getWidth() > 0
                ? rlBack.getWidth()
                : Math.min(dm.widthPixels, dm.heightPixels);
        int boxHeight = rlBack != null && rlBack.getHeight() > 0
                ? rlBack.getHeight()
                : Math.max(dm.widthPixels, dm.heightPixels);
        int startY = boxHeight;

        danmuView.setX(startX);
        danmuView.setY(startY / 2f - 300);
        rlBack.addView(danmuView);

        danmuView.startObjectAnimator(this, event, startX, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mHander.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (rlBack == null) return;
                        if (danmuView != null) {
                            rlBack.removeView(danmuView);
                        }
                    }
                }, 1000);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Leave path for back and the spectate timeout. Auto insertion stops, the competition may
     * handle the exit, and a player without a lock confirms settling first.
     */
    private void finishSure() {
        stopAutoCoinNow();
        if (competition != null && competition.exit()) return;
        // With no room loaded yet the screen stays open.
        if (data == null) return;
        // Playing without a lock asks first and stops the game with reason 3 before closing;
        // everyone else closes at once.
        if (data.getPlayUser() != null && data.getPlayUser().getUid() == UserInfoUtil.getUserInfoBean().getUid() && !isLock) {
            new GameTiSiDialog(this, "正在上机中，确定要结算下机吗？", new DialogOnClickListener() {
                @Override
                public void onClick(boolean sure) {
                    if (sure) {
                        mPresenter.stopGame(roomId, 3);
                        finish();
                    }
                }
            }).show();
        } else {
            finish();
        }
    }

    /**
     * After a payment, a sound plays and the room is fetched again so balance and state are
     * current.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dissMissDialog(WxPayBus event) {
        mediaUtils.onLoadMp3(this, 1);
        //重新拉去房间信息
        mPresenter.getRoomInfo(roomId);
    }

    /**
     * Status "1" plays the prize video; any other value stops it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reward(RewardBus rewardBus) {
        if (rewardBus.getStatus().equals("1")) {//有礼品
            mediaUtils.playPrizeVideo();
        } else {
            mediaUtils.stopPrizeVideo();
        }
    }

    /**
     * The charter dialog asks for the rules through EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowRuleDialog(TbjBjDialog.ShowRuleDialog showRuleDialog) {
        new GameRuleDialog().show(getSupportFragmentManager(), "RuleDialog");
    }

    /**
     * The charter dialog asks for payment with a product id and room id; the selection callback is
     * empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowRuleDialog(TbjBjDialog.ShowPayDialog showPayDialog) {
        PayDialog payDialog = new PayDialog(this, 2, new BottomDialogAdapter.DialogSelectListance() {
            @Override
            public void select(BottomDialogEntity entity) {

            }
        }, showPayDialog.getId(), showPayDialog.getRoomid());
        payDialog.show(getSupportFragmentManager(), "payDialog");
    }

    /**
     * Charter ended: charter mode clears, the countdown goes back to the room delay, the win label
     * hides, and a message with the server text appears.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ContractEnd(ContractEndBus contractEndBus) {
        isBJ = false;
        timer = UserInfoUtil.getUserInfoBean().getInfo().getRoom_delay();
        tvWinCoid.setVisibility(View.GONE);
        GameCommDialog dialog = new GameCommDialog(this, new GameCommDialog.DialogOnClick() {
            @Override
            public void onClick() {
            }

            @Override
            public void onCannalBtn() {

            }
        }, "消息提示", contractEndBus.getContent(), "取消", "确定");
        dialog.show(getSupportFragmentManager(), "GameCommDialog");
        UserInfoUtil.getUserInfo();
    }

    /**
     * Fresh user info: gold is parsed again, with 0 on error, and the labels show it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getNewUserInfo(GetNewUserInfoBus bus) {
        try {
            gold = Integer.parseInt(UserInfoUtil.getUserInfoBean().getInfo().getGold());//余额
        } catch (Exception e) {
            gold = 0;
        }
        // 显示数据
        if (data != null) {
            tv_room_setting_01.setText(data.getMultiple() + "倍");
            tv_room_setting_02.setText("积分：" + UserInfoUtil.getUserInfoBean().getInfo().getIntegral());
            tv_room_setting_03.setText("余额：" + gold);
        }
    }


    /**
     * Empty text keeps the current lock label.
     */
    public void setTvLockText(String text) {
        if( TextUtils.isEmpty(text)){
            return;
        }
        tvLock.setText(text);
    }

    /**
     * Each loudspeaker event shows its message over the video.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void xiaoLaBa(XiaoLaBaEvent event) {

        showLaBa(event);
    }

    /**
     * Watcher changes for this room trigger a watcher fetch, which ends in addUser2Lin2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void weiGuanInfoEvent(WeiGuanInfoEvent event) {

        int room_id = event.getRoom_id();
        if (room_id == roomId) {
            mPresenter.roomLookInfo(roomId);
        }
    }

    /**
     * JSON of the last drawn avatar list; the avatar row is rebuilt only when it differs.
     */
    private String watcherSignature;
    /**
     * Copies the watchers into data and draws them. A null list counts as zero watchers, and a
     * missing user becomes an empty avatar entry so the count stays right.
     */
    public void addUser2Lin2(RoomLookInfo bean) {
        java.util.List<GameRoomBean.DataDTO.LookerUsersDTO> nullLooker =
                bean == null ? null : bean.getLook();

        if (data != null) {
            data.setLookerUsers(nullLooker);
            data.setLookers(nullLooker == null ? 0 : nullLooker.size());
        }

        ArrayList<String> looker = new ArrayList<>();

        if (nullLooker != null) {
            for (GameRoomBean.DataDTO.LookerUsersDTO lookerUsersDTO : nullLooker) {
                looker.add(lookerUsersDTO != null && lookerUsersDTO.getUser() != null
                        ? lookerUsersDTO.getUser().getAvatar() : "");
            }
        }

        // Example: the same two avatars give the same JSON, so the row is not rebuilt; the count
        // label is still set each time.
        String signature = new Gson().toJson(looker);
        if (!signature.equals(watcherSignature)) {
            watcherSignature = signature;
            ViewUtils.addUserHead2Lin2(this, linWatchUser, looker);
        }
        // The count label hides when nobody is watching.
        tvUserNub.setText(looker.size() + "人\n围观");
        tvUserNub.setVisibility(looker.isEmpty() ? View.GONE : View.VISIBLE);

    }

    /**
     * Installs an observer that only marks the stream alive and saves snapshots;
     * setupTcPlayerWatchdog later replaces it.
     */
    private void setPlaySnapshot() {
        mLivePlayer.setObserver(new V2TXLivePlayerObserver() {

            @Override
            public void onVideoPlaying(V2TXLivePlayer player, boolean firstPlay, Bundle extraInfo) {
                super.onVideoPlaying(player, firstPlay, extraInfo);
                markTcAlive();
            }

            @Override
            public void onWarning(V2TXLivePlayer player, int code, String msg, Bundle extraInfo) {
                super.onWarning(player, code, msg, extraInfo);
                markTcAlive();
            }

            @Override
            public void onStatisticsUpdate(V2TXLivePlayer player, V2TXLiveDef.V2TXLivePlayerStatistics statistics) {
                super.onStatisticsUpdate(player, statistics);
                markTcAlive();
            }

            @Override
            public void onSnapshotComplete(V2TXLivePlayer player, Bitmap bitmap) {
                super.onSnapshotComplete(player, bitmap);
                String str = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "示例游戏厅", "示例游戏厅背景图");
                if (!TextUtils.isEmpty(str)) {
                    XToastUtils.toast("已保存到相册");

                }
            }
        });
    }

    // 展示宝箱
    private void setBaoXiangView(ArrayList<BoxsBean> data) {

        // An empty list hides the box row. Otherwise every child is hidden first and as many as
        // fit are filled in, so leftover boxes from a previous room disappear.
        if (data == null || data.size() == 0) {
            rome_bao_xiang_linear.setVisibility(View.INVISIBLE);
            return;
        }
        rome_bao_xiang_linear.setVisibility(View.VISIBLE);
        for (int i = 0; i < rome_bao_xiang_linear.getChildCount(); i++) {
            rome_bao_xiang_linear.getChildAt(i).setVisibility(View.GONE);
        }
        mBaoXiangViewList = new ArrayList<>();
        // Only as many boxes as the layout has children are used: 5 boxes and 3 slots show 3.
        for (int i = 0; i < Math.min(data.size(), rome_bao_xiang_linear.getChildCount()); i++) {
            android.widget.FrameLayout child = (android.widget.FrameLayout) rome_bao_xiang_linear.getChildAt(i);
            child.setVisibility(View.VISIBLE);
            ProgressBar childAt = (ProgressBar) child.getChildAt(0);
            mBaoXiangViewList.add(childAt);
            // The box id is stored as the tag so the click handler opens the right box.
            child.setTag(data.get(i).getId());
            child.setOnClickListener(view -> {
                android.widget.FrameLayout fl = (android.widget.FrameLayout) view;
                int bao_xiang_id = (int) fl.getTag();
                BaoXiangDialog baoXiangDialog = new BaoXiangDialog(bao_xiang_id);
                baoXiangDialog.setOnClickListenerCallBack(new BaoXiangDialog.OnClickListenerCallBack() {
                    @Override
                    public void onListener(boolean sure) {
                        if (sure) {
                            ProgressBar childAt = (ProgressBar) fl.getChildAt(0);
                            // A box opens only when progress has reached its maximum; otherwise a
                            // toast explains.
                            if (childAt.getProgress() < childAt.getMax()) {
                                showToast("能量值未满，暂不能开启宝箱！");
                                return;
                            }
                            //开启宝箱
                            mPresenter.drawprize(roomId, bao_xiang_id);

                        }
                    }
                });
                baoXiangDialog.show(getSupportFragmentManager(), "baoXiangDialog");
            });
        }
        // Each bar's maximum is its box's energy and its progress the current energy, so one
        // energy value fills all bars at their own rate.
        for (int i = 0; i < mBaoXiangViewList.size(); i++) {
            BoxsBean boxsBean = data.get(i);
            ProgressBar progressBar = mBaoXiangViewList.get(i);
            progressBar.setMax(boxsBean.getEnergy());
            progressBar.setProgress(mEnergy);
        }
    }

    /**
     * Sets one energy value on every box bar; nothing happens until setBaoXiangView has built
     * them.
     */
    private void setBaoXiangEnergy(int energy) {
        if (mBaoXiangViewList != null) {
            for (int i = 0; i < mBaoXiangViewList.size(); i++) {
                ProgressBar progressBar = mBaoXiangViewList.get(i);
                progressBar.setProgress(energy);
            }
        }
    }

    /**
     * Shows the prize from an opened box and resets energy to 0 locally, emptying every box bar.
     */
    public void showGiftDialog(BoxsGiftBean boxsGiftBean) {
        ZhuanZhuanPrizeDialog zhuanZhuanPrizeDialog = new ZhuanZhuanPrizeDialog(this, 0);
        zhuanZhuanPrizeDialog.setBoxsGiftBean(boxsGiftBean);
        zhuanZhuanPrizeDialog.show();
        //清空能量值
        mEnergy = 0;
        setBaoXiangEnergy(0);
    }
}
