/*
 * Drives the arcade play screen under Robolectric against the game server that GameServerRule
 * starts for each test, checking the frames the screen sends over the relay and how it reacts to
 * what the server pushes back. Each test signs in before it opens the screen on room 101, seat 1,
 * through open. startPlaying adds the tap that takes a free seat and then waits for the control
 * panel. Replies arrive on other threads, so checks on the screen wait in GameServerRule.await,
 * which runs the main looper until they hold.
 */
package com.yp.arcadegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.Account;
import stub.server.ArcadeEndpoints;
import stub.server.GameServerRule;

@RunWith(RobolectricTestRunner.class)
public class ArcadeGameStartActTest {
    @Rule
    public GameServerRule gameServer = new GameServerRule();

    /**
     * Builds the intent the screen is launched with: room 101 in model 1, the seat as playIndex,
     * and model 1. setup() then runs the activity through create, start and resume.
     */
    private ArcadeGameStartAct open(int playIndex) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArcadeGameStartAct.class)
                .putExtra("roomData", ArcadeRooms.room(101, 1)).putExtra("playIndex", playIndex).putExtra("model", 1);
        ActivityController<ArcadeGameStartAct> controller = Robolectric.buildActivity(ArcadeGameStartAct.class, intent).setup();
        return controller.get();
    }

    private static String text(ArcadeGameStartAct act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /** Starts a game on seat 1 and waits for the play controls. */
    private ArcadeGameStartAct startPlaying() throws Exception {
        ArcadeGameStartAct act = open(1);
        // lin_yy is the same button that reserves in reservedSeatPromptsWhenItFrees. What it does
        // follows the label, so the tap waits for this label.
        GameServerRule.await(() -> "开始游戏".equals(text(act, R.id.tv_room_state)));
        ArcadeRooms.tap(act.findViewById(R.id.lin_yy));
        GameServerRule.await(() -> act.findViewById(R.id.lin_control).getVisibility() == View.VISIBLE);
        return act;
    }

    @Test
    public void startCoinWithCooldownAndSettle() throws Exception {
        // The relay joined here carries the control frames that are awaited below.
        Account me = ArcadeRooms.signIn(gameServer, true);
        ArcadeGameStartAct act = startPlaying();

        ArcadeRooms.tap(act.findViewById(R.id.tv_tb));
        Dialog coins = ShadowDialog.getLatestDialog();
        ArcadeRooms.tap(coins.findViewById(R.id.btn100));
        ArcadeRooms.tap(coins.findViewById(R.id.tv_next));
        // Action 3 with num 100 is the coin frame for the 100 button.
        JsonObject frame = gameServer.server.awaitFrame("control", 10_000);
        assertEquals(3, frame.getAsJsonObject("data").get("action").getAsInt());
        assertEquals(100, frame.getAsJsonObject("data").get("num").getAsInt());
        // The server's "coin" answer moves the shown balance.
        GameServerRule.await(() -> "900".equals(text(act, R.id.tv_room_setting_03)));
        // The starting 1000 gold less 100 coins × room 101's multiple of 1 gives 900.
        assertEquals(900, me.gold);

        // The 100-coin cooldown now blocks the next insert in the tip dialog.
        ArcadeRooms.tap(act.findViewById(R.id.tv_tb));
        Dialog again = ShadowDialog.getLatestDialog();
        ArcadeRooms.tap(again.findViewById(R.id.btn10));
        ArcadeRooms.tap(again.findViewById(R.id.tv_next));
        // On the server, 100 coins set a cooldown of 100 / 20 = 5 seconds, so the countdown in the
        // toast is a single digit, as the pattern requires.
        GameServerRule.await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().matches("请\\ds后投币"));
        again.dismiss();

        // Leaving asks first, then settles over the relay and stops the game.
        act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(com.android.commonui.R.id.commonui_dialog_sure).performClick();
        // The exit dialog is kept at this point so that the wait below can tell the settlement
        // dialog apart from it.
        Dialog exit = ShadowDialog.getLatestDialog();
        JsonObject settle = gameServer.server.awaitFrame("control", 10_000);
        assertEquals(4, settle.getAsJsonObject("data").get("action").getAsInt());
        // The settlement frame ("coinjj") shows the points won.
        GameServerRule.await(() -> ShadowDialog.getLatestDialog() != exit
                && ShadowDialog.getLatestDialog().findViewById(com.android.commonui.R.id.commonui_dialog_msg) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(com.android.commonui.R.id.commonui_dialog_msg)).getText().toString().contains("200积分"));
        // Settlement pays two points per coin: 100 × 2 = 200.
        assertEquals(200, me.integral);
        // Cancelling on the exit dialog closes the screen, which isFinishing confirms.
        ArcadeRooms.tap(exit.findViewById(R.id.tv_cannal));
        assertTrue(act.isFinishing());
    }

    @Test
    public void directionPressAndReleaseReachTheRelay() throws Exception {
        ArcadeRooms.signIn(gameServer, true);
        ArcadeGameStartAct act = startPlaying();
        View left = act.findViewById(R.id.iv_left);
        // Touch events are dispatched instead of performClick because press and release go out as
        // separate frames. Direction 3 is the left arrow, and position 1 is the seat that was
        // opened.
        left.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        JsonObject press = gameServer.server.awaitFrame("control", 10_000);
        assertNotNull(press);
        assertEquals(3, press.getAsJsonObject("data").get("direction").getAsInt());
        assertEquals(1, press.getAsJsonObject("data").get("position").getAsInt());
        // The UP 10 ms later sends the release: action 5 with the same direction.
        left.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        JsonObject release = gameServer.server.awaitFrame("control", 10_000);
        assertEquals(5, release.getAsJsonObject("data").get("action").getAsInt());
        assertEquals(3, release.getAsJsonObject("data").get("direction").getAsInt());
    }

    @Test
    public void reservedSeatPromptsWhenItFrees() throws Exception {
        Account other = gameServer.server.newAccount();
        // Because another account holds seat 1 before the screen opens, the screen shows the
        // reserve label rather than the start label.
        ArcadeEndpoints.seatPlayer(gameServer.server, 101, 1, other);
        ArcadeRooms.signIn(gameServer, true);
        ArcadeGameStartAct act = open(1);
        GameServerRule.await(() -> "预约游戏".equals(text(act, R.id.tv_room_state)));
        // This tap reserves. The label that follows is the one that offers to cancel.
        ArcadeRooms.tap(act.findViewById(R.id.lin_yy));
        GameServerRule.await(() -> "取消预约".equals(text(act, R.id.tv_room_state)));

        // The player leaves: the "reserve" frame naming this user brings up the prompt; starting plays the seat.
        ArcadeEndpoints.freeSeat(gameServer.server, 101, 1);
        // The latest dialog may not exist yet or may be another one, so it is checked for null
        // before its message is read.
        GameServerRule.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(com.android.commonui.R.id.commonui_dialog_msg) != null
                && "轮到您了，是否开始游戏？".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(com.android.commonui.R.id.commonui_dialog_msg)).getText().toString()));
        // Confirming sends a start. The server accepts it because this user heads the seat's
        // queue, and it takes the user out of that queue.
        ArcadeRooms.tap(ShadowDialog.getLatestDialog().findViewById(com.android.commonui.R.id.commonui_dialog_sure));
        GameServerRule.await(() -> act.findViewById(R.id.lin_control).getVisibility() == View.VISIBLE);
    }
}
