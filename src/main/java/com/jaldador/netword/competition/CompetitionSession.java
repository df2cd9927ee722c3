/*
 * Runs one competition run bound to a single room and seat, shown as a banner laid over the room
 * activity. The launching intent supplies the mode, ref, charge and an optional run snapshot.
 * Every server snapshot, whether from polling, HTTP responses or socket updates, goes through
 * accept, which checks owner, room, seat, run id and server time before replacing the single run
 * object. From that object it refreshes timers, preferences and the banner. Start, coin and stop
 * requests set busy. Start and coin also bump mutationRevision so older reads are discarded, and
 * they keep idempotency request ids in per-user SharedPreferences until the server gives a
 * definite answer. A generation counter, bumped when the session detaches back to a normal room,
 * makes callbacks of earlier requests no-ops, and destroy tears down timers, subscriptions, the
 * EventBus registration and the socket guard.
 */
package com.jaldador.netword.competition;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.common_utils.socket.CompetitionSocket;
import com.android.common_utils.socket.event.SocketConnectedEvent;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaldador.netword.bean.GameRoomBean;
import com.jaldador.netword.bean.PlayCurrentBean;
import com.jaldador.netword.bean.TbjGameRoomInfo;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.utils.UserInfoUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import rx.subscriptions.CompositeSubscription;

/**
 * Controls one competition run in one room seat: recovery, start, coin, stop and result display.
 */
public final class CompetitionSession implements CompetitionSocket.CoinGuard {
    /**
     * The tick redraws the banner every POLL_MS, but it calls recover only when at least
     * ACTIVE_POLL_MS has passed since the last poll started.
     */
    private static final long POLL_MS = 1000L;
    private static final long ACTIVE_POLL_MS = 5000L;
    /**
     * An error toast whose text matches the previous error is suppressed for this long; for
     * example, the same message at 0 s and 20 s shows once, and again at 31 s.
     */
    private static final long ERROR_DEDUPE_MS = 30_000L;

    private final Activity activity;
    private final SharedPreferences prefs;
    /**
     * Every delayed retry and the tick run on the main thread through this handler, and destroy
     * clears all of them at once with removeCallbacksAndMessages.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Collects every HTTP subscription so destroy can unsubscribe all outstanding calls together.
     */
    private final CompositeSubscription calls = new CompositeSubscription();
    private final Runnable refreshRoom;

    private final int room;
    private final int seat;
    private final int roomType;
    private final int roomModel;
    private final long uid;
    /**
     * Set to null on detach, after which enabled() is false and almost every public entry point
     * returns early.
     */
    private volatile String mode;
    /**
     * The ref starts as the intent extra and is later replaced by the run's ref_id in accept. The
     * charge is only sent when starting an official run.
     */
    private long ref;
    private long charge;

    /**
     * The latest accepted server snapshot. It is null until the first one arrives and again after
     * detach.
     */
    private JsonObject run;
    /**
     * syncedAt is the elapsedRealtime when the snapshot was accepted; seconds, endTime and
     * serverAt come from that same snapshot and are combined in render to compute the remaining
     * time.
     */
    private long syncedAt, seconds, endTime, serverAt;
    /**
     * Incremented around every start and coin mutation. Reads capture it when issued and drop
     * their result if it changed while they were in flight.
     */
    private int mutationRevision;
    /**
     * Incremented on detach. Callbacks compare it through current() so responses to requests
     * issued before the detach are ignored.
     */
    private int generation;
    private int normalCountdownVisibility = View.VISIBLE;
    private int normalCountdownContainerVisibility = View.VISIBLE;
    /**
     * busy marks a start, coin or stop request in flight. polling and reconciling mark reads in
     * flight. expiryStopRequested fires the countdown-expiry action once. coinRefreshRequired
     * blocks coins after a coin failure until a clean poll completes.
     */
    private boolean recovered, polling, reconciling, busy, expiryStopRequested, coinRefreshRequired,
            destroyed, leaveAfterStop, autoStart, autoStartDone,
            roomTimeoutRequested;
    /**
     * pollingAt lets a poll outstanding for more than ten seconds be treated as stuck. lastPoll
     * throttles the tick, and lastErrorAt drives error de-duplication.
     */
    private long pollingAt, lastPoll, lastErrorAt;
    private String lastError = "";

    private LinearLayout panel;
    private TextView bannerTag, bannerName, bannerNote, pkBalance;
    // Host room countdown label and its container; their original visibility is restored on
    // detach and destroy.
    private TextView roomCountdown;
    private View roomCountdownContainer;
    // Last playing state seen, so the spectate hooks only fire when it flips.
    private boolean lastPlayingState;
    private Runnable onIdleHook, onActiveHook, roomActivityHook, roomIdleHook;
    private boolean roomClockPlaying;
    private long roomClockRunId;
    private Runnable coinFailureHook;

    /**
     * Room type and model come from the room bean in the intent, with fallbacks when it is
     * missing. The constructor accepts any run payload passed in, registers for EventBus events,
     * and attaches and recovers only when the resulting mode is a competition mode.
     */
    public CompetitionSession(Activity activity, int room, int seatNo, Runnable refreshRoom) {
        this.activity = activity;
        this.room = room;
        this.refreshRoom = refreshRoom;
        GameRoomBean.DataDTO roomBean = (GameRoomBean.DataDTO) activity.getIntent().getSerializableExtra("data");
        if (roomBean == null) {
            roomBean = (GameRoomBean.DataDTO) activity.getIntent().getSerializableExtra("roomData");
        }
        // Without a room bean, seat number 0 implies room type 1 and any other seat implies type
        // 2.
        this.roomType = roomBean == null ? (seatNo == 0 ? 1 : 2) : roomBean.getType();
        this.roomModel = roomBean == null ? 0 : roomBean.getModel();
        // Type 1 rooms always use seat 0. Other rooms use at least seat 1, so seatNo 0 in a type 2
        // room becomes seat 1.
        this.seat = roomType == 1 ? 0 : Math.max(1, seatNo);
        this.uid = UserInfoUtil.getUserInfoBean() == null ? 0 : UserInfoUtil.getUserInfoBean().getUid();
        this.mode = activity.getIntent().getStringExtra("competition_mode");
        this.ref = activity.getIntent().getLongExtra("competition_ref", 0);
        this.charge = activity.getIntent().getLongExtra("competition_charge", 0);
        this.autoStart = activity.getIntent().getBooleanExtra("competition_autostart", false);
        // Preferences are kept per user id, so idempotency keys and shown-result markers never mix
        // between accounts that have distinct uids.
        this.prefs = activity.getSharedPreferences("competition_" + uid, Activity.MODE_PRIVATE);
        String payload = activity.getIntent().getStringExtra("competition_run");
        // accept may already attach the banner and replace mode with the run's own mode, which is
        // why enabled() is evaluated only afterwards. The attach call below then returns at once
        // because the panel exists.
        if (payload != null) accept(new JsonParser().parse(payload).getAsJsonObject());
        EventBus.getDefault().register(this);
        if (enabled()) { attach(); recover(); }
    }

    private void markBusy() { busy = true; }

    /**
     * Only the polling flag is reset, once a poll has been outstanding for more than ten seconds;
     * busy is left as it is.
     */
    private void resetStuckBusy() {
        if (polling && SystemClock.elapsedRealtime() - pollingAt > 10_000) polling = false;
    }

    /** Hook run on the main thread when a coin request fails or automatic coin has to stop. */
    public void setCoinFailureHook(Runnable hook) { coinFailureHook = hook; }

    /**
     * Exactly three modes count as competition modes; null or any other text disables the session.
     */
    public boolean enabled() {
        return "official".equals(mode) || "personal".equals(mode) || "tower".equals(mode);
    }

