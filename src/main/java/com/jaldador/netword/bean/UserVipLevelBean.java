/*
 * Holds a user's level progress: a text charge, three double level values, and records for the
 * current and next level. NowLevelDTO and NextLevelDTO share code and title but differ in amount,
 * which is an int for the current level and a String for the next, so comparing the two needs a
 * parse.
 */
package com.jaldador.netword.bean;

public class UserVipLevelBean {
    private String charge;
    /**
     * level_need, level_all and level_now are doubles, so a value such as 12.5 is kept without
     * rounding; when unset they read 0.0.
     */
    private double level_need;
    private double level_all;
    private double level_now;
    /**
     * nowLevel and nextLevel can each be null, for example when nothing was set, so check them
     * before reading code or title.
     */
    private NowLevelDTO nowLevel;
    private NextLevelDTO nextLevel;

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public double getLevel_need() {
        return level_need;
    }

    public void setLevel_need(double level_need) {
        this.level_need = level_need;
    }

    public double getLevel_all() {
        return level_all;
    }

    public void setLevel_all(double level_all) {
        this.level_all = level_all;
    }

    public double getLevel_now() {
        return level_now;
    }

    public void setLevel_now(double level_now) {
        this.level_now = level_now;
    }

    public NowLevelDTO getNowLevel() {
        return nowLevel;
    }

    public void setNowLevel(NowLevelDTO nowLevel) {
        this.nowLevel = nowLevel;
    }

    public NextLevelDTO getNextLevel() {
        return nextLevel;
    }

    public void setNextLevel(NextLevelDTO nextLevel) {
        this.nextLevel = nextLevel;
    }

    public static class NowLevelDTO {
        private int code;
        private int amount;
        /**
         * coins exists only on the current level; NextLevelDTO has no coins field.
         */
        private int coins;
        private String title;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public int getCoins() {
            return coins;
        }

        public void setCoins(int coins) {
            this.coins = coins;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public static class NextLevelDTO {
        private int code;
        /**
         * amount is a String here, unlike the int amount in NowLevelDTO.
         */
        private String amount;
        private String title;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
