/*
 * Mutable holder for one item's title, type, charge_id, count and image, with constructors that
 * fill only the title, or the title plus the type.
 */
package com.jaldador.netword.bean;

public class PkCreateItemBean {
    private String title;
    private int type;
    private int charge_id;
    private int num;
    private String image;

    /**
     * The no-argument form leaves every field at its default: null strings and zero ints.
     */
    public PkCreateItemBean() {
    }

    public PkCreateItemBean(String title) {
        this.title = title;
    }

    /**
     * type is an int, so the one-argument constructor yields type 0, the same as passing 0 here.
     */
    public PkCreateItemBean(String title, int type) {
        this.title = title;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCharge_id() {
        return charge_id;
    }

    public void setCharge_id(int charge_id) {
        this.charge_id = charge_id;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
