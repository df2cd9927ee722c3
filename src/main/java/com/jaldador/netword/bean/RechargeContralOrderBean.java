/*
 * Pairs an order number with a contract price, both kept as strings.
 */
package com.jaldador.netword.bean;

public class RechargeContralOrderBean {
    private String order_no;
    /**
     * The price is text, so callers parse it before any arithmetic.
     */
    private String contract_price;

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getContract_price() {
        return contract_price;
    }

    public void setContract_price(String contract_price) {
        this.contract_price = contract_price;
    }
}
