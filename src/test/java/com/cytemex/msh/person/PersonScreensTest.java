/*
 * Exercises the person tab's screens under Robolectric. Each test signs in through GameServerRule,
 * builds a screen, and taps and types as a player would. It then polls with GameServerRule.await
 * until server replies reach views or toasts, and checks both the views and the server-side
 * Account fields. Most tests call player() first, so the user record, with a fixed mobile number,
 * is loaded before any screen reads it. The click helper idles the main looper after each tap, and
 * layout measures lists at a fixed 1080 by 1920 so their rows exist before they are read.
 */
package com.cytemex.msh.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cytemex.msh.MainActivity;
import com.cytemex.msh.R;
import com.cytemex.msh.ui.activit.LoginAct;
import com.cytemex.msh.ui.activit.person.EveryTaskAct;
import com.cytemex.msh.ui.activit.person.FeedBackAct;
import com.cytemex.msh.ui.activit.person.TimeTaskAct;
import com.cytemex.msh.ui.activit.person.VipEquitiesAct;
import com.cytemex.msh.ui.activit.person.WriteOffVerAct;
import com.cytemex.msh.ui.fragment.person.AutonymAct;
import com.cytemex.msh.ui.fragment.person.BindIncentiveAct;
import stub.server.GameServerRule;
import com.jaldador.netword.utils.UserInfoUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stub.server.Account;
import stub.server.UserEndpoints;

/** The person tab's screens against the game server stand-in, as a player uses them. */
@RunWith(RobolectricTestRunner.class)
public class PersonScreensTest {
    /**
     * JUnit creates a new instance, and so a new rule, for every test method.
     */
    @Rule
    public GameServerRule rule = new GameServerRule();

    /** A signed-in player whose user record the app has loaded. */
    private Account player() throws InterruptedException {
        Account account = rule.login();
        // The mobile is set before the user record is fetched, so the loaded record carries it;
        // the deletion test both masks this number and looks up its SMS code.
        account.mobile = "13800001111";
        UserInfoUtil.getUserInfo();
        // Callers rely on the bean being set by the time player() returns, so it is polled here.
        GameServerRule.await(() -> UserInfoUtil.getUserInfoBean() != null);
        return account;
    }

    /** A tap, then the frame after it (the bound buttons take one tap a frame). */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs what the tap posted to the main looper before the test types or taps again.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The main screen on its person tab (tab 4), as a player opens it. */
    private static View personTab(MainActivity main) {
        ((android.view.ViewGroup) main.findViewById(R.id.lin_tab)).getChildAt(4).performClick();
        // Tapping child 4 of lin_tab and then idling lets the fragment transaction commit, so the
        // fragment tagged Main4 can be found.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment person = main.getSupportFragmentManager().findFragmentByTag("Main4");
        // The fragment's root view is returned; the profile test keeps it across a second opening
        // of the tab.
        return person.getView();
    }

    private static String text(View root, int id) {
        // Casts to TextView, so it throws if the id names any other kind of view.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsTheUserAndRefreshesWhenTheTabOpens() throws Exception {
        Account account = rule.signIn(false);
        account.charge = 120;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View person = personTab(main);
        // The wait for /300 marks the VIP data as loaded: 120 charged gives VIP 2, with VIP3 the
        // next step at 300.
        GameServerRule.await(() -> "/300".equals(text(person, R.id.vip_level_value_02)));
        // The nickname label is checked as the fixed prefix joined to the uid.
        assertEquals("玩家" + account.uid, text(person, R.id.tv_nickname));
        assertEquals(String.valueOf(account.uid), text(person, R.id.tv_uuid));
        assertEquals("1000", text(person, R.id.tv_user_jb));
        assertEquals("VIP 2", text(person, R.id.vip_level_text));
        assertEquals("元升至VIP3", text(person, R.id.vip_level_next));
        assertEquals("30", text(person, R.id.vip_level_value_01));

        // Back on the tab later, the profile is read again.
        account.gold = 2500;
        // Gold and charge change only on the server's Account; with 300 charged the player is at
        // VIP3, so the target moves to 1000 for VIP4.
        account.charge = 300;
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        personTab(main);
        // The view kept from the first opening is checked, so reopening the tab must refresh that
        // same fragment view, not a new one.
        GameServerRule.await(() -> "2500".equals(text(person, R.id.tv_user_jb)) && "/1000".equals(text(person, R.id.vip_level_value_02)));
        assertEquals("元升至VIP4", text(person, R.id.vip_level_next));
    }

