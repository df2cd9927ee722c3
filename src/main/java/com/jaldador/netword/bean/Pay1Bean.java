/*
 * Carries one payInfo string from the reply, with a getter and setter.
 */
package com.jaldador.netword.bean;

public class Pay1Bean {
    private String payInfo;

    public String getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }
}
