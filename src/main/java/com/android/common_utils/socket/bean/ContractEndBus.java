/*
 * Value object for the end of a contract: title, coin, integral and content are set once in the
 * constructor and only read afterwards, with the amounts kept as the strings received.
 */
package com.android.common_utils.socket.bean;

/**
 * 包机结束（type=contract_end）。
 */
public class ContractEndBus {
    private String title;
    private String coin;
    private String integral;
    private String content;

    public ContractEndBus(String title, String coin, String integral, String content) {
        this.title = title;
        this.coin = coin;
        this.integral = integral;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getCoin() {
        return coin;
    }

    public String getIntegral() {
        return integral;
    }

    public String getContent() {
        return content;
    }
}
