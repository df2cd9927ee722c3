/*
 * Four string fields with getters and no setters or constructor, so only reflection-based parsing
 * can fill them and callers cannot change them.
 */
package com.jaldador.netword.bean;

/** The player's distributor record (user/user/finddistributor). */
public class FenXiaoShangBean {
    private String name;
    private String phone;
    private String wechat;
    private String cardid;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getWechat() {
        return wechat;
    }

    public String getCardid() {
        return cardid;
    }
}
