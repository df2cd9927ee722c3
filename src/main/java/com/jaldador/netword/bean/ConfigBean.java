/*
 * Holds one set of configuration values: twelve strings and a single int status, each with a
 * getter and setter. The only derived value is isOpenLook, which turns look_status into a boolean.
 * Every string stays null until set, so callers must handle absent values.
 */
package com.jaldador.netword.bean;

public class ConfigBean {
    private String audio_url;
    private String charges_explain2;
    private String default_logo;
    private String fix_mobile;
    private String game_rule;
    /**
     * Kept as text, so any arithmetic on it needs parsing by the caller.
     */
    private String invite_amount;
    private String kefu;
    /**
     * Stored as a raw int; isOpenLook reads it as a flag, while getLook_status returns the raw
     * number for any other checks.
     */
    private int look_status;
    private String room_fault;
    private String room_notice;
    private String share_desc;
    private String share_url;
    private String smzs;

    /**
     * True only when look_status is exactly 1; the default 0 and every other value give false.
     */
    public boolean isOpenLook() {
        return this.look_status == 1;
    }

    public int getLook_status() {
        return this.look_status;
    }

    public void setLook_status(int look_status) {
        this.look_status = look_status;
    }

    public String getKefu() {
        return this.kefu;
    }

    public void setKefu(String kefu) {
        this.kefu = kefu;
    }

    public String getSmzs() {
        return this.smzs;
    }

    public void setSmzs(String smzs) {
        this.smzs = smzs;
    }

    public String getRoom_notice() {
        return this.room_notice;
    }

    public void setRoom_notice(String room_notice) {
        this.room_notice = room_notice;
    }

    public String getRoom_fault() {
        return this.room_fault;
    }

    public void setRoom_fault(String room_fault) {
        this.room_fault = room_fault;
    }

    public String getGame_rule() {
        return this.game_rule;
    }

    public void setGame_rule(String game_rule) {
        this.game_rule = game_rule;
    }

    public String getAudio_url() {
        return this.audio_url;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public String getInvite_amount() {
        return this.invite_amount;
    }

    public void setInvite_amount(String invite_amount) {
        this.invite_amount = invite_amount;
    }

    public String getDefault_logo() {
        return this.default_logo;
    }

    public void setDefault_logo(String default_logo) {
        this.default_logo = default_logo;
    }

    public String getCharges_explain2() {
        return this.charges_explain2;
    }

    public void setCharges_explain2(String charges_explain2) {
        this.charges_explain2 = charges_explain2;
    }

    public String getShare_desc() {
        return this.share_desc;
    }

    public void setShare_desc(String share_desc) {
        this.share_desc = share_desc;
    }

    public String getShare_url() {
        return this.share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getFix_mobile() {
        return this.fix_mobile;
    }

    public void setFix_mobile(String fix_mobile) {
        this.fix_mobile = fix_mobile;
    }
}
