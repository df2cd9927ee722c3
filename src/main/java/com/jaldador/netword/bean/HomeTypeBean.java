/*
 * Holds four lists of HomeRecyclerBean under the keys jj, mg, tbj and xx, each with a getter and
 * setter.
 */
package com.jaldador.netword.bean;

import java.util.ArrayList;

public class HomeTypeBean {
    /**
     * Each list stays null until set, so callers must check it before iterating.
     */
    private ArrayList<HomeRecyclerBean> jj;
    private ArrayList<HomeRecyclerBean> mg;
    private ArrayList<HomeRecyclerBean> tbj;
    private ArrayList<HomeRecyclerBean> xx;

    public ArrayList<HomeRecyclerBean> getTbj() {
        return this.tbj;
    }

    public void setTbj(ArrayList<HomeRecyclerBean> tbj) {
        this.tbj = tbj;
    }

    public ArrayList<HomeRecyclerBean> getJj() {
        return this.jj;
    }

    public void setJj(ArrayList<HomeRecyclerBean> jj) {
        this.jj = jj;
    }

    public ArrayList<HomeRecyclerBean> getXx() {
        return this.xx;
    }

    public ArrayList<HomeRecyclerBean> getMg() {
        return this.mg;
    }

    public void setMg(ArrayList<HomeRecyclerBean> mg) {
        this.mg = mg;
    }

    public void setXx(ArrayList<HomeRecyclerBean> xx) {
        this.xx = xx;
    }
}
