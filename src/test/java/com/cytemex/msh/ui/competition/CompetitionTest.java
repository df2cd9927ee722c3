/*
 * Drives the competition flow under Robolectric against the server held by GameServerRule, whose
 * endpoint state each test seeds and then reads back. One test walks the competition screen's
 * dialogs from the listing to a seat and checks the extras of the room intent it starts. The other
 * opens the room through CompetitionNavigator, takes a seat with a PK card, pushes coins, checks
 * which socket frames reach the server, then leaves and finds the result again in the screen's
 * history. The helpers find views by their exact text, tap them a clock-second apart, and wait for
 * an alert dialog by its title.
 */
package com.cytemex.msh.ui.competition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.common_utils.socket.WsUtils;
import com.cytemex.msh.R;
import com.cytemex.msh.ui.tbjgame.TBJGameAct;
import com.google.gson.JsonObject;
import com.jaldador.netword.bean.ConfigBean;
import com.jaldador.netword.bean.GameRoomBean;
import com.jaldador.netword.utils.CacheDataUtils;
import com.jaldador.netword.utils.GsonUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import stub.server.Account;
import stub.server.CompetitionEndpoints;
import stub.server.GameServerRule;
import stub.server.PkEndpoints;
import stub.server.TbjRoomEndpoints;

/** Competitions against the game server stand-in: joining from the competition screen, playing a run in its room. */
@RunWith(RobolectricTestRunner.class)
public class CompetitionTest {
    /**
     * The rule's server object is what PkEndpoints, CompetitionEndpoints and TbjRoomEndpoints read
     * and write, so seeding before a screen opens and checking after an action both go through it.
     */
    @Rule
    public GameServerRule gameServer = new GameServerRule();

