/*
 * Reservation-count update: count and uid come from the constructor, while position, room and
 * reserving uid are filled in later through setters and default to 0.
 */
package com.android.common_utils.socket.bean;

/**
 * 预约人数变化（type=reserve）。
 */
public class TbjReserveBean {
    private int count;
    private int uid;
    private int position;
    private int room_id;
    private int reserve_uid;

    public TbjReserveBean(int count, int uid) {
        this.count = count;
        this.uid = uid;
    }

    public int getCount() {
        return count;
    }

    public int getUid() {
        return uid;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Returns this so it can be chained onto the constructor, unlike the other two setters.
     */
    public TbjReserveBean setPosition(int position) {
        this.position = position;
        return this;
    }

    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public int getReserve_uid() {
        return reserve_uid;
    }

    public void setReserve_uid(int reserve_uid) {
        this.reserve_uid = reserve_uid;
    }
}
