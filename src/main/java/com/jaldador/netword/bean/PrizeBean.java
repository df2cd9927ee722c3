/*
 * Wraps a list of entries, each pairing a message string with a nested user record that carries
 * only an avatar.
 */
package com.jaldador.netword.bean;

import java.util.List;

public class PrizeBean {
    /**
     * Null until setData is called; getData returns the same list reference, not a copy.
     */
    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public static class DataDTO {
        private String message;
        /**
         * May be null, so reading the avatar needs a null check on user_info first.
         */
        private UserInfoDTO user_info;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public UserInfoDTO getUser_info() {
            return user_info;
        }

        public void setUser_info(UserInfoDTO user_info) {
            this.user_info = user_info;
        }

        public static class UserInfoDTO {
            private String avatar;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }
        }
    }
}
