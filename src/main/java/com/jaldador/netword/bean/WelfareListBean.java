package com.jaldador.netword.bean;

/** A task of the welfare, timed and baoji lists: a daily task's fields plus its goal and period. */
public class WelfareListBean extends EveryTaskBean {
    private String amount;
    private String start_at;
    private String end_at;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getStart_at() {
        return start_at;
    }

    public void setStart_at(String start_at) {
        this.start_at = start_at;
    }

    public String getEnd_at() {
        return end_at;
    }

    public void setEnd_at(String end_at) {
        this.end_at = end_at;
    }
}
