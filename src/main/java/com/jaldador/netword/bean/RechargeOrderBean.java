/*
 * Pairs an order number with a charge price, both as strings; RechargeContralOrderBean has the
 * same shape, with contract_price in place of charge_price.
 */
package com.jaldador.netword.bean;

public class RechargeOrderBean {
    private String order_no;
    private String charge_price;

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getCharge_price() {
        return charge_price;
    }

    public void setCharge_price(String charge_price) {
        this.charge_price = charge_price;
    }
}
