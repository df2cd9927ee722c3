package com.yp.arcadegame;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jaldador.netword.bean.ConfigBean;
import com.jaldador.netword.bean.GameRoomBean;
import com.jaldador.netword.utils.CacheDataUtils;

import stub.server.Account;
import stub.server.GameServerRule;

/** What the home screen has done before a room opens: signed in, user read, config cached, relay joined. */
final class ArcadeRooms {

    static Account signIn(GameServerRule rule, boolean relay) throws Exception {
        Account account = rule.signIn(relay);
        CacheDataUtils.setCache("getConfig", new ConfigBean());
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
}
