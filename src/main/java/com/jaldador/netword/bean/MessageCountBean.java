/*
 * Carries one int, nums, which is 0 if the reply omits it.
 */
package com.jaldador.netword.bean;

public class MessageCountBean {
    private int nums;

    public int getNums() {
        return nums;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }
}
