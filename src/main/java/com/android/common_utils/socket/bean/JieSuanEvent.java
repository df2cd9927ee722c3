/*
 * Carries the integral won in one settlement, set once in the constructor and exposed read-only.
 */
package com.android.common_utils.socket.bean;

/**
 * 游戏结算（type=coinjj）。
 */
public class JieSuanEvent {
    private int integral_win;

    public JieSuanEvent(int integral_win) {
        this.integral_win = integral_win;
    }

    public int getIntegral_win() {
        return integral_win;
    }
}
