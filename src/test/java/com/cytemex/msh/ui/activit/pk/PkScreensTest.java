/*
 * Tests the PK challenge screens under Robolectric, reaching the server through GameServerRule and
 * the PkServer helpers signIn and await. One test walks creation from PkCreateActivity through
 * PkRoomListActivity and back. It checks the password rule, the event posted on EventBus and the
 * card count stored by PkEndpoints. The other test opens PkInfoActivity for a challenge opened by
 * another account, then joins and shares it. The test object itself is the EventBus subscriber,
 * and created counts events only while it is registered.
 */
package com.cytemex.msh.ui.activit.pk;

import static com.cytemex.msh.ui.activit.pk.PkServer.await;
import static com.cytemex.msh.ui.activit.pk.PkServer.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytemex.msh.MainActivity;
import com.cytemex.msh.R;
import com.cytemex.msh.ui.tbjgame.TBJGameAct;
import com.jaldador.netword.bean.GameRoomBean;
import com.jaldador.netword.eventbus.PkCreateEndBus;
import com.jaldador.netword.wxutils.WxUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.Account;
import stub.server.GameServerRule;
import stub.server.PkEndpoints;

@RunWith(RobolectricTestRunner.class)
public class PkScreensTest {
    /**
     * One rule per test instance; its server holds the PK state that PkEndpoints.state reads and
     * edits.
     */
    @Rule
    public GameServerRule gameServer = new GameServerRule();

    /**
     * Starts at 0 in each test, since JUnit creates a new instance per test method.
     */
    private int created;

    /**
     * EventBus calls this only while this object is registered, which the first test limits to the
     * final submit.
     */
    @Subscribe
    public void onCreated(PkCreateEndBus bus) {
        created++;
    }

