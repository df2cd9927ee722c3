package com.cytemex.msh.home;

import static org.junit.Assert.assertEquals;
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
import com.cytemex.msh.R;
import com.cytemex.msh.ui.activit.home.IncentiveAct;
import com.cytemex.msh.ui.activit.home.JFDHAct;
import com.cytemex.msh.ui.activit.home.MessageManagerAct;
import com.jaldador.netword.ServerRule;
import com.jaldador.netword.utils.UserInfoUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stub.server.Account;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void pointsExchangeRefusesEmptyAndTooLargeThenConverts() throws Exception {
        Account account = rule.login();
        account.integral = 1000;
        JFDHAct act = Robolectric.buildActivity(JFDHAct.class).setup().get();
        TextView points = act.findViewById(R.id.room_ji_fen);
        ServerRule.await(() -> "1000".contentEquals(points.getText()));
        EditText amount = act.findViewById(R.id.ed_nav);

        act.findViewById(R.id.tv_next).performClick();
        assertEquals("请输入兑换数量", ShadowToast.getTextOfLatestToast());
        amount.setText("101");
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        act.findViewById(R.id.tv_next).performClick();
        assertEquals("所输入大于可兑换数量", ShadowToast.getTextOfLatestToast());
        assertEquals(1000, account.integral);

        amount.setText("30");
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        act.findViewById(R.id.tv_next).performClick();
        RecyclerView history = act.findViewById(R.id.ry_data);
        ServerRule.await(() -> history.getAdapter().getItemCount() == 1 && "700".contentEquals(points.getText()));
        assertEquals(1030, account.gold);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void messageOpensInWebFontAct() throws Exception {
        rule.login();
        MessageManagerAct act = Robolectric.buildActivity(MessageManagerAct.class).setup().get();
        RecyclerView list = act.findViewById(R.id.ry_data);
        ServerRule.await(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        ServerRule.await(() -> shadowOf(act).peekNextStartedActivity() != null);
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(WebFontAct.class.getName(), next.getComponent().getClassName());
        assertNotNull(next.getExtras());
    }

    @Test
    public void inviteShareShowsTheQrCodeOfTheShareUrl() throws Exception {
        rule.login();
        UserInfoUtil.getUserInfo();
        ServerRule.await(() -> UserInfoUtil.getUserInfoBean() != null);
        IncentiveAct act = Robolectric.buildActivity(IncentiveAct.class).setup().get();
        TextView people = act.findViewById(R.id.tv_people_nub);
        ServerRule.await(() -> "2".contentEquals(people.getText()));
        act.findViewById(R.id.tv_copy).performClick();
        ServerRule.await(() -> act.getSupportFragmentManager().findFragmentByTag("incentiveShareDialog") != null);
        Fragment dialog = act.getSupportFragmentManager().findFragmentByTag("incentiveShareDialog");
        ImageView qr = dialog.getView().findViewById(R.id.pk_share_qr_code);
        ServerRule.await(() -> qr.getDrawable() instanceof BitmapDrawable);
    }
}
