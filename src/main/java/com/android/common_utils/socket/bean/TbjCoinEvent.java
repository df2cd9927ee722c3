/*
 * Snapshot of a player's balances after a coin message, set entirely in the constructor; the
 * totals stay strings as received, while the per-event amounts are ints.
 */
package com.android.common_utils.socket.bean;

/**
 * 余额变化（type=coin）。
 */
public class TbjCoinEvent {
    private String integral_total;
    private String gold;
    private int integral_win;
    private int energy;
    private int pk_coins;

    public TbjCoinEvent(String integral_total, String gold, int integral_win, int energy, int pk_coins) {
        this.integral_total = integral_total;
        this.gold = gold;
        this.integral_win = integral_win;
        this.energy = energy;
        this.pk_coins = pk_coins;
    }

    public String getIntegral_total() {
        return integral_total;
    }

    public String getGold() {
        return gold;
    }

    public int getIntegral_win() {
        return integral_win;
    }

    public int getEnergy() {
        return energy;
    }

    public int getPk_coins() {
        return pk_coins;
    }

    @Override
    public String toString() {
        // Lists every field, for example for logging; null strings print as null.
        return "TbjCoinEvent{integral_total=" + integral_total + ", gold=" + gold + ", integral_win=" + integral_win
                + ", energy=" + energy + ", pk_coins=" + pk_coins + "}";
    }
}
