package com.jaldador.netword.eventbus;

import java.io.Serializable;

/**
 * Posted when WeChat sign-in has returned the user's openid, nickname and avatar. It also rides in
 * an Intent to the phone binding screen, where openid holds the id the server gave back.
 */
public class WxLoginBus implements Serializable {
    public String openid;
    private String nickname;
    private String avatar;

    public WxLoginBus(String openid, String nickname, String avatar) {
        this.openid = openid;
        this.nickname = nickname;
        this.avatar = avatar;
    }

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
