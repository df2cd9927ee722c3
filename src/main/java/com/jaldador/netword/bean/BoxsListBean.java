/*
 * Holds a list of BoxsBean entries in data, which stays null until set.
 */
package com.jaldador.netword.bean;

import java.util.List;

public class BoxsListBean {
    private List<BoxsBean> data;

    public List<BoxsBean> getData() {
        return this.data;
    }

    public void setData(List<BoxsBean> data) {
        this.data = data;
    }
}
