/*
 * Carries a single int bind_status, which reads 0 when the reply omits it.
 */
package com.jaldador.netword.bean;

public class CheckInviteBean {
    private int bind_status;

    public int getBind_status() {
        return bind_status;
    }

    public void setBind_status(int bind_status) {
        this.bind_status = bind_status;
    }
}
