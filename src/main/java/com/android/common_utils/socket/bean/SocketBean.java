/*
 * A single class covers every message kind: type decides which fields matter, and fields absent
 * from the JSON keep their defaults, null for strings and 0 for ints. Values are only read through
 * getters, never set here.
 */
package com.android.common_utils.socket.bean;

/**
 * 中转 socket 下发的消息（Gson 解析，字段名即 JSON 键）。
 */
public class SocketBean {
    /**
     * Chooses the event a message maps to, per the type= notes on the event classes, such as
     * barrage, coin, reserve and game.
     */
    private String type;
    private String statues;
    private String message;
    private String fail_type;
    private String client_id;
    /**
     * gold, integral_total, coin and integral are strings, so JSON numbers and text both bind, and
     * readers must parse them before any arithmetic.
     */
    private String gold;
    private String title;
    private String nickname;
    private String avatar;
    private String content;
    private String imgage;
    /**
     * The numeric fields are ints, so a JSON value with a fraction or beyond int range makes
     * parsing of the whole message fail.
     */
    private int room_id;
    private int reserve_uid;
    private int play_uid;
    private int position;
    private int count;
    private int uid;
    private int integral_win;
    private int energy;
    private int pk_coins;
    private int second;
    private String integral_total;
    private String barrage_type;
    private String coin;
    private String integral;
    private String xid;

    public String getType() {
        return type;
    }

    public String getStatues() {
        return statues;
    }

    public String getMessage() {
        return message;
    }

    public String getFail_type() {
        return fail_type;
    }

    public String getClient_id() {
        return client_id;
    }

    public String getGold() {
        return gold;
    }

    public String getTitle() {
        return title;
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

    public int getRoom_id() {
        return room_id;
    }

    public int getReserve_uid() {
        return reserve_uid;
    }

    public int getPlay_uid() {
        return play_uid;
    }

    public int getPosition() {
        return position;
    }

    public int getCount() {
        return count;
    }

    public int getUid() {
        return uid;
    }

    public int getIntegral_win() {
        return integral_win;
    }

    public int getEnergy() {
        return energy;
    }

    public int getPk_coins() {
        return pk_coins;
    }

    public int getSecond() {
        return second;
    }

    public String getIntegral_total() {
        return integral_total;
    }

    public String getBarrage_type() {
        return barrage_type;
    }

    public String getCoin() {
        return coin;
    }

    public String getIntegral() {
        return integral;
    }

    public String getXid() {
        return xid;
    }
}