    @Test
    public void redeemCodeRefusesAnEmptyCodeAndRedeemsACode() throws Exception {
        Account account = player();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The welfare entry opens a dialog with an edit field; an empty code is refused by toast
        // while the dialog stays open.
        personTab(main).findViewById(R.id.lin_fu_li).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(com.android.commonui.R.id.commonui_dialog_sure).performClick();
        assertEquals("请输入福利兑换码!", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(com.android.commonui.R.id.commonui_dialog_edit)).setText("VIP888");
        dialog.findViewById(com.android.commonui.R.id.commonui_dialog_sure).performClick();
        GameServerRule.await(() -> "兑换成功，获得88金币".equals(ShadowToast.getTextOfLatestToast()));
        // The code VIP888 adds 88 to the 1000 starting gold on the server.
        assertEquals(1088, account.gold);
    }

    @Test
    public void vipEquitiesShowTheLevelAndRechargeOpensTheRechargeTab() throws Exception {
        // With 40 charged the player is at VIP 1; the asserted ¥60 to VIP2 implies VIP2 starts at
        // 100 charged.
        Account account = rule.signIn(false);
        account.charge = 40;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        personTab(main).findViewById(R.id.iv_vip_equities).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(VipEquitiesAct.class.getName(), intent.getComponent().getClassName());
        // The intent sent by the person tab is used to build VipEquitiesAct, so the screen gets
        // exactly the extras the tab passed.
        VipEquitiesAct vip = Robolectric.buildActivity(VipEquitiesAct.class, intent).setup().get();
        TextView need = vip.findViewById(R.id.tv_need_money);
        GameServerRule.await(() -> "距 VIP2 还需 ¥60".equals(need.getText().toString()));
        assertEquals("VIP 1", ((TextView) vip.findViewById(R.id.tv_vip_level)).getText().toString());

        // The recharge button finishes this screen and starts MainActivity. Building that activity
        // from the intent and idling must leave the fragment tagged Main3 shown and Main0 hidden.
        vip.findViewById(R.id.btn_hero_recharge).performClick();
        assertTrue(vip.isFinishing());
        MainActivity recharge = Robolectric.buildActivity(MainActivity.class, shadowOf(vip).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(recharge.getSupportFragmentManager().findFragmentByTag("Main3").isHidden());
        assertTrue(recharge.getSupportFragmentManager().findFragmentByTag("Main0").isHidden());
    }

    /**
     * Only sets the text; no tap or looper idle follows.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void feedbackRefusesAnEmptyTextAndSendsAText() throws Exception {
        player();
        FeedBackAct activity = Robolectric.buildActivity(FeedBackAct.class).setup().get();
        // An empty feedback is refused with a toast.
        click(activity, R.id.tv_next);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.ed_nav, "推币机卡币了");
        click(activity, R.id.tv_next);
        // The screen finishing marks the send as done; the success toast is read after it.
        GameServerRule.await(activity::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accountDeletionTakesTheSmsCodeAndReturnsToLogin() throws Exception {
        Account account = player();
        WriteOffVerAct activity = Robolectric.buildActivity(WriteOffVerAct.class).setup().get();
        // The mobile from player() is shown with its middle four digits masked: 13800001111
        // becomes 138****1111.
        assertEquals("138****1111", ((TextView) activity.findViewById(R.id.tv_phone)).getText().toString());

        click(activity, R.id.tv_next);
        // tv_next requests an SMS code; UserEndpoints.smsCode stays null until the server holds a
        // code for the number.
        GameServerRule.await(() -> UserEndpoints.smsCode(rule.server, "13800001111") != null);
        // The typed code always differs from the one sent: 9999 if the sent code is 0000,
        // otherwise 0000.
        type(activity, R.id.vcet_1, "0000".equals(UserEndpoints.smsCode(rule.server, "13800001111")) ? "9999" : "0000");
        click(activity, R.id.zhu_xiao_btn);
        GameServerRule.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code must leave the login token in place.
        assertTrue(UserInfoUtil.getToken() != null);

        // With the real code, deletion logs out: the token is cleared, the mobile is removed from
        // the Account, the relay drops the uid, and LoginAct starts while this screen finishes.
        type(activity, R.id.vcet_1, UserEndpoints.smsCode(rule.server, "13800001111"));
        click(activity, R.id.zhu_xiao_btn);
        GameServerRule.await(() -> UserInfoUtil.getToken() == null);
        assertNull(account.mobile);
        assertFalse(rule.server.relayConnected(account.uid));
        assertEquals(LoginAct.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bindingASuperiorRefusesAnUnknownCodeThenBindsAPlayersCode() throws Exception {
        player();
        // A second account is created on the server; its uid serves as the valid invite code
        // below.
        Account superior = rule.server.newAccount();
        BindIncentiveAct activity = Robolectric.buildActivity(BindIncentiveAct.class).setup().get();
        type(activity, R.id.ed_invite_code, "NOBODY");
        click(activity, R.id.tv_next);
        GameServerRule.await(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code also makes the tv_error label visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_error).getVisibility());

        type(activity, R.id.ed_invite_code, String.valueOf(superior.uid));
        click(activity, R.id.tv_next);
        TextView next = activity.findViewById(R.id.tv_next);
        // Binding shows as tv_next's text changing and the button being disabled, along with the
        // success tip.
        GameServerRule.await(() -> "已绑定邀请人".equals(next.getText().toString()));
        assertFalse(next.isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.incentive_success_tip).getVisibility());
    }

    @Test
    public void realNameIsSubmittedAndShown() throws Exception {
        Account account = player();
        AutonymAct activity = Robolectric.buildActivity(AutonymAct.class).setup().get();
        type(activity, R.id.ed_name, "张三");
        // A 17-character ID number is refused with a toast; the 18-character one below, ending in
        // X, is accepted.
        type(activity, R.id.ed_card, "11010119900307123");
        click(activity, R.id.btn_ti_jiao);
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.ed_card, "11010119900307123X");
        click(activity, R.id.btn_ti_jiao);
        TextView status = activity.findViewById(R.id.autonym_text_02);
        GameServerRule.await(() -> "认证成功".equals(status.getText().toString()));
        assertEquals(View.GONE, activity.findViewById(R.id.autonym_linear_bottom).getVisibility());
        // Success sets auth status 1 both on the server Account and in the cached user bean.
        assertEquals(1, account.authStatus);
        assertEquals(1, UserInfoUtil.getUserInfoBean().getInfo().getAuth_status());

        // Opened again, the screen shows the stored verification.
        AutonymAct again = Robolectric.buildActivity(AutonymAct.class).setup().get();
        // A fresh AutonymAct must show the name submitted above and the verified status.
        TextView name = again.findViewById(R.id.ed_name_text);
        GameServerRule.await(() -> "张三".equals(name.getText().toString()));
        assertEquals("已实名认证", ((TextView) again.findViewById(R.id.autonym_text_02)).getText().toString());
    }

    @Test
    public void aTimedTaskIsReceived() throws Exception {
        Account account = player();
        // The charge of 30 is set before the task list loads; receiving its single task then adds
        // 50 to the 1000 gold.
        account.charge = 30;
        TimeTaskAct activity = Robolectric.buildActivity(TimeTaskAct.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.ry_data);
        // getChildCount counts attached row views, so this waits until the list has attached its
        // one row.
        GameServerRule.await(() -> list.getChildCount() == 1);
        layout(list);
        TextView receive = list.getChildAt(0).findViewById(R.id.tv_status);
        assertTrue(receive.isEnabled());

        receive.performClick();
        GameServerRule.await(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1050, account.gold);
        // The list is laid out again on each poll, so the row's status is read after the latest
        // layout.
        GameServerRule.await(() -> {
            layout(list);
            return "已领取".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_status)).getText().toString());
        });
    }

    @Test
    public void signInMarksTheCalendarAndADailyTaskIsReceived() throws Exception {
        Account account = player();
        EveryTaskAct activity = Robolectric.buildActivity(EveryTaskAct.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.ry_data);
        TextView sign = activity.findViewById(R.id.tv_sign_status);
        // Two daily tasks and an enabled sign button together mark the page as loaded.
        GameServerRule.await(() -> list.getAdapter().getItemCount() == 2 && sign.isEnabled());
        TextView dayOne = (TextView) ((android.view.ViewGroup) activity.findViewById(R.id.lin_sign1)).getChildAt(0);
        // The first calendar cell shows day 1 and its 10-gold reward on two lines.
        assertEquals("第1天\n+10", dayOne.getText().toString());

        // Signing in disables the button and raises gold from 1000 to 1010.
        click(activity, R.id.tv_sign_status);
        GameServerRule.await(() -> !sign.isEnabled());
        assertEquals("已连续签到1天", ((TextView) activity.findViewById(R.id.every_task_day)).getText().toString());
        assertEquals("金币：1010", ((TextView) activity.findViewById(R.id.every_task_ji_fen)).getText().toString());

        layout(list);
        // Receiving the first daily task adds another 10, bringing gold to 1020.
        list.getChildAt(0).findViewById(R.id.tv_status).performClick();
        GameServerRule.await(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1020, account.gold);
    }

    private static void layout(View view) {
        // EXACTLY specs of 1080 by 1920 size the list like a full screen, so its rows are created
        // and attached before being read.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
