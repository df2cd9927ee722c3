/*
 * Debounces taps by comparing the monotonic elapsedRealtime clock with the last accepted time. Two
 * independent static timestamps keep request throttling through canClick2 from blocking ordinary
 * taps, and the reverse.
 */
package com.android.common_utils;

import android.os.SystemClock;

/**
 * 防连点：间隔内的重复点击返回 false。
 * canClick 系列共用一个时间戳；canClick2 用于请求节流，单独计时。
 */
public class ClickUtils {

    private static final long DEFAULT_INTERVAL_MS = 500;

    private static long lastClickTime;
    private static long lastClickTime2;

    public static boolean canClick() {
        return canClick(DEFAULT_INTERVAL_MS);
    }

    public static synchronized boolean canClick(long intervalMs) {
        long now = SystemClock.elapsedRealtime();
        // A zero timestamp means nothing has been accepted yet. With 500 ms, a tap at 1200 after
        // one accepted at 1000 is refused and leaves the timestamp at 1000.
        if (lastClickTime != 0 && now - lastClickTime < intervalMs) return false;
        lastClickTime = now;
        return true;
    }

    public static synchronized boolean canClick2(long intervalMs) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime2 != 0 && now - lastClickTime2 < intervalMs) return false;
        lastClickTime2 = now;
        return true;
    }
}
