/*
 * Holds one version reply as plain fields with getter and setter pairs: an int code, the version,
 * download and summary strings, and an int reward_coins.
 */
package com.jaldador.netword.bean;

public class AppVersionCodeBean {
    /**
     * An int, so it compares directly with the int from BusinessUtils.getVersionCode; it stays 0
     * if the reply leaves it out.
     */
    private int code;
    private String version;
    private String download;
    private String summary;
    private int reward_coins;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getReward_coins() {
        return reward_coins;
    }

    public void setReward_coins(int reward_coins) {
        this.reward_coins = reward_coins;
    }
}
