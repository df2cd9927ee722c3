/*
 * Formats a second count as zero-padded hours, minutes and seconds; hours do not wrap, so 90000
 * gives 25:00:00.
 */
package com.android.common_utils;

import java.util.Locale;

/**
 * 时间格式化。
 */
public class TimeUtils {

    /** 秒数转 HH:MM:SS，例如 3661 → 01:01:01；负数按 0。 */
    public static String convertSecondsToHHMMSS(long seconds) {
        long s = Math.max(0, seconds);
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60);
    }
}
