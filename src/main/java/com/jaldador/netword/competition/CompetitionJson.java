/*
 * Reads Gson objects leniently and interprets competition records. The accessors turn a missing or
 * mistyped value into a default ("" for text, 0 for numbers, null for objects, an empty array for
 * arrays) instead of throwing. runStatus is the base for ongoing, canCoin and statusText; time
 * parses server timestamps into epoch milliseconds.
 */
package com.jaldador.netword.competition;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CompetitionJson {
    private CompetitionJson() {
    }

    /**
     * A missing key makes get return null, and the resulting exception is caught, as is any value
     * that can't be read as a string; both give "", so an absent key and an empty string look the
     * same.
     */
    public static String text(JsonObject object, String key) {
        try {
            return object.get(key).isJsonNull() ? "" : object.get(key).getAsString();
        } catch (Exception ignored) {
            return "";
        }
    }

    /**
     * Booleans become 1 or 0, numeric strings such as "12" parse through getAsLong, and anything
     * missing or unparsable gives 0, so 0 can't be told apart from absence.
     */
    public static long number(JsonObject object, String key) {
        try {
            if (object.get(key).isJsonPrimitive()
                    && object.get(key).getAsJsonPrimitive().isBoolean()) {
                return object.get(key).getAsBoolean() ? 1 : 0;
            }
            return object.get(key).getAsLong();
        } catch (Exception ignored) {
            return 0;
        }
    }

    /**
     * Returns null when the key is missing or holds something other than an object, because the
     * failed cast is caught.
     */
    public static JsonObject object(JsonObject object, String key) {
        try {
            return object.getAsJsonObject(key);
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * A missing key yields null from getAsJsonArray and a wrong type throws; both return a new
     * empty array that isn't attached to the object, so adding to it changes nothing in the
     * source.
     */
    public static JsonArray array(JsonObject object, String key) {
        try {
            JsonArray value = object.getAsJsonArray(key);
            return value == null ? new JsonArray() : value;
        } catch (Exception ignored) {
            return new JsonArray();
        }
    }

    public static JsonObject asObject(JsonElement element) {
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
    }

    public static JsonArray asArray(JsonElement element) {
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
    }

    public static boolean ongoing(JsonObject object) {
        String status = runStatus(object);
        return "starting".equals(status) || "playing".equals(status) || "closing".equals(status);
    }

    /**
     * A non-empty run_status always wins; otherwise records with mode "official" or entry_id above
     * 0 map status "1", "2", "3" to playing, left and settled, e.g. status "2" with entry_id 7
     * gives "left", while other records return the raw status such as "1".
     */
    public static String runStatus(JsonObject object) {
        String known = text(object, "run_status");
        if (!known.isEmpty()) return known;
        // 没有 run_status 时，正式赛按数字 status 推断运行状态。
        String legacy = text(object, "status");
        boolean official = "official".equals(text(object, "mode")) || number(object, "entry_id") > 0;
        if (official) {
            if ("1".equals(legacy)) return "playing";
            if ("2".equals(legacy)) return "left";
            if ("3".equals(legacy)) return "settled";
        }
        return legacy;
    }

    /**
     * True only when the run is playing, coin_retry_allowed is exactly 1 and coin_state is ready
     * or inserted; official mode accepts either state, while other modes need ready with
     * coin_inserted and coin_spent both 0, so a non-official "inserted" record gives false.
     */
    public static boolean canCoin(JsonObject object) {
        String coin = text(object, "coin_state");
        return "playing".equals(runStatus(object))
                && number(object, "coin_retry_allowed") == 1
                && !"unknown".equals(coin)
                && !"publishing".equals(coin)
                && ("ready".equals(coin) || "inserted".equals(coin))
                && ("official".equals(text(object, "mode"))
                || ("ready".equals(coin)
                && number(object, "coin_inserted") == 0
                && number(object, "coin_spent") == 0));
    }

    /**
     * Fraction digits are padded or cut to three only when followed by Z or an offset, e.g. ".5Z"
     * becomes ".500+0000" and ".123456+08:00" becomes ".123+0800"; the formats are tried in order
     * and 0 is returned when none parses, so 0 means failure.
     */
    public static long time(String raw) {
        // 小数秒补齐或截断为 3 位毫秒，时区统一成 +HHmm 形式。
        Matcher matcher = Pattern.compile("\\.(\\d+)(?=Z|[+-]\\d{2}:?\\d{2}$)").matcher(raw);
        String normalized = matcher.find()
                ? matcher.replaceFirst("." + (matcher.group(1) + "000").substring(0, 3))
                : raw;
        normalized = normalized.replaceFirst("Z$", "+0000")
                .replaceFirst("([+-]\\d{2}):(\\d{2})$", "$1$2");
        String[] formats = {"yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ssZ",
                "yyyy-MM-dd HH:mm:ss"};
        for (String format : formats) {
            try {
                SimpleDateFormat parser = new SimpleDateFormat(format, Locale.US);
                // 不带时区的时间按北京时间解析。
                parser.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
                return parser.parse(normalized).getTime();
            } catch (Exception ignored) {
            }
        }
        return 0;
    }

    /**
     * Negative input is clamped to 0; 125 gives "02:05", and minutes aren't capped, so 3600 gives
     * "60:00".
     */
    public static String clock(long seconds) {
        long safe = Math.max(0, seconds);
        return String.format(Locale.CHINA, "%02d:%02d", safe / 60, safe % 60);
    }

    /**
     * The prefix is put in front of the key names, so prefix "x_" reads "x_coins" and
     * "x_diamonds"; a missing value shows as 0.
     */
    public static String rewards(JsonObject object, String prefix) {
        return "金币 " + number(object, prefix + "coins") + " · 钻石 " + number(object, prefix + "diamonds");
    }

    /**
     * Maps known run states to Chinese labels; any other state, including "", is returned
     * unchanged.
     */
    public static String statusText(JsonObject object) {
        switch (runStatus(object)) {
            case "starting":
                return "开局中";
            case "playing":
                return "比赛中";
            case "closing":
                return "结算中";
            case "left":
                return "已离场";
            case "settled":
                return "已结算";
            case "cancelled":
                return "已作废";
            case "passed":
                return "已达标";
            case "failed":
                return "未达标";
            default:
                return runStatus(object);
        }
    }

    /**
     * Maps known coin states to labels; an unrecognized state is shown as its raw text.
     */
    public static String coinText(JsonObject object) {
        switch (text(object, "coin_state")) {
            case "ready":
                return "待投币";
            case "publishing":
                return "投币处理中";
            case "inserted":
                return "已投入";
            case "unknown":
                return "待确认（禁止重发）";
            default:
                return text(object, "coin_state");
        }
    }
}
