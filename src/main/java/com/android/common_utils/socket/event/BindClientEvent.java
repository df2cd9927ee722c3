/*
 * Immutable holder for the client id string received on connect, stored in a final field.
 */
package com.android.common_utils.socket.event;

/**
 * 连接成功后服务器下发的 client_id（type=connect），用于绑定用户。
 */
public class BindClientEvent {
    private final String clientid;

    public BindClientEvent(String clientid) {
        this.clientid = clientid;
    }

    public String getClientid() {
        return clientid;
    }
}
