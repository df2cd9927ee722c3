/*
 * Holds one lock option: an id, a title, a bb_id, a text price, and int coins and times.
 */
package com.jaldador.netword.bean;

public class TbjLockRoomBean {
    /**
     * id has only a getter in this class, so code using the methods here can read it but not
     * assign it; it stays 0 until something sets the field directly.
     */
    private int id;
    private String title;
    private int bb_id;
    /**
     * price is text while coins is an int.
     */
    private String price;
    private int coins;
    private int times;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getBb_id() {
        return bb_id;
    }

    public void setBb_id(int bb_id) {
        this.bb_id = bb_id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }
}
