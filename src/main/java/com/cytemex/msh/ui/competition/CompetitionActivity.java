/*
 * Builds a portrait screen entirely in code for three competition modes, picked by the "mode"
 * extra: an official tournament list with a detail page, a personal challenge list with weekly
 * boards, and a floor-by-floor tower. load() fetches the mode's main payload into data, and
 * loadActive() fetches the player's running competition into active. Each reply calls render(),
 * which clears body and rebuilds every section from those fields. Countdown labels stay live
 * through Runnables that render stores in clocks and that timer replays each second, estimating
 * server time as serverTime plus the time elapsed since syncedAt. Joining a game goes through the
 * rooms(), showRooms() and chooseSeat() dialogs before CompetitionNavigator opens the room, and
 * every network call passes through request() into one CompositeSubscription that onDestroy
 * releases.
 */
package com.cytemex.msh.ui.competition;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cytemex.msh.event.JumpRechargeBus;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.GameRoomBean;
import com.jaldador.netword.competition.CompetitionHttp;
import com.jaldador.netword.competition.CompetitionJson;
import com.jaldador.netword.competition.CompetitionSeats;
import com.jaldador.netword.competition.CompetitionSession;
import com.jaldador.netword.modules.RetrofitUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

/**
 * Activity with no XML layout: nav and the scrolling body are made once in onCreate, and the
 * body's children are thrown away and recreated on every render().
 */
public class CompetitionActivity extends Activity {

    /**
     * Starts the screen for one mode string; onCreate turns a missing value into official, and any
     * string other than official or tower follows the personal branches in prefix(), load() and
     * render().
     */
    public static void open(Context context, String mode) {
        context.startActivity(new Intent(context, CompetitionActivity.class).putExtra("mode", mode));
    }

    /**
     * tab selects the sub-list: running, upcoming or finished in official mode, list, week or last
     * in personal mode; the tower screen never reads it.
     */
    private String mode, tab = "running";
    /**
     * data is the latest load() payload. overview keeps the last non-official payload that had
     * challenges or floors, so the personal stats header still has values while a board tab (whose
     * payload lacks them) is shown. active is the latest loadActive() reply and stays null until
     * the first one arrives.
     */
    private JsonObject data = new JsonObject(), overview = new JsonObject(), active;
    /**
     * detailId above zero switches official mode to its detail page. serverTime and the *SyncedAt
     * stamps pair a server clock in milliseconds with the elapsedRealtime() at which it was
     * received. selectedCharge is the charge_id of the PK card picked in selectCard and is passed
     * on entry. lastErrorAt throttles repeated toasts.
     */
    private long detailId, serverTime, selectedCharge, syncedAt, activeSyncedAt, lastErrorAt;
    /**
     * Bumped by each load(); a reply is applied only if its captured value is still current, so a
     * slow response for an old tab or detail page cannot overwrite a newer one.
     */
    private int sequence;
    private LinearLayout root, nav, body;
    private ScrollView scroll;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CompositeSubscription calls = new CompositeSubscription();
    private final List<Runnable> clocks = new ArrayList<>();
    private String lastError = "";
    // Runs the countdown clocks every second and reloads every ten seconds while visible.
    private final Runnable timer = new Runnable() {
        // Counts ticks for the lifetime of the Runnable and is not reset on resume, so the
        // ten-second reload follows every tenth tick overall.
        int ticks;
        @Override public void run() {
            // When the screen is hidden the Runnable returns without posting itself again, which
            // ends the loop until onResume posts it anew.
            if (!visible) return;
            // Iterates a snapshot, so a render() that clears and refills clocks during the pass
            // cannot disturb the loop.
            for (Runnable clock : new ArrayList<>(clocks)) clock.run();
            if (++ticks % 10 == 0) { load(); loadActive(); }
            handler.postDelayed(this, 1000);
        }
    };
    private boolean visible;