    public boolean official() { return "official".equals(mode); }

    /**
     * Both starting and playing count as playing, so the spectate hooks treat a run that is
     * starting as already active.
     */
    public boolean playing() {
        return enabled() && run != null
                && ("starting".equals(CompetitionJson.runStatus(run))
                || "playing".equals(CompetitionJson.runStatus(run)));
    }

    // Hooks run on the main thread only when the playing state flips between idle and active.
    public void setSpectateHooks(Runnable idle, Runnable active) {
        onIdleHook = idle;
        onActiveHook = active;
        // Records the current state as the baseline so neither hook fires until the state actually
        // changes.
        lastPlayingState = playing();
    }

    /** Full countdown length in seconds for the host room timer. */
    public int roomCountdownSeconds() {
        // Prefers the run's own value, clamped to at least 1, and otherwise uses the user's room
        // delay, also clamped to at least 1.
        if (run != null && run.has("room_countdown_seconds"))
            return (int) Math.max(1, CompetitionJson.number(run, "room_countdown_seconds"));
        return Math.max(1, UserInfoUtil.getUserInfoBean().getInfo().getRoom_delay());
    }

    // Hooks for the host's room countdown: renewed while a run is playing, halted when play ends.
    public void setRoomCountdownHooks(Runnable activity, Runnable idle) {
        roomActivityHook = activity;
        roomIdleHook = idle;
    }

    // Renews the host countdown while the run is playing.
    private void renewRoomCountdown() {
        // Only a playing run of a live, attached session that is not leaving renews the host
        // countdown.
        if (destroyed || detached || leaveAfterStop
                || !enabled() || run == null || !"playing".equals(CompetitionJson.runStatus(run))) return;
        if (roomActivityHook != null) roomActivityHook.run();
    }

    /**
     * Remembers the visibility of the label and of its container as they are now, so
     * restoreRoomCountdown can put them back later.
     */
    public void bindCountdown(TextView label) {
        roomCountdown = label;
        if (label == null) return;
        normalCountdownVisibility = label.getVisibility();
        // The container is the label's parent when that parent is a View, otherwise the label
        // itself.
        View container = label.getParent() instanceof View ? (View) label.getParent() : label;
        roomCountdownContainer = container;
        normalCountdownContainerVisibility = container.getVisibility();
    }

    private void restoreRoomCountdown() {
        if (roomCountdown != null) roomCountdown.setVisibility(normalCountdownVisibility);
        if (roomCountdownContainer != null) {
            roomCountdownContainer.setVisibility(normalCountdownContainerVisibility);
        }
    }

    /**
     * Binding the balance view moves the banner in type 1 rooms, so it is placed again right away.
     */
    public void bindPKBalance(TextView view) {
        pkBalance = view;
        placeBanner();
    }

    /**
     * A competition carried by the room info is accepted. Otherwise, in an official single-seat
     * room, the session detaches when this user is playing a newer play than the run; for example,
     * run play_id 40 and room play id 41 means the room has moved on.
     */
    public void roomState(TbjGameRoomInfo info) {
        if (info == null || destroyed || info.getId() != room) return;
        if (info.competition != null) accept(info.competition);
        else if (official() && roomType == 1 && run != null && info.getGame_uid() == uid
                && info.getPlay() != null && info.getPlay().getId() > CompetitionJson.number(run, "play_id")) {
            detachToNormal();
        }
    }

    /**
     * Filters on room and on this seat. Without competition data, an official single-seat session
     * detaches when the server reports the user actively playing in a type 1 room.
     */
    public void currentState(PlayCurrentBean state) {
        if (state == null || destroyed || detached || state.room_id != room || state.position != seat) return;
        if (state.competition != null) accept(state.competition);
        else if (official() && roomType == 1 && run != null && state.is_playing == 1
                && state.room != null && state.room.getType() == 1) detachToNormal();
    }

    /**
     * Used by every async callback. It is false after destroy or detach, or once the generation
     * has moved on.
     */
    private boolean current(int expected) {
        return !destroyed && !detached && expected == generation;
    }

    /**
     * The static fields are shared by every session in the process. destroy records the last room
     * left and when. currentRoomActivity weakly holds the activity of the most recently attached
     * session.
     */
    private boolean detached;
    private long detachedRunId;
    private static volatile int lastLeftRoom;
    private static volatile long lastLeftAt;
    private static WeakReference<Activity> currentRoomActivity;

    // After the player leaves the competition the room stays usable as a normal room and only
    // keeps watching this run's result.
    private void detachToNormal() {
        if (detached || run == null) return;
        // The start key is built from mode and ref, so it has to be removed here before those
        // fields are cleared below.
        detachedRunId = CompetitionJson.number(run, "id");
        prefs.edit().putLong("last_run", detachedRunId).remove(startKey()).apply();
        detached = true;
        // Bumping the generation turns every in-flight callback into a no-op through current().
        generation++;
        mode = null;
        ref = 0;
        charge = 0;
        run = null;
        expiryStopRequested = false;
        coinRefreshRequired = false;
        reconciling = false;
        polling = false;
        busy = false;
        handler.removeCallbacks(tick);
        // Releasing the guard stops this session from intercepting socket frames.
        if (CompetitionSocket.guard == this) CompetitionSocket.guard = null;
        if (panel != null && panel.getParent() instanceof ViewGroup) {
            ((ViewGroup) panel.getParent()).removeView(panel);
        }
        panel = null;
        bannerTag = null;
        bannerName = null;
        bannerNote = null;
        CompetitionDialog.dismiss(activity);
        if (pkBalance != null) pkBalance.setText("");
        if (roomCountdown != null) roomCountdown.setText("");
        restoreRoomCountdown();
        // A session built again from this intent now finds no competition mode and starts
        // disabled.
        for (String key : new String[]{"competition_mode", "competition_ref", "competition_charge", "competition_run"}) {
            activity.getIntent().removeExtra(key);
        }
        // Result polling starts only after detachedRunId has been set above.
        queryDetachedResult();
        // Refresh the wallet after leaving the competition.
        UserInfoUtil.getUserInfo2();
        handler.post(refreshRoom);
    }

    /**
     * Fetches the detached run every five seconds until it reports settled. A response for another
     * run id or another owner ends the loop, while request errors retry after five seconds until
     * the session is destroyed.
     */
    private void queryDetachedResult() {
        if (destroyed || detachedRunId <= 0) return;
        final long expected = detachedRunId;
        calls.add(CompetitionHttp.get(RetrofitUtils.getInstance().competitionRun(detachedRunId),
                data -> {
                    JsonObject next = CompetitionJson.asObject(data);
                    if (destroyed || expected != detachedRunId || !owned(next)) return;
                    recordResult(next);
                    if (!"settled".equals(CompetitionJson.runStatus(next))) {
                        handler.postDelayed(this::queryDetachedResult, 5_000);
                    }
                }, message -> {
                    if (!destroyed) handler.postDelayed(this::queryDetachedResult, 5_000);
                }));
    }

    /**
     * Skips ongoing runs and room-timeout runs. Otherwise it compares the status with the
     * shown_run and shown_status markers that showResult writes. For example, the first passed is
     * shown, a repeated passed is skipped, a later settled is shown, and a passed arriving after
     * settled is skipped.
     */
    private void recordResult(JsonObject next) {
        if (next == null || CompetitionJson.ongoing(next)
                || CompetitionJson.number(next, "room_timed_out") == 1) return;
        String status = CompetitionJson.runStatus(next);
        boolean shownRun = CompetitionJson.number(next, "id") == prefs.getLong("shown_run_" + CompetitionJson.number(next, "id"), 0);
        String shownStatus = prefs.getString("shown_status_" + CompetitionJson.number(next, "id"), "");
        // A settled result already shown is never replaced by an earlier status.
        if (shownRun && "settled".equals(shownStatus) && !"settled".equals(status)) return;
        // Only a status different from the one already shown for this run opens the dialog again.
        boolean sameTerminal = shownRun && status.equals(shownStatus);
        if (!sameTerminal) showResult(activity, next);
    }

