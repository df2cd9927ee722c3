/*
 * Pairs two holder objects, bz and sz, each with a coin count and a pay_price string, and sz also
 * carries an is_tq int. Both references are null until set, so callers must check them before
 * reading any nested value.
 */
package com.jaldador.netword.bean;

public class CunChuBean {
    private BzBean bz;
    private SzBean sz;

    public SzBean getSz() {
        return this.sz;
    }

    public void setSz(SzBean sz) {
        this.sz = sz;
    }

    public BzBean getBz() {
        return this.bz;
    }

    public void setBz(BzBean bz) {
        this.bz = bz;
    }

    /**
     * A non-static inner class, so constructing one with new outside CunChuBean needs an enclosing
     * instance.
     */
    public class BzBean {
        private int coins;
        private String pay_price;

        public BzBean() {
        }

        public String getPay_price() {
            return this.pay_price;
        }

        public void setPay_price(String pay_price) {
            this.pay_price = pay_price;
        }

        public int getCoins() {
            return this.coins;
        }

        public void setCoins(int coins) {
            this.coins = coins;
        }
    }

    public class SzBean {
        private int coins;
        /**
         * Kept as a raw int with no boolean helper, so callers choose what each value means.
         */
        private int is_tq;
        private String pay_price;

        public SzBean() {
        }

        public int getIs_tq() {
            return this.is_tq;
        }

        public void setIs_tq(int is_tq) {
            this.is_tq = is_tq;
        }

        public String getPay_price() {
            return this.pay_price;
        }

        public void setPay_price(String pay_price) {
            this.pay_price = pay_price;
        }

        public int getCoins() {
            return this.coins;
        }

        public void setCoins(int coins) {
            this.coins = coins;
        }
    }
}
