/*
 * Resolves a fixed set of hostnames to IPv4 addresses through an HTTPS GET to an HTTPDNS endpoint,
 * using a lazily created singleton. lookup first checks an in-memory cache, seeded once from
 * SharedPreferences, then a per-host negative cache, and only then fetches. A fetched result is
 * parsed and stored both in memory and on disk. A failed fetch opens a 30 s negative window and
 * returns a stale entry or an empty list. init stores the application context and starts a
 * background thread that looks up every enabled host.
 */
package com.android.common_utils.httpdns;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;

/**
 * 腾讯 HTTPDNS（DNSPod）客户端。
 *
 * 优化点：
 *  1) 内存 + SharedPreferences 磁盘双层缓存，冷启动直接命中
 *  2) 连接/读超时各 1.5s，失败最多阻塞 3s
 *  3) 失败记 30s 负缓存，避免每次 lookup 都去试网络
 *  4) 后台预热线程主动解析域名，首个真实请求不再付 DNS 钱
 *
 * 线程安全：ConcurrentHashMap + 磁盘加载 synchronized；lookup 阻塞调用方。
 */
public class TencentHttpDns {

    private static final String TAG = "HttpDns";

    // 腾讯 HTTPDNS 解析入口
    private static final String ENTRY_URL = "https://119.29.29.99/d";
    private static final String HTTPS_TOKEN = "YOUR_HTTPDNS_TOKEN";


