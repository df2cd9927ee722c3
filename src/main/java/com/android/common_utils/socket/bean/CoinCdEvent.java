/*
 * Wraps a wait time in seconds, fixed at construction and only read afterwards.
 */
package com.android.common_utils.socket.bean;

/**
 * 投币等待秒数（接口 coincd 返回）。
 */
public class CoinCdEvent {
    private int seconds;

    public CoinCdEvent(int seconds) {
        this.seconds = seconds;
    }

    public int getSeconds() {
        return seconds;
    }
}
