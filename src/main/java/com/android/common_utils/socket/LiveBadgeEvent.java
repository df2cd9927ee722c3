package com.android.common_utils.socket;

/**
 * 角标推送。type='mail' 或 'kefu'，unread=消息中的未读数。
 */
public class LiveBadgeEvent {
    public final String type;   // "mail" 或 "kefu"
    public final int unread;    // 未读数

    public LiveBadgeEvent(String type, int unread) {
        this.type = type;
        this.unread = unread;
    }
}
