package com.jaldador.netword;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.utils.UserInfoUtil;

import org.junit.rules.ExternalResource;

import java.util.function.BooleanSupplier;

import stub.server.Account;
import stub.server.GameServer;

/** Starts the game server stand-in on 127.0.0.1 and points the app at it. */
public class ServerRule extends ExternalResource {
    public GameServer server;

    @Override
    protected void before() throws Throwable {
        server = new GameServer().start();
        RetrofitUtils.baseUrl = server.apiUrl();
        UserInfoUtil.clearUserInfo();
    }

    @Override
    protected void after() {
        server.stop();
        UserInfoUtil.clearUserInfo();
    }

    /** A new account, signed in (its token carried by every request). */
    public Account login() {
        Account account = server.newAccount();
        UserInfoUtil.setToken(server.issueToken(account));
        return account;
    }

    /** Runs the main looper until done holds (replies arrive from the io threads). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
