/*
 * Carries one int, mingci, which is 0 when the reply leaves it out.
 */
package com.jaldador.netword.bean;

public class DataBean {
    private int mingci;

    public int getMingci() {
        return mingci;
    }

    public void setMingci(int mingci) {
        this.mingci = mingci;
    }
}
