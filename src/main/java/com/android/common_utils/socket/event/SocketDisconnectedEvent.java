/*
 * Immutable flag event in a public final field, so one class covers both a dropped connection and
 * a refused send.
 */
package com.android.common_utils.socket.event;

/**
 * socket 不可用：断开（rejectedOperation=false）或发送时连接不可用（true）。
 */
public class SocketDisconnectedEvent {
    public final boolean rejectedOperation;

    public SocketDisconnectedEvent(boolean rejectedOperation) {
        this.rejectedOperation = rejectedOperation;
    }
}
