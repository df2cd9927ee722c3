/*
 * Holds one PkItemBean list in data; getData returns the stored reference, or null until set.
 */
package com.jaldador.netword.bean;

import java.util.List;

public class TiaoZhanListBean {
    private List<PkItemBean>  data;

    public List<PkItemBean> getData() {
        return data;
    }

    public void setData(List<PkItemBean> data) {
        this.data = data;
    }
}
