/*
 * Holds one ranking entry: a numeric id and rank position, integral as text, coin and like counts,
 * an int like flag, and two nested user records, one with avatar and nickname and one with a level
 * code.
 */
package com.jaldador.netword.bean;

public class RankBean {
    private int id;
    private int ranking;
    /**
     * integral is text while coins and likes are ints, so sorting or summing by integral needs a
     * parse.
     */
    private String integral;
    private int coins;
    private int likes;
    /**
     * An int, not a boolean, so callers compare it to a number; an unset value reads as 0.
     */
    private int is_like;
    private UserDTO user;
    /**
     * user and userInfo are independent objects, and either can be null while the other is set.
     */
    private UserInfoDTO userInfo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public UserDTO getUser() {
        return user;
    }

    public void setUser(UserDTO user) {
        this.user = user;
    }

    public UserInfoDTO getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoDTO userInfo) {
        this.userInfo = userInfo;
    }

    public static class UserDTO {
        private String avatar;
        private String nickname;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }

    public static class UserInfoDTO {
        /**
         * Text here, whereas QuanBean.UserDTO holds its level_code as an int.
         */
        private String level_code;

        public String getLevel_code() {
            return level_code;
        }

        public void setLevel_code(String level_code) {
            this.level_code = level_code;
        }
    }
}
