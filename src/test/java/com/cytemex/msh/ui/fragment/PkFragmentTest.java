/*
 * Exercises PkFragment's PK room list against the game server held by GameServerRule. The first
 * test seeds thirteen rooms, pages the open list from 10 to 12 by scrolling, joins the passworded
 * room with a wrong and then a right password, and switches to the finished tab and back with
 * BACK. The second test joins with no PK card, expects a JumpRechargeBus post instead of a room,
 * and then checks the screens that a row tap and the tower entry start. All waits go through
 * PkServer.await, which also moves the clock a second after each.
 */
package com.cytemex.msh.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cytemex.msh.R;
import com.cytemex.msh.event.JumpRechargeBus;
import com.cytemex.msh.ui.activit.pk.PkInfoActivity;
import com.cytemex.msh.ui.competition.CompetitionActivity;
import com.cytemex.msh.ui.fragment.adapter.PkAdapter;
import com.cytemex.msh.ui.tbjgame.TBJGameAct;
import com.jaldador.netword.bean.GameRoomBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stub.server.Account;
import stub.server.GameServerRule;
import stub.server.PkEndpoints;

import static com.cytemex.msh.ui.activit.pk.PkServer.await;
import static com.cytemex.msh.ui.activit.pk.PkServer.signIn;

@RunWith(RobolectricTestRunner.class)
public class PkFragmentTest {
    @Rule
    public GameServerRule gameServer = new GameServerRule();

    /**
     * open() sets these three fields, so every test has to call it before shown() or button().
     */
    private AppCompatActivity host;
    private PkFragment fragment;
    private RecyclerView list;

    private void open() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The theme is set before the fragment is added, so its views inflate under the app's
        // theme.
        host.setTheme(R.style.Theme_TbjApp);
        fragment = new PkFragment();
        // commitNow creates the fragment's view at once, so the list can be looked up on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        list = host.findViewById(R.id.ry_data);
    }

    private PkAdapter shown() {
        return (PkAdapter) list.getAdapter();
    }

    /**
     * Views exist only for laid-out rows, so the list is scrolled and then measured and laid out
     * at 480 by 800 before the holder at position is fetched; without the layout the holder lookup
     * returns null.
     */
    private View button(int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.pk_item_btn);
    }

    @Test
    public void listsPagesOnScrollAndJoinsWithItsPassword() throws Exception {
        Account starter = gameServer.server.newAccount();
        PkEndpoints.State state = PkEndpoints.state(gameServer.server);
        // Keeps the id the server gave the passworded room, to find it again in the list.
        int locked = state.open(gameServer.server, starter, 2, "1234", 20);
        // Eleven open rooms plus the passworded one make 12 for the open tab; the room opened next
        // with 0 shows only on the finished tab, which later holds exactly 1 row.
        for (int i = 0; i < 11; i++) state.open(gameServer.server, starter, 1, null, 20);
        state.open(gameServer.server, starter, 3, null, 0);
        // Signs in holding one PK card, which a join is expected to spend.
        Account me = signIn(gameServer, 1);
        open();

        // The first page holds 10 rows; scrolling to the end must load the next page and bring the
        // total to 12.
        await(() -> shown().getData().size() == 10);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // The huge offset clamps at the end of the list, which is what triggers the next page.
        list.scrollBy(0, 100_000);
        await(() -> shown().getData().size() == 12);
        // The room opened first sits at the last index, 11.
        assertEquals(locked, shown().getItem(11).getId());

        // A wrong password is refused by the server: no room opens.
        button(11).performClick();
        // The join button opens a password dialog, and the newest dialog is that one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(com.android.commonui.R.id.commonui_dialog_edit)).setText("0000");
        dialog.findViewById(com.android.commonui.R.id.commonui_dialog_sure).performClick();
        // A refused join leaves nothing to wait for, so the test sleeps in real time for the reply
        // and then runs the main looper once through await(() -> true).
        Thread.sleep(1000);
        await(() -> true);
        assertNull(shadowOf(host).getNextStartedActivity());
        // The refused join spent no card: the count under key 11 is still 1.
        assertEquals(1, (int) state.cards(me.uid).get(11));

        button(11).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(com.android.commonui.R.id.commonui_dialog_edit)).setText("1234");
        dialog.findViewById(com.android.commonui.R.id.commonui_dialog_sure).performClick();
        await(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent room = shadowOf(host).getNextStartedActivity();
        assertEquals(TBJGameAct.class.getName(), room.getComponent().getClassName());
        // The right password opens room 2 in the game screen.
        assertEquals(2, ((GameRoomBean.DataDTO) room.getSerializableExtra("data")).getId());
        // After the join the row's button shows a different label, read from a freshly laid-out
        // holder.
        assertEquals("立即查看", ((TextView) button(11)).getText().toString());

        // The finished list shows the winner; BACK returns to the open list first.
        host.findViewById(com.android.commonui.R.id.pk_tab_ed).performClick();
        // The finished tab lists the one finished room.
        await(() -> shown().getData().size() == 1);
        // Three parents up from the button is the row, whose winner frame has to be visible.
        assertEquals(View.VISIBLE, ((View) button(0).getParent().getParent().getParent()).findViewById(R.id.pk_item_frame).getVisibility());
        assertEquals(starter.nickname, ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pk_item_user_02)).getText().toString());
        // BACK on the finished tab is handled and returns to the open tab, which reloads its first
        // page of 10; a second BACK there is not handled, so the host would deal with it.
        assertTrue(fragment.handleBack());
        await(() -> shown().getData().size() == 10);
        assertFalse(fragment.handleBack());
    }

    /**
     * Collects the index of each JumpRechargeBus posted while this test object is registered with
     * EventBus.
     */
    private final List<Integer> recharge = new ArrayList<>();

    @Subscribe
    public void onRecharge(JumpRechargeBus bus) {
        recharge.add(bus.getIndex());
    }

    @Test
    public void joiningWithoutACardGoesToThePkCardPageAndEntriesOpenTheirScreens() throws Exception {
        // One open room from another account, and a player signed in with no PK card.
        PkEndpoints.state(gameServer.server).open(gameServer.server, gameServer.server.newAccount(), 1, null, 20);
        signIn(gameServer, 0);
        // Registered only around the join, and unregistered in finally so later tests do not
        // deliver events to this object.
        EventBus.getDefault().register(this);
        try {
            open();
            await(() -> shown().getData().size() == 1);
            button(0).performClick();
            await(() -> !recharge.isEmpty());
            // Index 3 is the recharge sub-tab that RechargeTest shows listing the PK cards; no
            // room opens without a card.
            assertEquals(3, (int) recharge.get(0));
            assertNull(shadowOf(host).getNextStartedActivity());
        } finally {
            EventBus.getDefault().unregister(this);
        }

        // A row tap opens the room's info screen, and the tower entry opens the competition screen
        // with mode tower.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(PkInfoActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        host.findViewById(com.android.commonui.R.id.pk_competition_tower).performClick();
        Intent competition = shadowOf(host).getNextStartedActivity();
        assertEquals(CompetitionActivity.class.getName(), competition.getComponent().getClassName());
        assertEquals("tower", competition.getStringExtra("mode"));
    }
}
