/*
 * Holds a failure message and its fail_type, both set in the constructor, so subscribers can show
 * the text and branch on the type.
 */
package com.android.common_utils.socket.bean;

/**
 * 操作失败（statues=fail）：msg 提示文字，fail_type 如 pkend。
 */
public class FailMsgEvent {
    private String msg;
    private String fail_type;

    public FailMsgEvent(String msg, String fail_type) {
        this.msg = msg;
        this.fail_type = fail_type;
    }

    public String getMsg() {
        return msg;
    }

    public String getFail_type() {
        return fail_type;
    }
}
