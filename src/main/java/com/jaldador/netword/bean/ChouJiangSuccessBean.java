/*
 * Holds two ints, beishu and shuzhi, each with a getter and setter; both are 0 until set.
 */
package com.jaldador.netword.bean;

public class ChouJiangSuccessBean {
    private int beishu;
    private int shuzhi;

    public int getShuzhi() {
        return this.shuzhi;
    }

    public void setShuzhi(int shuzhi) {
        this.shuzhi = shuzhi;
    }

    public int getBeishu() {
        return this.beishu;
    }

    public void setBeishu(int beishu) {
        this.beishu = beishu;
    }
}
