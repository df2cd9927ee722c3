/*
 * Wraps a list of recharge records, each with a title, a creation time, an int charge type, and
 * coin and price amounts held as text.
 */
package com.jaldador.netword.bean;

import java.util.List;

public class RechargeRecordBean {
    /**
     * Null until set; the getter hands out the stored list itself, so changes made through it are
     * visible in this bean.
     */
    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public static class DataDTO {
        private String charge_title;
        /**
         * created_at is a string, with no parsing in this class.
         */
        private String created_at;
        private int charge_type;
        /**
         * charge_coins and charge_price are strings, so totals across records require parsing each
         * entry.
         */
        private String charge_coins;
        private String charge_price;

        public String getCharge_title() {
            return charge_title;
        }

        public void setCharge_title(String charge_title) {
            this.charge_title = charge_title;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public int getCharge_type() {
            return charge_type;
        }

        public void setCharge_type(int charge_type) {
            this.charge_type = charge_type;
        }

        public String getCharge_coins() {
            return charge_coins;
        }

        public void setCharge_coins(String charge_coins) {
            this.charge_coins = charge_coins;
        }

        public String getCharge_price() {
            return charge_price;
        }

        public void setCharge_price(String charge_price) {
            this.charge_price = charge_price;
        }
    }
}
