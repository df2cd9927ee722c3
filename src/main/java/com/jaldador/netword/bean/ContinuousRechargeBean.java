/*
 * Holds the continuous recharge offer: two int counters and a per-day list that
 * ContinuousRechargeAdapter renders as one cell per entry.
 */
package com.jaldador.netword.bean;

import java.util.List;

public class ContinuousRechargeBean {
    private int can_continuous;
    /**
     * ContinuousRechargeAdapter compares each day number with this value. With 3, days 1 and 2
     * show as claimed, day 3 shows as today, and later days show their desc2.
     */
    private int cur_continuous;
    private List<ListDTO> list;

    public int getCan_continuous() {
        return can_continuous;
    }

    public void setCan_continuous(int can_continuous) {
        this.can_continuous = can_continuous;
    }

    public int getCur_continuous() {
        return cur_continuous;
    }

    public void setCur_continuous(int cur_continuous) {
        this.cur_continuous = cur_continuous;
    }

    public List<ListDTO> getList() {
        return list;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    /**
     * The day an entry stands for comes from its list position plus one, not from id, so the list
     * order matters.
     */
    public static class ListDTO {
        private int id;
        private String price;
        private String desc1;
        private String desc2;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getDesc1() {
            return desc1;
        }

        public void setDesc1(String desc1) {
            this.desc1 = desc1;
        }

        public String getDesc2() {
            return desc2;
        }

        public void setDesc2(String desc2) {
            this.desc2 = desc2;
        }
    }
}
