/*
 * Carries only the id of the room whose watchers changed, fixed at construction.
 */
package com.android.common_utils.socket.bean;

/**
 * 围观人员变化（type=roomlook）。
 */
public class WeiGuanInfoEvent {
    private int room_id;

    public WeiGuanInfoEvent(int room_id) {
        this.room_id = room_id;
    }

    public int getRoom_id() {
        return room_id;
    }
}
