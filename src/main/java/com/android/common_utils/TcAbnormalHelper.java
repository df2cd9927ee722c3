/*
 * Watches a video stream's heartbeats and shows a full-screen warning overlay with a refresh
 * button when they stop arriving. Callers invoke start, then report frames through markAlive,
 * resolution reports through markVideoStatistics, buffering through markVideoLoading and failures
 * through markError. A tick runnable, reposted every second on the main-thread handler, compares
 * the time since lastAliveAt with a 10 s limit before the first frame and a 3 s limit after it.
 * The overlay is built once in the constructor and attached to the activity's content view; show
 * and hide fade it in and out, with the showing flag guarding repeated calls.
 */
package com.android.common_utils;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * 视频流异常 Overlay 控制器。
 *   STARTUP_MS = 10_000  视频从未出第一帧时的容忍时长（启动期保护）
 *   SILENCE_MS = 3_000   出过第一帧之后最大容忍的静默时长，超过立即出弹窗
 *   TICK_MS    = 1_000   每秒轮询检查一次
 * 静默时长到阈值立即触发，不二次等待。期间来过 markAlive 或有效的 markVideoStatistics 一律判为视频在播。
 * 点击"刷新视频流"后延迟 300ms 回调刷新并恢复按钮；弹窗在视频恢复心跳后隐藏。
 * 销毁后（destroy）不再触发弹窗。
 */
public class TcAbnormalHelper {

    // ===== 阈值（毫秒） =====
    private static final long STARTUP_MS = 10000;   // 启动期容忍（视频从未出过第一帧）
    /**
     * Compared with strict greater-than in tick, so once frames have been seen the overlay appears
     * between 3 and 4 s after the last heartbeat, depending on where it falls within the
     * one-second tick cycle.
     */
    public  static final long SILENCE_MS = 3000;    // 第一帧之后的静默容忍（超过即出弹窗）
    private static final long TICK_MS    = 1000;    // 轮询间隔

    /**
     * Held weakly so the repeating tick does not keep a finished activity reachable; tick stops
     * reposting once the referent is gone.
     */
    private final WeakReference<Activity> actRef;
    /**
     * Ticks and the delayed refresh both run on the main thread, where the overlay views must be
     * touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    // 最近一次"视频/活动"心跳时间
    private long lastAliveAt = 0;
    // 是否已开始检测
    private boolean started    = false;
    // 视频流是否已出过第一帧（启动期保护逃逸开关）
    private boolean videoStarted = false;
    /**
     * Set by markVideoLoading and markError, and cleared only by markAlive and start; while it is
     * set, markVideoStatistics ignores resolution reports.
     */
    private boolean videoLoading = false;
    // 当前 Overlay 是否可见
    private boolean showing = false;

    // 刷新回调
    private Runnable onRefresh;
    // 用户是否已点过（防连点）
    private boolean busy = false;

    // ===== UI 引用 =====
    private FrameLayout overlay;
    private Button btn;
    private TextView btnIcon;
    /**
     * An endless alpha pulse on the warning icon: started in show, ended in hide and cancelled in
     * destroy.
     */
    private ObjectAnimator breath;

    /**
     * Builds and attaches the overlay at once, so it must be constructed on the main thread after
     * the activity's content view exists.
     */
    public TcAbnormalHelper(Activity act) {
        this.actRef = new WeakReference<>(act);
        buildUi(act);
    }

    // ========= 对外 API =========

    public void setOnRefresh(Runnable r) { this.onRefresh = r; }