    /**
     * Takes uid and falls back to user_id when uid is 0. It is never true while the local uid is
     * 0.
     */
    private boolean owned(JsonObject next) {
        long result = CompetitionJson.number(next, "uid");
        if (result == 0) result = CompetitionJson.number(next, "user_id");
        return uid > 0 && result == uid;
    }

    // True for a short time after a session for this room was destroyed.
    public static boolean recentlyLeft(int targetRoom) {
        return targetRoom > 0 && targetRoom == lastLeftRoom
                && SystemClock.elapsedRealtime() - lastLeftAt < 3_000;
    }

    // True if a competition session was destroyed within the given number of milliseconds.
    public static boolean leftCompetitionRecently(long withinMS) {
        return lastLeftAt > 0 && SystemClock.elapsedRealtime() - lastLeftAt < withinMS;
    }

    /**
     * Renders every second and polls when five seconds have passed since the last poll. It
     * re-posts itself, so only destroy, detach or removeCallbacks end the loop.
     */
    private final Runnable tick = new Runnable() {
        @Override public void run() {
            if (destroyed || detached) return;
            render();
            // Poll the server every few seconds while a competition is active.
            if (enabled() && SystemClock.elapsedRealtime() - lastPoll >= ACTIVE_POLL_MS) recover();
            handler.postDelayed(this, POLL_MS);
        }
    };

