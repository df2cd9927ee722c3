/*
 * Keeps its data as an untyped Object that readers must cast or convert.
 */
package com.jaldador.netword.bean;

public class IncentivePeopleBean {
    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
