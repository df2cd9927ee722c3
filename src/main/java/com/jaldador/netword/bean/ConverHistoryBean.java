/*
 * Keeps data as an untyped Object, so readers must cast or convert it themselves.
 */
package com.jaldador.netword.bean;

public class ConverHistoryBean {
    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
