/*
 * Immutable: roomId is a public final field set in the constructor and read directly, without a
 * getter.
 */
package com.android.common_utils.socket.event;

/**
 * 房间展示状态变化（game/roomlook/reserve/lock/contract），订阅方刷新该房间。
 */
public class RoomDisplayChangedEvent {
    public final int roomId;

    public RoomDisplayChangedEvent(int roomId) {
        this.roomId = roomId;
    }
}
