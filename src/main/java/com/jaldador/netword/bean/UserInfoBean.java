/*
 * Holds one user's profile: uid, nickname, avatar, invite code, mobile, two int binding flags, and
 * a nested InfoDTO with balances, level data, a room delay, an auth status, a creation time and a
 * charge value. A uid appears both here and inside InfoDTO, and this class keeps no link between
 * them. Balances and the level code are text, so callers parse them before any arithmetic.
 */
package com.jaldador.netword.bean;

public class UserInfoBean {
    private int uid;
    private String nickname;
    private String avatar;
    private String invite_code;
    private String mobile;
    /**
     * is_bangding and bind_wechat are ints that read as 0 when never set, so callers compare them
     * to numbers.
     */
    private int is_bangding;
    private int bind_wechat;
    /**
     * Null until set; getInfo returns the stored object itself, so changes made through it affect
     * this bean.
     */
    private InfoDTO info;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getIs_bangding() {
        return is_bangding;
    }

    public void setIs_bangding(int is_bangding) {
        this.is_bangding = is_bangding;
    }

    public int getBind_wechat() {
        return bind_wechat;
    }

    public void setBind_wechat(int bind_wechat) {
        this.bind_wechat = bind_wechat;
    }

    public InfoDTO getInfo() {
        return info;
    }

    public void setInfo(InfoDTO info) {
        this.info = info;
    }

    public static class InfoDTO {
        /**
         * A second uid, separate from the outer uid; setting one leaves the other unchanged.
         */
        private int uid;
        /**
         * gold, integral and diamond are strings, so sums or comparisons need parsing and a null
         * check.
         */
        private String gold;
        private String integral;
        private String diamond;
        /**
         * level_code is a String here, as in RankBean.UserInfoDTO, but an int in QuanBean.UserDTO.
         */
        private String level_code;
        private String level_image;
        /**
         * room_delay and auth_status are ints that default to 0 when never set.
         */
        private int room_delay;
        private int auth_status;
        private String created_at;
        /**
         * charge is text; UserVipLevelBean keeps a String charge of its own.
         */
        private String charge;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getGold() {
            return gold;
        }

        public void setGold(String gold) {
            this.gold = gold;
        }

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public String getDiamond() {
            return diamond;
        }

        public void setDiamond(String diamond) {
            this.diamond = diamond;
        }

        public String getLevel_code() {
            return level_code;
        }

        public void setLevel_code(String level_code) {
            this.level_code = level_code;
        }

        public String getLevel_image() {
            return level_image;
        }

        public void setLevel_image(String level_image) {
            this.level_image = level_image;
        }

        public int getRoom_delay() {
            return room_delay;
        }

        public void setRoom_delay(int room_delay) {
            this.room_delay = room_delay;
        }

        public int getAuth_status() {
            return auth_status;
        }

        public void setAuth_status(int auth_status) {
            this.auth_status = auth_status;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getCharge() {
            return charge;
        }

        public void setCharge(String charge) {
            this.charge = charge;
        }
    }
}