    // 命中域名集合：只有这些 host 走 HTTPDNS，其他一律系统 DNS
    private static final Set<String> ENABLED_HOSTS = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList(
                    "app.host-one.example",
                     "app.host-two.example"
            ))
    );

    // 单次解析超时：1.5s 内不通直接放弃，兜底系统 DNS。
    private static final int CONNECT_TIMEOUT_MS = 1500;
    private static final int READ_TIMEOUT_MS = 1500;

    // 默认 TTL 10 分钟
    private static final long DEFAULT_TTL_MS = 600_000L;
    // 解析失败负缓存 30 秒
    private static final long NEGATIVE_TTL_MS = 30_000L;
    // 服务器 TTL 太小抬到 60s，避免无意义刷新
    private static final long MIN_TTL_MS = 60_000L;

    // SharedPreferences 缓存文件名
    private static final String SP_NAME = "httpdns_cache";

    /**
     * Null until init runs; until then the disk cache is neither loaded nor written, but network
     * lookups still work.
     */
    private static volatile Context sContext;
    private static volatile TencentHttpDns sInstance;

    /**
     * Keyed by normalized host. Expired entries stay in the map so they can be returned as a stale
     * fallback.
     */
    private final Map<String, CacheEntry> mCache = new ConcurrentHashMap<>();
    /**
     * Wall-clock millisecond time before which lookup skips the network for that host.
     */
    private final Map<String, Long> mNegativeUntil = new ConcurrentHashMap<>();
    private volatile boolean mDiskLoaded;

    private TencentHttpDns() {}

    /**
     * 传 context + 后台预热。
     */
    public static void init(Context context) {
        // A null context still triggers the prefetch, just without disk caching.
        if (context != null) sContext = context.getApplicationContext();
        prefetchAsync();
    }

    /**
     * 后台线程预热命中集合里的所有 host，填满缓存。
     * lookup 同步阻塞，所以这里用独立线程，不拖累 init。
     */
    public static void prefetchAsync() {
        final String[] hosts = ENABLED_HOSTS.toArray(new String[0]);
        new Thread(new Runnable() {
            @Override public void run() {
                TencentHttpDns d = getInstance();
                for (String h : hosts) {
                    // Lookups run one after another on this thread, so each slow host can delay
                    // the ones after it by up to the connect and read timeouts.
                    d.lookup(h); // 失败也要跑完，不影响后续
                }
            }
        }, "httpdns-prefetch").start();
    }

    /** 该 host 是否应走 HTTPDNS（命中集合） */
    public static boolean isEnabledHost(String host) {
        if (host == null) return false;
        // Normalizing first means, e.g., " Example.COM. " matches "example.com".
        return ENABLED_HOSTS.contains(normalize(host));
    }

    public static TencentHttpDns getInstance() {
        // Double-checked locking; it relies on sInstance being volatile so other threads never see
        // a partly built instance.
        if (sInstance == null) {
            synchronized (TencentHttpDns.class) {
                if (sInstance == null) sInstance = new TencentHttpDns();
            }
        }
        return sInstance;
    }

    /**
     * 解析域名。
     * - 未命中集合：直接返回空，由 Dns.SYSTEM 兜底。
     * - 缓存命中（含磁盘回补）：直接返回 IP 列表，零网络。
     * - 腾讯失败：记 30s 负缓存，返回旧缓存或空（走系统 DNS）。
     */
    public List<String> lookup(String host) {
        // A null host also lands here, because isEnabledHost returns false for null.
        if (!isEnabledHost(host)) return Collections.emptyList();
        String h = normalize(host);

        // Loaded before the memory check so the first lookup after a cold start can be answered
        // from persisted entries.
        loadDiskCacheOnce();

        // Wall-clock time is used because expireAt values are persisted and compared again after
        // the process restarts.
        long now = System.currentTimeMillis();

        // 1. 内存缓存
        CacheEntry cached = mCache.get(h);
        if (cached != null && cached.expireAt > now) return cached.ips;

        // 2. 负缓存
        Long neg = mNegativeUntil.get(h);
        if (neg != null && neg > now) {
            // Within the window no fetch is tried; an expired entry is still preferred over an
            // empty list.
            return (cached != null) ? cached.ips : Collections.<String>emptyList();
        }

        // 3. 真正去腾讯拿
        CacheEntry fresh = fetch(h);
        if (fresh != null && !fresh.ips.isEmpty()) {
            mCache.put(h, fresh);
            // A success clears any earlier failure window, so the host is not blocked for the rest
            // of it.
            mNegativeUntil.remove(h);
            saveDisk(h, fresh);
            Log.i(TAG, "resolve " + h + " -> " + fresh.ips + " (httpdns, ttl "
                    + (fresh.expireAt - now) / 1000 + "s)");
            return fresh.ips;
        }

        // 4. 失败：进负缓存，旧缓存（即使过期）也兜一次底
        mNegativeUntil.put(h, now + NEGATIVE_TTL_MS);
        if (cached != null) {
            Log.w(TAG, "httpdns miss/fail " + h + ", use stale cache " + cached.ips);
            return cached.ips;
        }
        Log.w(TAG, "httpdns miss/fail " + h + ", fallback LocalDNS");
        return Collections.emptyList();
    }

    // ===== 内部类型 =====

    private static final class CacheEntry {
        final List<String> ips;
        final long expireAt;
        CacheEntry(List<String> ips, long expireAt) {
            // Copied and wrapped so callers that receive ips cannot modify the cached list.
            this.ips = Collections.unmodifiableList(new ArrayList<>(ips));
            this.expireAt = expireAt;
        }
        String toPrefValue() {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < ips.size(); i++) {
                if (i > 0) sb.append(';');
                sb.append(ips.get(i));
            }
            sb.append('|').append(expireAt);
            return sb.toString();
        }
        static CacheEntry fromPrefValue(String v) {
            if (v == null) return null;
            int sep = v.lastIndexOf('|');
            // Rejects a missing separator and also one at position 0, i.e. no IP text at all.
            if (sep <= 0) return null;
            try {
                long exp = Long.parseLong(v.substring(sep + 1));
                List<String> ips = new ArrayList<String>();
                for (String ip : v.substring(0, sep).split(";")) {
                    // Invalid IPs are dropped one by one. Expired entries are still restored, and
                    // expiry is checked later in lookup.
                    if (isIpv4(ip.trim())) ips.add(ip.trim());
                }
                if (ips.isEmpty()) return null;
                return new CacheEntry(ips, exp);
            } catch (NumberFormatException e) {
                return null;
            }
        }
    }

    // ===== 网络请求 =====

    private CacheEntry fetch(String host) {
        // The host is not URL-encoded; only normalized hosts from the enabled set reach this
        // point.
        String urlStr = ENTRY_URL + "?dn=" + host
                + "&token=" + HTTPS_TOKEN
                + "&ttl=1";
        HttpsURLConnection conn = null;
        try {
            conn = (HttpsURLConnection) new URL(urlStr).openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            conn.setReadTimeout(READ_TIMEOUT_MS);

            // Any status other than 200 counts as a failure and, through lookup, opens the
            // negative window.
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                Log.w(TAG, "httpdns http " + code + " for " + host);
                return null;
            }

            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[512];
            int n;
            while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
            in.close();
            String body = bos.toString("UTF-8");
            return parse(host, body);
        } catch (Exception e) {
            Log.w(TAG, "httpdns request failed for " + host + ": " + e);
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    /**
     * 解析响应串。格式：IP[;IP...],TTL(秒)，例如 "1.1.1.1;1.0.0.1,300"
     * 服务器说"无可用"时返回 "0" 或空串，统一返回 null 让上层走兜底。
     */
    private CacheEntry parse(String host, String body) {
        if (body == null) return null;
        body = body.trim();
        if (body.isEmpty() || "0".equals(body)) return null;

        long ttlMs = DEFAULT_TTL_MS;
        String ipPart = body;
        int sep = body.lastIndexOf(',');
        // With no comma, the whole body is treated as the IP list and the 10-minute default
        // applies. If the TTL text does not parse, the default is kept and the suffix is still
        // removed.
        if (sep > 0) {
            ipPart = body.substring(0, sep);
            try {
                long ttlSec = Long.parseLong(body.substring(sep + 1).trim());
                // E.g., a TTL of 20 gives 20000 ms, which is raised to 60000; a TTL of 600 gives
                // 600000 ms.
                ttlMs = Math.max(MIN_TTL_MS, ttlSec * 1000L);
            } catch (NumberFormatException ignore) { /* 用默认 TTL */ }
        }

        List<String> ips = new ArrayList<String>();
        for (String s : ipPart.split(";")) {
            String ip = s.trim();
            if (isIpv4(ip)) ips.add(ip);
        }
        if (ips.isEmpty()) {
            Log.w(TAG, "httpdns bad payload for " + host + ": " + body);
            return null;
        }
        // Expiry is counted from the moment of parsing, not from when the request started.
        return new CacheEntry(ips, System.currentTimeMillis() + ttlMs);
    }

    private static boolean isIpv4(String s) {
        if (s == null || "0.0.0.0".equals(s)) return false;
        String[] p = s.split("\\.");
        if (p.length != 4) return false;
        for (String seg : p) {
            try {
                int n = Integer.parseInt(seg);
                if (n < 0 || n > 255) return false;
            } catch (NumberFormatException e) { return false; }
        }
        return true;
    }

    private static String normalize(String host) {
        // Locale.US keeps lower-casing independent of the device locale, e.g. the Turkish dotless
        // i.
        String v = host.trim().toLowerCase(Locale.US);
        // Strips one trailing dot from a fully qualified name, e.g. "example.com." becomes
        // "example.com".
        if (v.endsWith(".")) v = v.substring(0, v.length() - 1);
        return v;
    }

    // ===== 磁盘缓存（SharedPreferences） =====

    private void loadDiskCacheOnce() {
        if (mDiskLoaded) return;
        // mDiskLoaded stays false here, so the first lookup after init still loads the disk cache.
        if (sContext == null) return;       // 未 init，下次再试
        synchronized (this) {
            // Re-checked under the lock so two threads cannot both load the disk cache.
            if (mDiskLoaded) return;
            try {
                SharedPreferences sp = sContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
                Map<String, ?> all = sp.getAll();
                for (Map.Entry<String, ?> entry : all.entrySet()) {
                    Object v = entry.getValue();
                    // Non-string values become text through String.valueOf and are dropped by
                    // fromPrefValue if they do not match the format.
                    CacheEntry ce = CacheEntry.fromPrefValue(String.valueOf(v));
                    // Never overwrites an entry already in memory, which may be fresher than the
                    // copy on disk.
                    if (ce != null && !mCache.containsKey(entry.getKey())) {
                        mCache.put(entry.getKey(), ce);
                    }
                }
            } catch (Exception e) {
                Log.w(TAG, "load disk cache failed: " + e);
            }
            // Set even when loading threw, so a broken store is not read again on every lookup.
            mDiskLoaded = true;
        }
    }

    private void saveDisk(String host, CacheEntry entry) {
        if (sContext == null) return;
        try {
            sContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                    .edit()
                    .putString(host, entry.toPrefValue())
                    .apply();
        } catch (Exception e) {
            Log.w(TAG, "save disk cache failed: " + e);
        }
    }
}
