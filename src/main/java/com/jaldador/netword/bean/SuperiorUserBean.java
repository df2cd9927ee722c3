/*
 * Wraps a list of records, each with an id, a uid, an int status, amount and reward amount as
 * text, a type title, a creation time string and a nested user record carrying avatar and
 * nickname.
 */
package com.jaldador.netword.bean;

import java.util.List;

public class SuperiorUserBean {
    /**
     * The getter and setter share the list reference without copying; data is null until set.
     */
    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public static class DataDTO {
        private int id;
        /**
         * uid sits beside a nested user_info that holds no uid of its own, so uid is the only
         * numeric user key in each record.
         */
        private int uid;
        /**
         * An int that defaults to 0 when no value was set.
         */
        private int status;
        private String amount;
        /**
         * amount and reward_amount are both strings, so comparing or adding them needs parsing and
         * a null check.
         */
        private String reward_amount;
        private String type_title;
        private String created_at;
        /**
         * May be null; reading avatar or nickname without checking it first would throw
         * NullPointerException.
         */
        private UserInfoDTO user_info;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getReward_amount() {
            return reward_amount;
        }

        public void setReward_amount(String reward_amount) {
            this.reward_amount = reward_amount;
        }

        public String getType_title() {
            return type_title;
        }

        public void setType_title(String type_title) {
            this.type_title = type_title;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public UserInfoDTO getUser_info() {
            return user_info;
        }

        public void setUser_info(UserInfoDTO user_info) {
            this.user_info = user_info;
        }

        public static class UserInfoDTO {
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
    }
}
