/*
 * Holds a list of PkRoomItemBean entries in data, null until set.
 */
package com.jaldador.netword.bean;

import java.util.List;

public class PkRoomListBean {
    private List<PkRoomItemBean> data;

    public List<PkRoomItemBean> getData() {
        return this.data;
    }

    public void setData(List<PkRoomItemBean> data) {
        this.data = data;
    }
}
