/*
 * Wraps a list of record entries, each holding a title, a created_at string, an int type and a
 * coins string.
 */
package com.jaldador.netword.bean;

import java.util.List;

public class GDRecordBean {
    /**
     * Left null, not empty, if the reply has no data list, so callers should check before
     * iterating.
     */
    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public static class DataDTO {
        private String title;
        private String created_at;
        private int type;
        /**
         * A String, so totals over entries need each value parsed first.
         */
        private String coins;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getCoins() {
            return coins;
        }

        public void setCoins(String coins) {
            this.coins = coins;
        }
    }
}
