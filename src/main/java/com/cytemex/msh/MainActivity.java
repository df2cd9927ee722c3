/*
 * Hosts the five-tab main screen and routes the user back into unfinished play. initView builds
 * five fragments with matching title, selected-icon and unselected-icon lists, all read by the
 * same index 0 to 4, adds them to one container and shows one at a time. Tab taps, jump intents
 * and event-bus messages all reach changeFragment, and a switch asked for while fragment state is
 * saved is parked in pendingTabIndex until onResumeFragments. On each resume a chain of
 * competition-recovery server calls and a throttled playing-room check may open a game screen;
 * isOnResume and competitionNavigating gate every callback so nothing opens while paused or twice
 * at once.
 */
package com.cytemex.msh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.android.common_utils.BusinessUtils;
import com.android.common_utils.socket.CompetitionSocket;
import com.android.common_utils.socket.bean.JieSuanEvent;
import com.android.common_utils.socket.event.BindClientEvent;
import com.android.common_utils.socket.event.SocketConnectedEvent;
import com.android.commonui.baseui.ActivityManager;
import com.android.commonui.baseui.BaseActivity;
import com.android.commonui.dialog.DialogOnClickListener;
import com.android.commonui.dialog.GameJieSuanDialog;
import com.android.commonui.weight.EditDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.cytemex.msh.event.JumpRechargeBus;
import com.cytemex.msh.presenter.MainPresenter;
import com.cytemex.msh.ui.competition.CompetitionNavigator;
import com.cytemex.msh.ui.fragment.HomeFragment;
import com.cytemex.msh.ui.fragment.PHFragment;
import com.cytemex.msh.ui.fragment.PersonFragment;
import com.cytemex.msh.ui.fragment.PkFragment;
import com.cytemex.msh.ui.fragment.RechargeFragment;
import com.cytemex.msh.ui.tbjgame.TBJGameAct;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.DuiHuanBean;
import com.jaldador.netword.bean.GameRoomBean;
import com.jaldador.netword.bean.PlayCurrentBean;
import com.jaldador.netword.competition.CompetitionHttp;
import com.jaldador.netword.competition.CompetitionJson;
import com.jaldador.netword.competition.CompetitionSession;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;
import com.jaldador.netword.utils.UserInfoUtil;
import com.yp.arcadegame.ArcadeGameAct;
import com.yp.arcadegame.ArcadeGameStartAct;
import com.yp.arcadegame.ArcadeGameStartAct3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivity extends BaseActivity<MainPresenter> {

    @BindView(R.id.lin_tab)
    LinearLayout linTab;
    @BindView(R.id.main_message)
    LinearLayout main_message;
    @BindView(R.id.lin_meesage)
    LinearLayout lin_meesage;
    private FragmentTransaction transaction;

    /**
     * Fragments by tab index; positions 0 to 4 must stay aligned with title, selectIcons,
     * unSelectIcons and the children of linTab, since all of them are read with the same index.
     */
    ArrayList<Fragment> baseFragments = new ArrayList<>();
    String[] title = new String[]{"首页", "排行", "竞技", "充值", "我的"};

    ArrayList<Integer> selectIcons = new ArrayList<>();
    ArrayList<Integer> unSelectIcons = new ArrayList<>();
    /**
     * Filled by setClickAndInitView with the tab views in order, so selectTab can recolour them
     * later.
     */
    ArrayList<LinearLayout> linearLayouts = new ArrayList<>();

    @Override
    protected int setContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new MainPresenter(this);
    }

    public LinearLayout getMain_message() {
        return main_message;
    }

    @Override
    public void initView() {
        super.initView();
        setPadding(false);
        // The sign-in screens under this one close, so they no longer take WeChat's answers.
        ActivityManager.exitOtherAcivity();

        UserInfoUtil.getUserInfo();
        BusinessUtils.getVersionCode(this);

        baseFragments.add(new HomeFragment());
        baseFragments.add(new PHFragment());
        baseFragments.add(new PkFragment());
        baseFragments.add(new RechargeFragment());
        baseFragments.add(new PersonFragment());

        selectIcons.add(R.mipmap.icon_1);
        selectIcons.add(R.mipmap.icon_2);
        selectIcons.add(R.mipmap.icon_5);
        selectIcons.add(R.mipmap.icon_6);
        selectIcons.add(R.mipmap.icon_4);

        unSelectIcons.add(R.mipmap.icon_1_n);
        unSelectIcons.add(R.mipmap.icon_2_n);
        unSelectIcons.add(R.mipmap.icon_5_n);
        unSelectIcons.add(R.mipmap.icon_6_n);
        unSelectIcons.add(R.mipmap.icon_4_n);

        // Begun before the cleanup below but committed only at the end of setClickAndInitView; it
        // carries the five add operations.
        transaction = getSupportFragmentManager().beginTransaction();

        // A fragment already in the container means the FragmentManager restored fragments from
        // saved state; they are removed so only the five fresh fragments added next live in the
        // container, not duplicates under the same tags.
        if (getSupportFragmentManager().findFragmentById(R.id.home_activity_frag_container) != null) {
            FragmentManager fm = getSupportFragmentManager();
            List<Fragment> fragments = fm.getFragments();
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment fragment : fragments) {
                if (null != fragment) {
                    ft.remove(fragment);
                }
            }
            ft.commit();
        }
        setClickAndInitView();

        // Handles a tab jump carried by the launching Intent; later jumps to a running instance
        // arrive through onNewIntent.
        handleNavigationIntent(getIntent());


        ((App) getApplication()).initSdk();
    }


    public void setClickAndInitView() {
        //初始化选中效果
        for (int i = 0; i < title.length; i++) {
            // Assumes linTab has at least five children, each with an ImageView at child 0 and a
            // TextView at child 1.
            LinearLayout linearLayout = (LinearLayout) linTab.getChildAt(i);
            linearLayouts.add(linearLayout);
            ImageView imageView = (ImageView) linearLayout.getChildAt(0);
            TextView textView = (TextView) linearLayout.getChildAt(1);
            textView.setTextColor(Color.parseColor("#5B4E83"));
            textView.setText(title[i]);
            // 默认让第一个fragment处于选中状态
            if (i == 0) {
                imageView.setImageResource(selectIcons.get(i));
                textView.setTextColor(Color.parseColor("#DDC390"));
            } else {
                imageView.setImageResource(unSelectIcons.get(i));
            }
            // Tags run Main0 to Main4; each fragment is added once and then shown or hidden, so
            // switching tabs later only toggles visibility and keeps each fragment's state.
            transaction.add(R.id.home_activity_frag_container, baseFragments.get(i), "Main" + i);
            if (i == 0) {
                transaction.show(baseFragments.get(i));
            } else {
                transaction.hide(baseFragments.get(i));
            }
            // Copied into a final local because the lambda cannot capture the changing loop
            // variable.
            final int j = i;
            linearLayout.setOnClickListener(v -> changeFragment(j));
        }
        transaction.commit();
    }

    public static final String EXTRA_JUMP_TAB = "extra_jump_tab";
    public static final String EXTRA_RECHARGE_SUB_TAB = "extra_recharge_sub_tab";
    public static final int TAB_RECHARGE = 3;

    private long mExitTime;
    private boolean isOnResume;
    private boolean competitionNavigating;
    private final Handler competitionHandler = new Handler(Looper.getMainLooper());

    /** 打开主页并切换到充值页的指定子标签 */
    public static void jumpToRecharge(Context context, int subTab) {
        if (context == null) return;
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward and hands the Intent
        // to onNewIntent instead of stacking a new copy; NEW_TASK is added only when context is
        // not an Activity, as Android requires for starts from such contexts.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_JUMP_TAB, TAB_RECHARGE);
        intent.putExtra(EXTRA_RECHARGE_SUB_TAB, subTab);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored Intent so later getIntent() calls see this one.
        setIntent(intent);
        handleNavigationIntent(intent);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Replays any tab switch parked while state was saved, now that fragment transactions may
        // be committed again.
        applyPendingTabNavigation();
    }

    private void handleNavigationIntent(Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_JUMP_TAB)) {
            return;
        }
        // Missing values read as -1, which navigateToTab rejects for the tab and ignores for the
        // sub-tab.
        int tabIndex = intent.getIntExtra(EXTRA_JUMP_TAB, -1);
        int subTab = intent.getIntExtra(EXTRA_RECHARGE_SUB_TAB, -1);
        // The extras are stripped so the same Intent object, if read again, does not repeat the
        // jump.
        intent.removeExtra(EXTRA_JUMP_TAB);
        intent.removeExtra(EXTRA_RECHARGE_SUB_TAB);
        navigateToTab(tabIndex, subTab);
    }

    /**
     * Tab and recharge sub-tab held while fragment state is saved; null means nothing is pending.
     */
    private Integer pendingTabIndex;
    private Integer pendingRechargeSubTab;

    private void navigateToTab(int tabIndex, int subTab) {
        if (tabIndex < 0 || tabIndex >= baseFragments.size()) {
            return;
        }
        // Committing a transaction after state is saved throws IllegalStateException, so the
        // request is parked here and replayed by applyPendingTabNavigation.
        if (getSupportFragmentManager().isStateSaved()) {
            pendingTabIndex = tabIndex;
            // The sub-tab is kept only for the recharge tab: tab 3 with sub-tab 1 stores 1, while
            // tab 2 with sub-tab 1 stores null.
            pendingRechargeSubTab = tabIndex == TAB_RECHARGE && subTab >= 0 ? subTab : null;
            return;
        }
        pendingTabIndex = null;
        pendingRechargeSubTab = null;
        changeFragment(tabIndex);
        if (tabIndex == TAB_RECHARGE && subTab >= 0) {
            applyRechargeSubTab(subTab);
        }
    }

    private void applyPendingTabNavigation() {
        if (pendingTabIndex == null || getSupportFragmentManager().isStateSaved()) {
            return;
        }
        // Values are copied and the fields cleared before switching, so a later onResumeFragments
        // does not replay them.
        int tabIndex = pendingTabIndex;
        Integer subTab = pendingRechargeSubTab;
        pendingTabIndex = null;
        pendingRechargeSubTab = null;
        changeFragment(tabIndex);
        if (tabIndex == TAB_RECHARGE && subTab != null) {
            applyRechargeSubTab(subTab);
        }
    }

    /**
     * Forwards the sub-tab only when the fragment at index 3 really is a RechargeFragment; the
     * size check guards get(3).
     */
    private void applyRechargeSubTab(int subTab) {
        if (baseFragments.size() <= TAB_RECHARGE) {
            return;
        }
        if (baseFragments.get(TAB_RECHARGE) instanceof RechargeFragment) {
            ((RechargeFragment) baseFragments.get(TAB_RECHARGE)).selectSubTab(subTab);
        }
    }

    private void changeFragment(int index) {
        if (index < 0 || index >= baseFragments.size()) {
            return;
        }
        // Same saved-state guard as navigateToTab, but only the tab index is parked here.
        if (getSupportFragmentManager().isStateSaved()) {
            pendingTabIndex = index;
            return;
        }
        pendingTabIndex = null;
        // A fresh transaction each time, because one already committed cannot be reused.
        transaction = getSupportFragmentManager().beginTransaction();
        for (int j = 0; j < baseFragments.size(); j++) {
            if (j == index) {
                transaction.show(baseFragments.get(j));
            } else {
                transaction.hide(baseFragments.get(j));
            }
        }
        selectTab(index);
        transaction.commit();
        // Index 4 is the PersonFragment tab, so user info is requested again each time that tab
        // opens.
        if (index == 4) {
            UserInfoUtil.getUserInfo();
        }
    }

    /**
     * Recolours every tab: index nums gets its selected icon and #DDC390, the rest their
     * unselected icon and #5B4E83; a value outside 0 to 4 leaves all tabs unselected.
     */
    public void selectTab(int nums) {
        for (int h = 0; h < linearLayouts.size(); h++) {
            LinearLayout lin = linearLayouts.get(h);
            ImageView imageView1 = (ImageView) lin.getChildAt(0);
            TextView textView1 = (TextView) lin.getChildAt(1);
            if (nums == h) {
                textView1.setTextColor(Color.parseColor("#DDC390"));
                imageView1.setImageResource(selectIcons.get(h));
            } else {
                textView1.setTextColor(Color.parseColor("#5B4E83"));
                imageView1.setImageResource(unSelectIcons.get(h));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindClientId(BindClientEvent event) {
        // Passes the client id from the socket layer to the presenter.
        mPresenter.onBindClientId(event.getClientid());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jumpRechargeFragment(JumpRechargeBus jumpRechargeBus) {
        // A null event falls back to recharge sub-tab 0.
        int sub = jumpRechargeBus == null ? 0 : jumpRechargeBus.getIndex();
        navigateToTab(TAB_RECHARGE, sub);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 limits this to the first press, so holding the key down does not
        // count as the second press in exit().
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (handlePkBack()) {
                return true;
            }
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** 竞技页可见时，返回键先交给竞技页处理 */
    private boolean handlePkBack() {
        // Only a visible PkFragment is asked; its answer decides whether the back press stops here
        // or goes on to exit().
        for (Fragment fragment : baseFragments) {
            if (fragment instanceof PkFragment && !fragment.isHidden()) {
                return ((PkFragment) fragment).handleBack();
            }
        }
        return false;
    }
    public void exit() {
        // mExitTime starts at 0, so the first press always shows the toast. A second press within
        // 2000 ms quits: presses at 10,000 and 11,500 ms differ by 1,500 and exit, while 10,000
        // and 12,500 differ by 2,500 and only restart the timer.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            Toast.makeText(this, "再按一次退出APP", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            // Closes the other tracked activities and this one, then kills the process so no
            // background work outlives the app.
            ActivityManager.exitOtherAcivity();
            finish();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * While false, checkCompetitionRecovery returns at once, so every path that starts from it is
     * skipped.
     */
    private boolean nativeCompetitionRecoveryEnabled = false;
    /**
     * Set while a redeem request is in flight so redeem_code ignores repeat submits.
     */
    public boolean isReward = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Set before the checks, because their callbacks read it.
        isOnResume = true;
        checkCompetitionRecovery();
        checkPlayingRoom();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isOnResume = false;
        // Drops pending recovery retries and the delayed reset of competitionNavigating; the flag
        // is cleared here since that reset will no longer run.
        competitionHandler.removeCallbacksAndMessages(null);
        competitionNavigating = false;
    }

    private void checkCompetitionRecovery() {
        if (!nativeCompetitionRecoveryEnabled) return;
        if (!isOnResume) return;
        // Asks the server for the active competition first; errors anywhere in this chain are
        // dropped without a message.
        CompetitionHttp.get(RetrofitUtils.getInstance().activeCompetition(null), result -> {
            // Callbacks arrive later, so the resume and navigating flags are checked again before
            // acting.
            if (!isOnResume || competitionNavigating) return;
            JsonObject active = CompetitionJson.asObject(result);
            if (active != null && CompetitionJson.ongoing(active)) {
                CompetitionHttp.get(RetrofitUtils.getInstance().playCurrent(), play -> {
                    if (!isOnResume || competitionNavigating || play == null) return;
                    // When the play record lacks room or competition details, the room is rebuilt
                    // from the competition's room list instead.
                    if (play.room == null || play.competition == null) restoreCompetitionFromRooms(active);
                    else returnToCompetition(play);
                }, error -> {});
                // Returns so the last-run result path below runs only when no competition is in
                // progress.
                return;
            }
            // Run ids are kept per user in a preferences file named after the uid.
            SharedPreferences prefs = getSharedPreferences("competition_" + UserInfoUtil.getUserInfoBean().getUid(), MODE_PRIVATE);
            long runId = prefs.getLong("last_run", 0);
            // Nothing recorded, read as the default 0, means there is no result to show.
            if (runId <= 0) return;
            CompetitionHttp.get(RetrofitUtils.getInstance().competitionRun(runId), settled -> {
                JsonObject run = CompetitionJson.asObject(settled);
                if (!isOnResume || run == null) return;
                // A run still in progress is polled again every 3000 ms while resumed. A finished
                // one shows its result unless shown_run equals runId and shown_status equals the
                // run's status: runId 42 with shown_run 42 and equal statuses shows nothing, while
                // a changed status shows it again.
                if (CompetitionJson.ongoing(run)) competitionHandler.postDelayed(this::checkCompetitionRecovery, 3000);
                else if (runId != prefs.getLong("shown_run", 0) || !prefs.getString("shown_status", "").equals(CompetitionJson.text(run, "status"))) CompetitionSession.showResult(this, run);
            }, error -> {});
        }, error -> {});
    }

    private void returnToCompetition(PlayCurrentBean play) {
        // Checked again because the restore path reaches here from its own callback.
        if (competitionNavigating || !isOnResume || play.room == null || play.competition == null) return;
        competitionNavigating = true;
        CompetitionNavigator.open(this, play.room, play.position, CompetitionJson.text(play.competition, "mode"), CompetitionJson.number(play.competition, "ref_id"), 0, play.competition);
        // The flag stops overlapping callbacks, such as one from resume and one from a socket
        // reconnect, from opening the screen twice within 1500 ms.
        competitionHandler.postDelayed(() -> competitionNavigating = false, 1500);
    }

    private void restoreCompetitionFromRooms(JsonObject active) {
        String mode = CompetitionJson.text(active, "mode");
        long refId = CompetitionJson.number(active, "ref_id");
        // Mode official reads the competition room list; any other mode reads the challenge rooms
        // for that mode and ref_id.
        CompetitionHttp.get("official".equals(mode)
                ? RetrofitUtils.getInstance().competitionRooms(refId)
                : RetrofitUtils.getInstance().challengeRooms(mode, refId), room -> {
            if (!isOnResume || competitionNavigating) return;
            for (JsonElement value : CompetitionJson.array(CompetitionJson.asObject(room), "rooms")) {
                JsonObject item = value.getAsJsonObject();
                // Only the room whose id matches the active record's room_id is used.
                if (CompetitionJson.number(item, "id") != CompetitionJson.number(active, "room_id")) continue;
                GameRoomBean.DataDTO old = CompetitionNavigator.oldRoom(item);
                if (old == null) continue;
                PlayCurrentBean play = new PlayCurrentBean();
                play.room = old;
                play.competition = active;
                play.position = (int) CompetitionJson.number(active, "position");
                // A position of 0 falls back to seat_no, so position 0 with seat_no 2 gives 2.
                if (play.position == 0) play.position = (int) CompetitionJson.number(active, "seat_no");
                returnToCompetition(play);
                return;
            }
            // No matching room yet, so the whole recovery check runs again in 3000 ms.
            competitionHandler.postDelayed(this::checkCompetitionRecovery, 3000);
        }, error -> { if (isOnResume) competitionHandler.postDelayed(this::checkCompetitionRecovery, 3000); });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void competitionReconnect(SocketConnectedEvent event) { checkCompetitionRecovery(); }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void competitionResult(CompetitionSocket.Update event) {
        if (!isOnResume) return;
        try {
            // Any parse or field failure lands in the empty catch and the update is dropped.
            JsonObject run = new JsonParser().parse(event.run).getAsJsonObject();
            long uid = CompetitionJson.number(run, "uid");
            // The owner id comes from uid, or from user_id when uid reads 0; updates for other
            // users are ignored.
            if (uid == 0) uid = CompetitionJson.number(run, "user_id");
            if (uid != UserInfoUtil.getUserInfoBean().getUid()) return;
            // Saves the run id as last_run so the recovery check below, and later resumes, can
            // fetch and show it.
            getSharedPreferences("competition_" + uid, MODE_PRIVATE).edit().putLong("last_run", CompetitionJson.number(run, "id")).apply();
            checkCompetitionRecovery();
        } catch (Exception ignored) {}
    }

    /**
     * Static, so the 60-second throttle is shared by every MainActivity instance in the process.
     */
    private static long lastPlayingCheckAt;

    private void checkPlayingRoom() {
        // At most one check per 60000 ms: a resume 30 s after the last check returns here.
        if (System.currentTimeMillis() - lastPlayingCheckAt < 60000) return;
        // Stamped before the next guard, so a skip after a recent competition exit still waits a
        // full minute.
        lastPlayingCheckAt = System.currentTimeMillis();
        // No check within 120000 ms of leaving a competition.
        if (CompetitionSession.leftCompetitionRecently(120000)) return;
        RetrofitUtils.getInstance().playCurrent()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Data<PlayCurrentBean>>(this) {
                    // Failures reported by the server are ignored and show nothing.
                    @Override
                    protected void onDefeated(String message) {
                    }

                    @Override
                    protected void onCustomNext(Data<PlayCurrentBean> result) {
                        PlayCurrentBean play = result.data;
                        // Plays tied to a competition are left to checkCompetitionRecovery.
                        if (play != null && play.competition != null) return;
                        // Only a play that is running and not settling, with room data, while
                        // resumed and not already navigating, reopens a game.
                        if (!isOnResume || competitionNavigating || play == null || play.is_playing != 1 || play.is_settling == 1 || play.room == null) return;
                        GameRoomBean.DataDTO room = play.room;
                        Intent intent;
                        // Screen by room: t_type 32 opens ArcadeGameStartAct3 at playIndex 1; type
                        // 3 with model 3 opens ArcadeGameStartAct; other type 3 and type 2 open
                        // ArcadeGameAct; all others open TBJGameAct. The start screens take the
                        // room as roomData, the rest as data.
                        if (room.getT_type() == 32) {
                            intent = new Intent(MainActivity.this, ArcadeGameStartAct3.class);
                            intent.putExtra("roomData", room);
                            intent.putExtra("playIndex", 1);
                            intent.putExtra("model", 3);
                        } else if (room.getType() == 3) {
                            if (room.getModel() == 3) {
                                intent = new Intent(MainActivity.this, ArcadeGameStartAct.class);
                                intent.putExtra("roomData", room);
                                // A position of 0 or below becomes 1, so position 0 gives 1 and
                                // position 3 gives 3.
                                intent.putExtra("playIndex", Math.max(1, play.position));
                                intent.putExtra("model", 3);
                            } else {
                                intent = new Intent(MainActivity.this, ArcadeGameAct.class);
                                intent.putExtra("data", room);
                            }
                        } else if (room.getType() == 2) {
                            intent = new Intent(MainActivity.this, ArcadeGameAct.class);
                            intent.putExtra("data", room);
                        } else {
                            intent = new Intent(MainActivity.this, TBJGameAct.class);
                            intent.putExtra("data", room);
                        }
                        MainActivity.this.startActivity(intent);
                        MainActivity.this.showToast("检测到您有进行中的游戏，已自动返回");
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jieSuanEvent(JieSuanEvent jieSuanEvent) {
        // Settlement results that arrive while paused are not shown.
        if (!isOnResume) return;
        // Shows the points won followed by the 积分 suffix; the click callback does nothing.
        GameJieSuanDialog gameJieSuanDialog = new GameJieSuanDialog(this, jieSuanEvent.getIntegral_win() + "积分", new DialogOnClickListener() {
            @Override
            public void onClick(boolean isOk) {

            }
        });
        gameJieSuanDialog.show();
    }

    private void showFldh() {
        // Shown only once: the stored flag is set right after showing, whether or not a code is
        // redeemed.
        if (getData("isShowFldh", false)) return;
        EditDialog editDialog = new EditDialog(this, "福利兑换", "兑换", new EditDialog.DialogOnClick() {
            @Override
            public void onClick(String text) {
                // An empty code only shows a prompt; no request is sent.
                if (TextUtils.isEmpty(text)) {
                    showToast("请输入福利兑换码!");
                    return;
                }

                redeem_code(text);

            }
        });
        editDialog.show();

        putData("isShowFldh", true);
    }

    private void redeem_code(String text) {
        // isReward blocks a second request until this one ends; each outcome below clears it
        // again.
        if (isReward) return;
        isReward = true;
        Map<String, Object> map = new HashMap<>();
        map.put("code", text);

        RetrofitUtils.getInstance().redeem_code(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Data<DuiHuanBean>>() {

                    @Override
                    protected void onDefeated(String str) {
                        isReward = false;
                        showToast(str);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        isReward = false;
                    }

                    @Override
                    protected void onCustomNext(Data<DuiHuanBean> data) {
                        isReward = false;
                        showToast(data.data.getMessage());
                    }
                });


    }
}
