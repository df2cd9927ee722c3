/*
 * Pairs a broadcast message text with its xid, both set once in the constructor and read through
 * getters.
 */
package com.android.common_utils.socket.bean;

/**
 * 小喇叭推送（type=xlb）。
 */
public class XiaoLaBaEvent {
    private String message;
    private String xid;

    public XiaoLaBaEvent(String message, String xid) {
        this.message = message;
        this.xid = xid;
    }

    public String getMessage() {
        return message;
    }

    public String getXid() {
        return xid;
    }
}
