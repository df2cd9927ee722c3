/*
 * Holds a background string and a list of PositionBean entries, each with an avatar, a level
 * image, a level code and an int settling value.
 */
package com.jaldador.netword.bean;

import java.util.List;

public class GamePositionBean {
    private String background;
    /**
     * Null rather than empty when the reply omits it.
     */
    private List<PositionBean> position;

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public List<PositionBean> getPosition() {
        return position;
    }

    public void setPosition(List<PositionBean> position) {
        this.position = position;
    }

    public static class PositionBean {
        private String avatar;
        private String level_image;
        /**
         * A String here, while GameRoomBean.DataDTO keeps its level_code as an int, so comparing
         * the two needs a conversion.
         */
        private String level_code;
        /**
         * An int that reads 0 when the reply leaves it out.
         */
        private int settling;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getLevel_image() {
            return level_image;
        }

        public void setLevel_image(String level_image) {
            this.level_image = level_image;
        }

        public String getLevel_code() {
            return level_code;
        }

        public void setLevel_code(String level_code) {
            this.level_code = level_code;
        }

        public int getSettling() {
            return settling;
        }

        public void setSettling(int settling) {
            this.settling = settling;
        }
    }
}
