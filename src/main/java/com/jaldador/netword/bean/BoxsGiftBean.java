/*
 * Holds a coins amount and an image, both as strings; coins must be parsed before it can be used
 * as a number.
 */
package com.jaldador.netword.bean;

public class BoxsGiftBean {
    private String coins;
    private String image;

    public String getCoins() {
        return coins;
    }

    public void setCoins(String coins) {
        this.coins = coins;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
