package com.cytemex.msh.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytemex.msh.R;
import com.cytemex.msh.ui.activit.person.EveryTaskAct;
import com.cytemex.msh.ui.activit.person.FeedBackAct;
import com.cytemex.msh.ui.activit.person.TimeTaskAct;
import com.cytemex.msh.ui.activit.person.WriteOffVerAct;
import com.cytemex.msh.ui.fragment.person.AutonymAct;
import stub.server.GameServerRule;
import com.jaldador.netword.utils.UserInfoUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.Account;
import stub.server.UserEndpoints;

/** The person tab's screens against the game server stand-in, as a player uses them. */
@RunWith(RobolectricTestRunner.class)
public class PersonScreensTest {
    @Rule
    public GameServerRule rule = new GameServerRule();

    /** A signed-in player whose user record the app has loaded. */
    private Account player() throws InterruptedException {
        Account account = rule.login();
        account.mobile = "13800001111";
        UserInfoUtil.getUserInfo();
        GameServerRule.await(() -> UserInfoUtil.getUserInfoBean() != null);
        return account;
    }

    /** A tap, then the frame after it (the bound buttons take one tap a frame). */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void feedbackRefusesAnEmptyTextAndSendsAText() throws Exception {
        player();
        FeedBackAct activity = Robolectric.buildActivity(FeedBackAct.class).setup().get();
        click(activity, R.id.tv_next);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.ed_nav, "推币机卡币了");
        click(activity, R.id.tv_next);
        GameServerRule.await(activity::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accountDeletionTakesTheSmsCodeAndEndsTheSession() throws Exception {
        Account account = player();
        WriteOffVerAct activity = Robolectric.buildActivity(WriteOffVerAct.class).setup().get();
        assertEquals("138****1111", ((TextView) activity.findViewById(R.id.tv_phone)).getText().toString());

        click(activity, R.id.tv_next);
        GameServerRule.await(() -> UserEndpoints.smsCode(rule.server, "13800001111") != null);
        type(activity, R.id.vcet_1, "0000".equals(UserEndpoints.smsCode(rule.server, "13800001111")) ? "9999" : "0000");
        click(activity, R.id.zhu_xiao_btn);
        GameServerRule.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(UserInfoUtil.getToken() != null);

        type(activity, R.id.vcet_1, UserEndpoints.smsCode(rule.server, "13800001111"));
        click(activity, R.id.zhu_xiao_btn);
        GameServerRule.await(() -> UserInfoUtil.getToken() == null);
        assertNull(account.mobile);
        assertFalse(rule.server.relayConnected(account.uid));
    }

    @Test
    public void realNameIsSubmittedAndShown() throws Exception {
        Account account = player();
        AutonymAct activity = Robolectric.buildActivity(AutonymAct.class).setup().get();
        type(activity, R.id.ed_name, "张三");
        type(activity, R.id.ed_card, "11010119900307123");
        click(activity, R.id.btn_ti_jiao);
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.ed_card, "11010119900307123X");
        click(activity, R.id.btn_ti_jiao);
        TextView status = activity.findViewById(R.id.autonym_text_02);
        GameServerRule.await(() -> "认证成功".equals(status.getText().toString()));
        assertEquals(View.GONE, activity.findViewById(R.id.autonym_linear_bottom).getVisibility());
        assertEquals(1, account.authStatus);
        assertEquals(1, UserInfoUtil.getUserInfoBean().getInfo().getAuth_status());

        // Opened again, the screen shows the stored verification.
        AutonymAct again = Robolectric.buildActivity(AutonymAct.class).setup().get();
        TextView name = again.findViewById(R.id.ed_name_text);
        GameServerRule.await(() -> "张三".equals(name.getText().toString()));
        assertEquals("已实名认证", ((TextView) again.findViewById(R.id.autonym_text_02)).getText().toString());
    }

    @Test
    public void aTimedTaskIsReceived() throws Exception {
        Account account = player();
        account.charge = 30;
        TimeTaskAct activity = Robolectric.buildActivity(TimeTaskAct.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.ry_data);
        GameServerRule.await(() -> list.getChildCount() == 1);
        layout(list);
        TextView receive = list.getChildAt(0).findViewById(R.id.tv_status);
        assertTrue(receive.isEnabled());

        receive.performClick();
        GameServerRule.await(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1050, account.gold);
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
        GameServerRule.await(() -> list.getAdapter().getItemCount() == 2 && sign.isEnabled());
        TextView dayOne = (TextView) ((android.view.ViewGroup) activity.findViewById(R.id.lin_sign1)).getChildAt(0);
        assertEquals("第1天\n+10", dayOne.getText().toString());

        click(activity, R.id.tv_sign_status);
        GameServerRule.await(() -> !sign.isEnabled());
        assertEquals("已连续签到1天", ((TextView) activity.findViewById(R.id.every_task_day)).getText().toString());
        assertEquals("金币：1010", ((TextView) activity.findViewById(R.id.every_task_ji_fen)).getText().toString());

        layout(list);
        list.getChildAt(0).findViewById(R.id.tv_status).performClick();
        GameServerRule.await(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1020, account.gold);
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
