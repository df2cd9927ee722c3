/*
 * Drives the TBJGameAct room screen under Robolectric against the server that GameServerRule runs,
 * and checks both the views and the server's room state. Each test signs in and seeds the config
 * cache first. enter() builds the activity with a room DataDTO and waits until the room title
 * shows. startGame() builds on enter() by tapping lin_yy and waiting until the game belongs to
 * this account with one coin taken. click() moves the clock and sure() confirms the latest dialog,
 * and room() reads server rooms by id on each call.
 */
package com.cytemex.msh.ui.tbjgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.commonui.dialog.GameJieSuanDialog;
import com.android.commonui.dialog.GameTiSiDialog;
import com.android.commonui.weight.DanmuView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cytemex.msh.R;
import com.cytemex.msh.ui.activit.HomeListActivity;
import com.cytemex.msh.ui.activit.person.MyBillAct;
import com.cytemex.msh.ui.tbjgame.dialog.DanmuDialog;
import com.cytemex.msh.ui.tbjgame.dialog.LockDialog;
import com.cytemex.msh.ui.tbjgame.dialog.TbjAutoDialog;
import com.cytemex.msh.ui.tbjgame.fragment.DanMuFrament;
import com.google.gson.JsonObject;
import com.jaldador.netword.bean.ConfigBean;
import com.jaldador.netword.bean.GameRoomBean;
import com.jaldador.netword.utils.CacheDataUtils;
import com.jaldador.netword.utils.GsonUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;


import stub.server.Account;
import stub.server.GameServer;
import stub.server.GameServerRule;
import stub.server.TbjRoomEndpoints;

/** The coin-pusher room against the game server stand-in and its relay. */
@RunWith(RobolectricTestRunner.class)
public class TBJGameActTest {
    /**
     * Rule owning the server whose accounts, rooms and relay frames these tests read and change.
     */
    @Rule
    public GameServerRule gameServer = new GameServerRule();
    /**
     * Account signed in before each test; its uid, gold and integral are compared with what the
     * screen shows.
     */
    private Account me;
    /**
     * Set by enter(); null until a test enters a room, so click() and text() need enter() first.
     */
    private TBJGameAct act;

    @Before
    public void signIn() throws Exception {
        // Signs in before any activity is built, so me is set for every assertion on uid and gold.
        me = gameServer.signIn(true);
        // Seeds the getConfig cache with look_status 0 before the room screen starts.
        CacheDataUtils.setCache("getConfig", GsonUtils.getInstance().fromJson("{\"look_status\":0}", ConfigBean.class));
    }

    private TbjRoomEndpoints.Room room(int id) {
        // Fetched by id on each call; tests write fields such as gameUid and lockUid straight into
        // the returned room to set up server state.
        return TbjRoomEndpoints.rooms(gameServer.server).byId.get(id);
    }

    private void enter(int roomId) throws Exception {
        // The intent carries a room like the list would pass: the id, the title copied from the
        // server room, and model 1.
        GameRoomBean.DataDTO dto = new GameRoomBean.DataDTO();
        dto.setId(roomId);
        dto.setTitle(room(roomId).title);
        dto.setModel(1);
        // The throwaway activity only supplies a Context for the intent.
        Intent intent = new Intent(Robolectric.setupActivity(android.app.Activity.class), TBJGameAct.class).putExtra("data", dto);
        // setup() runs create through resume, so the room's first requests start here.
        act = Robolectric.buildActivity(TBJGameAct.class, intent).setup().get();
        // Entry is done once the server's title reaches tv_room_name, meaning the room reply has
        // been applied to the views.
        GameServerRule.await(() -> room(roomId).title.equals(text(R.id.tv_room_name)));
    }

    private void startGame() throws Exception {
        enter(1);
        click(R.id.lin_yy);
        // Waits for both sides: the server records this uid as the player, and the coin panel
        // lin_tb is shown.
        GameServerRule.await(() -> room(1).gameUid == me.uid && act.findViewById(R.id.lin_tb).getVisibility() == View.VISIBLE);
        // The start puts one coin in.
        GameServerRule.await(() -> "余额：999".equals(text(R.id.tv_room_setting_03)));
    }

    /** A tap a second after the last one (the room throttles taps). */
    private void click(int id) {
        // Moving the clock a second before each tap keeps the room's tap throttle from dropping
        // back-to-back clicks.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        act.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private static void sure() {
        // Acts on whichever dialog opened last, so call it right after the action that shows the
        // confirmation.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(com.android.commonui.R.id.commonui_dialog_sure).performClick();
    }


