/*
 * Lock state for a room's machine: uid, second and status are fixed by the constructor, and the
 * room is attached afterwards.
 */
package com.android.common_utils.socket.bean;

/**
 * 锁机/包机推送：status 1 锁机，0 解锁，-1 包机（type=contract）。
 */
public class TbjLockEvent {
    private int uid;
    private int second;
    private int status;
    private int roomId;

    public TbjLockEvent(int uid, int second, int status) {
        this.uid = uid;
        this.second = second;
        this.status = status;
    }

    /**
     * Fluent setter used after construction; until it is called, getRoomId returns 0.
     */
    public TbjLockEvent inRoom(int roomId) {
        this.roomId = roomId;
        return this;
    }

    public int getUid() {
        return uid;
    }

    public int getSecond() {
        return second;
    }

    public int getStatus() {
        return status;
    }

    public int getRoomId() {
        return roomId;
    }
}
