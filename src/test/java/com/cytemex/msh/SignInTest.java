/*
 * Walks the sign-in flows from the launcher to the main screen against GameServerRule's server,
 * checking started intents, the stored token and server-side accounts. next starts whatever
 * activity the app last requested, awaitStart waits until a given activity is requested and drops
 * other intents at the head of the queue, and storedToken reads the token from the commonui_data
 * preferences. signInByPhone types a mobile, requests an SMS code, reads that code back from the
 * server and submits it, returning only once MainActivity has been requested. The tests cover
 * first-launch routing and the agreement links, token persistence, WeChat sign-in with phone
 * binding, binding WeChat from the profile, and a rejected token.
 */
package com.cytemex.msh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cytemex.msh.ui.activit.LoginAct;
import com.cytemex.msh.ui.activit.PhoneLoginAct;
import com.cytemex.msh.ui.activit.SplAct;
import com.cytemex.msh.ui.activit.person.WebFontContentAct;
import com.jaldador.netword.utils.UserInfoUtil;
import com.jaldador.netword.wxutils.BuildConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.UUID;

import stub.server.Account;
import stub.server.GameServerRule;
import stub.server.UserEndpoints;

/** From the launcher: routing by the stored token, the agreements, phone and WeChat sign-in, a 401. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Rule
    public GameServerRule gameServer = new GameServerRule();

    /** Starts the activity the app asked for last, as the system would. */
    static Activity next() {
        // getNextStartedActivity removes the intent from the queue, so each call consumes one; if
        // nothing was started the intent is null and getComponent throws.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            // asSubclass throws ClassCastException when the named class is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static Intent awaitStart(Class<?> type) throws InterruptedException {
        Intent[] started = new Intent[1];
        GameServerRule.await(() -> {
            // peek leaves the intent queued, so next can start it afterwards.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            if (intent != null && !intent.getComponent().getClassName().equals(type.getName())) {
                // An intent for some other screen is discarded so that later ones can reach the
                // head; without this, an unrelated start would block the wait until it timed out.
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return false;
            }
            // Stores the intent and returns true once the head names the wanted class; a null head
            // keeps the wait going.
            return (started[0] = intent) != null;
        });
        return started[0];
    }

    static String storedToken() {
        // Returns "" when no token is stored, which is what the expired-session test expects after
        // the token is cleared.
        return RuntimeEnvironment.getApplication().getSharedPreferences("commonui_data", Context.MODE_PRIVATE)
                .getString("token", "");
    }

    private static void tap(Activity activity, int id) {
        // The clock moves 600 ms before every click, so consecutive taps are spaced apart in
        // looper time; the idle afterwards runs what the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Enters the mobile and the SMS code the stand-in sent to it, then signs in: the main screen is asked for. */
    private void signInByPhone(Activity phone, String mobile) throws InterruptedException {
        ((EditText) phone.findViewById(R.id.ed_phone)).setText(mobile);
        tap(phone, R.id.tv_send_sms);
        // The server records the code sent for each mobile; the wait ends once the request has
        // reached it.
        GameServerRule.await(() -> UserEndpoints.smsCode(gameServer.server, mobile) != null);
        ((EditText) phone.findViewById(R.id.ed_sms)).setText(UserEndpoints.smsCode(gameServer.server, mobile));
        tap(phone, R.id.tv_next);
        awaitStart(MainActivity.class);
    }

    @Test
    public void firstStartOpensLoginWhoseLinksOpenTheAgreements() throws Exception {
        // With no stored token, the launcher routes to the login screen.
        Robolectric.buildActivity(SplAct.class).setup();
        Activity login = next();
        assertTrue(login instanceof LoginAct);
        tap(login, R.id.tv_zcxy);
        // Each agreement link opens WebFontContentAct with its own id extra: 140 here and 139 for
        // tv_ysxy below.
        assertEquals(140, awaitStart(WebFontContentAct.class).getIntExtra("id", 0));
        Activity article = next();
        // The title is filled in once the article has loaded from the server.
        GameServerRule.await(() -> "用户协议".equals(((com.android.commonui.weight.Title) article.findViewById(R.id.title)).getTitleText().getText()));
        tap(login, R.id.tv_ysxy);
        assertEquals(139, awaitStart(WebFontContentAct.class).getIntExtra("id", 0));
    }

    @Test
    public void phoneSignInStoresTheTokenAndTheNextStartOpensTheMainScreen() throws Exception {
        Robolectric.buildActivity(SplAct.class).setup();
        Activity login = next();
        tap(login, R.id.iv_phone);
        Activity phone = next();
        tap(phone, R.id.tv_send_sms);
        // With the number field empty, the send request is rejected with a toast.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        String mobile = "13800000002";
        signInByPhone(phone, mobile);
        Account account = gameServer.server.accountWithMobile(mobile);
        // The token kept in preferences maps to the account the server created for this mobile.
        assertEquals(account, gameServer.server.accountByToken(storedToken()));

        // Pending intents and the in-memory user are cleared, so the second launch depends only on
        // the stored token.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        UserInfoUtil.clearUserInfo();
        Robolectric.buildActivity(SplAct.class).setup();
        assertTrue(next() instanceof MainActivity);
        // The launcher reloaded the in-memory token from preferences.
        assertEquals(storedToken(), UserInfoUtil.getToken());
    }

    @Test
    public void weChatSignInNeedsTheBoxThenBindsANewUsersPhone() throws Exception {
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        tap(login, R.id.lin_wx_login);
        // With the agreement box unchecked, WeChat sign-in only shows a toast and starts nothing.
        assertEquals("请阅读并同意相关协议", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).peekNextStartedActivity());

        ((CheckBox) login.findViewById(R.id.cb_xy)).setChecked(true);
        tap(login, R.id.lin_wx_login);
        // WeChat answers through the app's callback activity, which hands the openid to the login screen.
        Activity callback = next();
        // The callback activity finishes itself after handing the openid on.
        assertTrue(callback.isFinishing());
        // A WeChat account that has no phone yet is sent to PhoneLoginAct with type 1 instead of
        // the main screen.
        assertEquals(1, awaitStart(PhoneLoginAct.class).getIntExtra("type", 0));
        Activity phone = next();
        // Rebuilds the openid the WeChat sign-in produced for this app id, so the account it
        // created can be looked up.
        String openid = "wx-" + UUID.nameUUIDFromBytes(BuildConfig.WEIXIN_APP_ID.getBytes());
        Account account = gameServer.server.accountByOpenid(openid);
        String mobile = "13800000003";
        signInByPhone(phone, mobile);
        // The phone was attached to the account created by the WeChat sign-in, not to a new
        // account.
        assertEquals(mobile, account.mobile);
        assertEquals(account, gameServer.server.accountByToken(storedToken()));

        // Bound now: the next WeChat sign-in goes straight to the main screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tap(login, R.id.lin_wx_login);
        next();
        awaitStart(MainActivity.class);
    }

    @Test
    public void weChatBoundFromTheProfileAfterAPhoneSignInGoesToTheSameAccount() throws Exception {
        ActivityController<LoginAct> login = Robolectric.buildActivity(LoginAct.class).setup();
        tap(login.get(), R.id.iv_phone);
        // Builds the phone screen from the intent the login screen started, keeping both
        // controllers so they can be destroyed later.
        ActivityController<PhoneLoginAct> phone = Robolectric.buildActivity(PhoneLoginAct.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        String mobile = "13800000004";
        signInByPhone(phone.get(), mobile);
        Activity main = next();
        // The main screen closes the sign-in screens; the system then destroys them.
        assertTrue(login.get().isFinishing() && phone.get().isFinishing());
        // Robolectric does not destroy finishing activities by itself, so the test does it as the
        // system would.
        phone.destroy();
        login.destroy();

        ((ViewGroup) main.findViewById(R.id.lin_tab)).getChildAt(4).performClick();
        // The edit-info row sits on tab 4, the person tab clicked above.
        tap(main, R.id.lin_edit_info);
        Activity profile = next();
        GameServerRule.await(() -> UserInfoUtil.getUserInfoBean() != null);
        tap(profile, R.id.ll_bind_wei_xin);
        // Starts the WeChat callback activity that completes the bind.
        next();
        TextView bound = profile.findViewById(R.id.tv_wxcode);
        GameServerRule.await(() -> "已绑定".equals(bound.getText().toString()));
        Account account = gameServer.server.accountWithMobile(mobile);
        // The account's openid now resolves to the same account as the mobile, so no second
        // account was created.
        assertEquals(account, gameServer.server.accountByOpenid(account.openid));
        // Binding from the profile opens no further screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void anExpiredSessionLandsOnTheLoginScreen() throws Exception {
        // The stored token and the in-memory token are both set to a value the server rejects.
        RuntimeEnvironment.getApplication().getSharedPreferences("commonui_data", Context.MODE_PRIVATE)
                .edit().putString("token", "expired").apply();
        UserInfoUtil.setToken("expired");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent login = awaitStart(LoginAct.class);
        // Masks out other flags: the login screen must be started with FLAG_ACTIVITY_CLEAR_TASK.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertTrue(main.isFinishing());
        // The rejection clears the token both in memory and in preferences.
        assertNull(UserInfoUtil.getToken());
        assertEquals("", storedToken());
    }
}