    @Override protected void onCreate(Bundle saved) {
        // The orientation is requested before super.onCreate so the activity is created in
        // portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(saved);
        mode = getIntent().getStringExtra("mode");
        if (mode == null) mode = "official";
        if ("personal".equals(mode)) tab = "list";
        // A restored state overrides the mode defaults: the detail page and tab come back, and tab
        // falls back to running if the key is absent.
        if (saved != null) { detailId = saved.getLong("detail"); tab = saved.getString("tab", "running"); }
        root = column();
        // The gradient is the base background; for tower mode the next line replaces it with an
        // asset image, and the gradient stays if that asset fails to open.
        root.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0xff1c0d68, 0xff180a5e, 0xff130e22}));
        if ("tower".equals(mode)) background(root, "challenge-tower/background.png");
        nav = new LinearLayout(this); nav.setGravity(Gravity.CENTER_VERTICAL);
        nav.setPadding(dp(12), dp(6), dp(12), dp(6));
        nav.addView(button("‹", v -> onBackPressed()));
        // Title art comes from the mode's asset folder; tower uses a different file name than the
        // other two modes.
        ImageView title = art(prefix() + ("tower".equals(mode) ? "nav-title.png" : "trim-nav-title.png"));
        nav.addView(title, new LinearLayout.LayoutParams(0, dp(34), 1));
        nav.addView(button("规则", v -> rules())); root.addView(nav);
        scroll = new ScrollView(this); scroll.setFillViewport(true);
        body = column(); body.setPadding(dp(12), dp(8), dp(12), dp(24));
        // A height of 0 with weight 1 makes the scroll area fill whatever height the nav bar
        // leaves.
        scroll.addView(body); root.addView(scroll, new LinearLayout.LayoutParams(-1, 0, 1));
        setContentView(root);
    }

    /**
     * Removing timer before posting it keeps onResume from starting a second one-second chain, and
     * both loads run at once instead of waiting ten ticks.
     */
    @Override protected void onResume() { super.onResume(); visible = true; handler.removeCallbacks(timer); load(); loadActive(); handler.post(timer); }
    /**
     * Dropping every pending message stops the timer chain as well; network replies already in
     * flight can still arrive and render while paused.
     */
    @Override protected void onPause() { visible = false; handler.removeCallbacksAndMessages(null); super.onPause(); }
    /**
     * Unsubscribing cancels outstanding requests so their callbacks do not touch views after
     * destroy.
     */
    @Override protected void onDestroy() { calls.unsubscribe(); super.onDestroy(); }
    @Override protected void onSaveInstanceState(Bundle out) { out.putLong("detail", detailId); out.putString("tab", tab); super.onSaveInstanceState(out); }
    /**
     * On the official detail page, back returns to the list by clearing detailId and reloading;
     * otherwise the activity closes as usual.
     */
    @Override public void onBackPressed() { if (detailId > 0) { detailId = 0; load(); } else super.onBackPressed(); }

    /**
     * Asset folder: tower gives challenge-tower/, official gives competition-ui/tournament/, and
     * any other mode gives competition-ui/personal/.
     */
    private String prefix() {
        return "tower".equals(mode) ? "challenge-tower/" : "competition-ui/" + ("official".equals(mode) ? "tournament/" : "personal/");
    }

    /**
     * Wraps a call with CompetitionHttp.mutate and registers it in calls. Success runs only while
     * the activity is not finishing; a silent rejection is just logged, and any other rejection
     * goes to error() as a throttled toast.
     */
    private <T> void request(Observable<Data<T>> call, CompetitionHttp.Success<T> success) {
        calls.add(CompetitionHttp.mutate(call, value -> {
            if (!isFinishing()) success.accept(value);
        }, rejection -> { if (rejection.silent) Log.e("Competition", rejection.message); else error(rejection.message); }));
    }

    /**
     * Picks the endpoint: official uses the detail call when detailId is set and the list call
     * otherwise, tower has its own call, and personal uses the board call for the week and last
     * tabs ("last" or "current") and the challenge list otherwise.
     */
    private void load() {
        int mine = ++sequence;
        Observable<Data<JsonElement>> call = "official".equals(mode)
                ? (detailId > 0 ? RetrofitUtils.getInstance().competitionDetail(detailId) : RetrofitUtils.getInstance().competitions())
                : "tower".equals(mode) ? RetrofitUtils.getInstance().towerCompetition()
                : ("week".equals(tab) || "last".equals(tab)) ? RetrofitUtils.getInstance().personalBoard("last".equals(tab) ? "last" : "current")
                : RetrofitUtils.getInstance().personalCompetition();
        request(call, json -> {
            // A reply whose sequence number has been superseded by a later load() is ignored.
            if (mine != sequence) return;
            JsonObject loaded = CompetitionJson.asObject(json);
            // A null conversion becomes an empty object, so render() still works on a missing
            // payload.
            data = loaded == null ? new JsonObject() : loaded;
            // Only challenge and tower payloads refresh overview; board payloads leave the
            // previous summary in place for the header.
            if (!"official".equals(mode) && (data.has("challenges") || data.has("floors"))) overview = data;
            serverTime = time(text(data, "server_time"));
            // The detail payload carries its server time inside tournament, so that is read when
            // the top-level value parses to zero.
            if (serverTime == 0) serverTime = time(text(object(data, "tournament"), "server_time"));
            // Estimated server time afterwards is serverTime + (elapsedRealtime() - syncedAt); for
            // example, 5,000 ms after this stamp the estimate is serverTime + 5,000.
            syncedAt = SystemClock.elapsedRealtime();
            // The offset is captured before render empties body and restored in a post, after the
            // new views have been laid out, so periodic reloads do not jump the list to the top.
            int y = scroll.getScrollY();
            render();
            scroll.post(() -> scroll.scrollTo(0, y));
        });
    }

    /**
     * Has no sequence guard. It re-renders only once data holds something, so an early reply does
     * not draw a screen before the main payload exists.
     */
    private void loadActive() {
        request(RetrofitUtils.getInstance().activeCompetition(mode), json -> {
            active = CompetitionJson.asObject(json); activeSyncedAt = SystemClock.elapsedRealtime();
            if (!data.entrySet().isEmpty()) { int y = scroll.getScrollY(); render(); scroll.post(() -> scroll.scrollTo(0, y)); }
        });
    }

    /**
     * Rebuilds everything under body from data, overview and active. Clearing clocks first drops
     * the closures bound to the views just removed.
     */
    private void render() {
        body.removeAllViews(); clocks.clear();
        FrameLayout hero = new FrameLayout(this);
        ImageView heroBg = art("official".equals(mode) ? "competition-ui/tournament/reference-hero.png"
                : prefix() + ("tower".equals(mode) ? "hero-frame.png" : "trim-frame.png")); heroBg.setScaleType(ImageView.ScaleType.FIT_XY);
        hero.addView(heroBg, new FrameLayout.LayoutParams(-1, -1));
        LinearLayout heroText = column(); heroText.setGravity(Gravity.CENTER); heroText.setPadding(dp(16), dp(12), dp(16), dp(14));
        if (!"official".equals(mode)) heroText.addView(art(prefix() + ("tower".equals(mode) ? "tower-title.png" : "trim-title.png")),
                new LinearLayout.LayoutParams(-1, dp(56)));
        heroText.addView(text("official".equals(mode) ? "PK卡开赛 · 真机对决 · 每局独立排名"
                : "tower".equals(mode) ? "逐层挑战 · 达标解锁下一层" : "达标得分 · 每周一0点结算上周", 13));
        if ("official".equals(mode)) {
            LinearLayout chips = new LinearLayout(this); chips.setGravity(Gravity.CENTER);
            for (String chip : new String[]{"前五瓜分奖池", "每局独立排名", "剩余PK币回兑"}) {
                TextView label = text(chip, 11); label.setPadding(dp(10), dp(2), dp(10), dp(2));
                GradientDrawable chipBg = new GradientDrawable(); chipBg.setColor(0x33201050); chipBg.setCornerRadius(dp(20));
                chipBg.setStroke(dp(1), 0x66ffd469); label.setBackground(chipBg);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2); lp.setMargins(dp(4), dp(2), dp(4), dp(2));
                chips.addView(label, lp);
            } heroText.addView(chips);
        } else {
            // Personal board tabs lack challenges and floors, so the header falls back to the
            // summary saved in overview.
            JsonObject summary = data.has("challenges") || data.has("floors") ? data : overview;
            LinearLayout panel = column(); panel.setGravity(Gravity.CENTER);
            LinearLayout stats = new LinearLayout(this); stats.setGravity(Gravity.CENTER);
            background(stats, "tower".equals(mode) ? "challenge-tower/stats-panel.png" : "competition-ui/personal/stats.png");
            if ("tower".equals(mode)) {
                stats.addView(metric("已通关", String.valueOf(number(data, "cleared_floor_no"))), weight());
                stats.addView(metric("总层数", String.valueOf(number(data, "total_floors"))), weight());
                TextView renewal = text("—", 18); renewal.setGravity(Gravity.CENTER); stats.addView(metric("天后重置", renewal), weight());
                // Days until reset use integer division: 172,800,000 ms left shows 2, 47 hours
                // left shows 1, and a past reset is clamped to 0; a reset time that parses to zero
                // shows a dash.
                clocks.add(() -> {
                    long resetAt = time(text(summary, "reset_at"));
                    renewal.setText(resetAt == 0 ? "—" : String.valueOf(Math.max(0L,
                            (resetAt - (serverTime + SystemClock.elapsedRealtime() - syncedAt)) / 86_400_000L)));
                });
            } else {
                stats.addView(metric("本周挑战分", String.valueOf(number(summary, "my_week_points"))), weight());
                long rank = number(summary, "my_week_rank");
                stats.addView(metric("当前排名", rank == 0 ? "—" : String.valueOf(rank)), weight());
            } panel.addView(stats, new LinearLayout.LayoutParams(-1, -2));
            TextView settlement = text("", 12); settlement.setGravity(Gravity.CENTER); panel.addView(settlement);
            // Tower counts down to reset_at and personal mode to week_end, both through
            // remaining().
            clocks.add(() -> settlement.setText(("tower".equals(mode) ? "距每月重置 " : "距周榜结算 ") + remaining(text(summary, "tower".equals(mode) ? "reset_at" : "week_end"))));
            LinearLayout assets = new LinearLayout(this); assets.setGravity(Gravity.CENTER);
            assets.addView(assetCell("tower".equals(mode) ? "challenge-tower/coin.png" : "competition-ui/personal/coin.png", "金币", number(summary, "coin_balance")));
            assets.addView(assetCell("tower".equals(mode) ? "challenge-tower/diamond.png" : "competition-ui/personal/diamond.png", "钻石", number(summary, "diamond_balance")));
            panel.addView(assets, new LinearLayout.LayoutParams(-1, -2)); heroText.addView(panel, new LinearLayout.LayoutParams(-1, -2));
        }
        hero.addView(heroText); body.addView(hero, new LinearLayout.LayoutParams(-1, dp("official".equals(mode) ? 176 : 248)));
        // Manual refresh repeats both fetches; the new data arrives through the normal render
        // path.
        body.addView(button("刷新比赛", v -> { load(); loadActive(); }));
        // The loadActive() reply wins once present; until then the active_run block inside the
        // main payload stands in.
        JsonObject current = active == null ? object(data, "active_run") : active;
        if (current != null && ongoing(current)) {
            TextView banner = text("", 14); body.addView(banner);
            // The stamp matches whichever payload supplied current, so countdown_seconds is
            // reduced by the time since that payload came: 300 s with 42 s elapsed shows
            // clock(258).
            long bannerSyncedAt = active == null ? syncedAt : activeSyncedAt;
            clocks.add(() -> banner.setText(text(current, "name") + " · " + statusText(current) + " · 剩余 "
                    + clock(number(current, "countdown_seconds") - (SystemClock.elapsedRealtime() - bannerSyncedAt) / 1000)
                    + ("official".equals(text(current, "mode")) ? " · PK币 " + number(current, "pk_balance")
                    : " · 目标积分 " + number(current, "target_points"))));
            body.addView(button("返回进行中的比赛 ›", v -> resume(current)));
        }
        // The middle section depends on mode, and in official mode on whether a tournament is
        // opened.
        if ("official".equals(mode)) { if (detailId == 0) officialList(); else officialDetail(); }
        else if ("tower".equals(mode)) tower(); else personal();
        body.addView(button("我的比赛记录与结果", v -> history()));
        // Official mode opens recharge page 3 and the others page 1; purchase() also closes this
        // screen.
        body.addView(button("原充值中心 / PK卡商品", v -> purchase("official".equals(mode) ? 3 : 1)));
        // Filling every clock once now means countdown text is present immediately instead of up
        // to a second later.
        for (Runnable clock : clocks) clock.run();
    }

    /**
     * One equal-width button per value; a tap stores the value in tab and reloads, which for the
     * personal week and last tabs also switches the endpoint. The selected tab gets the brighter
     * text color.
     */
    private void tabs(String[] values, String[] labels) {
        LinearLayout row = new LinearLayout(this);
        for (int i = 0; i < values.length; i++) {
            String value = values[i];
            Button button = button(labels[i], v -> { tab = value; load(); });
            button.setTextColor(value.equals(tab) ? 0xffffd469 : 0xffbda8e0);
            row.addView(button, new LinearLayout.LayoutParams(0, dp(48), 1));
        } body.addView(row);
    }

    private void officialList() {
        tabs(new String[]{"running", "upcoming", "finished"}, new String[]{"进行中", "即将开始", "往期比赛"});
        // The official list payload holds one array per tab key.
        JsonArray list = array(data, tab);
        if (list.size() == 0) {
            LinearLayout empty = column(); empty.setGravity(Gravity.CENTER); empty.setPadding(0, dp(26), 0, dp(22));
            empty.addView(art("competition-ui/zanwushujv.png"), new LinearLayout.LayoutParams(dp(170), dp(130)));
            empty.addView(text("暂无该状态的比赛", 14)); body.addView(empty);
        }
        for (JsonElement item : list) {
            JsonObject tournament = object(item);
            LinearLayout card = card(); LinearLayout top = new LinearLayout(this); top.setGravity(Gravity.CENTER_VERTICAL);
            LinearLayout title = column();
            title.addView(text(text(tournament, "name"), 20));
            JsonObject device = object(tournament, "device_type"); title.addView(text(text(device, "device_type_name") + " · " + number(device, "multiplier") + "倍机", 13));
            top.addView(title, new LinearLayout.LayoutParams(0, -2, 1));
            // Status 1 (running) shows a badge image; every other status is shown as text from
            // status().
            if (number(tournament, "status") == 1) {
                top.addView(art("competition-ui/tournament/trim-running.png"), new LinearLayout.LayoutParams(dp(54), dp(22)));
            } else top.addView(text(status(number(tournament, "status")), 13));
            card.addView(top);
            LinearLayout stats = new LinearLayout(this); stats.setPadding(0, dp(4), 0, dp(4));
            stats.addView(metric("奖池", String.valueOf(number(tournament, "current_pool"))), weight());
            stats.addView(metric("已参赛", number(tournament, "entry_count") + "局"), weight());
            TextView time = text("—", 18); time.setGravity(Gravity.CENTER); stats.addView(metric("时间", time), weight());
            card.addView(stats);
            // Finished tournaments (status 2 and up) show fixed text; on the running tab the clock
            // counts to end_time, on the other tabs to start_time.
            clocks.add(() -> time.setText(number(tournament, "status") >= 2 ? "已结束"
                    : remaining(text(tournament, "running".equals(tab) ? "end_time" : "start_time"))));
            JsonObject entryCard = object(tournament, "card");
            LinearLayout ticket = new LinearLayout(this); ticket.setGravity(Gravity.CENTER_VERTICAL); ticket.setPadding(0, dp(6), 0, 0);
            ImageView icon = new ImageView(this); icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String imageUrl = text(entryCard, "image_url");
            // A card image from the server is loaded with Glide, with relative paths joined to the
            // base URL by mediaUrl(); without one a bundled ticket asset is shown.
            if (!imageUrl.isEmpty()) Glide.with(this).load(mediaUrl(imageUrl)).into(icon);
            else assetInto(icon, "competition-ui/tournament/ticket.png");
            ticket.addView(icon, new LinearLayout.LayoutParams(dp(34), dp(34)));
            LinearLayout cardInfo = column();
            cardInfo.addView(text("进场门票：" + cardName(entryCard), 14));
            cardInfo.addView(text("带入 " + number(entryCard, "entry_token_amount") + " PK币 · 未进前五保底 "
                    + number(entryCard, "min_coins") + " 金币", 11));
            ticket.addView(cardInfo, new LinearLayout.LayoutParams(0, -2, 1)); ticket.addView(text("查看 ›", 14));
            card.addView(ticket);
            // Tapping opens the detail page: selectedCharge is reset so a card picked for an
            // earlier tournament is not reused, and load() now takes the detail endpoint.
            card.setOnClickListener(v -> { detailId = number(tournament, "id"); selectedCharge = 0; load(); });
            body.addView(card);
        }
    }

    /**
     * Renders one tournament from the detail payload: pool, countdown, prize shares, entry card,
     * live board, the player's entries and the join button.
     */
    private void officialDetail() {
        JsonObject tournament = object(data, "tournament");
        if (tournament == null) { body.addView(text("比赛不存在或已下线", 16)); return; }
        LinearLayout card = card();
        card.addView(text(text(tournament, "name") + " · " + status(number(tournament, "status")), 22));
        card.addView(text("当前奖池 " + number(tournament, "current_pool") + " 金币", 24));
        card.addView(text("初始奖池 " + number(tournament, "initial_pool") + " + 每进场 "
                + number(object(tournament, "card"), "pool_per_entry") + " 金币", 13));
        TextView countdown = text("", 16); card.addView(countdown);
        // Status 0 counts down to start_time, status 1 to end_time, and 2 or more shows fixed
        // settled text.
        clocks.add(() -> countdown.setText(number(tournament, "status") >= 2 ? "统计 / 已结算"
                : "剩余 " + remaining(text(tournament, number(tournament, "status") == 0 ? "start_time" : "end_time"))));
        JsonArray ratios = array(tournament, "reward_ratios"); LinearLayout prizes = new LinearLayout(this);
        // Shows at most five prize columns, one per prize-1 to prize-5 asset.
        for (int i = 0; i < ratios.size() && i < 5; i++) {
            // A ratio that cannot be read as a number shows as 0.
            double ratio = 0; try { ratio = ratios.get(i).getAsDouble(); } catch (Exception ignored) {}
            LinearLayout prize = column(); prize.addView(art("competition-ui/tournament/prize-" + (i + 1) + ".png"), new LinearLayout.LayoutParams(-1, dp(56)));
            // Percent keeps two decimals via round(ratio*10000)/100.0; ratio 0.125 gives 12.5%,
            // and with a pool of 8000 the cast gives ≈1000.
            prize.addView(text(Math.round(ratio * 10000) / 100.0 + "%\n≈" + (long)(number(tournament, "current_pool") * ratio), 12));
            prizes.addView(prize, new LinearLayout.LayoutParams(0, -2, 1));
        } card.addView(prizes);
        JsonObject entryCard = object(tournament, "card");
        LinearLayout ticket = new LinearLayout(this); ticket.setGravity(Gravity.CENTER_VERTICAL); ticket.setPadding(0, dp(6), 0, 0);
        ticket.addView(art("competition-ui/tournament/detail-ticket.png"), new LinearLayout.LayoutParams(dp(34), dp(40)));
        LinearLayout ticketInfo = column(); ticketInfo.setPadding(dp(8), 0, 0, 0); ticketInfo.addView(text("PK卡 · 持有 " + commonCardCount() + " 张", 15));
        ticketInfo.addView(text("带入 " + number(entryCard, "entry_token_amount") + " PK币 · 保底 " + number(entryCard, "min_coins") + " 金币", 12));
        ticketInfo.addView(text("剩余PK币按 " + text(tournament, "win_point_ratio") + " 倍回兑金币", 12));
        ticket.addView(ticketInfo, new LinearLayout.LayoutParams(0, -2, 1)); card.addView(ticket); body.addView(card);
        body.addView(text("实时排行榜 · 每局剩余PK币排名", 18));
        board(array(data, "leaderboard"), true);
        // Refreshes only the board: the reply replaces leaderboard inside data and render()
        // redraws without a full load, leaving serverTime and syncedAt as they were.
        body.addView(button("刷新实时榜", v -> request(RetrofitUtils.getInstance().competitionBoard(detailId),
                value -> { data.add("leaderboard", value); render(); })));
        body.addView(text("我的参赛记录", 18));
        for (JsonElement item : array(data, "my_entries")) {
            JsonObject entry = object(item);
            // Each entry's settlement shows reward_coins plus bonus_coins; its balance comes from
            // pk_balance or, if absent, token_balance.
            body.addView(text("第" + number(entry, "id") + "局 · " + statusText(entry) + " · PK币 " + balance(entry)
                    + " · 排名 " + number(entry, "rank") + "\n结算金币 " + (number(entry, "reward_coins") + number(entry, "bonus_coins")), 14));
        }
        // Joining is offered only while the tournament status is 1 (running).
        if (number(tournament, "status") == 1) body.addView(button("选择PK卡 / 机器参赛", v -> selectCard()));
        body.addView(text("上座开局才消耗PK卡。每局独立占榜、独立结算；前五瓜分奖池。", 13));
    }

    /**
     * Lists the player's cards with port_type 1 and a positive count. With none it goes to
     * recharge page 3, which leaves the screen; picking one stores its charge_id and starts the
     * room flow for the open tournament.
     */
    private void selectCard() {
        List<JsonObject> tournamentCards = new ArrayList<>(); List<String> labels = new ArrayList<>();
        for (JsonElement item : array(data, "my_cards")) {
            JsonObject card = object(item); if (number(card, "port_type") != 1 || number(card, "num") <= 0) continue;
            tournamentCards.add(card); labels.add(cardName(card) + " · 商品" + number(card, "charge_id") + " · " + number(card, "num") + "张");
        }
        if (tournamentCards.isEmpty()) { purchase(3); return; }
        new AlertDialog.Builder(this).setTitle("选择原商品PK卡")
                .setItems(labels.toArray(new String[0]), (dialog, index) -> {
                    selectedCharge = number(tournamentCards.get(index), "charge_id");
                    rooms(detailId);
                }).show();
    }

    /**
     * The list tab renders challenge cards from the challenge payload; the week and last tabs
     * render the board payload with the player's own row and a rules button.
     */
    private void personal() {
        tabs(new String[]{"list", "week", "last"}, new String[]{"竞技赛", "本周榜", "上周榜"});
        JsonArray challenges;
        if (!("week".equals(tab) || "last".equals(tab))) {
            challenges = array(data, "challenges");
            if (challenges.size() == 0) body.addView(text("暂未开放个人竞技赛", 16));
            for (JsonElement value : challenges) challengeCard(object(value), false);
        } else {
            board(array(data, "list"), false); JsonObject me = object(data, "me");
            if (me != null) body.addView(text("我的成绩 · 第" + number(me, "rank") + "名 · 挑战分 "
                    + number(me, "points") + "\n达标 " + number(me, "pass_count") + " 次 · "
                    + rewards(me, "reward_"), 16));
            body.addView(button("周榜奖励规则", v -> rankRules()));
        }
    }

    private void tower() {
        // Floors are sorted by descending floor_no so the highest floor is drawn first, at the
        // top.
        JsonArray floors = array(data, "floors"); List<JsonObject> values = new ArrayList<>();
        for (JsonElement value : floors) values.add(object(value));
        Collections.sort(values, (a,b) -> Long.compare(number(b, "floor_no"), number(a, "floor_no")));
        // Finds body children tagged "current" (challengeCard tags each card with its state) and
        // scrolls to each match in turn; with none, nothing moves.
        body.addView(button("定位当前层 ↓", v -> { for (int i = 0; i < body.getChildCount(); i++) { View child = body.getChildAt(i); if ("current".equals(child.getTag())) scroll.smoothScrollTo(0, child.getTop()); } }));
        if (values.isEmpty()) {
            LinearLayout empty = column(); empty.setGravity(Gravity.CENTER); empty.setPadding(0, dp(26), 0, dp(22));
            empty.addView(art("challenge-tower/door-locked.png"), new LinearLayout.LayoutParams(dp(110), dp(140)));
            empty.addView(text("锁妖塔即将开启", 18)); empty.addView(text("挑战尚未开放，敬请期待", 13)); body.addView(empty);
        }
        for (JsonObject floor : values) challengeCard(floor, true);
    }

    /**
     * Shared card for personal challenges and tower floors; tower adds header art and restricts
     * the play button to the current floor.
     */
    private void challengeCard(JsonObject floor, boolean tower) {
        // The state tag is what the tower locate button searches for.
        LinearLayout card = card(); String state = text(floor, "state"); card.setTag(state);
        if (tower) {
            LinearLayout head = new LinearLayout(this); head.setGravity(Gravity.CENTER_VERTICAL);
            head.addView(art("challenge-tower/brazier.png"), new LinearLayout.LayoutParams(dp(20), dp(62)));
            FrameLayout stele = new FrameLayout(this); ImageView stone = art("challenge-tower/stele.png"); stone.setScaleType(ImageView.ScaleType.FIT_XY);
            stele.addView(stone, new FrameLayout.LayoutParams(-1, -1));
            TextView floorText = text(number(floor, "floor_no") + "\n层", 18); floorText.setGravity(Gravity.CENTER);
            stele.addView(floorText, new FrameLayout.LayoutParams(-1, -1)); head.addView(stele, new LinearLayout.LayoutParams(dp(36), dp(78)));
            head.addView(art("challenge-tower/door-" + ("locked".equals(state) ? "locked" : "open") + ".png"), new LinearLayout.LayoutParams(dp(60), dp(86)));
            head.addView(text("第" + number(floor, "floor_no") + "层", 20));
            if ("current".equals(state)) { LinearLayout.LayoutParams tag = new LinearLayout.LayoutParams(dp(54), dp(21)); tag.leftMargin = dp(8); head.addView(art("challenge-tower/tag-current.png"), tag); }
            else if ("locked".equals(state)) { LinearLayout.LayoutParams tag = new LinearLayout.LayoutParams(dp(54), dp(21)); tag.leftMargin = dp(8); head.addView(art("challenge-tower/tag-locked.png"), tag); }
            else head.addView(text("已通关", 12));
            card.addView(head);
            if ("current".equals(state)) card.setBackground(shape(0xff402443));
        }
        card.addView(text(text(floor, "name"), 20)); card.addView(text(text(floor, "description") + text(floor, "remark"), 13));
        card.addView(text(text(floor, "device_type_name") + " · " + text(floor, "display_type_text") + " · " + number(floor, "multiplier") + "倍 · " + number(floor, "duration_seconds") + "秒", 13));
        card.addView(text("报名 " + number(floor, "entry_diamonds") + " 钻石 · 目标积分 " + number(floor, "target_points"),16));
        LinearLayout rewardRow = new LinearLayout(this); rewardRow.setGravity(Gravity.CENTER_VERTICAL); rewardRow.addView(text("达标奖励", 13));
        boolean hasReward = false; long coins = number(floor, "reward_coins");
        if (coins > 0) { rewardRow.addView(art(tower ? "challenge-tower/coin.png" : "competition-ui/personal/coin.png"), new LinearLayout.LayoutParams(dp(18), dp(18))); rewardRow.addView(text(" " + number(floor, "reward_coins"), 13)); hasReward = true; }
        if (number(floor, "reward_diamonds") > 0) { rewardRow.addView(art(tower ? "challenge-tower/diamond.png" : "competition-ui/personal/diamond.png"), new LinearLayout.LayoutParams(dp(18), dp(18))); rewardRow.addView(text(" " + number(floor, "reward_diamonds"), 13)); hasReward = true; }
        if (!hasReward) rewardRow.addView(text("无额外奖励", 12)); if (!tower) rewardRow.addView(text(" · 挑战分 +" + number(floor, "challenge_points"), 13)); card.addView(rewardRow);
        if (!tower) card.addView(text("本周达标 " + number(floor, "my_pass_count") + " 次", 12));
        View.OnClickListener participate = v -> {
            // Only one run at a time: an ongoing active run is resumed instead. Otherwise the
            // diamond balance in data must cover entry_diamonds before the room flow starts with
            // the floor or challenge id.
            if (active != null && ongoing(active)) { resume(active); return; }
            if (number(data, "diamond_balance") < number(floor, "entry_diamonds")) { error("钻石不足"); purchase(1); return; } rooms(number(floor, "id"));
        };
        // Personal cards always get a button; tower cards get one only on the floor whose state is
        // current.
        if (!tower) card.addView(button("挑战 ›", participate)); else if ("current".equals(state)) { ImageView btn = art("challenge-tower/challenge.png"); btn.setOnClickListener(participate); card.addView(btn, new LinearLayout.LayoutParams(dp(96), dp(47))); }
        if (tower) card.addView(art("challenge-tower/platform.png"), new LinearLayout.LayoutParams(-1, dp(22))); body.addView(card);
    }

    /**
     * Official rows report pk_balance and fall back to token_balance when that key is absent.
     */
    private long balance(JsonObject entry) { return number(entry, entry.has("pk_balance") ? "pk_balance" : "token_balance"); }

    /**
     * Draws the leaderboard. Personal boards first get a podium of ranks 2, 1, 3, placing first in
     * the middle with a taller slot (172 against 146 units).
     */
    private void board(JsonArray rows, boolean official) {
        if (rows.size() == 0) { body.addView(text("暂无上榜记录", 16)); return; }
        if (!official) {
            LinearLayout podium = new LinearLayout(this); podium.setGravity(Gravity.BOTTOM);
            // Scans every row for each podium rank, so rows sharing a rank each get a slot and a
            // missing rank gets none.
            for (int rank : new int[]{2,1,3}) for (JsonElement element : rows) {
                JsonObject row = object(element); if (number(row, "rank") != rank) continue;
                LinearLayout slot = column(); slot.setGravity(Gravity.CENTER); slot.setPadding(dp(4), dp(8), dp(4), dp(8)); slot.setBackground(shape(rank == 1 ? 0xff684080 : 0xff3c2465));
                ImageView portrait = new ImageView(this); avatar(row, portrait); slot.addView(portrait, new LinearLayout.LayoutParams(dp(48), dp(48)));
                slot.addView(text(text(row, "nickname"), 13)); slot.addView(text(number(row, "points") + " 挑战分", 14)); slot.addView(text("第" + rank + "名", 18));
                podium.addView(slot, new LinearLayout.LayoutParams(0, dp(rank == 1 ? 172 : 146), 1));
            } body.addView(podium);
        }
        // Position in the list stands in for a rank of 0: a third row with rank 0 shows as 3.
        int fallback = 0;
        for (JsonElement element : rows) {
            fallback++; JsonObject row = object(element); long rank = number(row, "rank"); if (rank == 0) rank = fallback;
            // The player's own row (is_me 1) gets a lighter background and a suffix after the
            // name.
            LinearLayout card = card(); if (number(row, "is_me") == 1) card.setBackground(shape(0xff594071));
            LinearLayout top = new LinearLayout(this); top.setGravity(Gravity.CENTER_VERTICAL); ImageView portrait = new ImageView(this); avatar(row, portrait);
            top.addView(portrait, new LinearLayout.LayoutParams(dp(42), dp(42))); top.addView(text("  第" + rank + "名 · " + text(row, "nickname") + (number(row, "is_me") == 1 ? "（我）" : ""), 18)); card.addView(top);
            card.addView(text(official ? "本局PK币 " + balance(row) + " · " + statusText(row) : "挑战分 " + number(row, "points") + " · 达标 " + number(row, "pass_count") + "次", 16));
            card.addView(text("奖励 " + rewards(row, "reward_"), 12)); body.addView(card);
        }
    }

    /**
     * Builds the weekly reward text: one line per entry in rank_config.ranks, then the consolation
     * rewards.
     */
    private void rankRules() {
        JsonObject config = object(data, "rank_config");
        StringBuilder text = new StringBuilder("每周一0点结算。同分先达到者排名在前；0分不上榜。\n");
        for (JsonElement value : array(config, "ranks")) {
            JsonObject item = value.getAsJsonObject();
            text.append("第").append(number(item, "rank")).append("名：").append(rewards(item, "")).append('\n');
        }
        dialog("周榜奖励", text.append("第10名以后：").append(rewards(object(config, "consolation"), "")).toString());
    }

    /**
     * Server rules HTML is looked up at the top level, then inside tournament, then in overview;
     * only if all are empty is the built-in text for the mode used.
     */
    private void rules() {
        String html = text(data, "rules"); if (html.isEmpty()) html = text(object(data, "tournament"), "rules");
        if (html.isEmpty()) html = text(overview, "rules");
        String fallback = "official".equals(mode)
                ? "使用原购买或赠送商品的PK卡。选房不扣卡，上座开局才扣1张。投币只扣PK币、不扣金币。机台得分实时计入PK币，退出或到点后定格。每局独立排名、结算；前五瓜分奖池，剩余PK币按比例回兑金币，不足保底补到保底。到点由系统定格比赛段；推币机继续普通金币对局，其他机型走系统下分，比赛统一结算后发放奖励。"
                : "报名钻石在真实上座时扣除。一次投币100/500/1000币，金币=币数×房间倍数，由服务端自动投币；本局不可追加或续时。固定倒计时结束系统下分，也可提前结束。结算积分达到目标才发奖励；机台赢取积分照常到账。开局失败或完全未投进去由服务端退款。"
                + ("tower".equals(mode) ? "锁妖塔必须逐层解锁，只能挑战当前层，每月1日0点重置。" : "达标获得挑战分用于周榜，每周一0点结算。")
                + "同一时间只能一局，比赛不能包机或锁机。";
        // Server HTML is flattened to plain text and its older terms are replaced with the PK card
        // and PK coin wording.
        dialog("游戏规则", html.isEmpty() ? fallback : Html.fromHtml(html).toString().replace("竞技卡", "PK卡").replace("比赛代币", "PK币").replace("代币", "PK币"));
    }

    /**
     * The gate call must succeed before rooms are fetched; a rejected gate ends in request()'s
     * error path and no dialog opens. Official mode lists rooms by tournament id, the others by
     * mode and challenge or floor id.
     */
    private void rooms(long referenceId) {
        request(RetrofitUtils.getInstance().competitionGate(mode, referenceId), ignored ->
                request("official".equals(mode) ? RetrofitUtils.getInstance().competitionRooms(referenceId)
                        : RetrofitUtils.getInstance().challengeRooms(mode, referenceId),
                        json -> showRooms(referenceId, array(CompetitionJson.asObject(json), "rooms"))));
    }

    /**
     * The neutral button closes this dialog (the default for AlertDialog buttons) and reruns
     * rooms(), including the gate, opening a fresh dialog.
     */
    private void showRooms(long referenceId, JsonArray rows) {
        ScrollView content = new ScrollView(this); LinearLayout list = column(); content.addView(list);
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle("选择机器 · 上座才扣费").setView(content)
                .setNegativeButton("关闭", null).setNeutralButton("刷新", (d,w) -> rooms(referenceId)).create();
        if (rows.size() == 0) list.addView(text("暂无可参赛机器，请稍后刷新", 16));
        for (JsonElement value : rows) {
            JsonObject room = value.getAsJsonObject(); long status = number(room, "status");
            // The label uses title, or name when title is empty.
            Button row = button(text(room, text(room, "title").isEmpty() ? "name" : "title"), v -> {
                // Status 0 means usable; 1 is reported as a fault and any other value as offline.
                if (status != 0) { error(status == 1 ? "设备故障" : "设备离线"); return; }
                // Locked, contract, or explicitly unplayable rooms are refused, using the server's
                // status_text when it has one.
                if (number(room, "locked") == 1 || number(room, "is_contract") == 1
                        || (room.has("playable") && number(room, "playable") == 0)) {
                    error(text(room, "status_text").isEmpty() ? "当前机器不可上场" : text(room, "status_text")); return;
                }
                chooseSeat(referenceId, room, dialog);
            });
            // The multiplier and a state word are appended after the click handler is set, so the
            // handler still reads the status captured above.
            row.setText(row.getText() + " · " + number(room, "multiplier") + "倍 · " + (status == 0 ? "可选座" : status == 1 ? "故障" : "离线"));
            list.addView(row);
        } dialog.show();
    }

    /**
     * Lists the free seats from CompetitionSeats; with none, an error is shown and no dialog
     * opens.
     */
    private void chooseSeat(long referenceId, JsonObject room, AlertDialog roomDialog) {
        List<CompetitionSeats.Seat> seats = CompetitionSeats.free(room); List<String> labels = new ArrayList<>();
        for (CompetitionSeats.Seat seat : seats) labels.add(seat.displayNo + "P · 空闲机位");
        if (seats.isEmpty()) { error("机位已满，请刷新选房"); return; }
        new AlertDialog.Builder(this).setTitle("选择机位（进入后点击上座开局）")
                .setItems(labels.toArray(new String[0]), (dialog, index) -> {
                    // The competition room must convert to the older room object that
                    // CompetitionNavigator opens; without it entry stops here.
                    GameRoomBean.DataDTO oldRoom = CompetitionNavigator.oldRoom(room);
                    if (oldRoom == null) { error("服务端未返回原房间old_room，无法进入"); return; }
                    Map<String,Object> body = new HashMap<>(); body.put("id", oldRoom.getId());
                    // Only after the entry call succeeds is the room dialog dismissed and the game
                    // opened at the chosen seat with mode, reference id and selectedCharge.
                    request(RetrofitUtils.getInstance().competitionEntry(body), entry -> {
                        roomDialog.dismiss();
                        CompetitionNavigator.open(this, oldRoom, seats.get(index).position, mode, referenceId, selectedCharge, null);
                    });
                }).show();
    }

    /**
     * First asks the server for the current play; if it returns room, position and competition,
     * that room opens directly. Otherwise it searches the mode's room list for the run's room_id,
     * taking the seat from position or seat_no; if nothing matches, it shows an error and
     * refreshes the active run.
     */
    private void resume(JsonObject live) {
        request(RetrofitUtils.getInstance().playCurrent(), current -> {
            if (current != null && current.room != null && current.competition != null) {
                CompetitionNavigator.open(this, current.room, current.position, text(current.competition, "mode"),
                        number(current.competition, "ref_id"), 0, current.competition); return;
            }
            String targetMode = text(live, "mode"); long referenceId = number(live, "ref_id");
            request("official".equals(targetMode) ? RetrofitUtils.getInstance().competitionRooms(referenceId)
                    : RetrofitUtils.getInstance().challengeRooms(targetMode, referenceId), json -> {
                for (JsonElement value : array(CompetitionJson.asObject(json), "rooms")) { JsonObject room = value.getAsJsonObject();
                    if (number(room, "id") == number(live, "room_id")) { GameRoomBean.DataDTO oldRoom = CompetitionNavigator.oldRoom(room);
                        if (oldRoom != null) { CompetitionNavigator.open(this, oldRoom, (int) number(live, live.has("position") ? "position" : "seat_no"), targetMode, referenceId, 0, live); return; }}}
                error("系统正在结算，请刷新状态或查看比赛记录"); loadActive();
            });
        });
    }

    /**
     * Shows this mode's runs in a list; choosing one fetches that run again, resumes it if still
     * ongoing, and otherwise shows its result.
     */
    private void history() {
        request(RetrofitUtils.getInstance().competitionRuns(mode), json -> {
            List<JsonObject> runs = new ArrayList<>(); List<String> labels = new ArrayList<>();
            for (JsonElement item : asArray(json)) { JsonObject run = object(item); runs.add(run);
                labels.add(text(run, "name") + " · " + statusText(run) + " · 积分 "
                        + number(run, "score_points") + " · PK币 " + number(run, "pk_balance")); }
            if (runs.isEmpty()) { dialog("比赛记录", "暂无记录"); return; }
            new AlertDialog.Builder(this).setTitle("比赛记录 / 结果")
                    .setItems(labels.toArray(new String[0]), (dialog, index) ->
                            request(RetrofitUtils.getInstance().competitionRun(number(runs.get(index), "id")),
                                    ready -> { JsonObject run = CompetitionJson.asObject(ready); if (run == null) return;
                                        if (ongoing(run)) resume(run); else CompetitionSession.showResult(this, run); }))
                    .show();
        });
    }

    /**
     * Asks the recharge screen to open the given page through EventBus, then closes this activity.
     */
    private void purchase(int page) { EventBus.getDefault().post(new JumpRechargeBus(page)); finish(); }
    /**
     * Countdown from the estimated server time: an end 3,600,000 ms after serverTime, read 10 s
     * after sync, gives (3,600,000 - 10,000)/1000 = 3590 s for clock(); an unparsed end or server
     * time shows a dash.
     */
    private String remaining(String value) { long end = time(value); return end == 0 || serverTime == 0 ? "—"
            : clock((end - serverTime - (SystemClock.elapsedRealtime() - syncedAt)) / 1000); }
    /**
     * Uses title, then name, then a default, with the older card term replaced.
     */
    private String cardName(JsonObject card) {
        String value = text(card, "title"); if (value.isEmpty()) value = text(card, "name"); if (value.isEmpty()) value = "PK卡";
        return value.replace("竞技卡", "PK卡");
    }
    /**
     * Sums num over port_type 1 cards, counting negative values as 0.
     */
    private long commonCardCount() {
        long total = 0; for (JsonElement item : array(data, "my_cards")) { JsonObject card = object(item);
            if (number(card, "port_type") == 1) total += Math.max(0, number(card, "num")); } return total;
    }
    /**
     * Prefers avatar_url over avatar, joins a leading-slash path to the base URL, and crops to a
     * circle.
     */
    private void avatar(JsonObject value, ImageView target) {
        String url = text(value, "avatar_url"); if (url.isEmpty()) url = text(value, "avatar");
        if (url.startsWith("/")) url = RetrofitUtils.baseUrl2 + url; Glide.with(this).load(url).circleCrop().into(target);
    }
    private void dialog(String title, String message) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton("我知道了", null).show();
    }
    /**
     * The same message again within 30 s is suppressed. When body is still empty, which happens
     * when no render has run yet, a retry button that calls load() is added.
     */
    private void error(String message) {
        if (isFinishing()) return; long now = SystemClock.elapsedRealtime();
        if (message != null && message.equals(lastError) && now - lastErrorAt < 30_000) return;
        lastError = message; lastErrorAt = now; Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        if (body.getChildCount() == 0) body.addView(button("加载失败，点此重试", v -> load()));
    }

    private LinearLayout.LayoutParams weight() { return new LinearLayout.LayoutParams(0, -2, 1); }
    private View metric(String label, String value) { return metric(label, text(value, 18)); }
    /**
     * Value above a small label, both centered; the TextView form lets clocks update the value
     * later.
     */
    private View metric(String label, TextView value) { LinearLayout cell = column(); cell.setGravity(Gravity.CENTER); cell.setPadding(0, dp(6), 0, dp(6)); value.setGravity(Gravity.CENTER); cell.addView(value); TextView text = text(label, 11); text.setGravity(Gravity.CENTER); cell.addView(text); return cell; }
    private View assetCell(String icon, String label, long value) { LinearLayout row = new LinearLayout(this); row.setGravity(Gravity.CENTER_VERTICAL); row.setPadding(dp(10), dp(3), dp(10), dp(3)); row.addView(art(icon), new LinearLayout.LayoutParams(dp(20), dp(20))); row.addView(text(" " + label + " " + value, 13)); return row; }
    /**
     * Returns an empty object instead of throwing when the element is not an object, so card code
     * can read keys from it.
     */
    private JsonObject object(JsonElement value) { try { return value.getAsJsonObject(); } catch (Exception e) { return new JsonObject(); } }
    // Scales against a 375-unit-wide design on the short screen side.
    private int dp(int value) { DisplayMetrics metrics = getResources().getDisplayMetrics(); int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels); float base = shortSide > 0 ? shortSide / 375f : metrics.density; return Math.round(value * base); }
    private LinearLayout column() { LinearLayout value = new LinearLayout(this); value.setOrientation(LinearLayout.VERTICAL); return value; }
    private GradientDrawable shape(int color) { GradientDrawable background = new GradientDrawable(); background.setColor(color); background.setCornerRadius(dp(12)); background.setStroke(dp(1), 0x887b57b5); return background; }
    /**
     * Rounded card with a top margin; outside tower mode the asset image replaces the shape if it
     * opens.
     */
    private LinearLayout card() { LinearLayout card = column(); card.setPadding(dp(18), dp(16), dp(18), dp(16)); card.setBackground(shape(0xff2a1650)); if (!"tower".equals(mode)) background(card, prefix() + "trim-card.png"); LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1,-2); params.topMargin = dp(12); card.setLayoutParams(params); return card; }
    /**
     * Sizes of 18 and up are drawn bold.
     */
    private TextView text(String value, int size) { TextView text = new TextView(this); text.setText(value); text.setTextSize(size); text.setTextColor(0xffffe9a8); text.setPadding(0, dp(5), 0, dp(5)); if (size >= 18) text.setTypeface(null, Typeface.BOLD); return text; }
    private Button button(String value, View.OnClickListener click) { Button button = new Button(this); button.setText(value); button.setTextSize(13); button.setAllCaps(false); button.setTextColor(0xffffdf8c); button.setBackground(shape(0xff422372)); button.setPadding(dp(10), dp(8), dp(10), dp(8)); button.setOnClickListener(click); return button; }
    /**
     * A missing or unreadable asset leaves the image empty instead of failing the render.
     */
    private ImageView art(String asset) { ImageView image = new ImageView(this); image.setScaleType(ImageView.ScaleType.FIT_CENTER); try (InputStream stream = getAssets().open(asset)) { image.setImageDrawable(Drawable.createFromStream(stream, null)); } catch (Exception ignored) {} return image; }
    private void background(View target, String asset) { try (InputStream stream = getAssets().open(asset)) { target.setBackground(Drawable.createFromStream(stream, null)); } catch (Exception ignored) {} }
    /**
     * Status 0, 1 and 2 have their own labels; every other value reads as settled.
     */
    private String status(long value) { return value == 0 ? "待开始" : value == 1 ? "进行中" : value == 2 ? "统计中" : "已结算"; }
    /**
     * Null or empty yields an empty string; a leading slash marks a path on the base URL.
     */
    private String mediaUrl(String value) { if (value == null || value.isEmpty()) return ""; if (value.startsWith("/")) return RetrofitUtils.baseUrl2 + value; return value; }
    private void assetInto(ImageView target, String asset) { try (InputStream stream = getAssets().open(asset)) { target.setImageDrawable(Drawable.createFromStream(stream, null)); } catch (Exception ignored) {} }
    /**
     * These wrappers pass straight to CompetitionJson so the render code stays short.
     */
    private JsonObject object(JsonObject value, String key) { return CompetitionJson.object(value, key); }
    private JsonArray array(JsonObject value, String key) { return CompetitionJson.array(value, key); }
    private String text(JsonObject value, String key) { return CompetitionJson.text(value, key); }
    private long number(JsonObject value, String key) { return CompetitionJson.number(value, key); }
    private JsonArray asArray(JsonElement value) { return CompetitionJson.asArray(value); }
    private boolean ongoing(JsonObject value) { return CompetitionJson.ongoing(value); }
    private long time(String value) { return CompetitionJson.time(value); }
    private String clock(long seconds) { return CompetitionJson.clock(seconds); }
    private String statusText(JsonObject value) { return CompetitionJson.statusText(value); }
    private String rewards(JsonObject value, String prefix) { return CompetitionJson.rewards(value, prefix); }
}
