/*
 * Wraps a list of messages, each with an int id, a title and an int is_read value.
 */
package com.jaldador.netword.bean;

import java.util.List;

public class MessageBean {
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

    public static class DataDTO {
        private int id;
        private String title;
        /**
         * An int that reads 0 when the reply leaves it out.
         */
        private int is_read;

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

        public int getIs_read() {
            return is_read;
        }

        public void setIs_read(int is_read) {
            this.is_read = is_read;
        }
    }
}
