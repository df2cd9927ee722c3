/*
 * Holds one record's values as private fields, each with a plain getter and setter; nothing here
 * computes, converts or validates, so every getter returns exactly what was last set, and unset
 * fields keep Java defaults: 0 for int and long, null for String, UserInfoBean and the list.
 */
package com.jaldador.netword.bean;

import java.util.ArrayList;

public class TiaoZhanInfoBean {

    /**
     * Field declarations are split: password, stoptime, sytimes, fq_user, start_user, list,
     * room_id and avatar are declared further down beside their accessors, so search the whole
     * class before adding a field that may already exist.
     */
    private int uid;
    private int when;
    private int type;
    private int people;
    private String created_at;
    private String stop_tm;
    private int status;
    private int charge_id;
    private int id;
    private int is_pwd;
    private String room_title;
    private int room_multiple;

    /**
     * The password accessors only store a String; nothing consults is_pwd, so the two values can
     * disagree.
     */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    private String password;
    /**
     * stoptime is a long kept apart from the String stop_tm; setting one leaves the other
     * unchanged, so callers that need both must set both.
     */
    private long stoptime;

    public long getStoptime() {
        return stoptime;
    }

    public void setStoptime(long stoptime) {
        this.stoptime = stoptime;
    }

    private int sytimes;

    public int getSytimes() {
        return sytimes;
    }

    public void setSytimes(int sytimes) {
        this.sytimes = sytimes;
    }

    private String fq_user;

    public String getFq_user() {
        return fq_user;
    }

    public void setFq_user(String fq_user) {
        this.fq_user = fq_user;
    }

    public int getRoom_multiple() {
        return room_multiple;
    }

    public void setRoom_multiple(int room_multiple) {
        this.room_multiple = room_multiple;
    }

    /**
     * start_user is a nested bean held by reference, so changes made through the returned object
     * show up in this bean too.
     */
    private UserInfoBean start_user;
    private ArrayList<PkRoomItemBean> list;

    public UserInfoBean getStart_user() {
        return start_user;
    }

    public void setStart_user(UserInfoBean start_user) {
        this.start_user = start_user;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing items through the
     * result changes this bean's contents; it is null until setList is called.
     */
    public ArrayList<PkRoomItemBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list stay visible here.
     */
    public void setList(ArrayList<PkRoomItemBean> list) {
        this.list = list;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getWhen() {
        return when;
    }

    public void setWhen(int when) {
        this.when = when;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPeople() {
        return people;
    }

    public void setPeople(int people) {
        this.people = people;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getStop_tm() {
        return stop_tm;
    }

    public void setStop_tm(String stop_tm) {
        this.stop_tm = stop_tm;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCharge_id() {
        return charge_id;
    }

    public void setCharge_id(int charge_id) {
        this.charge_id = charge_id;
    }

    /**
     * room_id is separate from id; neither accessor reads the other.
     */
    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    private int room_id;

    public int getIs_pwd() {
        return is_pwd;
    }

    public void setIs_pwd(int is_pwd) {
        this.is_pwd = is_pwd;
    }

    public String getRoom_title() {
        return room_title;
    }

    public void setRoom_title(String room_title) {
        this.room_title = room_title;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    private String avatar;

    /**
     * These fields use one-line accessors and keep Java defaults when never set; prize_coins is a
     * String unlike the int yj_prize, so any arithmetic on it needs parsing first.
     */
    private String pkcard_name;
    private String pkcard_img;
    private int pkcard_bei;
    private int yj_prize;
    private String prize_user;
    private String prize_user_avatar;
    private String prize_coins;
    private String start_tm;
    private int is_cy;

    public String getPkcard_name() { return pkcard_name; }
    public void setPkcard_name(String pkcard_name) { this.pkcard_name = pkcard_name; }

    public String getPkcard_img() { return pkcard_img; }
    public void setPkcard_img(String pkcard_img) { this.pkcard_img = pkcard_img; }

    public int getPkcard_bei() { return pkcard_bei; }
    public void setPkcard_bei(int pkcard_bei) { this.pkcard_bei = pkcard_bei; }

    public int getYj_prize() { return yj_prize; }
    public void setYj_prize(int yj_prize) { this.yj_prize = yj_prize; }

    public String getPrize_user() { return prize_user; }
    public void setPrize_user(String prize_user) { this.prize_user = prize_user; }

    public String getPrize_user_avatar() { return prize_user_avatar; }
    public void setPrize_user_avatar(String prize_user_avatar) { this.prize_user_avatar = prize_user_avatar; }

    public String getPrize_coins() { return prize_coins; }
    public void setPrize_coins(String prize_coins) { this.prize_coins = prize_coins; }

    public String getStart_tm() { return start_tm; }
    public void setStart_tm(String start_tm) { this.start_tm = start_tm; }

    public int getIs_cy() { return is_cy; }
    public void setIs_cy(int is_cy) { this.is_cy = is_cy; }
}
