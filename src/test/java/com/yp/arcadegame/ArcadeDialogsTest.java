/*
 * Opens dialogs from the arcade and coin-pusher packages inside KeFuAct, which serves only as a
 * host, and checks each one against the server GameServerRule runs. The spin dialog must count
 * down the spins left and pay the prize it shows. The backpack must exchange an item after
 * confirmation. The room dialogs must work again after the activity is recreated. host() builds a
 * new resumed KeFuAct on each call.
 */
package com.yp.arcadegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytemex.msh.ui.tbjgame.dialog.WxDialog;
import com.cytemex.msh.ui.tbjgame.fragment.ManitoDialog;
import com.yp.arcadegame.weight.BeiBaoDialog;
import com.yp.arcadegame.weight.RoomGuiZeDialog;
import com.yp.arcadegame.weight.WxJieJiDialog;
import com.yp.arcadegame.weight.XiaoLaBaDialog;
import com.yp.arcadegame.weight.ZhuanZhuanDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stub.server.Account;
import stub.server.GameServerRule;

/** The package's dialogs for other screens, hosted here by the support screen. */
@RunWith(RobolectricTestRunner.class)
public class ArcadeDialogsTest {
    @Rule
    public GameServerRule gameServer = new GameServerRule();

    private KeFuAct host() {
        // setup() takes the activity through resume so dialogs can attach to its window.
        return Robolectric.buildActivity(KeFuAct.class, new Intent(RuntimeEnvironment.getApplication(), KeFuAct.class)).setup().get();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the window shows, so its flipper runs
    public void luckySpinPaysTheMultipliedDrawAndCountsDown() throws Exception {
        // The account starts with 1000 gold, the base of the prize and exchange checks below.
        Account me = ArcadeRooms.signIn(gameServer, false);
        ZhuanZhuanDialog spin = new ZhuanZhuanDialog(host());
        spin.show();
        TextView left = spin.findViewById(R.id.zhuan_zhuan_num_text);
        // Three spins are left when the dialog opens.
        GameServerRule.await(() -> "剩余3次".equals(left.getText().toString()));
        // No spins yet: the empty records stay still past their interval.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        ArcadeRooms.tap(spin.findViewById(R.id.zhuan_zhuan_btn));
        // One spin drops the count to 2.
        GameServerRule.await(() -> "剩余2次".equals(left.getText().toString()));
        // While the reels still spin, a second press draws nothing.
        ArcadeRooms.tap(spin.findViewById(R.id.zhuan_zhuan_btn));
        // After the reels stop, the prize dialog shows the draw times the multiplier.
        GameServerRule.await(() -> ShadowDialog.getLatestDialog() != spin);
        String prize = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.zhuan_zhuan_prize_text)).getText().toString();
        // Gold is 1000 plus the prize text; a prize of 50, for example, gives 1050.
        assertEquals(1000 + Integer.parseInt(prize), me.gold);
        // Still 2 left: the press during the spin was not counted.
        assertEquals("剩余2次", left.getText().toString());

        // The records list the spin, with the coins it credited.
        ZhuanZhuanDialog again = new ZhuanZhuanDialog(host());
        // A new dialog loads the records from the server again, so the earlier spin appears.
        again.show();
        ViewFlipper records = again.findViewById(R.id.nearby_flipper);
        // Exactly one record, for the one spin made.
        GameServerRule.await(() -> records.getChildCount() == 1);
        assertEquals(me.nickname, ((TextView) records.getChildAt(0).findViewById(R.id.item_zhuan_zhuan_name)).getText().toString());
        // The coin column shows the prize with a leading +.
        assertEquals("+" + prize, ((TextView) records.getChildAt(0).findViewById(R.id.item_zhuan_zhuan_coin)).getText().toString());
    }

    @Test
    public void backpackItemExchangesAfterConfirmation() throws Exception {
        Account me = ArcadeRooms.signIn(gameServer, false);
        KeFuAct host = host();
        BeiBaoDialog backpack = new BeiBaoDialog();
        backpack.show(host.getSupportFragmentManager(), "beiBaoDialog");
        // Running pending transactions creates the dialog, so getDialog() is not null on the next
        // line.
        host.getSupportFragmentManager().executePendingTransactions();
        RecyclerView list = backpack.getDialog().findViewById(R.id.bei_bao_recycler);
        // The server's backpack holds two items.
        GameServerRule.await(() -> list.getChildCount() == 2);
        // The dialog keeps its width: each cell shows its item's picture whole.
        View cell = list.getChildAt(0);
        // The picture's right edge lies within the cell's width, so it is not cut off.
        assertTrue(cell.findViewById(R.id.item_bei_bao_image).getRight() <= cell.getWidth());

        // Tapping the first cell asks for confirmation before exchanging.
        ArcadeRooms.tap(list.findViewHolderForAdapterPosition(0).itemView);
        Dialog confirm = ShadowDialog.getLatestDialog();
        ArcadeRooms.tap(confirm.findViewById(com.android.commonui.R.id.commonui_dialog_sure));
        // The exchanged item leaves the list, so one remains.
        GameServerRule.await(() -> list.getChildCount() == 1);
        assertEquals("兑换成功，获得100金币", ShadowToast.getTextOfLatestToast());
        // 1000 plus the 100 coins from the exchange.
        assertEquals(1100, me.gold);
    }

    @Test
    public void roomDialogsAreRebuiltWithTheirRoom() throws Exception {
        ArcadeRooms.signIn(gameServer, false);
        ActivityController<KeFuAct> controller = Robolectric.buildActivity(KeFuAct.class,
                new Intent(RuntimeEnvironment.getApplication(), KeFuAct.class)).setup();
        FragmentManager fragments = controller.get().getSupportFragmentManager();
        // Each dialog gets its room id or rule HTML through its constructor, while Android
        // rebuilds fragments with their no-argument constructor, so these values must survive
        // recreate() some other way.
        new WxJieJiDialog(101).show(fragments, "wxDialog");
        new XiaoLaBaDialog(101).show(fragments, "xiaoLaBaDialog");
        new ManitoDialog(1).show(fragments, "manitoDialog");
        new WxDialog(1).show(fragments, "tbjWxDialog");
        new RoomGuiZeDialog("<p>规则</p>").show(fragments, "roomGuiZeDialog");
        fragments.executePendingTransactions();

        // The screen is rebuilt, as after a configuration change, with the dialogs open.
        KeFuAct host = controller.recreate().get();
        WxJieJiDialog report = (WxJieJiDialog) host.getSupportFragmentManager().findFragmentByTag("wxDialog");
        RecyclerView reasons = report.getDialog().findViewById(R.id.ry_data);
        // The report reasons load from the server again after the rebuild.
        GameServerRule.await(() -> reasons.getChildCount() > 0);
        ArcadeRooms.tap(reasons.getChildAt(0));
        // Picking a reason and then tv_next submits the report; success shows as a toast.
        ArcadeRooms.tap(report.getDialog().findViewById(R.id.tv_next));
        GameServerRule.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