    @Test
    public void enterAndStart() throws Exception {
        enter(1);
        // Entering registers this account as a looker of room 1 on the server.
        assertTrue(room(1).lookers.containsKey(me.uid));
        // With nobody playing, the state button offers to start.
        assertEquals("开始游戏", text(R.id.tv_room_state));
        startGame();
        assertEquals(View.VISIBLE, act.findViewById(R.id.rl_timer).getVisibility());
    }

    @Test
    public void coinFrameChangesBalance() throws Exception {
        startGame();
        click(R.id.tv_tb_5);
        // Earlier coin frames, such as the start's single coin, are skipped until one carries 5
        // coins; a 5 s timeout gives null, which fails the next line.
        JsonObject frame = gameServer.server.awaitFrame("coin", 5000);
        while (frame != null && frame.get("coins").getAsInt() != 5) frame = gameServer.server.awaitFrame("coin", 5000);
        assertEquals(1, frame.get("room_id").getAsInt());
        // 999 after the start minus the 5 coins gives 994, both on screen and in the account.
        GameServerRule.await(() -> "余额：994".equals(text(R.id.tv_room_setting_03)));
        assertEquals(994, me.gold);
    }

    @Test
    public void backSettlesTheGameAndTheListShowsTheSettlement() throws Exception {
        // The room list the room was entered from, covered by the room.
        ActivityController<HomeListActivity> list = Robolectric.buildActivity(HomeListActivity.class,
                new Intent().putExtra("HOME_LIST_TYPE", 0)).setup().pause();
        // The list activity was set up and paused first, so resuming it later stands for coming
        // back to it.
        startGame();
        // Back goes through onKeyDown, which asks to confirm leaving before the game is settled.
        act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        sure();
        assertTrue(act.isFinishing());
        // Resuming the list lets it show the settlement in GameJieSuanDialog.
        list.resume();
        // gameUid 0 means the server has ended this account's game.
        GameServerRule.await(() -> room(1).gameUid == 0 && ShadowDialog.getLatestDialog() instanceof GameJieSuanDialog);
        // The start's coin is paid: two points.
        TextView message = ShadowDialog.getLatestDialog().findViewById(com.android.commonui.R.id.commonui_dialog_msg);
        assertEquals("本局获得 2积分", message.getText().toString());
        assertEquals(2, me.integral);

        // 我的账单 lists the game, its coins spent and points won shown whole.
        RecyclerView games = Robolectric.buildActivity(MyBillAct.class).setup().get().findViewById(R.id.ry_data);
        // One child means the bill lists exactly this game.
        GameServerRule.await(() -> games.getChildCount() == 1);
        TextView spent = games.getChildAt(0).findViewById(R.id.tv_price_1);
        assertEquals("-1", spent.getText().toString());
        // The measured text must fit the view's width, so the amount is not clipped.
        assertTrue(spent.getPaint().measureText("-1") <= spent.getWidth());
    }

    @Test
    public void reserveOccupiedRoom() throws Exception {
        Account other = gameServer.server.newAccount();
        room(1).gameUid = other.uid;
        // Play time ten minutes ahead keeps the other game running for the whole test.
        room(1).playUntil = System.currentTimeMillis() + 600_000;
        enter(1);
        // With the room taken, the state button offers to reserve instead.
        assertEquals("预约游戏", text(R.id.tv_room_state));
        click(R.id.lin_yy);
        sure();
        GameServerRule.await(() -> room(1).reserves.contains(me.uid) && "取消预约".equals(text(R.id.tv_room_state)));
        // Only this account is reserved, so its queue position is 1.
        GameServerRule.await(() -> "当前排队位置:1".equals(text(R.id.tv_yy_count)));
    }

    @Test
    public void switchMachineLoadsTheNewRoom() throws Exception {
        enter(1);
        click(R.id.lin_qie_huan);
        // Switching first shows the rome_kong_xian_linear panel; kong_xian_join then takes the
        // room it offers.
        GameServerRule.await(() -> act.findViewById(R.id.rome_kong_xian_linear).getVisibility() == View.VISIBLE);
        click(R.id.kong_xian_join);
        GameServerRule.await(() -> "推币机2号".equals(text(R.id.tv_room_name)));
        // Checked on the server too: the account leaves room 1's lookers and joins room 2's.
        GameServerRule.await(() -> room(2).lookers.containsKey(me.uid) && !room(1).lookers.containsKey(me.uid));
    }

