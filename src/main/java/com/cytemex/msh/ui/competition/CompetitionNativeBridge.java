/*
 * Gives a WebView's script a few native actions; every exposed method hands its work to the UI
 * thread with runOnUiThread. openRoom drops a repeat of the same payload within 3 seconds, then
 * openRoomInternal parses the JSON, fills gaps in the "old_room" object from top-level fields, and
 * turns it into a room object. It then picks the game activity by room type, passes the
 * competition extras, starts the activity and finally notifies the listener. openRecharge and
 * openLogin only post a recharge event or start the login screen.
 */
package com.cytemex.msh.ui.competition;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.cytemex.msh.event.JumpRechargeBus;
import com.cytemex.msh.ui.activit.LoginAct;
import com.cytemex.msh.ui.tbjgame.TBJGameAct;
import com.jaldador.netword.bean.GameRoomBean;
import com.jaldador.netword.competition.CompetitionSession;
import com.jaldador.netword.modules.RetrofitUtils;
import com.yp.arcadegame.ArcadeGameStartAct;
import com.yp.arcadegame.ArcadeGameStartAct3;

import org.greenrobot.eventbus.EventBus;

public final class CompetitionNativeBridge {
    public interface Listener {
        void onNativeOpen();
    }

    private final Activity activity;
    private final Listener listener;
    /**
     * Read and written only inside the UI-thread runnable in openRoom, so each check and update
     * happens in one thread's order.
     */
    private String lastOpenPayload = "";
    private long lastOpenAt;

    public CompetitionNativeBridge(Activity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @JavascriptInterface
    public String getApiBase() {
        // Trailing slashes are stripped so the script can append a path; a base ending in "api//"
        // is returned ending in "api".
        return RetrofitUtils.baseUrl.replaceAll("/+$", "");
    }

    @JavascriptInterface
    public void openRoom(String oldRoomJson) {
        activity.runOnUiThread(() -> {
            try {
                // elapsedRealtime is monotonic, so changing the wall clock cannot break the
                // 3-second window.
                long now = SystemClock.elapsedRealtime();
                // A null payload is compared as empty, so two null calls within 3 seconds count as
                // duplicates.
                String payload = oldRoomJson == null ? "" : oldRoomJson;
                // Ignore the same request repeated within 3 seconds.
                if (payload.equals(lastOpenPayload) && now - lastOpenAt < 3000) return;
                lastOpenPayload = payload;
                lastOpenAt = now;
                // The dedup state is stored before parsing, so a payload that fails is also
                // ignored if resent within 3 seconds; any exception is swallowed by the catch
                // below.
                openRoomInternal(oldRoomJson);
            } catch (Throwable ignored) {
            }
        });
    }

    @JavascriptInterface
    public void openRecharge(String type) {
        activity.runOnUiThread(() -> {
            // "pk" maps to 3, "gold" to 0, and anything else, null included, to 1.
            int code = "pk".equals(type) ? 3
                    : "gold".equals(type) ? 0 : 1;
            EventBus.getDefault().post(new JumpRechargeBus(code));
        });
    }

    @JavascriptInterface
    public void openLogin() {
        activity.runOnUiThread(() -> {
            try {
                activity.startActivity(new Intent(activity, LoginAct.class));
            } catch (Throwable ignored) {
            }
        });
    }

    private void openRoomInternal(String payload) {
        // A null or empty payload parses as an empty object; non-object JSON makes getAsJsonObject
        // throw, which openRoom's catch absorbs.
        JsonObject json = new JsonParser().parse(payload == null || payload.isEmpty() ? "{}" : payload).getAsJsonObject();
        JsonObject oldRoom;
        if (json.has("old_room") && json.get("old_room").isJsonObject())
            oldRoom = json.getAsJsonObject("old_room").deepCopy();
        else
            oldRoom = new JsonObject();
        // Top-level fields only fill gaps, so values inside old_room win:
        // {"id":5,"old_room":{"id":7}} keeps id 7.
        for (String k : new String[]{"id", "model", "t_type", "type"})
            if (!oldRoom.has(k) && json.has(k)) oldRoom.add(k, json.get(k));
        if (!oldRoom.has("title") && json.has("title"))
            oldRoom.add("title", json.get("title"));
        GameRoomBean.DataDTO data = new Gson().fromJson(oldRoom, GameRoomBean.DataDTO.class);
        // A room with a missing or non-positive id is not opened and the listener is not called.
        if (data == null || data.getId() <= 0) return;
        // A room that CompetitionSession reports as recently left is not reopened.
        if (CompetitionSession.recentlyLeft(data.getId())) return;
        String mode = json.has("mode") && !json.get("mode").isJsonNull()
                ? json.get("mode").getAsString() : "";
        // Missing or JSON-null values fall back to 0; a non-numeric value throws and is caught in
        // openRoom.
        long ref = json.has("ref") && !json.get("ref").isJsonNull() ? json.get("ref").getAsLong() : 0;
        long charge = json.has("charge") && !json.get("charge").isJsonNull() ? json.get("charge").getAsLong() : 0;
        int position = json.has("position") && !json.get("position").isJsonNull() ? json.get("position").getAsInt() : 0;
        // autostart is true only for the value 1.
        boolean autoStart = json.has("autostart") && !json.get("autostart").isJsonNull()
                && json.get("autostart").getAsInt() == 1;
        // t_type 32 takes precedence over type; otherwise type 2 or 3 selects ArcadeGameStartAct
        // and every other type stays on TBJGameAct.
        Class<?> cls = TBJGameAct.class;
        if (data.getT_type() == 32) cls = ArcadeGameStartAct3.class;
        else if (data.getType() == 2 || data.getType() == 3) cls = ArcadeGameStartAct.class;
        Intent intent = new Intent(activity, cls);
        intent.putExtra("data", data);
        intent.putExtra("roomData", data);
        intent.putExtra("model", data.getModel());
        // Type 1 always gets index 0; other types get at least 1, so position 0 becomes 1 and
        // position 3 stays 3.
        intent.putExtra("playIndex", data.getType() == 1 ? 0 : Math.max(1, position));
        intent.putExtra("competition_mode", mode);
        intent.putExtra("competition_ref", ref);
        intent.putExtra("competition_charge", charge);
        intent.putExtra("competition_autostart", autoStart);
        activity.startActivity(intent);
        // Reached only when startActivity returns without throwing.
        if (listener != null) listener.onNativeOpen();
    }
}
