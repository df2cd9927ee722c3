/*
 * A plain holder of a VIP task's values with one getter and setter per field. It does no checking
 * or conversion, so each field keeps whatever was set; unset numbers read as 0, and unset strings
 * and userTask read as null.
 */
package com.jaldador.netword.bean;

public class VipTaskBean {
    private int code;
    private String title;
    /**
     * amount is kept as a String, unlike coins, so any arithmetic on it needs the caller to parse
     * it and to handle a null or non-numeric value.
     */
    private String amount;
    private int coins;
    private String image;
    private int available;
    /**
     * userTask is typed Object, so its shape is not fixed here; a reader must check its runtime
     * type before casting it.
     */
    private Object userTask;
    private int beishu;
    /**
     * rate and give_rate are doubles, while every other number in this bean is an int.
     */
    private double rate;
    private double give_rate;
    /**
     * can_barrage and welcome are ints rather than booleans, and the bean sets no range, so
     * callers decide which values count as on.
     */
    private int can_barrage;
    private int welcome;
    private int room_multiple;
    private int room_delay;
    private int lock_time;
    private int days_coin;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getAvailable() {
        return available;
    }

    public void setAvailable(int available) {
        this.available = available;
    }

    public Object getUserTask() {
        return userTask;
    }

    public void setUserTask(Object userTask) {
        this.userTask = userTask;
    }

    public int getBeishu() {
        return beishu;
    }

    public void setBeishu(int beishu) {
        this.beishu = beishu;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public double getGive_rate() {
        return give_rate;
    }

    public void setGive_rate(double give_rate) {
        this.give_rate = give_rate;
    }

    public int getCan_barrage() {
        return can_barrage;
    }

    public void setCan_barrage(int can_barrage) {
        this.can_barrage = can_barrage;
    }

    public int getWelcome() {
        return welcome;
    }

    public void setWelcome(int welcome) {
        this.welcome = welcome;
    }

    public int getRoom_multiple() {
        return room_multiple;
    }

    public void setRoom_multiple(int room_multiple) {
        this.room_multiple = room_multiple;
    }

    public int getRoom_delay() {
        return room_delay;
    }

    public void setRoom_delay(int room_delay) {
        this.room_delay = room_delay;
    }

    public int getLock_time() {
        return lock_time;
    }

    public void setLock_time(int lock_time) {
        this.lock_time = lock_time;
    }

    public int getDays_coin() {
        return days_coin;
    }

    public void setDays_coin(int days_coin) {
        this.days_coin = days_coin;
    }
}