    /** The view under root showing exactly this text, or null. */
    private static View find(View root, String text) {
        // Matches on the whole displayed text only, so a label that merely contains the text does
        // not count.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        // Searches children depth first in child order, so when two views show the same text the
        // one in the earlier branch is returned.
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps text (or the nearest parent that takes taps) once it shows, a second after the last tap. */
    private static void tap(View root, String text) throws Exception {
        // Waiting first means the lookup on the next line cannot return null; find has to run
        // again because the lambda's result is not kept.
        GameServerRule.await(() -> find(root, text) != null);
        View view = find(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        // Label text views often have no listener of their own, so the click goes to the nearest
        // ancestor that has one; the clock moves a second first so taps made back to back are not
        // dropped by the app's click debounce.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
    }

    /**
     * Earlier dialogs stay findable as the latest until a new one shows, so matching the title is
     * what tells successive dialogs of one flow apart.
     */
    private static AlertDialog dialog(String title) throws Exception {
        GameServerRule.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && title.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void officialJoinOpensTheRoomWithTheCompetition() throws Exception {
        Account me = gameServer.signIn(false);
        // Gives the player one PK card under key 11; the room intent is later expected to carry 11
        // as its competition charge.
        PkEndpoints.state(gameServer.server).cards(me.uid).put(11, 1);
        // The mode extra selects which competition the screen lists; the room intent has to carry
        // the same value back as competition_mode.
        Activity screen = Robolectric.buildActivity(CompetitionActivity.class,
                new Intent().putExtra("mode", "official")).setup().get();
        View root = screen.getWindow().getDecorView();

        // Each tap waits for its label, so these steps follow the screen as it loads: the listing,
        // then the card picker, the machine picker and the seat picker.
        tap(root, "查看 ›");
        tap(root, "选择PK卡 / 机器参赛");
        shadowOf(dialog("选择原商品PK卡")).clickOnItem(0);
        // Unlike the card and seat dialogs, which are clicked by item index, the machine dialog is
        // searched by label inside its own window.
        tap(dialog("选择机器 · 上座才扣费").getWindow().getDecorView(), "推币机1号 · 1倍 · 可选座");
        shadowOf(dialog("选择机位（进入后点击上座开局）")).clickOnItem(0);

        // peek leaves the intent in place so the wait does not consume it; the next line takes it.
        GameServerRule.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent room = shadowOf(screen).getNextStartedActivity();
        assertEquals(TBJGameAct.class.getName(), room.getComponent().getClassName());
        // The room, the competition reference and the charge all have to come through the intent,
        // since the room screen gets nothing else from this screen.
        assertEquals(1, ((GameRoomBean.DataDTO) room.getSerializableExtra("data")).getId());
        assertEquals("official", room.getStringExtra("competition_mode"));
        assertEquals(1, room.getLongExtra("competition_ref", 0));
        assertEquals(11, room.getLongExtra("competition_charge", 0));
    }

    @Test
    public void competitionCoinGoesToTheRunAndPlainCoinFramesAreHeldBack() throws Exception {
        // Unlike the first test, this sign-in passes true.
        Account me = gameServer.signIn(true);
        // Puts a config with look_status 0 into the cache under getConfig before the room is
        // built, so the room starts from that cached value.
        CacheDataUtils.setCache("getConfig", GsonUtils.getInstance().fromJson("{\"look_status\":0}", ConfigBean.class));
        PkEndpoints.state(gameServer.server).cards(me.uid).put(11, 1);
        // Builds by hand the room data that the competition screen would otherwise pass: id 1,
        // type 1, model 1.
        GameRoomBean.DataDTO data = new GameRoomBean.DataDTO();
        data.setId(1);
        data.setType(1);
        data.setModel(1);
        Activity host = Robolectric.setupActivity(Activity.class);
        // Passes the official mode, reference 1 and charge 11 that the first test expects on the
        // room intent; the intent it starts is taken on the next line to build the room.
        CompetitionNavigator.open(host, data, 0, "official", 1, 11, null);
        ActivityController<TBJGameAct> room = Robolectric.buildActivity(TBJGameAct.class, shadowOf(host).getNextStartedActivity()).setup();
        // The teardown in finally runs even when an assertion in play throws.
        try {
            play(me, room.get());
        } finally {
            // The room's session lets go of the socket guard only when the room goes.
            room.pause().stop().destroy();
        }
    }

    private void play(Account me, TBJGameAct act) throws Exception {
        View root = act.getWindow().getDecorView();

        // The seat prompt shows only once the room has loaded its competition state, so the clicks
        // below wait on it.
        GameServerRule.await(() -> find(root, "点击选择PK卡上座参赛") != null);
        act.findViewById(R.id.lin_yy).performClick();
        tap(root, "上座开局");
        // Once the run is playing, the server must hold run 1, seat the player in room 1 and have
        // taken the one card: 1 card before, 0 after.
        GameServerRule.await(() -> act.competition.playing());
        CompetitionEndpoints.Run run = CompetitionEndpoints.state(gameServer.server).runs.get(1);
        assertEquals(me.uid, TbjRoomEndpoints.rooms(gameServer.server).byId.get(1).gameUid);
        assertEquals(0, (int) PkEndpoints.state(gameServer.server).cards(me.uid).get(11));

        // The clock moves a second before the coin click so the debounce does not swallow it after
        // the seat tap.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        act.findViewById(R.id.tv_tb_5).performClick();
        // The run's PK balance has to reach 995 on the server and on screen while the account's
        // gold stays at 1000, which shows the pushed coins came from the run and not from gold.
        GameServerRule.await(() -> run.pkBalance == 995 && find(root, "PK币:995") != null);
        assertEquals(1000, me.gold);

        // The room's own coin frame is held back; a frame for another room still goes out after it.
        WsUtils.getInstance().sendMsg("{\"type\":\"coin\",\"room_id\":1,\"uid\":" + me.uid + ",\"coins\":1}");
        WsUtils.getInstance().sendMsg("{\"type\":\"coin\",\"room_id\":3,\"uid\":" + me.uid + ",\"coins\":1}");
        // Waits up to 5000 for the next coin frame to reach the server; room 1's frame was sent
        // first, so getting room 3's frame first shows room 1's was withheld rather than just
        // slow.
        JsonObject frame = gameServer.server.awaitFrame("coin", 5000);
        assertNotNull(frame);
        assertEquals(3, frame.get("room_id").getAsInt());

        // Leaving stops the run: the seat is freed and the result shows.
        act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // BACK brings up the leave prompt, and tapping the end label stops the run; the result
        // panel showing is what the next wait checks for.
        tap(root, "结束出票");
        GameServerRule.await(() -> find(root, "比赛结果") != null);
        // The server marks the run as left and clears room 1's seat to uid 0, so the machine is
        // free for another player.
        assertEquals("left", run.status);
        assertEquals(0, TbjRoomEndpoints.rooms(gameServer.server).byId.get(1).gameUid);
        assertTrue(find(root, "我知道了") != null);

        // The competition screen's history shows the run's result again.
        Activity screen = Robolectric.buildActivity(CompetitionActivity.class, new Intent().putExtra("mode", "official")).setup().get();
        // A freshly built competition screen has no memory of the room, so the result here can
        // only come from the server's history of the run.
        tap(screen.getWindow().getDecorView(), "我的比赛记录与结果");
        shadowOf(dialog("比赛记录 / 结果")).clickOnItem(0);
        GameServerRule.await(() -> find(screen.getWindow().getDecorView(), "比赛结果") != null);
    }
}
