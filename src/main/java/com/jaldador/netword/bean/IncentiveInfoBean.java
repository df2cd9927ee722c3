/*
 * Holds nums and price, both as strings, so either must be parsed before it is used as a number.
 */
package com.jaldador.netword.bean;

public class IncentiveInfoBean {
    private String nums;
    private String price;

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
