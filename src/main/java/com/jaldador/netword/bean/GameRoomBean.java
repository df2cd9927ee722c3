/*
 * Wraps a list of rooms. Each DataDTO carries a room's id, titles, image, several int codes, a
 * lookers count and eight game_uid slots. DataDTO and its nested classes implement Serializable,
 * so a room can travel in an Intent or Bundle as a Serializable extra.
 */
package com.jaldador.netword.bean;

import java.io.Serializable;
import java.util.List;

public class GameRoomBean {
    /**
     * Null rather than empty when the reply has no data list.
     */
    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    /**
     * Every field is a primitive or a String, so Java serialization of a DataDTO needs nothing
     * more.
     */
    public static class DataDTO implements Serializable {
        private int id;
        /**
         * title and subtitle are separate strings, so either can be null on its own.
         */
        private String title;
        private String subtitle;
        private String image;
        /**
         * type, t_type, model and status are separate int codes whose values this code does not
         * name; each reads 0 when omitted.
         */
        private int type;
        private int t_type;
        private int model;
        private int status;
        /**
         * Reads 0 when the reply omits it, so anything that multiplies by it gets 0 in that case.
         */
        private int multiple;
        /**
         * An int here, while GamePositionBean.PositionBean keeps level_code as a String.
         */
        private int level_code;
        /**
         * A count held as an int; 0 when absent.
         */
        private int lookers;
        /**
         * Eight separate ints, game_uid and game_uid1 through game_uid7, rather than an array, so
         * code that visits all of them must call each getter by name. Any slot the reply leaves
         * out reads 0.
         */
        private int game_uid;
        private int game_uid1;
        private int game_uid2;
        private int game_uid3;
        private int game_uid4;
        private int game_uid5;
        private int game_uid6;
        private int game_uid7;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getT_type() {
            return t_type;
        }

        public void setT_type(int t_type) {
            this.t_type = t_type;
        }

        public int getModel() {
            return model;
        }

        public void setModel(int model) {
            this.model = model;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getMultiple() {
            return multiple;
        }

        public void setMultiple(int multiple) {
            this.multiple = multiple;
        }

        public int getLevel_code() {
            return level_code;
        }

        public void setLevel_code(int level_code) {
            this.level_code = level_code;
        }

        public int getLookers() {
            return lookers;
        }

        public void setLookers(int lookers) {
            this.lookers = lookers;
        }

        /**
         * This getter has no number suffix; the next slot is getGame_uid1.
         */
        public int getGame_uid() {
            return game_uid;
        }

        public void setGame_uid(int game_uid) {
            this.game_uid = game_uid;
        }

        public int getGame_uid1() {
            return game_uid1;
        }

        public void setGame_uid1(int game_uid1) {
            this.game_uid1 = game_uid1;
        }

        public int getGame_uid2() {
            return game_uid2;
        }

        public void setGame_uid2(int game_uid2) {
            this.game_uid2 = game_uid2;
        }

        public int getGame_uid3() {
            return game_uid3;
        }

        public void setGame_uid3(int game_uid3) {
            this.game_uid3 = game_uid3;
        }

        public int getGame_uid4() {
            return game_uid4;
        }

        public void setGame_uid4(int game_uid4) {
            this.game_uid4 = game_uid4;
        }

        public int getGame_uid5() {
            return game_uid5;
        }

        public void setGame_uid5(int game_uid5) {
            this.game_uid5 = game_uid5;
        }

        public int getGame_uid6() {
            return game_uid6;
        }

        public void setGame_uid6(int game_uid6) {
            this.game_uid6 = game_uid6;
        }

        public int getGame_uid7() {
            return game_uid7;
        }

        public void setGame_uid7(int game_uid7) {
            this.game_uid7 = game_uid7;
        }

        /**
         * Nested inside DataDTO and holding a single UserDTO; it is Serializable like its parent.
         */
        public static class LookerUsersDTO implements Serializable {
            private UserDTO user;

            public UserDTO getUser() {
                return user;
            }

            public void setUser(UserDTO user) {
                this.user = user;
            }

            /**
             * Holds only an avatar string.
             */
            public static class UserDTO implements Serializable {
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
}
