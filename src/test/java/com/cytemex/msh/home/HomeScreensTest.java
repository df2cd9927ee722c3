/*
 * Drives the home screens under Robolectric against the server held by GameServerRule. Each test
 * signs in through the rule, builds an activity, and polls with GameServerRule.await until server
 * data reaches the views. It then taps views and checks toasts, dialogs, started intents and the
 * rule's Account fields. RecyclerViews are measured and laid out at 1080 by 1920 before a row is
 * tapped, because until then getChildAt has no row views to return. The helpers list, shownRooms
 * and awaitStarted share that wait, lay out and read sequence for the room list tests.
 */
package com.cytemex.msh.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.commonui.ui.WebFontAct;
import com.cytemex.msh.MainActivity;
import com.cytemex.msh.R;
import com.cytemex.msh.ui.activit.HomeListActivity;
import com.cytemex.msh.ui.fragment.person.AutonymAct;
import com.cytemex.msh.ui.tbjgame.TBJGameAct;
import com.cytemex.msh.ui.tbjgame.dialog.SignDialog;
import com.cytemex.msh.ui.tbjgame.dialog.TbjShiMingDialog;
import com.cytemex.msh.weight.TipDialog;
import com.cytemex.msh.weight.UpAppVersionDialog;
import com.jaldador.netword.bean.GameRoomBean;
import com.yp.arcadegame.ArcadeGameStartAct;
import com.yp.arcadegame.ArcadeGameStartAct3;
import com.cytemex.msh.ui.activit.home.IncentiveAct;
import com.cytemex.msh.ui.activit.home.JFDHAct;
import com.cytemex.msh.ui.activit.home.MessageManagerAct;
import stub.server.GameServerRule;
import com.jaldador.netword.utils.UserInfoUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stub.server.Account;
import stub.server.HomeEndpoints;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    /**
     * JUnit creates a new test instance, and so a new rule, for each test method; tests reach the
     * server through rule.login, rule.signIn and rule.server.
     */
    @Rule
    public GameServerRule rule = new GameServerRule();

    @Test
    public void pointsExchangeRefusesEmptyAndTooLargeThenConverts() throws Exception {
        // The points are set on the Account after login but before the screen is built, so its
        // first load already reads 1000, which the wait below confirms.
        Account account = rule.login();
        account.integral = 1000;
        JFDHAct act = Robolectric.buildActivity(JFDHAct.class).setup().get();
        TextView points = act.findViewById(R.id.room_ji_fen);
        GameServerRule.await(() -> "1000".contentEquals(points.getText()));
        EditText amount = act.findViewById(R.id.ed_nav);

        // With the field still empty, the tap is refused with a toast asking for an amount.
        act.findViewById(R.id.tv_next).performClick();
        assertEquals("请输入兑换数量", ShadowToast.getTextOfLatestToast());
        // An amount far beyond the balance is refused. The clock moves 600 ms before each later
        // tap, so the taps are spaced apart in time.
        amount.setText("99999999999");
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        act.findViewById(R.id.tv_next).performClick();
        assertEquals("所输入大于可兑换数量", ShadowToast.getTextOfLatestToast());
        // 101 is refused too. The success below shows 30 costing 300 points (1000 down to 700), so
        // 101 would need 1010, just over the 1000 held.
        amount.setText("101");
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        act.findViewById(R.id.tv_next).performClick();
        assertEquals("所输入大于可兑换数量", ShadowToast.getTextOfLatestToast());
        // None of the refused attempts may change the balance on the server.
        assertEquals(1000, account.integral);

        amount.setText("30");
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        act.findViewById(R.id.tv_next).performClick();
        RecyclerView history = act.findViewById(R.id.ry_data);
        // Success shows as one history row and the points label at 700; gold rises by the 30
        // exchanged, from 1000 to 1030.
        GameServerRule.await(() -> history.getAdapter().getItemCount() == 1 && "700".contentEquals(points.getText()));
        assertEquals(1030, account.gold);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void messageOpensInWebFontAct() throws Exception {
        rule.login();
        MessageManagerAct act = Robolectric.buildActivity(MessageManagerAct.class).setup().get();
        RecyclerView list = act.findViewById(R.id.ry_data);
        // The message list must load two entries from the server before the first row is tapped.
        GameServerRule.await(() -> list.getAdapter().getItemCount() == 2);
        // measure(0, 0) passes unspecified specs; the layout call then creates the row views that
        // getChildAt needs.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        // peekNextStartedActivity checks without consuming the intent, so getNextStartedActivity
        // below still returns it.
        GameServerRule.await(() -> shadowOf(act).peekNextStartedActivity() != null);
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(WebFontAct.class.getName(), next.getComponent().getClassName());
        // Only the presence of extras on the WebFontAct intent is checked, not their content.
        assertNotNull(next.getExtras());
    }

    @Test
    public void inviteShareShowsTheQrCodeOfTheShareUrl() throws Exception {
        rule.login();
        // The user record is requested and awaited before IncentiveAct is built, so the screen
        // starts with the bean set.
        UserInfoUtil.getUserInfo();
        GameServerRule.await(() -> UserInfoUtil.getUserInfoBean() != null);
        IncentiveAct act = Robolectric.buildActivity(IncentiveAct.class).setup().get();
        TextView people = act.findViewById(R.id.tv_people_nub);
        // The invite count label reaching 2 marks the screen's server data as loaded.
        GameServerRule.await(() -> "2".contentEquals(people.getText()));
        act.findViewById(R.id.tv_copy).performClick();
        // The share dialog is a fragment, looked up by the tag incentiveShareDialog once it is
        // present.
        GameServerRule.await(() -> act.getSupportFragmentManager().findFragmentByTag("incentiveShareDialog") != null);
        Fragment dialog = act.getSupportFragmentManager().findFragmentByTag("incentiveShareDialog");
        ImageView qr = dialog.getView().findViewById(R.id.pk_share_qr_code);
        // The test waits until a BitmapDrawable is set on the QR image before tapping save, whose
        // toast is then read at once.
        GameServerRule.await(() -> qr.getDrawable() instanceof BitmapDrawable);
        dialog.getView().findViewById(R.id.pk_share_down).performClick();
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the window shows, so its flipper runs
    public void homeShowsTheUserAndOpensACategory() throws Exception {
        Account account = rule.signIn(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView name = main.findViewById(R.id.tv_nickname);
        RecyclerView categories = main.findViewById(R.id.home_recycler);
        // The wait covers the profile and the category list together; the uid, VIP and gold labels
        // are then read without waiting.
        GameServerRule.await(() -> account.nickname.contentEquals(name.getText())
                && categories.getAdapter().getItemCount() == 3);
        // The header mirrors the Account: its uid, level VIP0 and 1000 gold.
        assertEquals(String.valueOf(account.uid), ((TextView) main.findViewById(R.id.tv_id)).getText().toString());
        assertEquals("VIP0", ((TextView) main.findViewById(R.id.tv_vip)).getText().toString());
        assertEquals("1000", ((TextView) main.findViewById(R.id.tv_user_gold)).getText().toString());
        // Nobody has won yet: the empty winners flipper stays still past its interval.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        categories.measure(0, 0);
        categories.layout(0, 0, 1080, 1920);
        // The second category (child 1) must start HomeListActivity with HOME_LIST_TYPE 1; the -1
        // default makes a missing extra fail the check.
        categories.getChildAt(1).performClick();
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(1, list.getIntExtra("HOME_LIST_TYPE", -1));
    }

    @Test
    public void launchPopupsStartWithTheNewVersionThenSignIn() throws Exception {
        // A server version code of 5 is set before sign-in, so the launch check on MainActivity
        // sees a new version.
        HomeEndpoints.state(rule.server).versionCode = 5;
        rule.signIn(false);
        Robolectric.buildActivity(MainActivity.class).setup();
        // The popups come one at a time: the version dialog first, and the sign-in dialog only
        // after it is dismissed.
        GameServerRule.await(() -> ShadowDialog.getLatestDialog() instanceof UpAppVersionDialog);
        ShadowDialog.getLatestDialog().dismiss();
        GameServerRule.await(() -> ShadowDialog.getLatestDialog() instanceof SignDialog);
    }

    @Test
    public void roomFromTheListEntersItsScreen() throws Exception {
        rule.signIn(false);
        // Category 0 lists four rooms. Tapping the third (child 2) shows a TipDialog and starts no
        // room, and no intent is read for that tap.
        HomeListActivity pushers = list(0);
        RecyclerView rooms = shownRooms(pushers, 4);
        rooms.getChildAt(2).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof TipDialog);
        // As in the exchange test, 600 ms pass before the next room tap.
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        rooms.getChildAt(0).performClick();
        Intent room = awaitStarted(pushers);
        assertEquals(TBJGameAct.class.getName(), room.getComponent().getClassName());
        // The room is passed as a serialized GameRoomBean.DataDTO under "data"; id 1 ties it to
        // the first row.
        assertEquals(1, ((GameRoomBean.DataDTO) room.getSerializableExtra("data")).getId());

        // Category 2 lists a single room. It opens ArcadeGameStartAct with the room under
        // "roomData" (id 104) and playIndex 1; the 0 default makes a missing playIndex fail.
        HomeListActivity leisure = list(2);
        RecyclerView claws = shownRooms(leisure, 1);
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        claws.getChildAt(0).performClick();
        room = awaitStarted(leisure);
        assertEquals(ArcadeGameStartAct.class.getName(), room.getComponent().getClassName());
        assertEquals(104, ((GameRoomBean.DataDTO) room.getSerializableExtra("roomData")).getId());
        assertEquals(1, room.getIntExtra("playIndex", 0));
    }

    @Test
    public void unverifiedPlayerIsSentToRealNameFirst() throws Exception {
        // authStatus 2 is set on the account before getUserInfo2 loads the user record, so the
        // list screen sees the player as unverified.
        rule.login().authStatus = 2;
        UserInfoUtil.getUserInfo2();
        GameServerRule.await(() -> UserInfoUtil.getUserInfoBean() != null);
        HomeListActivity pushers = list(0);
        RecyclerView rooms = shownRooms(pushers, 4);
        rooms.getChildAt(0).performClick();
        // The cast fails the test if any other dialog is the latest.
        TbjShiMingDialog prompt = (TbjShiMingDialog) ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.shi_ming_ren_zheng).performClick();
        Intent next = shadowOf(pushers).getNextStartedActivity();
        assertEquals(AutonymAct.class.getName(), next.getComponent().getClassName());
        // AutonymAct is the only started activity: the room tap opened the prompt, not the room.
        assertNull(shadowOf(pushers).getNextStartedActivity());
    }

    /**
     * Builds HomeListActivity through setup with the category in HOME_LIST_TYPE, the same extra
     * the home category tap sends.
     */
    private static HomeListActivity list(int category) {
        Intent intent = new Intent().putExtra("HOME_LIST_TYPE", category);
        return Robolectric.buildActivity(HomeListActivity.class, intent).setup().get();
    }

    /** The list's rooms once it shows this many, laid out so that each can be tapped. */
    private static RecyclerView shownRooms(HomeListActivity list, int count) throws InterruptedException {
        RecyclerView rooms = list.findViewById(R.id.home_list_recycler);
        GameServerRule.await(() -> rooms.getAdapter().getItemCount() == count);
        rooms.measure(0, 0);
        rooms.layout(0, 0, 1080, 1920);
        return rooms;
    }

    /**
     * Waits for an intent without consuming it, then takes it, so a later call to
     * getNextStartedActivity sees only intents started after this one.
     */
    private static Intent awaitStarted(HomeListActivity from) throws InterruptedException {
        GameServerRule.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }
}
