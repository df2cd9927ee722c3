package com.yp.arcadegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jaldador.netword.bean.GameRoomBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.server.Account;
import stub.server.ArcadeEndpoints;
import stub.server.GameServerRule;

@RunWith(RobolectricTestRunner.class)
public class ArcadeGameActTest {
    @Rule
    public GameServerRule gameServer = new GameServerRule();

    @Test
    public void seatsComeFromTheServerAndATappedSeatOpensItsPlayRoom() throws Exception {
        ArcadeRooms.signIn(gameServer.server, false);
        Account other = gameServer.server.newAccount();
        ArcadeEndpoints.state(gameServer.server);
        ArcadeEndpoints.seatPlayer(gameServer.server, 101, 2, other);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArcadeGameAct.class)
                .putExtra("data", ArcadeRooms.room(101, 1));
        ActivityController<ArcadeGameAct> controller = Robolectric.buildActivity(ArcadeGameAct.class, intent).setup();
        ArcadeGameAct act = controller.get();
        LinearLayout seats = act.findViewById(R.id.lin_seat);
        // Seat 2 is taken: its avatar leaves the empty-seat picture once the seats arrive.
        ArcadeRooms.await(() -> shadowOf(((ImageView) ((ViewGroup) seats.getChildAt(1)).getChildAt(0)).getDrawable())
                .getCreatedFromResId() != R.mipmap.icon_seat_null);
        assertEquals(R.mipmap.icon_seat_null, shadowOf(((ImageView) ((ViewGroup) seats.getChildAt(0)).getChildAt(0)).getDrawable()).getCreatedFromResId());

        ArcadeRooms.tap(seats.getChildAt(2));
        Intent started = shadowOf(act).getNextStartedActivity();
        assertEquals(ArcadeGameStartAct.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra("playIndex", 0));
        assertEquals(1, started.getIntExtra("model", 0));
        assertEquals(101, ((GameRoomBean.DataDTO) started.getSerializableExtra("roomData")).getId());
        assertTrue(act.isFinishing());
        controller.destroy();
    }
}
