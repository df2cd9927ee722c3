/*
 * Plays a self-hosted stream by laying a black placeholder View over videoView and, when a startup
 * timer expires without a pause or release, resolving a replacement URL for the FallbackCallback.
 * start arms that timer on a main-thread Handler. fallback asks the CloudResolver if set,
 * otherwise queries the bridge on a worker thread, and a null answer becomes the derived FLV URL.
 * A generation counter bumped on start, pause and release drops answers that arrive after those
 * calls. The static half parses stream URLs, posts JSON actions to the bridge and runs the
 * heartbeat timer.
 */
package com.android.common_utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 自建流播放器。自建流在 videoView 上方的播放层里播放（videoView 先隐藏），启动超时未出画面则回退：
 * v2 会话由 cloudResolver 给云端地址（self_only 给 null）；旧协议向桥接服务要腾讯云播放地址；
 * 都拿不到时用自建服务器的 FLV。回退地址经 FallbackCallback 交给调用方的直播播放器。
 *
 * 地址规则：
 *   自建流   http(s)://host[:port]/app/streamId（末段无扩展名），streamId 即末段
 *   FLV      自建流地址末段加 .flv，参数保留
 *   桥接     自建流同源的 /tc/bridge：POST JSON {action, stream_id, uid}，成功为 2xx 且 code==0；
 *            action=play 返回 data.play_url，heartbeat 每 10 秒保活，stop 停止转推
 *
 * 画面解码属于设备/渲染层：这里的播放层是一块纯色 View，不出画面，所以启动期满即回退。
 */
public class SelfLivePlayer {

    /** 地址回调，url 可为 null（没有可用地址）。 */
    public interface URLCallback {
        /**
         * May be called from any thread; the player's own implementation re-posts to the main
         * Handler before using the value.
         */
        void accept(String url);
    }

    /** 回退回调：自建流播不了时给出替代地址。 */
    public interface FallbackCallback {
        /**
         * Runs on the main thread with the cloud or bridge URL or the derived FLV address, which
         * is still null when the stream URL is not a self stream.
         */
        void onFallback(String flvUrl);
    }

    /** 云端候选地址来源（StreamingV2Session 提供）。 */
    public interface CloudResolver {
        /**
         * If the callback is never invoked, no fallback reaches the caller, since fallback sets no
         * timeout of its own.
         */
        void resolve(URLCallback callback);
    }

    private static final String BRIDGE_PATH = "/tc/bridge";
    private static final long HEARTBEAT_MS = 10000;
    private static final int CONNECT_TIMEOUT_MS = 3000;
    private static final int READ_TIMEOUT_MS = 5000;

    /**
     * Process-wide; requestTcPlayUrl sends it as the uid of each play request, while the heartbeat
     * takes its uid as a parameter.
     */
    private static volatile String tcUid = "";
    // 最近一次使用的桥接地址，postTcBridge 发往这里
    private static volatile String lastBridgeUrl;

    private final Activity activity;
    private final View videoView;
    /**
     * Main-looper Handler: the startup check and every fallback delivery run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View surface;
    private FallbackCallback onFallback;
    private CloudResolver cloudResolver;
    /**
     * Default 10 s. setPlaybackPolicy replaces it, but it is only read when the timer is armed, so
     * a change applies from the next start or resume.
     */
    private int startupMs = 10000;

    private String url;
    private int rotation;
    private boolean muted;
    private String cover;
    private boolean started;
    private boolean paused;
    private boolean fellBack;
    private boolean released;
    // 每次 start/暂停/释放递增，过期的回退结果不再送达
    private int generation;

    /**
     * Re-checks the flags because state may have changed since it was armed. Since fallback sets
     * fellBack, one arming leads to at most one resolution.
     */
    private final Runnable startupCheck = new Runnable() {
        @Override
        public void run() {
            if (started && !paused && !fellBack && !released) fallback();
        }
    };

    public SelfLivePlayer(Activity activity, View videoView) {
        this.activity = activity;
        this.videoView = videoView;
    }

    public void setOnFallback(FallbackCallback callback) {
        this.onFallback = callback;
    }

