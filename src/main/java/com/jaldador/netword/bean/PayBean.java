/*
 * Holds one string, payInfo, which stays null until setPayInfo is called.
 */
package com.jaldador.netword.bean;

public class PayBean {
    private String payInfo;

    public String getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }
}
