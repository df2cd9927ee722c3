/*
 * Describes one recharge option: id, title, two description lines, image, price, coins, m_coins
 * and an int charge_type.
 */
package com.jaldador.netword.bean;

public class RechargeListBean {
    private int id;
    private String title;
    /**
     * desc1 and desc2 are separate fields rather than a list, so exactly two lines are held.
     */
    private String desc1;
    private String desc2;
    private String image;
    /**
     * price, coins and m_coins are all strings, so any total or comparison needs parsing and a
     * null check, since unset fields are null.
     */
    private String price;
    private String coins;
    private String m_coins;
    /**
     * charge_type is an int that defaults to 0 when never set; RechargeRecordBean.DataDTO uses the
     * same name and type.
     */
    private int charge_type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc1() {
        return desc1;
    }

    public void setDesc1(String desc1) {
        this.desc1 = desc1;
    }

    public String getDesc2() {
        return desc2;
    }

    public void setDesc2(String desc2) {
        this.desc2 = desc2;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCoins() {
        return coins;
    }

    public void setCoins(String coins) {
        this.coins = coins;
    }

    public String getM_coins() {
        return m_coins;
    }

    public void setM_coins(String m_coins) {
        this.m_coins = m_coins;
    }

    public int getCharge_type() {
        return charge_type;
    }

    public void setCharge_type(int charge_type) {
        this.charge_type = charge_type;
    }
}
