/*
 * Mutable holder for one room entry: a numeric id and type, plus text fields for title, multiple,
 * image, avatar, username, addtime and coins.
 */
package com.jaldador.netword.bean;

public class PkRoomItemBean {
    private int id;
    private int type;
    private String title;
    /**
     * multiple is kept as a String, not a number, so any arithmetic on it needs an explicit parse
     * by the caller.
     */
    private String multiple;
    private String image;
    private String avatar;
    private String username;
    /**
     * addtime is stored as text, with no parsing or format check in this class.
     */
    private String addtime;
    /**
     * coins is also text, so a null or non-numeric value reaches callers unchanged.
     */
    private String coins;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMultiple() {
        return multiple;
    }

    public void setMultiple(String multiple) {
        this.multiple = multiple;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getCoins() {
        return coins;
    }

    public void setCoins(String coins) {
        this.coins = coins;
    }
}
