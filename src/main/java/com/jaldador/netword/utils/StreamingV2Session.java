/*
 * Negotiates a per-room streaming session with the server and tells a SelfLivePlayer whether to
 * use its self-hosted URL or a cloud URL. route probes capabilities and opens a session, acquire
 * fetches a webrtc cloud URL kept alive by a 30 s heartbeat, and bind gives the player timing
 * limits and a cloud resolver. Network work runs on a shared four-thread pool, while results are
 * posted to the main thread, which owns the fields. Each task captures generation, and reset
 * increments it so late replies are ignored and their tokens released. The session starts paused
 * until resume.
 */
package com.jaldador.netword.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.android.common_utils.SelfLivePlayer;
import com.jaldador.netword.modules.RetrofitUtils;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public final class StreamingV2Session {
    private static final ExecutorService io = Executors.newFixedThreadPool(4);
    /**
     * Keeps the status so callers can branch on 404/405 and 410.
     */
    private static final class HTTPError extends IOException { final int status; HTTPError(int value){super("HTTP "+value);status=value;}}
    private final Handler ui = new Handler(Looper.getMainLooper());
    private String room = "", token = "", mode = "", cloudURL = "", selfURL = "", networkSignature;
    private boolean protocolV2, legacy, paused = true, ready, pending, destroyed;
    /**
     * The timings are defaults until a session reply clamps in the server's values.
     */
    private int generation, startupMS = 10000, freezeMS = 6000, retryMS = 3000;
    private Context networkContext; private BroadcastReceiver networkReceiver;
    private Runnable selfCallback, retry; private SelfLivePlayer.URLCallback cloudCallback;

    /** 服务端支持 v2 且未回退到旧协议。 */
    public boolean isV2() { return protocolV2 && !legacy; }
    /** 仅在已有云端地址或明确云端优先时下发云端候选。 */
    public boolean isCloud() { return isV2() && (!cloudURL.isEmpty() || "cloud_only".equals(mode)); }
    /** v2 自建候选优先使用服务端决策；未就绪时调用方继续使用旧拉流逻辑。 */
    public String selfURL(String fallback) { return isV2() && ready && !selfURL.isEmpty() ? selfURL : fallback; }

    /**
     * Returns false only when the caller should play on its own: a legacy server, or a self mode
     * with no cloud URL yet. Other paths return true, including paused ones that never call back.
     */
    public boolean route(String id, Runnable self, SelfLivePlayer.URLCallback cloud) {
        if (destroyed || paused) return true;
        selfCallback = self; cloudCallback = cloud;
        if (!room.equals(id)) { reset(); room = id; }
        if (ready) {
            if (legacy) return false;
            // self_then_cloud/self_only 的候选由播放器传入；cloud_only 由会话获取。
            if (!"cloud_only".equals(mode) && cloudURL.isEmpty()) return false;
            // Reached either with a cloud URL already held, which is kept, or in cloud_only, which
            // fetches one.
            if (cloudURL.isEmpty()) acquire(cloud);
            return true;
        }
        // While a probe is in flight, later calls only update the stored callbacks; the running
        // task still calls the first caller's self callback.
        if (pending) return true;
        pending = true;
        int gen = generation;
            io.execute(() -> {
                String sessionToken = "";
                try {
                    JSONObject capabilities;
                    try { capabilities = call("capabilities", null); }
                    catch (HTTPError e) {
                        // 404/405 表示旧服务端不支持 v2。
                        if (e.status != 404 && e.status != 405) throw e;
                        // Legacy marks the session ready with no token, so later routes return
                        // false.
                        ui.post(() -> {
                            if (gen != generation || paused || destroyed) return;
                            protocolV2 = false; legacy = true; ready = true; pending = false; self.run();
                        });
                        return;
                    }
                    // A missing protocol reads as 0 and, like any value other than 2, fails into
                    // the retry path.
                    if (capabilities.optInt("protocol") != 2) throw new IOException("Unsupported protocol");
                    JSONObject data = call("session", new JSONObject().put("room_id", Long.parseLong(id)).put("channel", 1).put("session_id", UUID.randomUUID().toString()));
                    final String newToken = sessionToken = data.getString("token");
                    final String newMode = data.getString("mode");
                    final String newSelfURL = data.getString("self_url");
                    // An unknown mode throws after the token is taken, so the catch releases it.
                    if (!newMode.equals("self_only") && !newMode.equals("self_then_cloud") && !newMode.equals("cloud_only")) throw new IOException("Invalid policy");
                    ui.post(() -> {
                        // A reply that outlives a reset, pause or close releases its new token
                        // instead of adopting it.
                        if (gen != generation || paused || destroyed) { release(newToken); return; }
                        token = newToken; mode = newMode; protocolV2 = true; ready = true; pending = false;
                        selfURL = newSelfURL;
                        // Clamped ranges, e.g. startup_ms 500 becomes 3000, 90000 becomes 60000,
                        // and a missing value gives 10000.
                        startupMS = Math.max(3000, Math.min(60000, data.optInt("startup_ms", 10000)));
                        freezeMS = Math.max(2000, Math.min(30000, data.optInt("freeze_ms", 6000)));
                        retryMS = Math.max(500, Math.min(30000, data.optInt("retry_ms", 3000)));
                        if (mode.equals("cloud_only")) acquire(cloud); else self.run();
                    });
                } catch (Exception e) {
                    if (!sessionToken.isEmpty()) { final String failed = sessionToken; release(failed); }
                    // Any failure reruns the whole probe after retryMS through schedule.
                    ui.post(() -> {if (gen==generation&&!paused&&!destroyed){pending=false;schedule(self);}});
                }
            });
        return true;
    }

    public void bind(SelfLivePlayer player) {
        if (!isV2()) { player.setCloudResolver(null); return; }
        player.setPlaybackPolicy(startupMS, freezeMS);
        int gen = generation;
        // The resolver keeps the generation from bind time, so after a reset its requests are
        // ignored until bind runs again.
        player.setCloudResolver(callback -> ui.post(() -> {
            if (gen != generation || paused || destroyed) return;
            if ("self_only".equals(mode)) callback.accept(null); else acquire(callback);
        }));
    }

    public void refresh(SelfLivePlayer.URLCallback callback) { if (isV2()) acquire(callback); }
    private void acquire(SelfLivePlayer.URLCallback callback) {
        // In these cases the callback is never called.
        if (pending || paused || destroyed || token.isEmpty() || "self_only".equals(mode)) return;
        pending = true; int gen = generation; String value = token;
        io.execute(() -> {
            try {
                String url = call("acquire", new JSONObject().put("token", value)).getString("play_url");
                if (!url.startsWith("webrtc://")) throw new IOException("Invalid cloud URL");
                ui.post(() -> {
                    if (gen != generation || paused || destroyed) { release(value); return; }
                    pending = false; cloudURL = url; ui.removeCallbacks(heartbeat); ui.postDelayed(heartbeat, 30000); callback.accept(url);
                });
            } catch (Exception e) {
                ui.post(() -> {
                    if (gen != generation || paused || destroyed) return;
                    if (e instanceof HTTPError && ((HTTPError) e).status == 410) {
                        // 租约已过期：重置会话后重新走自建回调。
                        recoverExpired(gen);
                        return;
                    }
                    // Other errors retry acquire with the same callback after retryMS.
                    pending = false; schedule(() -> acquire(callback));
                });
            }
        });
    }

    /**
     * Replaces any queued retry, so at most one waits, and it is skipped if the session is paused
     * or closed when it fires.
     */
    private void schedule(Runnable action) { if (retry != null) ui.removeCallbacks(retry); retry = () -> {retry = null; if (!paused && !destroyed) action.run();}; ui.postDelayed(retry, retryMS); }
    private final Runnable heartbeat = new Runnable() { @Override public void run() {
        if (paused || destroyed || cloudURL.isEmpty()) return; int gen = generation; String value = token;
        // Any non-410 error is ignored, and the next beat still follows 30 s later if the
        // generation is unchanged.
        io.execute(() -> { try { call("heartbeat", new JSONObject().put("token", value)); } catch (Exception e) { if (e instanceof HTTPError && ((HTTPError) e).status == 410) { ui.post(() -> recoverExpired(gen)); return; } } ui.post(() -> {if(gen==generation&&!paused&&!destroyed)ui.postDelayed(this,30000);});
        });
    }};
    private void recoverExpired(int gen) { if (gen != generation || paused || destroyed) return; reset(); if (selfCallback != null) selfCallback.run(); }
    private void release(String value) { if(value.isEmpty()) return; io.execute(()->{try{call("release",new JSONObject().put("token",value));}catch(Exception ignored){}});}
    /**
     * Clears per-session state so the next route probes from scratch; release skips an empty
     * token.
     */
    private void reset() { generation++; ui.removeCallbacks(heartbeat); if (retry!=null) ui.removeCallbacks(retry); retry=null; release(token); token=mode=cloudURL=selfURL=""; ready=pending=legacy=false; }
    public void pause() { paused=true; reset(); }
    public void resume(Context context) {
        paused = false;
        // 网络切换后重置会话并重新选路。
        if (networkReceiver != null || destroyed) return;
        networkContext = context.getApplicationContext(); networkSignature = networkKey();
        networkReceiver = new BroadcastReceiver() {
            @Override public void onReceive(Context receiver, Intent intent) {
                String value = networkKey();
                // Only a changed network key while ready resets and reroutes through the latest
                // self callback.
                if (value.equals(networkSignature)) return;
                networkSignature = value;
                if (paused || !ready) return;
                reset();
                if (selfCallback != null) selfCallback.run();
            }
        };
        networkContext.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
    private String networkKey() {
        try {
            ConnectivityManager manager = (ConnectivityManager) networkContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info == null) return "offline";
            // Switching network type or losing the connection changes this key.
            return info.getTypeName()+":"+info.isConnected()+":"+info.getExtraInfo();
        } catch (Exception ignored) { return "unknown"; }
    }
    /**
     * pause releases the token while destroyed is still false; dropping the receiver and callbacks
     * leaves no context held.
     */
    public void close() { pause(); destroyed=true; if(networkReceiver!=null) try{networkContext.unregisterReceiver(networkReceiver);}catch(Exception ignored){} networkReceiver=null; networkContext=null; selfCallback=null; cloudCallback=null; }

    private JSONObject call(String action, JSONObject body) throws Exception {
        Request.Builder builder = new Request.Builder().url(RetrofitUtils.baseUrl + "streaming/v2/" + action);
        if (body != null) builder.post(RequestBody.create(MediaType.parse("application/json"), body.toString()));
        try (Response response = RetrofitUtils.competitionWebClient().newCall(builder.build()).execute()) {
            // A non-2xx reply becomes HTTPError; a body code other than 0 is an IOException, and
            // missing data throws JSONException.
            if (!response.isSuccessful()) throw new HTTPError(response.code());
            JSONObject payload = new JSONObject(response.body() == null ? "{}" : response.body().string());
            if (payload.optInt("code", -1) != 0) throw new IOException("Streaming request rejected");
            return payload.getJSONObject("data");
        }
    }
}
