/*
 * Static helpers for native competition screens: oldRoom turns a row's "old_room" object into a
 * room object, and open starts the game activity chosen by room type, with the same extras the web
 * bridge sends plus the run as JSON text.
 */
package com.cytemex.msh.ui.competition;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.cytemex.msh.ui.tbjgame.TBJGameAct;
import com.jaldador.netword.bean.GameRoomBean;
import com.jaldador.netword.competition.CompetitionJson;
import com.yp.arcadegame.ArcadeGameStartAct;
import com.yp.arcadegame.ArcadeGameStartAct3;

public final class CompetitionNavigator {
    public static GameRoomBean.DataDTO oldRoom(JsonObject row) {
        JsonObject old = CompetitionJson.object(row, "old_room");
        // Returns null when the row has no usable old_room; open dereferences data, so callers
        // must check first.
        if (old == null) return null;
        return new Gson().fromJson(old, GameRoomBean.DataDTO.class);
    }

    public static void open(Context context, GameRoomBean.DataDTO data, int playIndex,
                            String mode, long ref, long charge, JsonObject run) {
        Class<?> cls = TBJGameAct.class;
        if (data.getT_type() == 32) {
            cls = ArcadeGameStartAct3.class;
        } else if (data.getType() == 2 || data.getType() == 3) {
            cls = ArcadeGameStartAct.class;
        }
        Intent intent = new Intent(context, cls);
        intent.putExtra("data", data);
        intent.putExtra("roomData", data);
        intent.putExtra("model", data.getModel());
        // Type 1 always gets index 0; other types get at least 1.
        intent.putExtra("playIndex", data.getType() == 1 ? 0 : Math.max(1, playIndex));
        intent.putExtra("competition_mode", mode);
        intent.putExtra("competition_ref", ref);
        intent.putExtra("competition_charge", charge);
        // The run travels as JSON text, and the extra is left out when run is null.
        if (run != null) intent.putExtra("competition_run", run.toString());
        context.startActivity(intent);
    }

    private CompetitionNavigator() {
    }
}
