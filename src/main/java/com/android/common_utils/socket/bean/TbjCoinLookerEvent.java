/*
 * Score update for a watched room: the same totals as the player's own coin message, plus room_id
 * naming the room they belong to, all fixed at construction.
 */
package com.android.common_utils.socket.bean;

/**
 * 围观房间的得分推送（type=looker_coin）。
 */
public class TbjCoinLookerEvent {
    private String integral_total;
    private String gold;
    private int integral_win;
    private int room_id;

    public TbjCoinLookerEvent(String integral_total, String gold, int integral_win, int room_id) {
        this.integral_total = integral_total;
        this.gold = gold;
        this.integral_win = integral_win;
        this.room_id = room_id;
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

    public int getRoom_id() {
        return room_id;
    }
}
