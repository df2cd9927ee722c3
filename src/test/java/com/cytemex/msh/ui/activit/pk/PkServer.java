package com.cytemex.msh.ui.activit.pk;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowSystemClock;

import stub.server.Account;
import stub.server.GameServerRule;
import stub.server.PkEndpoints;

/** A signed-in player holding cards PK card 11, and waiting for the server's answers. */
public final class PkServer {

    public static Account signIn(GameServerRule rule, int cards) throws Exception {
        Account account = rule.signIn(false);
        PkEndpoints.state(rule.server).cards(account.uid).put(11, cards);
        return account;
    }

    /** Runs the main looper until done holds; the clock moves on past the click debounce. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        GameServerRule.await(done);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    }

    private PkServer() {
    }
}
