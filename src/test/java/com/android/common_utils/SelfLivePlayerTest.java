/*
 * Robolectric tests of SelfLivePlayer's observable behaviour. They cover fallback timing and video
 * view handling on a paused main looper, the static URL helpers, and the bridge request against a
 * local HTTP server. Results are checked only through the fallback list, the view's visibility and
 * the values returned.
 */
package com.android.common_utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelfLivePlayerTest {

    /**
     * The first fallback must fire after 2900 ms but by 3100 ms after start, which brackets the
     * 3000 passed to setPlaybackPolicy.
     */
    @Test
    public void fallsBackWhenNoPictureWithinStartup() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout box = new FrameLayout(activity);
        View videoView = new View(activity);
        box.addView(videoView);
        activity.setContentView(box);
        List<String> fallbacks = new ArrayList<>();
        AtomicReference<String> cloud = new AtomicReference<>();
        SelfLivePlayer player = new SelfLivePlayer(activity, videoView);
        player.setOnFallback(fallbacks::add);
        // The resolver answers with whatever cloud holds at call time, so the test can switch from
        // no cloud URL to one between runs.
        player.setCloudResolver(callback -> callback.accept(cloud.get()));
        player.setPlaybackPolicy(3000, 2000);

        player.start("http://127.0.0.1:9/live/room7", 0, true, null);
        // start must leave the video view INVISIBLE; release later has to restore VISIBLE.
        assertEquals(View.INVISIBLE, videoView.getVisibility());
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertTrue(fallbacks.isEmpty());
        // No cloud candidate (self_only): the stream's own FLV.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList("http://127.0.0.1:9/live/room7.flv"), fallbacks);

        cloud.set("webrtc://cloud.example/live/room7");
        // After reload with a cloud URL available, the next fallback must use it, recorded as the
        // second entry.
        player.reload();
        ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
        assertEquals("webrtc://cloud.example/live/room7", fallbacks.get(1));

        // release must restore visibility and leave box holding only its original child.
        player.release();
        assertEquals(View.VISIBLE, videoView.getVisibility());
        assertEquals(1, box.getChildCount());
    }

    @Test
    public void urlRules() {
        // isSelfStreamUrl must accept the http /live/ URL without .flv, and reject the .flv form,
        // a webrtc URL and null.
        String self = "http://127.0.0.1:8080/live/room7?token=a";
        assertTrue(SelfLivePlayer.isSelfStreamUrl(self));
        assertFalse(SelfLivePlayer.isSelfStreamUrl("http://127.0.0.1:8080/live/room7.flv"));
        assertFalse(SelfLivePlayer.isSelfStreamUrl("webrtc://cloud.example/live/room7"));
        assertFalse(SelfLivePlayer.isSelfStreamUrl(null));

        // fallbackFlvUrl must put .flv before the query, keep an existing .flv URL unchanged and
        // return null for rtmp.
        assertEquals("http://127.0.0.1:8080/live/room7.flv?token=a", SelfLivePlayer.fallbackFlvUrl(self));
        assertEquals("http://h/live/x.flv", SelfLivePlayer.fallbackFlvUrl("http://h/live/x.flv"));
        assertNull(SelfLivePlayer.fallbackFlvUrl("rtmp://h/live/x"));

        // extractStreamId must yield the last path segment without its query or .flv, and null
        // when there is none.
        assertEquals("room7", SelfLivePlayer.extractStreamId(self));
        assertEquals("room7", SelfLivePlayer.extractStreamId("http://h/live/room7.flv"));
        assertNull(SelfLivePlayer.extractStreamId("http://h/"));

        // A refreshed URL of the same stream keeps its key; another host or stream does not.
        assertEquals(SelfLivePlayer.flvStreamKeyOf("http://cdn.example/live/x.flv?txSecret=1&lubanbfname=a"),
                SelfLivePlayer.flvStreamKeyOf("https://CDN.example/live/x.flv?txSecret=2"));
        assertFalse(SelfLivePlayer.flvStreamKeyOf("http://cdn.example/live/x.flv")
                .equals(SelfLivePlayer.flvStreamKeyOf("http://cdn.example/live/y.flv")));
        assertEquals("", SelfLivePlayer.flvStreamKeyOf(null));
    }

    @Test
    public void requestTcPlayUrlAsksTheStreamsBridge() throws Exception {
        // A local server on a system-chosen port records each posted body and replies with the
        // JSON held in answer, so one server covers the success, error code and missing play_url
        // cases.
        AtomicReference<String> posted = new AtomicReference<>();
        AtomicReference<String> answer = new AtomicReference<>(
                "{\"code\":0,\"data\":{\"play_url\":\"http://cdn.example/live/room7.flv?lubanbfname=r7\"}}");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/tc/bridge", exchange -> {
            // The \A delimiter makes next() return the whole request body as one token.
            posted.set(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
            byte[] body = answer.get().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            String live = "http://127.0.0.1:" + server.getAddress().getPort() + "/live/room7";
            SelfLivePlayer.setTcUid("42");
            // The posted JSON must contain action play, the stream id taken from the live URL and
            // the uid set just before.
            assertEquals("http://cdn.example/live/room7.flv?lubanbfname=r7", SelfLivePlayer.requestTcPlayUrl(live));
            assertTrue(posted.get(), posted.get().contains("\"action\":\"play\"")
                    && posted.get().contains("\"stream_id\":\"room7\"") && posted.get().contains("\"uid\":\"42\""));

            // A non-zero code and a reply without play_url must both yield null.
            answer.set("{\"code\":1,\"message\":\"no stream\"}");
            assertNull(SelfLivePlayer.requestTcPlayUrl(live));
            answer.set("{\"code\":0,\"data\":{}}");
            assertNull(SelfLivePlayer.requestTcPlayUrl(live));
        } finally {
            server.stop(0);
        }
        // Nothing listens there any more.
        assertNull(SelfLivePlayer.requestTcPlayUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/live/room7"));
    }
}
