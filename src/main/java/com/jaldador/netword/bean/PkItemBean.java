/*
 * Holds one entry's data as plain fields with a getter and setter each: ids for the entry, user,
 * room and charge, display strings such as names, images and times, and several int codes. No
 * field is derived or checked, so every value is stored exactly as given, and strings stay null
 * until set. The int codes are kept raw and the class gives them no meaning.
 */
package com.jaldador.netword.bean;

public class PkItemBean {
    private String avatar;
    private int charge_id;
    private String created_at;
    private int id;
    /**
     * is_cy and is_pwd are raw ints with no boolean helpers, unlike the is_ readers in other
     * classes here, so callers decide which values count as set.
     */
    private int is_cy;
    private int is_pwd;
    private String nickname;
    private int people;
    private int pkcard_bei;
    private String pkcard_img;
    private String pkcard_name;
    /**
     * Kept as a string, so totals or comparisons need parsing by the caller.
     */
    private String prize_coins;
    private String prize_user;
    private String prize_user_avatar;
    private int room_id;
    private String room_title;
    /**
     * start_tm, stop_tm and created_at are plain strings; nothing here parses or orders them.
     */
    private String start_tm;
    private int status;
    private String stop_tm;
    private int type;
    private int uid;
    /**
     * An int code with no conversion here.
     */
    private int when;
    private String yj_prize;

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUid() {
        return this.uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getWhen() {
        return this.when;
    }

    public void setWhen(int when) {
        this.when = when;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPeople() {
        return this.people;
    }

    public void setPeople(int people) {
        this.people = people;
    }

    public String getCreated_at() {
        return this.created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getStop_tm() {
        return this.stop_tm;
    }

    public void setStop_tm(String stop_tm) {
        this.stop_tm = stop_tm;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCharge_id() {
        return this.charge_id;
    }

    public void setCharge_id(int charge_id) {
        this.charge_id = charge_id;
    }

    public int getRoom_id() {
        return this.room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public int getIs_pwd() {
        return this.is_pwd;
    }

    public void setIs_pwd(int is_pwd) {
        this.is_pwd = is_pwd;
    }

    public String getRoom_title() {
        return this.room_title;
    }

    public void setRoom_title(String room_title) {
        this.room_title = room_title;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPkcard_name() {
        return this.pkcard_name;
    }

    public void setPkcard_name(String pkcard_name) {
        this.pkcard_name = pkcard_name;
    }

    public String getPkcard_img() {
        return this.pkcard_img;
    }

    public void setPkcard_img(String pkcard_img) {
        this.pkcard_img = pkcard_img;
    }

    public int getPkcard_bei() {
        return this.pkcard_bei;
    }

    public void setPkcard_bei(int pkcard_bei) {
        this.pkcard_bei = pkcard_bei;
    }

    public String getYj_prize() {
        return this.yj_prize;
    }

    public void setYj_prize(String yj_prize) {
        this.yj_prize = yj_prize;
    }

    public String getPrize_user() {
        return this.prize_user;
    }

    public void setPrize_user(String prize_user) {
        this.prize_user = prize_user;
    }

    public String getPrize_user_avatar() {
        return this.prize_user_avatar;
    }

    public void setPrize_user_avatar(String prize_user_avatar) {
        this.prize_user_avatar = prize_user_avatar;
    }

    public String getPrize_coins() {
        return this.prize_coins;
    }

    public void setPrize_coins(String prize_coins) {
        this.prize_coins = prize_coins;
    }

    public String getStart_tm() {
        return this.start_tm;
    }

    public void setStart_tm(String start_tm) {
        this.start_tm = start_tm;
    }

    public int getIs_cy() {
        return this.is_cy;
    }

    public void setIs_cy(int is_cy) {
        this.is_cy = is_cy;
    }
}
