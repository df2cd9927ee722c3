package com.jaldador.netword.bean;

/**
 * Outbound relay frame that sends one of the preset barrages (game/barrage/index) to a room.
 */
public class Barrage {
    private String type;
    private int room_id;
    private int uid;
    private int barrage_id;

    public Barrage(String type, int room_id, int uid, int barrage_id) {
        this.type = type;
        this.room_id = room_id;
        this.uid = uid;
        this.barrage_id = barrage_id;
    }

    public String getType() {
        return type;
    }

    public int getRoom_id() {
        return room_id;
    }

    public int getUid() {
        return uid;
    }

    public int getBarrage_id() {
        return barrage_id;
    }
}