    /** 开始检测：每 1 秒检查一次 lastAliveAt 距今是否超阈值。 */
    public void start() {
        started = true;
        videoStarted = false;
        videoLoading = false;
        // Starting the heartbeat clock here makes the startup window run from start. With no
        // markAlive, ticks at about 1 to 10 s see idle of at most 10000, and the tick at about 11
        // s shows the overlay.
        lastAliveAt = SystemClock.elapsedRealtime();  // 初始化，避免误报
        hide();
        // Removing first keeps a repeated start from running two tick chains at once.
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, TICK_MS);
    }

    /** 停止检测，同时隐藏 overlay。 */
    public void stop() {
        started = false;
        handler.removeCallbacks(tick);
        hide();
    }

    /** 视频有数据时的心跳：标记已出第一帧并刷新心跳时间。 */
    public void markAlive() {
        if (!started) return;
        videoStarted = true;
        videoLoading = false;
        lastAliveAt = SystemClock.elapsedRealtime();
        // While a refresh is pending (busy), the overlay stays up; hiding it would make the
        // delayed refresh runnable bail out on !showing.
        if (showing && !busy) hide();
    }

    /**
     * onVideoStatistics 主动入口。出过第一帧且不在加载中时，videoWidth / videoHeight > 0 即视为视频正常播放。
     */
    public void markVideoStatistics(int videoWidth, int videoHeight) {
        if (!started) return;
        // Resolution reports only extend the heartbeat after a real first frame, so they can never
        // end the 10 s startup window on their own. A width or height of 0 is ignored.
        if (!videoStarted || videoLoading) return;
        if (videoWidth > 0 && videoHeight > 0) {
            lastAliveAt = SystemClock.elapsedRealtime();
            if (showing && !busy) hide();
        }
    }

    /** 视频正在加载中：分辨率回调不再计为心跳，直到下一次 markAlive。 */
    public void markVideoLoading() {
        if (!started) return;
        videoLoading = true;
    }

    /** 视频加载/播放实际失败时立即出弹窗，不等待静默超时。 */
    public void markError() {
        if (!started) return;
        // Marking as loading keeps later resolution reports from hiding the overlay; only
        // markAlive can dismiss it after an error.
        videoLoading = true;
        // Shows at once, without checking the idle threshold.
        show();
    }

    /** Activity 销毁时清理资源。stop 会 hide（重置 busy+动画+visibility），destroy 只需兜底。 */
    public void destroy() {
        // stop removes pending ticks and starts the fade-out; the overlay is then detached only
        // while the activity is still referenced.
        stop();
        if (breath != null) breath.cancel();
        Activity act = actRef.get();
        if (act == null) return;
        if (overlay != null && overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
    }

    // ========= 内部 =========

    private final Runnable tick = new Runnable() {
        @Override public void run() {
            Activity act = actRef.get();
            // Returning without reposting ends the tick chain for good; start posts a new one.
            if (act == null || act.isFinishing()) return;
            if (!started) return;
            long idle = SystemClock.elapsedRealtime() - lastAliveAt;
            long threshold = videoStarted ? SILENCE_MS : STARTUP_MS;
            if (idle > threshold) {
                show();
            }
            // Reposts even while the overlay is visible, since show is a no-op when showing is
            // already true.
            handler.postDelayed(this, TICK_MS);
        }
    };

    private void show() {
        // Idempotent: a second call while visible leaves the button and the animation untouched.
        if (showing || overlay == null) return;
        showing = true;
        busy = false;
        // Clears any "refreshing" state left on the button from the previous display.
        resetBtnToNormal();
        overlay.setVisibility(View.VISIBLE);
        // Alpha is forced to 0 before the 350 ms fade, so a fade-out still in progress does not
        // leave it partly visible.
        overlay.setAlpha(0f);
        overlay.animate().alpha(1f).setDuration(350).start();
        if (breath != null) breath.start();
    }

    private void hide() {
        if (!showing || overlay == null) return;
        showing = false;
        busy = false;
        if (breath != null) breath.end();
        overlay.animate().alpha(0f).setDuration(250).withEndAction(new Runnable() {
            @Override public void run() {
                // Re-checks showing because show may run during the 250 ms fade; without this the
                // end action would hide an overlay that was just shown again.
                if (!showing) overlay.setVisibility(View.GONE);
            }
        }).start();
    }

    private void resetBtnToNormal() {
        if (btn == null) return;
        btn.setAlpha(1f);
        btn.setClickable(true);
        // Must match the label set in buildUi so a reset button looks identical to a fresh one.
        btn.setText("↻  刷新视频流");
    }

    private int dp(Activity a, float v) {
        // Converts dp to pixels using the display density and truncates; for example, 24 dp at
        // density 2.75 gives 66 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                v, a.getResources().getDisplayMetrics());
    }

    private void buildUi(Activity act) {
        // overlay 根容器：半透明黑色背景
        overlay = new FrameLayout(act);
        overlay.setVisibility(View.GONE);
        // Neither the overlay nor the card consumes touches, so only the button reacts inside the
        // overlay.
        overlay.setClickable(false);
        overlay.setBackgroundColor(Color.argb(88, 0, 0, 0));
        FrameLayout.LayoutParams rootLp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        overlay.setLayoutParams(rootLp);

        // 卡片容器
        LinearLayout card = new LinearLayout(act);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        int pH = dp(act, 24), pV = dp(act, 22);
        card.setPadding(pH, pV, pH, dp(act, 20));
        GradientDrawable cardBg = new GradientDrawable();
        cardBg.setColor(Color.argb(212, 20, 22, 28));
        cardBg.setCornerRadius(dp(act, 18));
        cardBg.setStroke(1, Color.argb(20, 255, 255, 255));
        card.setBackground(cardBg);
        card.setElevation(dp(act, 6));
        card.setClickable(false);

        FrameLayout.LayoutParams cardLp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        cardLp.leftMargin = cardLp.rightMargin = dp(act, 40);
        card.setLayoutParams(cardLp);

        // 警告图标
        TextView icon = new TextView(act);
        icon.setText("\u26A0");
        icon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        icon.setTextColor(0xFFFFD66B);
        icon.setGravity(Gravity.CENTER);
        GradientDrawable iconBg = new GradientDrawable();
        iconBg.setShape(GradientDrawable.OVAL);
        iconBg.setColor(Color.argb(38, 255, 193, 7));
        icon.setBackground(iconBg);
        LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(
                dp(act, 56), dp(act, 56));
        iconLp.bottomMargin = dp(act, 12);
        icon.setLayoutParams(iconLp);

        // Fades the icon 1 → 0.55 → 1 over each 1.8 s cycle, repeating until ended or cancelled.
        breath = ObjectAnimator.ofFloat(icon, "alpha", 1f, 0.55f, 1f);
        breath.setDuration(1800);
        breath.setRepeatCount(ObjectAnimator.INFINITE);

        // 标题
        TextView title = new TextView(act);
        title.setText("检测到视频流异常");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTextColor(Color.WHITE);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setGravity(Gravity.CENTER);

        // 副标题
        TextView desc = new TextView(act);
        desc.setText("请点击刷新按钮刷新视频流");
        desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.5f);
        desc.setTextColor(0x9EFFFFFF);
        desc.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams descLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descLp.topMargin = dp(act, 7);
        desc.setLayoutParams(descLp);

        // 按钮（主按钮：蓝色渐变）
        btn = new Button(act, null, 0);
        btn.setText("↻  刷新视频流");
        btn.setAllCaps(false);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.5f);
        btn.setTextColor(Color.WHITE);
        btn.setTypeface(Typeface.DEFAULT_BOLD);
        btn.setPadding(dp(act, 30), dp(act, 10), dp(act, 30), dp(act, 10));
        GradientDrawable btnBg = new GradientDrawable(
                GradientDrawable.Orientation.TL_BR,
                new int[]{0xFF4F8CFF, 0xFF2F6BFF});
        btnBg.setCornerRadius(dp(act, 99));
        btn.setBackground(btnBg);
        btn.setElevation(dp(act, 4));
        btn.setClickable(true);

        LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btnLp.topMargin = dp(act, 16);
        btn.setLayoutParams(btnLp);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Ignores repeat taps during the 300 ms wait and taps that land during a fade-out.
                if (busy || !showing) return;
                busy = true;
                btn.setClickable(false);
                btn.setAlpha(0.75f);
                btn.setText("正在刷新…");
                // Captures the callback at tap time, so a later setOnRefresh does not change a
                // refresh already scheduled.
                final Runnable r = onRefresh;
                handler.postDelayed(new Runnable() {
                    @Override public void run() {
                        // Nothing runs if the helper was stopped or the overlay hidden within the
                        // 300 ms.
                        if (!started || !showing) return;
                        if (r != null) {
                            // Exceptions from the callback are swallowed so the button is still
                            // restored below.
                            try { r.run(); } catch (Exception ignored) {}
                        }
                        busy = false;
                        resetBtnToNormal();
                    }
                }, 300);
            }
        });

        card.addView(icon);
        card.addView(title);
        card.addView(desc);
        card.addView(btn);
        overlay.addView(card);

        ViewGroup decor = (ViewGroup) act.findViewById(android.R.id.content);
        // Added as the last child of the content view, so it draws above the existing content.
        decor.addView(overlay);
    }
}
