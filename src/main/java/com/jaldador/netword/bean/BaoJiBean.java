package com.jaldador.netword.bean;

import java.util.List;

/** The baoji tasks (market/task/long): the player's amount so far and the tasks. */
public class BaoJiBean {
    private double amount;
    private List<WelfareListBean> list;

    public double getAmount() {
        return amount;
    }

    public List<WelfareListBean> getList() {
        return list;
    }
}
