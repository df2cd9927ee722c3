/*
 * Direction frame for press and release. It has the same outer shape as the control frame: a fixed
 * "control" type plus user and room ids. Its payload holds only action, seat and direction, with
 * no count field.
 */
package com.yp.arcadegame.bean;

/**
 * 街机方向帧：按下与抬起
 */
public class GameControlBean1 {
    /** 消息类型，机台控制帧 */
    private String type = "control";
    private int uid;
    private int room_id;
    /** 控制内容，CompetitionSession 的 socket guard 读取其中的 action */
    private DirectionDto data;

    public GameControlBean1(int uid, int room_id, DirectionDto data) {
        this.uid = uid;
        this.room_id = room_id;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public int getUid() {
        return uid;
    }

    public int getRoom_id() {
        return room_id;
    }

    public DirectionDto getData() {
        return data;
    }

    public static class DirectionDto {
        /** 0 按下，5 抬起 */
        private int action;
        /** 座位号 */
        private int position;
        /** 方向：1 上，2 下，3 左，4 右 */
        private int direction;

        /** 按下方向 */
        public DirectionDto(int position, int direction) {
            // action is not assigned here, so it keeps the int default 0, which the field comment
            // lists as the press code.
            this.position = position;
            this.direction = direction;
        }

        /** 抬起方向（action 5） */
        public DirectionDto(int action, int position, int direction) {
            // Callers pass 5 here for a release; any other value is stored as given.
            this.action = action;
            this.position = position;
            this.direction = direction;
        }

        public int getAction() {
            return action;
        }

        public int getPosition() {
            return position;
        }

        public int getDirection() {
            return direction;
        }
    }
}
