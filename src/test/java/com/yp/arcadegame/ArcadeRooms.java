package com.yp.arcadegame;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.common_utils.socket.WsUtils;
import com.jaldador.netword.bean.ConfigBean;
import com.jaldador.netword.bean.GameRoomBean;
import com.jaldador.netword.utils.CacheDataUtils;
import com.jaldador.netword.utils.UserInfoUtil;

import java.util.function.BooleanSupplier;

import stub.server.Account;
import stub.server.GameServer;

/** What the home screen has done before a room opens: signed in, user read, config cached, relay joined. */
final class ArcadeRooms {

    static Account signIn(GameServer server, boolean relay) throws Exception {
        // A fresh app process: the tap throttle has seen no tap yet (the test clock restarts per test).
        java.lang.reflect.Field last = com.android.common_utils.ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        UserInfoUtil.clearUserInfo();
        Account account = server.newAccount();
        UserInfoUtil.setToken(server.issueToken(account));
        UserInfoUtil.getUserInfo2();
        await(() -> UserInfoUtil.getUserInfoBean() != null);
        CacheDataUtils.setCache("getConfig", new ConfigBean());
        if (relay) {
            WsUtils.setUid(String.valueOf(account.uid));
            WsUtils.getInstance();
            await(() -> server.relayConnected(account.uid));
        }
        return account;
    }

    static GameRoomBean.DataDTO room(int id, int model) {
        GameRoomBean.DataDTO room = new GameRoomBean.DataDTO();
        room.setId(id);
        room.setModel(model);
        return room;
    }

    /** A user's tap: some time passes since the last one (the tap throttle wants 500 ms). */
    static void tap(android.view.View view) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        view.performClick();
    }

    /** Runs the main looper until done holds (replies come back on io threads). */
    static void await(BooleanSupplier done) throws InterruptedException {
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
