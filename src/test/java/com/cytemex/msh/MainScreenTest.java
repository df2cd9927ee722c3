/*
 * Exercises MainActivity against the GameServerRule backend: tab switching, relay binding and
 * settlement, reopening an unfinished game, and exiting with a double back press. start signs an
 * account in, builds the activity and waits until user info has loaded, so each test that calls it
 * begins on a signed-in screen. pass moves the paused main looper's clock forward, so time-gated
 * code runs without real waiting. Tabs are found through their fragment tags "Main0" to "Main4".
 */
package com.cytemex.msh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.commonui.dialog.GameJieSuanDialog;
import com.cytemex.msh.ui.tbjgame.TBJGameAct;
import com.jaldador.netword.bean.GameRoomBean;
import com.jaldador.netword.utils.UserInfoUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stub.server.Account;
import stub.server.GameServerRule;
import stub.server.TbjRoomEndpoints;

/** The main screen after sign-in: its five tabs, the relay binding, a game still played, back to exit. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Rule
    public GameServerRule gameServer = new GameServerRule();

    private Account me;
    private MainActivity main;

    private void start() throws InterruptedException {
        // login creates an account and signs it in; the await below blocks until the activity's
        // user request has filled UserInfoUtil.
        me = gameServer.login();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GameServerRule.await(() -> UserInfoUtil.getUserInfoBean() != null);
    }

    private static void pass(Duration time) {
        // idleFor advances the looper clock by the given time and runs every task that falls due
        // in that span.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    private Fragment tab(int index) {
        // Relies on MainActivity tagging each tab fragment "Main" followed by its index.
        return main.getSupportFragmentManager().findFragmentByTag("Main" + index);
    }

    @Test
    public void tabsSwitchKeepTheirPagesAndThePersonTabReadsTheUserAfresh() throws Exception {
        start();
        ViewGroup tabs = main.findViewById(R.id.lin_tab);
        View homePage = tab(0).getView();
        // After each click on tabs 1 to 4, only the clicked tab's fragment is visible: j == i must
        // be shown and the other four hidden.
        for (int i = 1; i < 5; i++) {
            tabs.getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            for (int j = 0; j < 5; j++) {
                assertEquals(i == j, !tab(j).isHidden());
            }
        }
        tabs.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The same view object proves tab 0 was hidden while away, not recreated.
        assertSame(homePage, tab(0).getView());

        // Gold is changed on the server side under the account's monitor; the person tab must show
        // the new value on its next read.
        synchronized (me) {
            me.gold = 4321;
        }
        pass(Duration.ofSeconds(3));
        tabs.getChildAt(4).performClick();
        TextView gold = tab(4).getView().findViewById(R.id.tv_user_jb);
        // Polls until the label shows 4321, proving the person tab fetched the user again instead
        // of reusing the value loaded at start.
        GameServerRule.await(() -> "4321".equals(gold.getText().toString()));
    }

    @Test
    public void theRelayClientIsBoundAndASettlementShowsItsResult() throws Exception {
        start();
        // clientId is set once the app has bound its relay client id with the server.
        GameServerRule.await(() -> me.clientId != null);
        GameServerRule.await(() -> gameServer.server.relayConnected(me.uid));
        // A coinjj frame for room 1 is pushed over the relay; the app must answer by showing a
        // GameJieSuanDialog.
        gameServer.server.push(me.uid, "{\"type\":\"coinjj\",\"room_id\":1,\"integral_win\":30}");
        GameServerRule.await(() -> ShadowDialog.getLatestDialog() instanceof GameJieSuanDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aGameStillPlayedReopensItsRoomOnResume() throws Exception {
        me = gameServer.login();
        // Room 2 of the server's table is marked as being played by this account for the next
        // minute.
        TbjRoomEndpoints.Room room = TbjRoomEndpoints.rooms(gameServer.server).byId.get(2);
        room.gameUid = me.uid;
        room.playUntil = System.currentTimeMillis() + 60_000;
        // The check runs at most once a minute.
        pass(Duration.ofSeconds(61));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent[] opened = new Intent[1];
        // Waits until the activity requests a start, keeping the intent in a one-element array
        // because the lambda cannot assign a local variable.
        GameServerRule.await(() -> (opened[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(TBJGameAct.class.getName(), opened[0].getComponent().getClassName());
        // The data extra carries the room to reopen, which must be room 2.
        assertEquals(2, ((GameRoomBean.DataDTO) opened[0].getSerializableExtra("data")).getId());
    }

    @Test
    public void backTwiceExits() throws Exception {
        start();
        pass(Duration.ofSeconds(3));
        // The first back press only shows the toast and leaves the activity running; a second
        // press right after finishes it.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出APP", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
