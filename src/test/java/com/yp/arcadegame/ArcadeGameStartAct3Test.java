/*
 * Drives ArcadeGameStartAct3 for a grab room of t_type 32 and checks the control frames it sends
 * to the server. start() waits for the start offer, taps lin_yy, and waits for the game frame to
 * show. A press on arc_game_right sends a move, and arc_game_enter sends one grab and then hides.
 * The sound switch keeps its setting when the settings open again. After the seat is freed and a
 * new play starts, the grab button shows again.
 */
package com.yp.arcadegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jaldador.netword.bean.GameRoomBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.server.ArcadeEndpoints;
import stub.server.GameServerRule;

/** The grab room (t_type 32), opened as the home list opens it. */
@RunWith(RobolectricTestRunner.class)
public class ArcadeGameStartAct3Test {
    @Rule
    public GameServerRule gameServer = new GameServerRule();

    private static String text(ArcadeGameStartAct3 act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private static void start(ArcadeGameStartAct3 act) throws Exception {
        // Waits for the start offer so the tap doesn't land before the room has loaded.
        GameServerRule.await(() -> "开始游戏".equals(text(act, R.id.tv_room_state)));
        ArcadeRooms.tap(act.findViewById(R.id.lin_yy));
        // arc_game_frame showing means the play has started.
        GameServerRule.await(() -> act.findViewById(R.id.arc_game_frame).getVisibility() == View.VISIBLE);
    }

    @Test
    public void clawMovesAndGrabsOncePerPlay() throws Exception {
        ArcadeRooms.signIn(gameServer, true);
        GameRoomBean.DataDTO room = ArcadeRooms.room(103, 3);
        room.setT_type(32);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArcadeGameStartAct3.class)
                .putExtra("roomData", room).putExtra("playIndex", 1).putExtra("model", 3);
        // The intent carries roomData, playIndex and model as the home list passes them.
        ArcadeGameStartAct3 act = Robolectric.buildActivity(ArcadeGameStartAct3.class, intent).setup().get();
        start(act);

        // A single ACTION_DOWN at (5, 5) with no matching up is enough to send a move.
        act.findViewById(R.id.arc_game_right).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Waits up to 10 s for the move's control frame.
        JsonObject move = gameServer.server.awaitFrame("control", 10_000);
        assertEquals(0, move.getAsJsonObject("data").get("action").getAsInt());
        // action 0 is a move; arc_game_right sends direction 2.
        assertEquals(2, move.getAsJsonObject("data").get("direction").getAsInt());
        View grab = act.findViewById(R.id.arc_game_enter);
        ArcadeRooms.tap(grab);
        // action 1 is the grab.
        assertEquals(1, gameServer.server.awaitFrame("control", 10_000).getAsJsonObject("data").get("action").getAsInt());
        // The grab button hides after one grab, so a play grabs once.
        assertEquals(View.INVISIBLE, grab.getVisibility());

        // The sound setting stays as set when the settings open again in this room.
        ArcadeRooms.tap(act.findViewById(R.id.lin_setting));
        ((Switch) ShadowDialog.getLatestDialog().findViewById(R.id.sw_zj)).setChecked(false);
        // Dismissing and reopening builds a new dialog, whose switch must come from the kept
        // setting.
        ShadowDialog.getLatestDialog().dismiss();
        ArcadeRooms.tap(act.findViewById(R.id.lin_setting));
        Dialog settings = ShadowDialog.getLatestDialog();
        assertFalse(((Switch) settings.findViewById(R.id.sw_zj)).isChecked());
        settings.dismiss();

        // The play ends; the next one can grab again.
        ArcadeEndpoints.freeSeat(gameServer.server, 103, 1);
        start(act);
        // The new play makes the grab button visible again.
        GameServerRule.await(() -> grab.getVisibility() == View.VISIBLE);
    }
}
