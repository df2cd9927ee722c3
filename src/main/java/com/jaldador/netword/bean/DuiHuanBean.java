/*
 * Carries only a message string from the reply, with a getter and setter.
 */
package com.jaldador.netword.bean;

public class DuiHuanBean {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
