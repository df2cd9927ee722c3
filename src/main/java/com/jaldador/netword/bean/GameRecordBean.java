/*
 * Wraps a list of game records, each with a room_title, a created_at string, and gold and integral
 * amounts.
 */
package com.jaldador.netword.bean;

import java.util.List;

public class GameRecordBean {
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
     * Every field is a String, including gold and integral, so sums need parsing.
     */
    public static class DataDTO {
        private String room_title;
        private String created_at;
        private String gold;
        private String integral;

        public String getRoom_title() {
            return room_title;
        }

        public void setRoom_title(String room_title) {
            this.room_title = room_title;
        }

        /**
         * created_at is kept as text and is not parsed into a date.
         */
        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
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
    }
}
