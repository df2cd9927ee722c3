/*
 * Holds a list of BeiBaoBean entries in its data field, which stays null until set.
 */
package com.jaldador.netword.bean;

import java.util.ArrayList;

public class BeiBaoListBean {
    private ArrayList<BeiBaoBean> data;

    public ArrayList<BeiBaoBean> getData() {
        return this.data;
    }

    public void setData(ArrayList<BeiBaoBean> data) {
        this.data = data;
    }
}