    @Test
    public void createsAChallengeInAPickedRoomWithAPasswordAndEntersIt() throws Exception {
        Account me = signIn(gameServer, 2);
        PkCreateActivity create = Robolectric.buildActivity(PkCreateActivity.class).setup().get();
        RecyclerView cards = create.findViewById(R.id.pk_create_recycler_01);
        // Two card entries mark the form as loaded.
        await(() -> cards.getAdapter().getItemCount() == 2);
        // The form is laid out under the title bar.
        assertTrue(cards.getHeight() > 0 && create.findViewById(R.id.pk_create_password).getHeight() > 0);

        // Picking a room starts PkRoomListActivity with list type 1 and id 11; the 0 defaults make
        // a missing extra fail.
        create.findViewById(R.id.pk_create_room).performClick();
        Intent pick = shadowOf(create).getNextStartedActivity();
        assertEquals(1, pick.getIntExtra("PK_ROOM_LIST_TYPE", 0));
        assertEquals(11, pick.getIntExtra("PK_ROOM_LIST_ID", 0));
        PkRoomListActivity rooms = Robolectric.buildActivity(PkRoomListActivity.class, pick).setup().get();
        RecyclerView roomList = rooms.findViewById(R.id.pk_room_recycler);
        await(() -> roomList.getAdapter() != null && roomList.getAdapter().getItemCount() == 4);
        assertTrue(roomList.getHeight() > 0);
        // Tapping the first room must finish the list and set the room name on the create screen,
        // which is still open.
        roomList.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(rooms.isFinishing());
        assertEquals("推币机1号", ((TextView) create.findViewById(R.id.pk_room_title)).getText().toString());

        ((CheckBox) create.findViewById(R.id.pk_create_cb)).setChecked(true);
        ((EditText) create.findViewById(R.id.pk_create_password)).setText("12");
        // With the password box checked, a two-digit password is refused with a toast.
        create.findViewById(R.id.pk_create_next).performClick();
        assertEquals("请输入正确的4位房间密码", ShadowToast.getTextOfLatestToast());

        // Registration wraps only the valid submit, and finally unregisters so a failed wait does
        // not leave this object on the default bus.
        EventBus.getDefault().register(this);
        try {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            ((EditText) create.findViewById(R.id.pk_create_password)).setText("1234");
            create.findViewById(R.id.pk_create_next).performClick();
            await(() -> create.isFinishing());
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // Exactly one PkCreateEndBus arrived during the submit.
        assertEquals(1, created);
        Intent room = shadowOf(create).getNextStartedActivity();
        assertEquals(TBJGameAct.class.getName(), room.getComponent().getClassName());
        assertEquals(1, ((GameRoomBean.DataDTO) room.getSerializableExtra("data")).getId());
        // The server holds 1 under id 11 in this player's cards after the challenge is created.
        assertEquals(1, (int) PkEndpoints.state(gameServer.server).cards(me.uid).get(11));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp") // a phone's screen: the participants sit under the details
    public void detailsShowParticipantsAndCountdownJoinAndShare() throws Exception {
        Account starter = gameServer.server.newAccount();
        // Another account opens the challenge before this player signs in; the returned id is what
        // PkInfoActivity.startActivity is given.
        int id = PkEndpoints.state(gameServer.server).open(gameServer.server, starter, 2, "1234", 20);
        Account me = signIn(gameServer, 0);
        Application app = RuntimeEnvironment.getApplication();
        // A plain Activity serves only as the launcher: the intent startActivity sends from it is
        // used to build PkInfoActivity.
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        PkInfoActivity.startActivity(from, id);
        PkInfoActivity info = Robolectric.buildActivity(PkInfoActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        TextView countdown = info.findViewById(R.id.pk_info_down_time);
        await(() -> countdown.getText().length() > 0);
        assertEquals("推币机2号", ((TextView) info.findViewById(R.id.pk_item_name)).getText().toString());
        assertEquals(starter.nickname, ((TextView) info.findViewById(R.id.pk_info_title)).getText().toString());
        // The pattern accepts 19 or 20 in the middle field, so a tick between opening and reading
        // still passes.
        assertTrue(countdown.getText().toString().matches("00:(19|20):\\d\\d"));
        RecyclerView participants = info.findViewById(R.id.pk_room_info_recycler);
        // Only the starter takes part so far.
        assertEquals(1, participants.getAdapter().getItemCount());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(participants.getHeight() > 0 && participants.getChildAt(0).getHeight() > 0);

        // A refusal is shown; without a PK card the recharge screen opens on its PK card tab.
        join(info, "0000");
        await(() -> "房间密码错误".equals(ShadowToast.getTextOfLatestToast()));
        join(info, "1234");
        await(() -> shadowOf(info).peekNextStartedActivity() != null);
        assertEquals(3, shadowOf(info).getNextStartedActivity().getIntExtra(MainActivity.EXTRA_RECHARGE_SUB_TAB, 0));
        // Giving this player one card under id 11 lets the third join enter TBJGameAct and mark
        // the button as joined.
        PkEndpoints.state(gameServer.server).cards(me.uid).put(11, 1);
        join(info, "1234");
        await(() -> shadowOf(info).peekNextStartedActivity() != null);
        assertEquals(TBJGameAct.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        assertEquals("已参与", ((TextView) info.findViewById(R.id.pk_item_btn)).getText().toString());

        // WxUtil is initialised on this activity before the share dialog is opened.
        WxUtil.initUtils(info);
        info.findViewById(com.android.commonui.R.id.commonui_title_right_image).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        PkShareDialog share = (PkShareDialog) info.getSupportFragmentManager().findFragmentByTag("pkShareDialog");
        // The QR image is checked only once configBean is set.
        await(() -> share.configBean != null);
        assertNotNull(((ImageView) share.getView().findViewById(R.id.pk_share_qr_code)).getDrawable());
        share.getView().findViewById(R.id.pk_share_wei_xin).performClick();
        // The WeChat stand-in answers the share request.
        List<BaseResp> answers = new ArrayList<>();
        // handleIntent is called again with an empty Intent on each poll until a response reaches
        // the handler; the first response must be a SendMessageToWX.Resp.
        await(() -> {
            WXAPIFactory.createWXAPI(app, "", true).handleIntent(new Intent(), new IWXAPIEventHandler() {
                @Override public void onReq(BaseReq req) { }
                @Override public void onResp(BaseResp resp) { answers.add(resp); }
            });
            return !answers.isEmpty();
        });
        assertTrue(answers.get(0) instanceof SendMessageToWX.Resp);
    }

    /**
     * Taps join, then fills and confirms whichever dialog is latest, so the join button must be
     * what opened the password dialog.
     */
    private static void join(PkInfoActivity info, String password) {
        info.findViewById(R.id.pk_item_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(com.android.commonui.R.id.commonui_dialog_edit)).setText(password);
        dialog.findViewById(com.android.commonui.R.id.commonui_dialog_sure).performClick();
    }
}
