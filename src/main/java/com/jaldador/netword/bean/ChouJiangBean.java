/*
 * Holds several ints and names together with a list of ChouJiangJiLu records, each carrying an
 * avatar, a coin count and a nickname. Every field has a plain getter and setter, except is_qian,
 * which is read as a boolean.
 */
package com.jaldador.netword.bean;

import java.util.List;

public class ChouJiangBean {
    private int beishu;
    private String beishumc;
    private List<ChouJiangJiLu> choujiangjilu;
    private int is_qian;
    private String jiesuomc;
    private int shengyucishu;

    public int getShengyucishu() {
        return this.shengyucishu;
    }

    public void setShengyucishu(int shengyucishu) {
        this.shengyucishu = shengyucishu;
    }

    /**
     * Returns true only when the stored int is exactly 1; 0, 2 or -1 all return false.
     */
    public boolean is_qian() {
        return this.is_qian == 1;
    }

    /**
     * Takes the raw int, so any value can be stored even though the getter reduces it to a
     * boolean.
     */
    public void setIs_qian(int is_qian) {
        this.is_qian = is_qian;
    }

    public int getBeishu() {
        return this.beishu;
    }

    public void setBeishu(int beishu) {
        this.beishu = beishu;
    }

    public String getJiesuomc() {
        return this.jiesuomc;
    }

    public void setJiesuomc(String jiesuomc) {
        this.jiesuomc = jiesuomc;
    }

    public String getBeishumc() {
        return this.beishumc;
    }

    public void setBeishumc(String beishumc) {
        this.beishumc = beishumc;
    }

    public List<ChouJiangJiLu> getChoujiangjilu() {
        return this.choujiangjilu;
    }

    public void setChoujiangjilu(List<ChouJiangJiLu> choujiangjilu) {
        this.choujiangjilu = choujiangjilu;
    }

    /**
     * A non-static inner class, so creating one with new outside ChouJiangBean needs an enclosing
     * ChouJiangBean instance.
     */
    public class ChouJiangJiLu {
        private String avatar;
        private int coins;
        private String nickname;

        public ChouJiangJiLu() {
        }

        public String getNickname() {
            return this.nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return this.avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getCoins() {
            return this.coins;
        }

        public void setCoins(int coins) {
            this.coins = coins;
        }
    }
}
