/*
 * Holds one coins value as a string, null until set.
 */
package com.jaldador.netword.bean;

public class SignListInfoBean {
    private String coins;

    public String getCoins() {
        return coins;
    }

    public void setCoins(String coins) {
        this.coins = coins;
    }
}