    /**
     * Builds the banner once, since an existing panel or a destroyed session returns at once. A
     * different, unfinished activity recorded by an earlier attach is finished first. The session
     * then registers as the socket guard and starts the tick.
     */
    private void attach() {
        if (panel != null || destroyed) return;
        Activity previous = currentRoomActivity == null ? null : currentRoomActivity.get();
        if (previous != null && previous != activity && !previous.isFinishing()) {
            try { previous.finish(); } catch (Throwable ignored) {}
        }
        currentRoomActivity = new WeakReference<>(activity);
        panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.HORIZONTAL);
        panel.setGravity(Gravity.CENTER_VERTICAL);
        panel.setPadding(dp(14), dp(6), dp(18), dp(6));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0x8C0E0436);
        bg.setCornerRadius(dp(22));
        bg.setStroke(dp(1), 0x80FFD469);
        panel.setBackground(bg);
        panel.setOnClickListener(v -> onBannerTap());

        bannerTag = new TextView(activity);
        bannerTag.setTextColor(0xFF4A2C00);
        bannerTag.setTextSize(11f);
        bannerTag.setTypeface(null, android.graphics.Typeface.BOLD);
        bannerTag.setPadding(dp(8), dp(1), dp(8), dp(1));
        GradientDrawable tagBg = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                new int[]{0xFFFFE9A8, 0xFFE7922C});
        tagBg.setCornerRadius(dp(6));
        bannerTag.setBackground(tagBg);
        LinearLayout.LayoutParams tagLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tagLp.rightMargin = dp(10);
        panel.addView(bannerTag, tagLp);

        bannerName = new TextView(activity);
        bannerName.setTextColor(0xFFFFE9A8);
        bannerName.setTextSize(13f);
        bannerName.setTypeface(null, android.graphics.Typeface.BOLD);
        bannerName.setSingleLine(true);
        bannerName.setEllipsize(TextUtils.TruncateAt.END);
        bannerName.setMaxWidth(dp(150));
        panel.addView(bannerName);

        bannerNote = new TextView(activity);
        bannerNote.setTextColor(0xFFE2D6FF);
        bannerNote.setTextSize(11f);
        bannerNote.setSingleLine(true);
        bannerNote.setEllipsize(TextUtils.TruncateAt.END);
        bannerNote.setMaxWidth(dp(220));
        LinearLayout.LayoutParams noteLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        noteLp.leftMargin = dp(10);
        panel.addView(bannerNote, noteLp);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        lp.topMargin = dp(6);
        // addContentView lays the panel over the activity content, which is why FrameLayout layout
        // params are used here and in placeBanner.
        activity.addContentView(panel, lp);
        placeBanner();
        CompetitionSocket.guard = this;
        handler.post(tick);
        // Rendering at once fills the banner text before the first posted tick runs.
        render();
    }

    /**
     * Type 1 rooms with a bound balance view anchor the banner at the bottom just above that view;
     * all other cases pin it at the top.
     */
    private void placeBanner() {
        if (panel == null) return;
        ViewGroup.LayoutParams raw = panel.getLayoutParams();
        FrameLayout.LayoutParams lp = raw instanceof FrameLayout.LayoutParams
                ? (FrameLayout.LayoutParams) raw
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (roomType == 1 && pkBalance != null) {
            // Anchor the banner at the bottom, just above the PK balance view once layout is done.
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            lp.topMargin = 0;
            panel.setLayoutParams(lp);
            // Posted so the positions are read after layout has run.
            panel.post(() -> {
                View anchor = activity.findViewById(android.R.id.content);
                if (anchor == null || pkBalance == null || panel == null) return;
                int[] rootPos = new int[2];
                anchor.getLocationOnScreen(rootPos);
                int[] balancePos = new int[2];
                pkBalance.getLocationOnScreen(balancePos);
                // balanceTop is the balance view's top measured inside the content root. For
                // example, root at screen y 80 and height 1800, balance at y 1580 gives 1500, so
                // bottomMargin becomes 300 plus dp(6), placing the banner's bottom dp(6) above the
                // balance.
                int balanceTop = balancePos[1] - rootPos[1];
                // Skips the adjustment while the balance view lies outside the root or has not
                // been laid out yet.
                if (balanceTop <= 0 || anchor.getHeight() <= balanceTop) return;
                FrameLayout.LayoutParams snapshot =
                        (FrameLayout.LayoutParams) panel.getLayoutParams();
                snapshot.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                snapshot.bottomMargin = Math.max(dp(4), anchor.getHeight() - balanceTop + dp(6));
                panel.setLayoutParams(snapshot);
            });
        } else {
            lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            lp.topMargin = dp(6);
            lp.bottomMargin = 0;
            panel.setLayoutParams(lp);
        }
    }

    /**
     * With no run, the first tap recovers and, once recovered, taps start a run. With an ongoing
     * run, official runs always offer coin choices, while other modes allow only one coin before
     * showing a notice.
     */
    private void onBannerTap() {
        if (destroyed || detached || !enabled()) return;
        if (run == null) {
            if (!recovered) {
                recover();
            } else {
                start(refreshRoom);
            }
            return;
        }
        if (!CompetitionJson.ongoing(run)) return;
        // 挑战模式只能投币一次；官方赛可继续投 PK 币。
        if (!official() && !coinInserted(run)) {
            showCoinChoices();
        } else if (!official()) {
            toastInfo("挑战模式已自动投币，挑战中不可追加投币");
        } else {
            showCoinChoices();
        }
    }

    private String modeName() {
        if (official()) return "官方邀请赛";
        if ("personal".equals(mode)) return "个人竞技赛";
        if ("tower".equals(mode)) return "锁妖塔";
        return "竞技挑战";
    }

    /**
     * Uses the run's mode, falling back to the session mode. Tower runs add the floor, so an empty
     * name on floor 3 gives the default tower name followed by floor 3.
     */
    private String bannerTitle() {
        if (run == null) return modeName();
        String name = CompetitionJson.text(run, "name");
        String m = CompetitionJson.text(run, "mode");
        if (m.isEmpty()) m = mode;
        if ("tower".equals(m)) {
            return (name.isEmpty() ? "锁妖塔" : name)
                    + " 第" + CompetitionJson.number(run, "floor_no") + "层";
        }
        return name.isEmpty() ? "竞技挑战" : name;
    }

    /**
     * Either the coin_state text or the coin_inserted flag is enough to count the coin as
     * inserted.
     */
    private boolean coinInserted(JsonObject data) {
        return data != null && ("inserted".equals(CompetitionJson.text(data, "coin_state"))
                || CompetitionJson.number(data, "coin_inserted") == 1);
    }

    /**
     * Drives the host countdown hooks before touching the banner, so they still fire when no panel
     * exists. The activity hook fires on entering playing or on a change of playing run id, and
     * the idle hook fires once on leaving playing.
     */
    private void render() {
        boolean activePlay = enabled() && run != null
                && "playing".equals(CompetitionJson.runStatus(run));
        long playRunId = activePlay ? CompetitionJson.number(run, "id") : 0;
        if (activePlay && (!roomClockPlaying || roomClockRunId != playRunId)) {
            renewRoomCountdown();
        } else if (!activePlay && roomClockPlaying && roomIdleHook != null) {
            roomIdleHook.run();
        }
        roomClockPlaying = activePlay;
        roomClockRunId = playRunId;
        // From here on only banner updates remain, which need an attached panel.
        if (panel == null) return;
        // Run the spectate hooks only when the playing state flips.
        boolean playingNow = playing();
        if (playingNow != lastPlayingState) {
            lastPlayingState = playingNow;
            Runnable hook = playingNow ? onActiveHook : onIdleHook;
            // Hook exceptions are swallowed so a faulty hook cannot stop the tick from re-posting.
            if (hook != null) try { hook.run(); } catch (Throwable ignored) { }
        }
        bannerTag.setText(official() ? "赛事" : "挑战");
        if (run == null) {
            bannerName.setText(modeName());
            bannerNote.setText(recovered
                    ? (official() ? "点击选择PK卡上座参赛" : "点击开始，选择投币档位")
                    : "正在确认系统状态…");
            return;
        }
        // Example: 300 countdown seconds synced 12,400 ms ago gives 300 minus 12, which is 288,
        // because the integer division floors the elapsed seconds.
        long localRemaining = seconds - (SystemClock.elapsedRealtime() - syncedAt) / 1000;
        // Prefer the server deadline relative to the server time; fall back to the local
        // countdown when either is missing.
        long remaining;
        // The server gap minus local elapsed milliseconds is rounded up. For example, a 300,000 ms
        // gap and 12,400 ms elapsed leaves 287,600 ms, which shows as 288 seconds.
        if (endTime > 0 && serverAt > 0) {
            long localElapsed = SystemClock.elapsedRealtime() - syncedAt;
            double displayRemaining = (double) (endTime - serverAt) - localElapsed;
            remaining = (long) Math.ceil(displayRemaining / 1_000.0d);
        } else {
            remaining = localRemaining;
        }
        String status = CompetitionJson.runStatus(run);
        // Without this budget a run with no countdown data would read 0 remaining and be stopped
        // at once.
        boolean hasCountdownBudget = seconds > 0 || endTime > 0;
        // The expiry action fires once: expiryStopRequested is cleared only by detachToNormal, and
        // nothing fires while a request is busy.
        if (remaining <= 0 && hasCountdownBudget
                && "playing".equals(status) && !busy && !expiryStopRequested) {
            expiryStopRequested = true;
            // Official single-seat rooms only re-check the play state, which may detach the
            // session. Other modes post stop, so the stop runs outside render.
            if (official() && roomType == 1) {
                // Official single-seat rooms re-check the server state instead of stopping.
                reconcileCurrent();
                handler.post(refreshRoom);
            } else {
                handler.post(this::stop);
            }
        }
        long tokens = CompetitionJson.number(run, "pk_balance");
        if (official() && pkBalance != null) pkBalance.setText("PK币:" + tokens);
        bannerName.setText(bannerTitle());
        if (official()) {
            String coinState = CompetitionJson.text(run, "coin_state");
            // The note is chosen in order: closing, then an unknown coin result, then a publishing
            // coin, and otherwise the remaining time.
            String status2;
            if ("closing".equals(status)) status2 = "结算中";
            else if ("unknown".equals(coinState)) status2 = "投币结果待确认";
            else if ("publishing".equals(coinState)) status2 = "投币处理中";
            else status2 = "剩余 " + CompetitionJson.clock(remaining);
            bannerNote.setText("PK币 " + tokens + " · " + status2);
        } else if ("closing".equals(status)) {
            bannerNote.setText("结算中");
        } else if (CompetitionJson.ongoing(run) && !coinInserted(run)) {
            bannerNote.setText("暂未投币，请投币");
        } else {
            bannerNote.setText("目标积分 " + CompetitionJson.number(run, "target_points")
                    + " · 剩余 " + CompetitionJson.clock(remaining));
        }
    }

    /**
     * Rounds to the nearest pixel; for example, 6 dp at density 2.75 is 16.5, which becomes 17.
     */
    private int dp(int value) {
        return Math.round(value * activity.getResources().getDisplayMetrics().density);
    }

    /**
     * The single entry point for server snapshots. It drops snapshots that are not this user's,
     * not for this room or seat, without a positive id, for another run than the bound one, or
     * older than the held snapshot. It then refreshes state, keys, banner, hooks, wallet and
     * result display.
     */
    public void accept(JsonObject next) {
        if (destroyed || next == null || !owned(next)
                || CompetitionJson.number(next, "room_id") != room) return;
        // A detached session only uses snapshots of its detached run, and only to show the result.
        if (detached) {
            if (CompetitionJson.number(next, "id") == detachedRunId) recordResult(next);
            return;
        }
        long position = CompetitionJson.number(next, "position");
        if (!next.has("position")) position = CompetitionJson.number(next, "seat_no");
        if (position != seat) return;
        long runId = CompetitionJson.number(next, "id");
        if (runId <= 0) return;
        // Same-run snapshots with an older server_time are dropped; for example, held 1000 and
        // incoming 900 is ignored, while a missing time, parsed to 0, is still accepted.
        long incomingNow = CompetitionJson.time(CompetitionJson.text(next, "server_time"));
        if (run != null && CompetitionJson.number(run, "id") == CompetitionJson.number(next, "id")
                && incomingNow > 0 && incomingNow < serverAt) return;
        // Once bound, the session never switches to another run id until it detaches.
        if (run != null && CompetitionJson.number(run, "id") != CompetitionJson.number(next, "id")) return;
        // Previous values are captured before replacement so the change checks below can compare
        // coin and status transitions.
        String previousStatus = CompetitionJson.runStatus(run);
        String previousCoinState = CompetitionJson.text(run, "coin_state");
        long previousCoinSpent = CompetitionJson.number(run, "coin_spent");
        boolean first = run == null;
        run = next;
        // mode and ref now follow the server, so enabled(), official() and startKey reflect the
        // run itself.
        mode = CompetitionJson.text(next, "mode");
        ref = CompetitionJson.number(next, "ref_id");
        recovered = true;
        // Any accepted run counts as auto-start done, so maybeAutoStart never starts a second run.
        autoStartDone = true;
        syncedAt = SystemClock.elapsedRealtime();
        seconds = CompetitionJson.number(next, "countdown_seconds");
        endTime = CompetitionJson.time(CompetitionJson.text(next, "ends_at"));
        serverAt = CompetitionJson.time(CompetitionJson.text(next, "server_time"));
        // The stored coin request id is released once the server reports the coin inserted, unless
        // a coin request is in flight or a refresh is still pending.
        if ("inserted".equals(CompetitionJson.text(next, "coin_state")) && !busy
                && !coinRefreshRequired) {
            prefs.edit().remove(coinKey()).remove(coinKey() + "_units").apply();
        }
        // The start key removed here is built from the mode and ref just taken from the run.
        prefs.edit().putLong("last_run", CompetitionJson.number(run, "id"))
                .remove(startKey()).apply();
        attach();
        render();
        // Renew the host countdown when the server reports a newly accepted coin.
        if (!first && "inserted".equals(CompetitionJson.text(run, "coin_state"))
                && (CompetitionJson.number(run, "coin_spent") > previousCoinSpent
                || !"inserted".equals(previousCoinState))) {
            renewRoomCountdown();
        }
        // Challenge wallets are refreshed on the first snapshot and whenever coins spent or the
        // status change.
        if (!official() && (first
                || previousCoinSpent != CompetitionJson.number(run, "coin_spent")
                || !previousStatus.equals(CompetitionJson.runStatus(run)))) {
            refreshChallengeWallet();
        }
        recordResult(run);
        if (CompetitionJson.number(run, "room_timed_out") == 1) roomTimedOut();
        // The room is refreshed on status changes only, never on the first snapshot.
        if (!first && !previousStatus.equals(CompetitionJson.runStatus(run)))
            handler.post(refreshRoom);
    }

    // Challenge runs spend from the user's wallet, so refresh it after changes.
    private void refreshChallengeWallet() {
        if (destroyed || detached || official()) return;
        UserInfoUtil.getUserInfo2();
    }

    /**
     * For example, room 12, seat 1, personal mode and ref 5 give start_12_1_personal_5, so
     * repeated start attempts for the same seat and intent reuse one request id.
     */
    private String startKey() {
        return "start_" + room + "_" + seat + "_" + mode + "_" + ref;
    }

    /**
     * Keyed by run id, with the _units suffix key holding the units of the pending coin request.
     */
    private String coinKey() {
        return "coin_" + CompetitionJson.number(run, "id");
    }

    /**
     * A UUID without its four dashes, 32 hex characters.
     */
    public static String requestId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Allows one poll at a time and replaces a poll stuck for more than ten seconds. It always
     * re-checks the play state too. With a run it re-reads that run; without one it looks for an
     * active run of this mode in this room and seat, and otherwise marks the session recovered and
     * tries auto start.
     */
    public void recover() {
        if (destroyed || !enabled()) return;
        if (polling) {
            if (SystemClock.elapsedRealtime() - pollingAt < 10_000) return;
            polling = false;
        }
        polling = true;
        pollingAt = lastPoll = SystemClock.elapsedRealtime();
        int currentGeneration = generation;
        int capturedMutation = mutationRevision;
        reconcileCurrent();
        if (run != null) {
            calls.add(CompetitionHttp.get(
                    RetrofitUtils.getInstance().competitionRun(CompetitionJson.number(run, "id")),
                    data -> {
                        // A response for an earlier generation clears busy and is otherwise
                        // ignored.
                        if (!current(currentGeneration)) { busy = false; return; }
                        polling = false;
                        // A read issued before a coin/stop mutation must not replace the newer
                        // run snapshot when it completes out of order.
                        if (capturedMutation != mutationRevision) return;
                        // Only a clean read with no mutation in between lifts the coin block set
                        // after a coin failure.
                        coinRefreshRequired = false;
                        JsonObject value = CompetitionJson.asObject(data);
                        if (value != null) accept(value);
                    },
                    message -> { if (current(currentGeneration)) polling = false; }));
        } else {
            calls.add(CompetitionHttp.get(
                    RetrofitUtils.getInstance().activeCompetitionInRoom(mode, room, seat),
                    data -> {
                        if (!current(currentGeneration)) { busy = false; return; }
                        polling = false;
                        if (capturedMutation != mutationRevision) return;
                        JsonObject active = CompetitionJson.asObject(data);
                        // Only an ongoing, non-closing run of the same mode is considered for
                        // binding.
                        if (active != null && CompetitionJson.ongoing(active)
                                && !"closing".equals(CompetitionJson.runStatus(active))
                                && CompetitionJson.text(active, "mode").equals(mode)) {
                            // The seat is read from seat_no when position is absent, matching how
                            // accept reads it.
                            if (CompetitionJson.number(active, "room_id") != room
                                    || CompetitionJson.number(active,
                                    !active.has("position") ? "seat_no" : "position") != seat) {
                                // An active run for another room or seat is not bound here.
                                recovered = true;
                                render();
                                maybeAutoStart();
                                return;
                            }
                            accept(active);
                            refreshRoom.run();
                        } else {
                            recovered = true;
                            render();
                            maybeAutoStart();
                        }
                    },
                    message -> {
                        // With the server state unknown the banner shows the confirming text, and
                        // start refuses until a later poll succeeds.
                        if (current(currentGeneration)) {
                            polling = false;
                            // Without a known server state the session stays unrecovered.
                            recovered = false;
                            render();
                            error(message);
                        }
                    }));
        }
    }

    // Re-check the current play state to catch a run that ended or was replaced.
    private void reconcileCurrent() {
        // Allows one play-state check at a time. The result reaches currentState only when it
        // carries a competition, or when the run id captured at request time is positive and still
        // bound.
        if (destroyed || detached || reconciling || !enabled()) return;
        reconciling = true;
        int currentGeneration = generation;
        int capturedMutation = mutationRevision;
        long proofRunId = CompetitionJson.number(run, "id");
        calls.add(CompetitionHttp.get(RetrofitUtils.getInstance().playCurrent(), data -> {
            if (!current(currentGeneration)) { busy = false; return; }
            reconciling = false;
            if (capturedMutation != mutationRevision) return;
            // Because && binds tighter than ||, the run-id proof is evaluated as one term, and a
            // run id of 0 at request time never counts as proof.
            if (data != null && (data.competition != null
                    || proofRunId > 0 && proofRunId == CompetitionJson.number(run, "id"))) {
                currentState(data);
            }
        }, message -> { if (current(currentGeneration)) reconciling = false; }));
    }

    /**
     * Returns false only when the session is disabled; true means the tap was handled, possibly
     * with just a toast. A recovered, idle session fetches the gate configuration and hands it to
     * chooseStart.
     */
    public boolean start(Runnable onEntered) {
        if (!enabled()) return false;
        resetStuckBusy();
        if (busy || !recovered) {
            toastInfo("先刷新系统状态再开局");
            return true;
        }
        if (run != null) {
            toastInfo("closing".equals(CompetitionJson.runStatus(run))
                    ? "本局正在结算，原机位需等待出票完成，可返回选择其他空位"
                    : CompetitionJson.ongoing(run) ? "本局已开始，请使用投币按钮继续游戏"
                    : "本局已结束，请返回赛场重新选择房间");
            recover();
            return true;
        }
        markBusy();
        render();
        int currentGeneration = generation;
        calls.add(CompetitionHttp.get(RetrofitUtils.getInstance().competitionGate(mode, ref),
                data -> {
                    if (!current(currentGeneration)) { busy = false; return; }
                    busy = false;
                    JsonObject gate = CompetitionJson.asObject(data);
                    if (!destroyed) chooseStart(CompetitionJson.object(gate, "config"), onEntered);
                    render();
                }, message -> {
                    if (current(currentGeneration)) {
                        busy = false;
                        render();
                        error(message);
                    }
                }));
        return true;
    }

    /**
     * Fires at most once, and is posted so the conditions are checked again before start runs.
     */
    private void maybeAutoStart() {
        if (!autoStart || autoStartDone || destroyed || detached || run != null || !recovered) return;
        autoStartDone = true;
        handler.post(() -> {
            if (!destroyed && !detached && run == null && recovered) start(refreshRoom);
        });
    }

    /**
     * Official runs need a positive charge and a confirmation, then start with zero coins. Other
     * modes need a config with a positive multiplier before the tier dialog opens.
     */
    private void chooseStart(JsonObject config, Runnable onEntered) {
        if (official()) {
            if (charge <= 0) {
                toastInfo("请在邀请赛详情选择持有的PK卡");
                return;
            }
            CompetitionDialog.confirm(activity, "使用PK卡上座参赛",
                    "消耗1张原商品PK卡，开启独立赛局；本局投币只扣PK币、不扣金币。",
                    "取消", "上座开局", () -> submitStart(0, onEntered));
            return;
        }
        if (config == null || CompetitionJson.number(config, "multiplier") <= 0) {
            toastInfo("挑战配置不完整，请刷新比赛");
            return;
        }
        showStartDialog(config, onEntered);
    }

    /**
     * Builds the tier dialog. The selected tier lives in a one-element array so the click lambdas
     * can change it, and it defaults to the first tier.
     */
    private void showStartDialog(JsonObject config, Runnable onEntered) {
        long multiplier = CompetitionJson.number(config, "multiplier");
        long entry = CompetitionJson.number(config, "entry_diamonds");
        int[] tiers = {100, 500, 1000};
        int[] selected = {0};
        String title = "tower".equals(mode) ? "开始爬塔" : "开始挑战";
        int gap = CompetitionDialog.dp(activity, 6);
        LinearLayout root = CompetitionDialog.card(activity);
        root.addView(CompetitionDialog.title(activity, title));

        LinearLayout summary = new LinearLayout(activity);
        summary.setOrientation(LinearLayout.VERTICAL);
        int padding = CompetitionDialog.dp(activity, 12);
        summary.setPadding(padding, padding, padding, padding);
        GradientDrawable summaryBg = new GradientDrawable();
        summaryBg.setColor(0x990C042E);
        summaryBg.setCornerRadius(CompetitionDialog.dp(activity, 12));
        summary.setBackground(summaryBg);
        long rewardCoins = CompetitionJson.number(config, "reward_coins");
        long rewardDiamonds = CompetitionJson.number(config, "reward_diamonds");
        // Joins coin and diamond rewards with a separator only when both are positive, and is
        // empty when neither is.
        String rewards = (rewardCoins > 0 ? "金币 " + rewardCoins : "")
                + (rewardCoins > 0 && rewardDiamonds > 0 ? " · " : "")
                + (rewardDiamonds > 0 ? "钻石 " + rewardDiamonds : "");
        summary.addView(CompetitionDialog.infoLine(activity,
                "机位 " + CompetitionSeats.displayNo(seat, roomType, roomModel) + "P · 时长 "
                        + Math.round(CompetitionJson.number(config, "duration_seconds") / 60f * 10f) / 10f
                        + " 分钟 · 目标 " + CompetitionJson.number(config, "target_points") + " 积分"));
        summary.addView(CompetitionDialog.infoLine(activity,
                "达标奖励 " + (rewards.isEmpty() ? "无额外奖励" : rewards)));
        summary.addView(CompetitionDialog.infoLine(activity,
                "报名消耗 " + entry + " 钻石 · 挑战中不可追加投币"));
        LinearLayout.LayoutParams summaryLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        summaryLp.topMargin = CompetitionDialog.dp(activity, 10);
        root.addView(summary, summaryLp);

        TextView hint = new TextView(activity);
        hint.setText("选择投币档位（实际投入 = 币数 × 房间倍数）");
        hint.setTextColor(0xFFBFA9CE);
        hint.setTextSize(12f);
        hint.setPadding(0, CompetitionDialog.dp(activity, 10), 0, 0);
        root.addView(hint);

        TextView[] tierButtons = new TextView[3];
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rowLp.topMargin = CompetitionDialog.dp(activity, 8);
        for (int i = 0; i < tiers.length; i++) {
            final int index = i;
            TextView tierBtn = CompetitionDialog.button(activity,
                    tiers[i] + " 币\n金币 " + (tiers[i] * multiplier), false);
            tierBtn.setTextSize(13f);
            tierBtn.setPadding(CompetitionDialog.dp(activity, 4), CompetitionDialog.dp(activity, 10),
                    CompetitionDialog.dp(activity, 4), CompetitionDialog.dp(activity, 10));
            tierButtons[index] = tierBtn;
            LinearLayout.LayoutParams tierLp = new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            tierLp.leftMargin = i > 0 ? CompetitionDialog.dp(activity, 5) : 0;
            tierLp.rightMargin = i < tiers.length - 1 ? CompetitionDialog.dp(activity, 5) : 0;
            tierBtn.setOnClickListener(v -> {
                selected[0] = index;
                refreshTierPills(tierButtons, index);
            });
            row.addView(tierBtn, tierLp);
        }
        root.addView(row, rowLp);
        refreshTierPills(tierButtons, 0);

        LinearLayout actions = new LinearLayout(activity);
        actions.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams actionsLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        actionsLp.topMargin = CompetitionDialog.dp(activity, 14);
        TextView cancel = CompetitionDialog.button(activity, "取消", false);
        TextView ok = CompetitionDialog.button(activity, "开始挑战", true);
        cancel.setOnClickListener(v -> CompetitionDialog.dismiss(activity));
        ok.setOnClickListener(v -> {
            CompetitionDialog.dismiss(activity);
            submitStart(tiers[selected[0]], onEntered);
        });
        LinearLayout.LayoutParams cancelLp = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        cancelLp.rightMargin = gap;
        actions.addView(cancel, cancelLp);
        LinearLayout.LayoutParams okLp = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        okLp.leftMargin = gap;
        actions.addView(ok, okLp);
        root.addView(actions, actionsLp);
        CompetitionDialog.present(activity, root);
    }

    /**
     * Highlights only the button at the active index.
     */
    private void refreshTierPills(TextView[] tierButtons, int active) {
        for (int i = 0; i < tierButtons.length; i++) {
            CompetitionDialog.applyButton(activity, tierButtons[i], i == active);
        }
    }

    /**
     * Reuses any stored request id for this start key together with its stored units. A retry
     * after an uncertain failure therefore resends the first choice; for example, 500 is sent
     * again even if 1000 is picked the second time.
     */
    private void submitStart(int coins, Runnable onEntered) {
        if (busy || run != null || destroyed || detached) return;
        String key = startKey();
        String request = prefs.getString(key, null);
        if (request == null) {
            request = requestId();
            prefs.edit().putString(key, request).putInt(key + "_units", coins)
                    .putLong(key + "_charge", charge).apply();
        } else {
            coins = prefs.getInt(key + "_units", coins);
        }
        HashMap<String, Object> body = new HashMap<>();
        body.put("room_id", room);
        body.put("position", seat);
        body.put("competition_mode", mode);
        body.put("competition_ref", ref);
        body.put("request_id", request);
        Number value;
        String field;
        // Official starts send the charge stored with the request id, and other modes send the
        // coin units.
        if (official()) {
            value = prefs.getLong(key + "_charge", charge);
            field = "charge_id";
        } else {
            value = coins;
            field = "coin_units";
        }
        body.put(field, value);
        markBusy();
        // Bumping the revision makes any poll already in flight discard its result.
        mutationRevision++;
        render();
        int currentGeneration = generation;
        calls.add(CompetitionHttp.mutate(RetrofitUtils.getInstance().startCompetition(body),
                data -> {
                    if (!current(currentGeneration)) { busy = false; return; }
                    busy = false;
                    // A success without a competition object leaves the outcome unknown, so the
                    // session becomes unrecovered and polls again.
                    JsonObject resp = data != null && data.isJsonObject() ? data.getAsJsonObject() : null;
                    JsonObject open = CompetitionJson.object(resp, "competition");
                    if (open == null) {
                        recovered = false;
                        recover();
                        toastInfo("开局响应缺少赛局，请刷新确认");
                        return;
                    }
                    // accept removes the start key, so the next start will create a fresh request
                    // id.
                    accept(open);
                    onEntered.run();
                }, failure -> {
                    if (!current(currentGeneration)) { busy = false; return; }
                    busy = false;
                    recovered = false;
                    // A second bump discards any reads issued while the start request was pending.
                    mutationRevision++;
                    // Explicit rejection clears this request's idempotency key.  Any uncertain
                    // response leaves it so the same intent can only converge on one run.
                    if (!failure.uncertain) {
                        prefs.edit().remove(key).remove(key + "_units")
                                .remove(key + "_charge").apply();
                    }
                    refreshChallengeWallet();
                    render();
                    error(failure.message);
                    recover();
                }));
    }

    /**
     * Only official runs report a balance; every other case returns 0.
     */
    public long tokenBalance() {
        return run != null && official() ? CompetitionJson.number(run, "pk_balance") : 0;
    }

    public boolean coin(int units) { return coin(units, false); }

    // Sends one coin request for the current run; automatic requests and official single-seat
    // rooms stay quiet instead of showing toasts.
    public boolean coin(int units, boolean automatic) {
        if (!enabled()) return false;
        boolean quiet = automatic || (official() && roomType == 1);
        if (leaveAfterStop) return true;
        resetStuckBusy();
        String state = CompetitionJson.text(run, "coin_state");
        if ("unknown".equals(state) || "publishing".equals(state)) {
            if (!quiet) toastInfo("投币状态待确认，不能重发，请刷新状态");
            // An unknown coin result must not be retried automatically.
            if (automatic && "unknown".equals(state)) stopAutomaticCoin();
            return true;
        }
        if (busy || expiryStopRequested) return true;
        if (coinRefreshRequired || !CompetitionJson.canCoin(run)) {
            if (!quiet) {
                if (!official() && coinInserted(run)) toastInfo("本局已自动投币，挑战中不可追加投币");
                else toastInfo("服务端尚未允许投币，请刷新赛局状态");
            }
            return true;
        }
        // Only official coins carry units, so non-official calls with 0 units still proceed.
        if (official() && units <= 0) return true;
        // The request id is kept per run. An official coin with different units than a
        // still-pending request is refused; for example, 500 is refused while 100 is unconfirmed.
        String key = coinKey();
        String request = prefs.getString(key, null);
        if (request == null) {
            request = requestId();
            prefs.edit().putString(key, request).putInt(key + "_units", units).apply();
        } else if (official() && prefs.getInt(key + "_units", units) != units) {
            if (!quiet) toastInfo("请先确认上一笔投币档位的结果");
            if (automatic) stopAutomaticCoin();
            return true;
        }
        HashMap<String, Object> body = new HashMap<>();
        body.put("request_id", request);
        if (official()) body.put("coin_units", units);
        markBusy();
        mutationRevision++;
        render();
        int currentGeneration = generation;
        calls.add(CompetitionHttp.mutate(RetrofitUtils.getInstance()
                        .competitionCoin(CompetitionJson.number(run, "id"), body),
                data -> {
                    if (!current(currentGeneration)) { busy = false; return; }
                    busy = false;
                    coinRefreshRequired = false;
                    // Bumped again after the response so reads issued while the coin was pending
                    // are discarded.
                    mutationRevision++;
                    JsonObject accepted = CompetitionJson.asObject(data);
                    if (accepted != null) accept(accepted);
                    String coinState = CompetitionJson.text(accepted, "coin_state");
                    // The key stays stored while the coin is still publishing, so a retry reuses
                    // the same request id.
                    if ("ready".equals(coinState) || "inserted".equals(coinState)) prefs.edit()
                            .remove(key).remove(key + "_units").apply();
                }, failure -> {
                    if (!current(currentGeneration)) { busy = false; return; }
                    busy = false;
                    // Further coins are blocked until a clean poll clears this flag.
                    coinRefreshRequired = true;
                    mutationRevision++;
                    if (failure.uncertain && run != null) {
                        // Keep the original idempotency key; only a refresh may resolve the result.
                        run.addProperty("coin_state", "unknown");
                    } else {
                        prefs.edit().remove(key).remove(key + "_units").apply();
                    }
                    refreshChallengeWallet();
                    render();
                    // Non-quiet calls show the server message. Quiet calls show a dedicated text
                    // for PK-coin shortage, nothing for messages that already explain the coin
                    // state, and a generic failure otherwise.
                    if (!quiet) error(failure.message);
                    else if (failure.message != null && failure.message.contains("PK币不足"))
                        error("本局PK币余额不足");
                    else if (!coinStatusMessage(failure.message)) error("投币请求失败");
                    recover();
                    if (automatic && failure.uncertain) stopAutomaticCoin();
                    // A definite, non-transient rejection also notifies the failure hook.
                    if (!failure.uncertain && !transientCoinFailure(failure.message)
                            && coinFailureHook != null) {
                        try { coinFailureHook.run(); } catch (Throwable ignored) { }
                    }
                }));
        return true;
    }

    /**
     * Runs the same hook used for coin failures, swallowing its exceptions.
     */
    private void stopAutomaticCoin() {
        if (coinFailureHook != null) {
            try { coinFailureHook.run(); }
            catch (Throwable ignored) { }
        }
    }

    // Server messages that already explain the coin state; no generic error is shown for them.
    private boolean coinStatusMessage(String message) {
        return message != null && (message.contains("投币处理中")
                || message.contains("投币结果待确认") || message.contains("请稍后")
                || message.contains("请刷新") || message.contains("请查询")
                || message.contains("比赛已到期") || message.contains("正在下分"));
    }

    /**
     * These messages count as temporary and never trigger the failure hook. The list overlaps
     * coinStatusMessage but also includes network errors.
     */
    private boolean transientCoinFailure(String message) {
        return message != null && (message.contains("投币处理中") || message.contains("请稍后")
                || message.contains("请刷新") || message.contains("网络"));
    }

    /**
     * Official single-seat rooms stay quiet. Non-official runs coin immediately with 0 units,
     * while official runs map the chosen option index to 10, 100, 500 or 1000 coins.
     */
    private void showCoinChoices() {
        boolean quiet = official() && roomType == 1;
        if (busy) {
            if (!quiet) toastInfo("上一笔投币处理中，请稍候");
            return;
        }
        if (!enabled() || expiryStopRequested || coinRefreshRequired || !CompetitionJson.canCoin(run)) {
            if (!quiet) toastInfo("当前不允许比赛投币，请刷新系统状态");
            return;
        }
        if (!official()) {
            coin(0);
            return;
        }
        CompetitionDialog.options(activity, "投PK币（不扣金币）",
                "本局投币只扣PK币、不扣金币。",
                new String[]{"10 币", "100 币", "500 币", "1000 币"}, "取消",
                index -> coin(new int[]{10, 100, 500, 1000}[index]));
    }

    public void coinChoices() {
        if (enabled()) showCoinChoices();
    }

    /**
     * A leavable run finishes the activity at once and a leave already in progress only shows a
     * toast. Otherwise a confirmation starts stopAndLeave.
     */
    public boolean exit() {
        if (!enabled()) return false;
        if (leavable()) {
            // 已结束或结算中直接退出。
            activity.finish();
            return true;
        }
        if (leaveAfterStop) {
            toastInfo("正在结束出票，请稍候");
            return true;
        }
        CompetitionDialog.confirm(activity, "结束比赛并下机",
                "点「结束出票」：停止自动投，系统确认开始结算后退出房间；机器出票由系统继续完成。",
                "继续游戏", "结束出票", this::stopAndLeave);
        return true;
    }

    // Called when the host room countdown runs out: stop automatic coin, stop the run and leave.
    public boolean roomTimedOut() {
        if (!enabled()) return false;
        if (destroyed || detached) return true;
        if (!leaveAfterStop) {
            roomTimeoutRequested = true;
            stopAutomaticCoin();
            stopAndLeave();
        }
        return true;
    }

    private void stopAndLeave() {
        leaveAfterStop = true;
        toastInfo("正在结束出票，请稍候");
        awaitStopAndLeave();
    }

    /**
     * Polls every 200 ms until no request is busy. It then finishes if the run is leavable, and
     * otherwise issues stop, whose callbacks continue the leave.
     */
    private void awaitStopAndLeave() {
        if (!leaveAfterStop || destroyed || detached) return;
        if (busy) {
            handler.postDelayed(this::awaitStopAndLeave, 200);
            return;
        }
        if (leavable()) {
            leaveAfterStop = false;
            roomTimeoutRequested = false;
            activity.finish();
            return;
        }
        stop();
    }

    /**
     * A missing, finished or closing run can be left without stopping.
     */
    private boolean leavable() {
        return run == null || !CompetitionJson.ongoing(run)
                || "closing".equals(CompetitionJson.runStatus(run));
    }

    /**
     * Sends stop only for an ongoing, non-closing run while no request is busy, yet always returns
     * true when enabled. On success while leaving, the activity finishes 1.5 seconds later if the
     * leave is still pending.
     */
    public boolean stop() {
        if (!enabled()) return false;
        resetStuckBusy();
        if (run != null && CompetitionJson.ongoing(run) && !busy
                && !"closing".equals(CompetitionJson.runStatus(run))) {
            markBusy();
            int currentGeneration = generation;
            calls.add(CompetitionHttp.get(RetrofitUtils.getInstance()
                    .stopCompetition(CompetitionJson.number(run, "id"), new HashMap<>()),
                    data -> {
                        if (!current(currentGeneration)) { busy = false; return; }
                        busy = false;
                        JsonObject status = CompetitionJson.asObject(data);
                        if (status != null) accept(status);
                        refreshRoom.run();
                        if (leaveAfterStop) {
                            handler.postDelayed(() -> {
                                if (leaveAfterStop && !destroyed && !detached) {
                                    leaveAfterStop = false;
                                    roomTimeoutRequested = false;
                                    activity.finish();
                                }
                            }, 1_500);
                        }
                    }, failure -> {
                        if (current(currentGeneration)) {
                            busy = false;
                            error(failure);
                            recover();
                        }
                        // Room-timeout leaves retry after two seconds. Other leaves are abandoned
                        // with a toast and the host countdown is renewed.
                        if (leaveAfterStop) {
                            if (roomTimeoutRequested && current(currentGeneration)) {
                                // A timed-out room keeps retrying the stop before leaving.
                                handler.postDelayed(this::awaitStopAndLeave, 2_000);
                                return;
                            }
                            leaveAfterStop = false;
                            toastInfo("结束出票失败，请重试");
                            renewRoomCountdown();
                        }
                    }));
        }
        return true;
    }

    @Override
    public boolean intercept(String raw) {
        if (!enabled()) return false;
        try {
            JSONObject frame = new JSONObject(raw);
            if (frame.optInt("room_id") != room) return false;
            // Coin frames and actions 3/4 for this room are blocked while a competition is active.
            String type = frame.optString("type");
            if ("coin".equals(type) || "coin2".equals(type)) return true;
            JSONObject direction = frame.optJSONObject("data");
            if (direction == null) direction = frame.optJSONObject("direction");
            return direction != null && (direction.optInt("action") == 3
                    || direction.optInt("action") == 4);
        } catch (Exception ignored) {
            return false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(CompetitionSocket.Update update) {
        try { accept(new JsonParser().parse(update.run).getAsJsonObject()); }
        catch (Exception ignored) {
            // Malformed updates are ignored.
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reconnect(SocketConnectedEvent event) { recover(); }

    /**
     * Restores the host countdown views first, then stops all timers and retry loops, cancels
     * every request, and records the room and time for recentlyLeft.
     */
    public void destroy() {
        restoreRoomCountdown();
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        calls.unsubscribe();
        CompetitionDialog.dismiss(activity);
        if (currentRoomActivity != null && currentRoomActivity.get() == activity) {
            currentRoomActivity.clear();
        }
        lastLeftRoom = room;
        lastLeftAt = SystemClock.elapsedRealtime();
        EventBus.getDefault().unregister(this);
        if (CompetitionSocket.guard == this) CompetitionSocket.guard = null;
    }

    /**
     * Repeats of the last non-null message within ERROR_DEDUPE_MS are dropped; a null message is
     * never treated as a repeat.
     */
    private void error(String message) {
        if (destroyed) return;
        long now = SystemClock.elapsedRealtime();
        if (message != null && message.equals(lastError) && now - lastErrorAt < ERROR_DEDUPE_MS) return;
        lastError = message;
        lastErrorAt = now;
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    private void toastInfo(String message) {
        if (!destroyed) Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /** Shows the result dialog for a finished run owned by the current user. */
    public static void showResult(Activity activity, JsonObject data) {
        if (activity.isFinishing() || data == null || CompetitionJson.ongoing(data)) return;
        if (UserInfoUtil.getUserInfoBean() == null) return;
        long owner = CompetitionJson.number(data, "uid");
        if (owner == 0) owner = CompetitionJson.number(data, "user_id");
        if (owner != UserInfoUtil.getUserInfoBean().getUid()) return;
        SharedPreferences store = activity.getSharedPreferences(
                "competition_" + UserInfoUtil.getUserInfoBean().getUid(), Activity.MODE_PRIVATE);
        store.edit()
                .putLong("shown_run_" + CompetitionJson.number(data, "id"),
                        CompetitionJson.number(data, "id"))
                .putString("shown_status_" + CompetitionJson.number(data, "id"),
                        CompetitionJson.runStatus(data)).apply();
        String status = CompetitionJson.runStatus(data);
        // Passed and failed runs get their own titles; every other status uses the generic result
        // title.
        String title = "passed".equals(status) ? "挑战达标" : "failed".equals(status)
                ? "挑战未达标" : "比赛结果";
        // Official runs show the PK balance, and other runs show settled points against the
        // target.
        String prize = "official".equals(CompetitionJson.text(data, "mode"))
                ? "本局PK币 " + CompetitionJson.number(data, "pk_balance")
                : "结算积分 " + CompetitionJson.number(data, "score_points")
                + " / 目标 " + CompetitionJson.number(data, "target_points");
        CompetitionDialog.confirm(activity, title,
                CompetitionJson.text(data, "name") + "\n状态 "
                        + CompetitionJson.statusText(data) + "\n"
                        + prize + "\n"
                        + CompetitionJson.rewards(data, "awarded_")
                        + "\n挑战分 " + CompetitionJson.number(data, "awarded_challenge_points")
                        + ("official".equals(CompetitionJson.text(data, "mode"))
                        && "left".equals(status)
                        ? "\n本局已离场，最终奖励等待比赛统一结算，可在记录中查看。"
                        : ""),
                "我知道了", "返回挑战赛场", () -> {
                    if (!activity.getClass().getName().endsWith("MainActivity")) activity.finish();
                });
        UserInfoUtil.getUserInfo();
    }
}
