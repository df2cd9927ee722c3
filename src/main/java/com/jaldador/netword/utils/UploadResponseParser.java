package com.jaldador.netword.utils;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Reads the upload replies, which come in the common envelope {"code":200,"data":{...}}.
 */
public class UploadResponseParser {

    /**
     * What the ticket call allows: a direct upload to uploadUrl, or (localMode) an upload through
     * the app's own endpoint.
     */
    public static class TicketResult {
        public final String uploadUrl;
        public final boolean localMode;

        TicketResult(String uploadUrl, boolean localMode) {
            this.uploadUrl = uploadUrl;
            this.localMode = localMode;
        }
    }

    /**
     * Ticket data: {"upload_url":"..."} for a direct upload, or {"mode":"local"}. Returns null
     * when the reply allows neither.
     */
    public static TicketResult ticket(String json) {
        JsonObject data = data(json);
        if (data == null) {
            return null;
        }
        String uploadUrl = text(data, "upload_url");
        if (!TextUtils.isEmpty(uploadUrl)) {
            return new TicketResult(uploadUrl, false);
        }
        if ("local".equals(text(data, "mode"))) {
            return new TicketResult(null, true);
        }
        return null;
    }

    /**
     * The stored file's address: data.url, or data.video_url when videoOnly. Null when absent.
     */
    public static String url(String json, boolean videoOnly) {
        JsonObject data = data(json);
        String url = data == null ? null : text(data, videoOnly ? "video_url" : "url");
        return TextUtils.isEmpty(url) ? null : url;
    }

    private static JsonObject data(String json) {
        JsonElement root = JsonParser.parseString(json);
        if (!root.isJsonObject()) {
            return null;
        }
        JsonObject object = root.getAsJsonObject();
        JsonElement code = object.get("code");
        JsonElement data = object.get("data");
        if (code == null || !code.isJsonPrimitive() || code.getAsInt() != 200
                || data == null || !data.isJsonObject()) {
            return null;
        }
        return data.getAsJsonObject();
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
    }
}
