/*
 * Room state snapshot holding the room id, the reserving and playing uids and a title, all fixed
 * at construction; only position can change, and it stays 0 until setPosition is called.
 */
package com.android.common_utils.socket.bean;

/**
 * 房间状态变化（type=game）。
 */
public class UpRoomInfoEvent {
    private int room_id;
    private int reserve_uid;
    private int play_uid;
    private String title;

    public UpRoomInfoEvent(int room_id, int reserve_uid, int play_uid, String title) {
        this.room_id = room_id;
        this.reserve_uid = reserve_uid;
        this.play_uid = play_uid;
        this.title = title;
    }

    public int getRoom_id() {
        return room_id;
    }

    public int getReserve_uid() {
        return reserve_uid;
    }

    public int getPlay_uid() {
        return play_uid;
    }

    public String getTitle() {
        return title;
    }

    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
