/*
 * Immutable carrier for one barrage message: sender nickname and avatar plus text content or an
 * image value, with barrage_type kept as received. All fields are set only in the constructor and
 * read through getters.
 */
package com.android.common_utils.socket.bean;

/**
 * 弹幕推送（type=barrage）：content 为文字弹幕，imgage 为图片弹幕。
 */
public class BarrageEvent {
    private String barrage_type;
    private String nickname;
    private String avatar;
    private String content;
    private String imgage;

    public BarrageEvent(String barrage_type, String nickname, String avatar, String content, String imgage) {
        this.barrage_type = barrage_type;
        this.nickname = nickname;
        this.avatar = avatar;
        this.content = content;
        this.imgage = imgage;
    }

    public String getBarrage_type() {
        return barrage_type;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getImgage() {
        return imgage;
    }
}