    /** null 表示不取云端地址。 */
    public void setCloudResolver(CloudResolver resolver) {
        this.cloudResolver = resolver;
    }

    /** startupMs：启动后多久没出画面就回退；freezeMs 是出画面后的卡顿容忍，由渲染层使用。 */
    public void setPlaybackPolicy(int startupMs, int freezeMs) {
        this.startupMs = startupMs;
    }

    /**
     * Each call restarts from scratch: the new generation invalidates pending deliveries, fellBack
     * is cleared and the timer re-armed. It does nothing once released.
     */
    public void start(String url, int rotation, boolean muted, String cover) {
        if (released) return;
        this.url = url;
        this.rotation = rotation;
        this.muted = muted;
        this.cover = cover;
        String bridge = bridgeUrlOf(url);
        // Only http(s) URLs with an authority give a bridge, so other URLs leave the previous
        // bridge in place for postTcBridge.
        if (bridge != null) lastBridgeUrl = bridge;
        generation++;
        started = true;
        fellBack = false;
        // attachSurface returns early when a surface already exists, so repeated starts keep a
        // single overlay.
        attachSurface();
        // INVISIBLE rather than GONE keeps videoView's space in the layout while the overlay,
        // added with the same LayoutParams, covers it.
        videoView.setVisibility(View.INVISIBLE);
        armStartup();
    }

