/*
 * Holds the reward status as a raw string; callers compare the text themselves.
 */
package com.android.common_utils.socket.bean;

/**
 * 礼品推送（type=reward）：status "1" 表示有礼品。
 */
public class RewardBus {
    private String status;

    public RewardBus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
