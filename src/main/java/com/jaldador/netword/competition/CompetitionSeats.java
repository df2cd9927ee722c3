/*
 * Works out which seat positions a plan offers and which of them are still free. positions picks
 * the layout from the legacy old_room object when present, otherwise from display_type; free
 * checks each position against old_room's occupancy keys and the players array; displayNo turns a
 * configured number into the shown one.
 */
package com.jaldador.netword.competition;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class CompetitionSeats {
    private CompetitionSeats() {
    }

    /**
     * old_room takes precedence over display_type; without it, any display_type other than 1, 3,
     * 4, 5 or 6, including a missing one read as 0, falls back to the single position 1.
     */
    public static int[] positions(JsonObject plan) {
        JsonObject legacy = CompetitionJson.object(plan, "old_room");
        if (legacy != null) {
            if (CompetitionJson.number(legacy, "type") == 1) return new int[]{0};
            if (CompetitionJson.number(legacy, "model") == 2) return new int[]{1,2,3,5,6,7};
            if (CompetitionJson.number(legacy, "type") == 3
                    || CompetitionJson.number(legacy, "model") == 3) return new int[]{1};
            return new int[]{1,2,3,4};
        }
        int display = (int) CompetitionJson.number(plan, "display_type");
        if (display == 1) return new int[]{0};
        if (display == 5) return new int[]{1,2,3,5,6,7};
        if (display == 3) return new int[]{1,2};
        if (display == 4) return new int[]{1,2,3,4};
        if (display == 6) return new int[]{1,2,3,4,5,6,7,8};
        return new int[]{1};
    }

    /**
     * A missing old_room makes every game_uid lookup read 0, so occupancy then comes only from
     * players; each players entry must be a JSON object, since getAsJsonObject throws for anything
     * else.
     */
    public static List<Seat> free(JsonObject plan) {
        int[] seats = positions(plan);
        JsonObject legacy = CompetitionJson.object(plan, "old_room");
        List<Seat> out = new ArrayList<>();
        for (int i = 0; i < seats.length; i++) {
            int position = seats[i];
            // Position 0 checks "game_uid"; any other position appends its number, e.g. position 3
            // checks "game_uid3".
            String key = position == 0 ? "game_uid" : "game_uid" + position;
            boolean occupied = CompetitionJson.number(legacy, key) != 0;
            for (JsonElement element : CompetitionJson.array(plan, "players")) {
                JsonObject player = element.getAsJsonObject();
                // Players with a position field match by that value; otherwise any player fills
                // position 0, or seat_no must equal the 1-based index, e.g. display_type 5 index 3
                // is position 5 and matches seat_no 4.
                boolean matches = player.has("position")
                        ? CompetitionJson.number(player, "position") == position
                        : position == 0 || CompetitionJson.number(player, "seat_no") == i + 1;
                if (matches) occupied = true;
            }
            if (!occupied) out.add(new Seat(i + 1, position));
        }
        return out;
    }

    /**
     * Display type 1 always shows 1; when currentCount is 2, configured numbers 5 to 7 move down
     * by one, so 6 shows as 5.
     */
    public static int displayNo(int configuredNo, int displayType, int currentCount) {
        if (displayType == 1) return 1;
        // 5-7 号逻辑座位显示为 4-6 号。
        if (currentCount == 2 && configuredNo >= 5 && configuredNo <= 7) return configuredNo - 1;
        return configuredNo;
    }

    public static final class Seat {
        public final int displayNo;
        public final int position;
        public Seat(int displayNo, int position) {
            this.displayNo = displayNo;
            this.position = position;
        }
    }
}