    public void reload() {
        // Replays the last start arguments; before any start url is null and nothing happens.
        if (url != null) start(url, rotation, muted, cover);
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    /** videoView 尺寸/位置变了之后让播放层跟上。 */
    public void syncLayout() {
        if (surface != null && videoView.getLayoutParams() != null) {
            // The overlay gets the very same LayoutParams object, so it takes videoView's current
            // size and margins.
            surface.setLayoutParams(videoView.getLayoutParams());
        }
    }

    /**
     * Bumping generation makes a fallback already in flight drop its result; the pending startup
     * check is cancelled too.
     */
    public void onPause() {
        paused = true;
        generation++;
        handler.removeCallbacks(startupCheck);
    }

    /** 暂停期间的回退结果已作废，恢复后重新计启动时间。 */
    public void onResume() {
        paused = false;
        if (started && !released) {
            // Cleared so the re-armed check can fall back again, because the result dropped during
            // the pause never reached the caller.
            fellBack = false;
            armStartup();
        }
    }

    /** 彻底释放，videoView 恢复显示。 */
    public void release() {
        releaseForFallback();
        videoView.setVisibility(View.VISIBLE);
    }

    /** 回退后的释放：只拆掉播放层，videoView 已由直播播放器接管。 */
    public void releaseForFallback() {
        // released is permanent: start, reload and onResume all check it, so a released player
        // cannot be restarted.
        released = true;
        generation++;
        handler.removeCallbacks(startupCheck);
        if (surface != null && surface.getParent() instanceof ViewGroup) {
            ((ViewGroup) surface.getParent()).removeView(surface);
        }
        surface = null;
        // Clearing the callback also stops late deliveries, which check onFallback for null on the
        // main thread.
        onFallback = null;
        cloudResolver = null;
    }

    private void armStartup() {
        // Removing first keeps at most one pending check, so repeated starts do not stack timers.
        handler.removeCallbacks(startupCheck);
        handler.postDelayed(startupCheck, startupMs);
    }

    private void attachSurface() {
        // Needs a ViewGroup parent to insert into; without one no overlay is added, but start
        // still hides videoView and arms the timer.
        if (surface != null || !(videoView.getParent() instanceof ViewGroup)) return;
        ViewGroup parent = (ViewGroup) videoView.getParent();
        surface = new View(activity);
        surface.setBackgroundColor(Color.BLACK);
        // Inserted directly after videoView in the same parent so it draws above it.
        parent.addView(surface, parent.indexOfChild(videoView) + 1, videoView.getLayoutParams());
    }

    private void fallback() {
        // Set before resolving so the startup check cannot begin a second resolution while this
        // one is pending.
        fellBack = true;
        // Snapshots: delivery compares gen with the live field later, and selfUrl stays the URL
        // that timed out even if start is called again with another one.
        final int gen = generation;
        final String selfUrl = url;
        final URLCallback deliver = new URLCallback() {
            @Override
            public void accept(final String candidate) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Drops the result if the player was restarted, paused or released
                        // meanwhile, or if the activity is finishing.
                        if (gen != generation || released || onFallback == null || activity.isFinishing()) return;
                        onFallback.onFallback(candidate != null ? candidate : fallbackFlvUrl(selfUrl));
                    }
                });
            }
        };
        // With a resolver the bridge is never asked; a null from the resolver still ends in the
        // FLV URL.
        if (cloudResolver != null) {
            cloudResolver.resolve(deliver);
            return;
        }
        // requestTcPlayUrl blocks on network I/O, so it runs on its own thread and delivery hops
        // back to the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                deliver.accept(requestTcPlayUrl(selfUrl));
            }
        }, "self-live-fallback").start();
    }

    // ===== 地址规则 =====

    /** http(s) 地址且末段是不带扩展名的流名。 */
    public static boolean isSelfStreamUrl(String url) {
        URI uri = parse(url);
        if (uri == null || uri.getHost() == null || !isHttp(uri)) return false;
        String last = lastSegment(uri.getPath());
        return !last.isEmpty() && last.indexOf('.') < 0;
    }

    /** 自建流对应的 FLV 地址；本身是 .flv 的原样返回；其它返回 null。 */
    public static String fallbackFlvUrl(String url) {
        URI uri = parse(url);
        if (uri == null) return null;
        // The .flv test is case-insensitive on the decoded path, and the original string comes
        // back untouched, query included.
        if (uri.getPath() != null && uri.getPath().toLowerCase(Locale.US).endsWith(".flv")) return url;
        if (!isSelfStreamUrl(url)) return null;
        // Trailing slashes are stripped so /live/abc/ becomes /live/abc.flv, not /live/abc/.flv.
        String path = uri.getRawPath();
        while (path.endsWith("/")) path = path.substring(0, path.length() - 1);
        // Raw authority, path and query keep their original percent-encoding; an absent query adds
        // no question mark.
        return uri.getScheme() + "://" + uri.getRawAuthority() + path + ".flv"
                + (uri.getRawQuery() != null ? "?" + uri.getRawQuery() : "");
    }

    /**
     * 判断两个播放地址是否同一路流的键：host[:port] + 路径（去掉扩展名），不含协议和参数，
     * 所以只换了鉴权参数的新地址键不变。null 得 ""。
     */
    public static String flvStreamKeyOf(String url) {
        if (url == null) return "";
        URI uri = parse(url);
        // Unparseable or authority-less input falls back to the text before '?', e.g.
        // "live/abc?k=1" gives "live/abc".
        if (uri == null || uri.getRawAuthority() == null) {
            int cut = url.indexOf('?');
            return cut >= 0 ? url.substring(0, cut) : url;
        }
        String path = uri.getPath() == null ? "" : uri.getPath();
        while (path.endsWith("/")) path = path.substring(0, path.length() - 1);
        // An extension is cut only when its dot lies in the last segment: /app.v2/abc keeps its
        // name, while /live/abc.flv becomes /live/abc.
        int dot = path.lastIndexOf('.');
        if (dot > path.lastIndexOf('/')) path = path.substring(0, dot);
        return uri.getRawAuthority().toLowerCase(Locale.US) + path;
    }

    /** 地址末段去掉扩展名即流 id；取不到返回 null。 */
    public static String extractStreamId(String url) {
        URI uri = parse(url);
        if (uri == null) return null;
        String last = lastSegment(uri.getPath());
        int dot = last.lastIndexOf('.');
        if (dot >= 0) last = last.substring(0, dot);
        return last.isEmpty() ? null : last;
    }

    public static void setTcUid(String uid) {
        // null is ignored, keeping the previous uid.
        if (uid != null) tcUid = uid;
    }

    /** 向桥接服务要该流的腾讯云播放地址（阻塞，勿在主线程调用）；失败返回 null。 */
    public static String requestTcPlayUrl(String liveUrl) {
        String bridge = bridgeUrlOf(liveUrl);
        String streamId = extractStreamId(liveUrl);
        if (bridge == null || streamId == null) return null;
        // Recorded before the request, so it stays even when the request fails, and later
        // postTcBridge calls go to this stream's server.
        lastBridgeUrl = bridge;
        try {
            // A missing data object throws and becomes null; a missing play_url comes back from
            // optString as empty and is also mapped to null.
            String playUrl = callBridge(bridge, "play", streamId, tcUid).getJSONObject("data").optString("play_url");
            return playUrl.isEmpty() ? null : playUrl;
        } catch (Exception e) {
            return null;
        }
    }

    /** 每 10 秒向桥接服务发一次保活；地址里取不到流时返回 null。 */
    public static Timer startTcHeartbeat(String liveUrl, final String uid) {
        final String bridge = bridgeUrlOf(liveUrl);
        final String streamId = extractStreamId(liveUrl);
        if (bridge == null || streamId == null) return null;
        lastBridgeUrl = bridge;
        // The daemon timer does not keep the process alive, and the first beat goes out 10 s after
        // scheduling, not immediately.
        Timer timer = new Timer("tc-heartbeat", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    // Failures are swallowed because an exception escaping a TimerTask would end
                    // the Timer thread and stop all later beats.
                    callBridge(bridge, "heartbeat", streamId, uid);
                } catch (Exception ignored) {
                }
            }
        }, HEARTBEAT_MS, HEARTBEAT_MS);
        return timer;
    }

    public static void stopTcHeartbeat(Timer timer) {
        // Accepts null, so the result of startTcHeartbeat can be passed straight in even when no
        // stream was found.
        if (timer != null) timer.cancel();
    }

    /** 后台发给最近使用的桥接服务，不等结果；没用过桥接或没有流 id 时不发。 */
    public static void postTcBridge(final String action, final String streamId, final String uid) {
        // Read once, so the worker uses the bridge that was current at call time even if a later
        // start changes it.
        final String bridge = lastBridgeUrl;
        if (bridge == null || streamId == null || streamId.isEmpty()) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    callBridge(bridge, action, streamId, uid);
                } catch (Exception ignored) {
                }
            }
        }, "tc-bridge").start();
    }

    /**
     * Sends one JSON POST and returns the parsed reply. It throws on a non-2xx status, an
     * unparseable body or a code other than 0, and a missing code counts as a rejection through
     * the -1 default.
     */
    private static JSONObject callBridge(String bridge, String action, String streamId, String uid) throws Exception {
        // A null uid is sent as an empty string so the uid key is always present in the body.
        JSONObject body = new JSONObject().put("action", action).put("stream_id", streamId).put("uid", uid == null ? "" : uid);
        HttpURLConnection conn = (HttpURLConnection) new URL(bridge).openConnection();
        try {
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            conn.setReadTimeout(READ_TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            // The body is written and the stream closed before getResponseCode, which completes
            // the request and reads the status.
            out.close();
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) throw new IOException("HTTP " + code);
            InputStream in = conn.getInputStream();
            // Collects the whole reply as bytes and decodes it as UTF-8 once, so multi-byte
            // characters split across reads stay intact.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
            in.close();
            JSONObject payload = new JSONObject(bos.toString("UTF-8"));
            if (payload.optInt("code", -1) != 0) throw new IOException("bridge rejected " + action);
            return payload;
        } finally {
            // Runs on success and on every thrown error alike, releasing the connection.
            conn.disconnect();
        }
    }

    private static String bridgeUrlOf(String url) {
        URI uri = parse(url);
        if (uri == null || uri.getRawAuthority() == null || !isHttp(uri)) return null;
        return uri.getScheme() + "://" + uri.getRawAuthority() + BRIDGE_PATH;
    }

    private static boolean isHttp(URI uri) {
        return "http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme());
    }

    private static URI parse(String url) {
        // The input is trimmed before parsing, so surrounding spaces are tolerated; null, blank
        // text and syntax errors all give null.
        if (url == null || url.trim().isEmpty()) return null;
        try {
            return new URI(url.trim());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Example: /live/abc/ gives abc, a path with no slash comes back whole, and null gives an
     * empty segment.
     */
    private static String lastSegment(String path) {
        if (path == null) return "";
        String p = path;
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p.substring(p.lastIndexOf('/') + 1);
    }
}
