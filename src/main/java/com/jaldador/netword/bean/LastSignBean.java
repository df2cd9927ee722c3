package com.jaldador.netword.bean;

/** The player's sign-in state (user/sign/last): days signed in a row, and whether today is signed. */
public class LastSignBean {
    private int days;
    private int is_sign;

    public int getDays() {
        return days;
    }

    public int getIs_sign() {
        return is_sign;
    }
}
