/*
 * Drives WsUtils against the GameServer held by GameServerRule and checks that frames travel both
 * ways and come out as EventBus events. The Events subscriber queues each event it receives, and
 * next takes them in arrival order, waiting up to ten seconds and failing on a timeout or a wrong
 * type. The subscriber is registered and the uid set before getInstance, so the connect and bind
 * events land in the queue. The After method unregisters it so that later tests on the default bus
 * do not feed this queue.
 */
package com.android.common_utils.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.common_utils.socket.bean.BarrageEvent;
import com.android.common_utils.socket.bean.TbjCoinEvent;
import com.android.common_utils.socket.bean.TbjLockEvent;
import com.android.common_utils.socket.event.BindClientEvent;
import com.android.common_utils.socket.event.RoomDisplayChangedEvent;
import com.android.common_utils.socket.event.SocketConnectedEvent;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stub.server.Account;
import stub.server.GameServer;
import stub.server.GameServerRule;

@RunWith(RobolectricTestRunner.class)
public class WsUtilsRelayTest {
    @Rule
    public GameServerRule gameServer = new GameServerRule();

    private final Events events = new Events();

    public static class Events {
        final BlockingQueue<Object> received = new LinkedBlockingQueue<>();

        @Subscribe public void on(SocketConnectedEvent e) { received.add(e); }
        @Subscribe public void on(BindClientEvent e) { received.add(e); }
        @Subscribe public void on(TbjCoinEvent e) { received.add(e); }
        @Subscribe public void on(BarrageEvent e) { received.add(e); }
        @Subscribe public void on(TbjLockEvent e) { received.add(e); }
        @Subscribe public void on(RoomDisplayChangedEvent e) { received.add(e); }

        @SuppressWarnings("unchecked")
        <T> T next(Class<T> type) throws InterruptedException {
            // poll returns null after ten seconds; isInstance(null) is false, so a timeout fails
            // the assertion with "got null" in the message.
            Object event = received.poll(10, TimeUnit.SECONDS);
            assertTrue("expected " + type.getSimpleName() + ", got " + event, type.isInstance(event));
            return (T) event;
        }
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(events);
    }

    @Test
    public void relayFramesBecomeEventsBothWays() throws Exception {
        GameServer server = gameServer.server;
        Account player = server.newAccount();
        EventBus.getDefault().register(events);
        // The relay connects under this account's uid, which is what relayConnected checks below.
        WsUtils.setUid(String.valueOf(player.uid));

        WsUtils relay = WsUtils.getInstance();
        events.next(SocketConnectedEvent.class);
        assertFalse(events.next(BindClientEvent.class).getClientid().isEmpty());
        assertTrue("connected under its auth uid", server.relayConnected(player.uid));

        // An outbound frame reaches the server, whose coin answer comes back as TbjCoinEvent.
        relay.sendMsg("{\"type\":\"coin\",\"room_id\":7,\"uid\":" + player.uid + ",\"coins\":3}");
        // Waits up to 10000 ms for a frame of type coin and returns its JSON; assertNotNull fails
        // the test if none arrived in time.
        JsonObject sent = server.awaitFrame("coin", 10000);
        assertNotNull(sent);
        assertEquals(7, sent.get("room_id").getAsInt());
        assertEquals("997", events.next(TbjCoinEvent.class).getGold());

        // The field name imgage is used as it stands, and getImgage reads it back.
        server.push(player.uid, "{\"type\":\"barrage\",\"barrage_type\":\"1\",\"nickname\":\"a\",\"content\":\"hi\",\"imgage\":\"x.png\"}");
        BarrageEvent barrage = events.next(BarrageEvent.class);
        assertEquals("hi", barrage.getContent());
        assertEquals("x.png", barrage.getImgage());

        // A malformed frame is dropped; the next frame still arrives.
        server.push(player.uid, "{\"type\":\"lock\",\"room_id\":7,");
        // A well-formed lock frame built from key/value pairs; it must still arrive after the
        // broken frame above.
        server.push(player.uid, GameServer.map("type", "lock", "room_id", 7, "uid", player.uid, "second", 60, "statues", "1"));
        // One lock frame yields two events in this order: RoomDisplayChangedEvent first, then
        // TbjLockEvent, where statues "1" reads back as status 1.
        assertEquals(7, events.next(RoomDisplayChangedEvent.class).roomId);
        TbjLockEvent lock = events.next(TbjLockEvent.class);
        assertEquals(7, lock.getRoomId());
        assertEquals(1, lock.getStatus());
        assertEquals(60, lock.getSecond());
        // Nothing else arrives within 300 ms, so the malformed frame produced no event of its own.
        assertNull(events.received.poll(300, TimeUnit.MILLISECONDS));
    }
}
