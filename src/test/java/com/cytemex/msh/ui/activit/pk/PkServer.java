package com.cytemex.msh.ui.activit.pk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.common_utils.ClickUtils;
import com.jaldador.netword.utils.UserInfoUtil;

import java.lang.reflect.Field;

import rx.android.schedulers.AndroidSchedulers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowSystemClock;

import stub.server.Account;
import stub.server.GameServer;
import stub.server.PkEndpoints;

/** A signed-in player holding cards PK card 11, and waiting for the server's answers. */
public final class PkServer {

    public static Account signIn(GameServer server, int cards) throws Exception {
        // Each test has its own main looper; rx's main-thread scheduler would keep an earlier one.
        AndroidSchedulers.reset();
        UserInfoUtil.clearUserInfo();
        Account account = server.newAccount();
        UserInfoUtil.setToken(server.issueToken(account));
        UserInfoUtil.getUserInfo2();
        await(() -> UserInfoUtil.getUserInfoBean() != null);
        PkEndpoints.state(server).cards(account.uid).put(11, cards);
        // ClickUtils keeps the last click of an earlier test, whose clock ran further.
        Field last = ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        return account;
    }

    /** Runs the main looper until done holds; the clock moves on past the click debounce. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    }

    private PkServer() {
    }
}