    @Test
    public void barrageSentAndReceived() throws Exception {
        enter(1);
        click(R.id.lin_danmu);
        // Idling the main looper runs the fragment transaction that shows DanmuDialog.
        shadowOf(Looper.getMainLooper()).idle();
        DanmuDialog dialog = (DanmuDialog) act.getSupportFragmentManager().findFragmentByTag("DanmuDialog");
        DanMuFrament page = null;
        // The first DanMuFrament child supplies the barrage list; any others are ignored.
        for (Fragment f : dialog.getChildFragmentManager().getFragments()) {
            if (f instanceof DanMuFrament && page == null) page = (DanMuFrament) f;
        }
        RecyclerView list = page.getView().findViewById(R.id.ry_damu);
        // The barrage choices load from the server, so the list is awaited before an item is
        // picked.
        GameServerRule.await(() -> list.getAdapter().getItemCount() > 0);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The relay answers with the barrage for the room, which crosses the screen.
        ViewGroup overlay = act.findViewById(R.id.rl_back);
        // One-element array so the listener can set the flag.
        boolean[] shown = new boolean[1];
        overlay.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // Any DanmuView added to rl_back means a barrage crossed the screen.
                shown[0] |= child instanceof DanmuView;
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        // Clicking item 0 through the adapter's own listener sends that barrage.
        adapter.getOnItemClickListener().onItemClick(adapter, list, 0);
        JsonObject frame = gameServer.server.awaitFrame("barrage", 5000);
        assertEquals(1, frame.get("room_id").getAsInt());
        GameServerRule.await(() -> shown[0]);
    }

    @Test
    public void autoCoinStopsAtTheBalanceCap() throws Exception {
        // Four coins: the start takes one and leaves 3 for auto play.
        me.gold = 4;
        enter(1);
        click(R.id.lin_yy);
        GameServerRule.await(() -> "余额：3".equals(text(R.id.tv_room_setting_03)));
        click(R.id.lin_auto_image);
        shadowOf(Looper.getMainLooper()).idle();
        // The auto dialog is found under the tag tbjAutoDialog; if it isn't shown, the lookup
        // gives null and this line throws.
        View dialog = act.getSupportFragmentManager().findFragmentByTag("tbjAutoDialog").getView();
        // One coin a time, fast: the 3 coins left are placed, then auto stops short of the server's refusal.
        ((ViewGroup) dialog.findViewById(R.id.auto_speeds)).getChildAt(2).performClick();
        // Auto play is expected to stop itself when the gold reaches 0, clearing autoTbTask.
        dialog.findViewById(R.id.tv_auto_done).performClick();
        GameServerRule.await(() -> me.gold == 0 && TbjAutoDialog.autoTbTask == null);
        GameServerRule.await(() -> "余额：0".equals(text(R.id.tv_room_setting_03)));
        int sent = 0;
        while (gameServer.server.awaitFrame("coin", 1500) != null) sent++;
        assertEquals("the start's coin and the 3 auto coins", 4, sent);
        assertFalse(TbjAutoDialog.isSwitch01);
    }

    @Test
    public void lockByAnotherPlayerShowsUntilUnlocked() throws Exception {
        Account other = gameServer.server.newAccount();
        room(1).gameUid = other.uid;
        room(1).playUntil = System.currentTimeMillis() + 600_000;
        // lockUid and lockUntil mark the room as locked by the other player for ten minutes.
        room(1).lockUid = other.uid;
        room(1).lockUntil = System.currentTimeMillis() + 600_000;
        enter(1);
        // Entering a locked room shows LockDialog at once.
        Dialog lock = ShadowDialog.getLatestDialog();
        assertTrue(lock instanceof LockDialog && lock.isShowing());
        assertEquals("锁机中", text(R.id.tv_room_state));
        // The player ends the lock: the relay tells the room, the dialog goes.
        room(1).lockUid = 0;
        // A lock frame with second 0 and statues "0" goes to every connection, as the relay sends
        // when a lock ends.
        gameServer.server.pushAll(GameServer.map("type", "lock", "room_id", 1, "uid", other.uid, "second", 0, "statues", "0"));
        GameServerRule.await(() -> !lock.isShowing());

        // Their game runs out; leaving this player's own game then asks to settle first.
        room(1).playUntil = 1;
        // A roomlook push makes the screen reload the room's state.
        gameServer.server.pushAll(GameServer.map("type", "roomlook", "room_id", 1));
        GameServerRule.await(() -> "开始游戏".equals(text(R.id.tv_room_state)));
        click(R.id.lin_yy);
        GameServerRule.await(() -> room(1).gameUid == me.uid && act.findViewById(R.id.lin_tb).getVisibility() == View.VISIBLE);
        // Back during this account's own game asks to settle with GameTiSiDialog instead of
        // leaving.
        click(R.id.back);
        Dialog settle = ShadowDialog.getLatestDialog();
        assertTrue(settle instanceof GameTiSiDialog && settle.isShowing());
    }
}
