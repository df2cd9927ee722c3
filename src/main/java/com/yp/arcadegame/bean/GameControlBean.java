/*
 * Holds a fixed "control" type, a user id, a room id and a nested DirectionDto with seat, action
 * code, count and direction. All values are set once through the constructors and read only
 * through getters, with no setters, so an instance cannot change after it is built.
 */
package com.yp.arcadegame.bean;

/**
 * 街机控制帧：开火、加倍、投币、结算、自动
 */
public class GameControlBean {
    /** 消息类型，机台控制帧 */
    private String type = "control";
    private int uid;
    private int room_id;
    /** 控制内容，CompetitionSession 的 socket guard 读取其中的 action */
    private DirectionDto data;

    public GameControlBean(int uid, int room_id, DirectionDto data) {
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

    /**
     * Payload of the frame. The action and direction codes follow the field comments below, and no
     * range check is made, so any int passes through unchanged.
     */
    public static class DirectionDto {
        /** 座位号 */
        private int position;
        /** 操作：1 开火，2 加倍，3 投币，4 结算，6 自动，7 停止自动 */
        private int action;
        /** 次数或投币数 */
        private int num;
        /** 方向：1 上，2 下，3 左，4 右 */
        private int direction;

        public DirectionDto(int position, int action, int num, int direction) {
            this.position = position;
            this.action = action;
            this.num = num;
            this.direction = direction;
        }

        public int getPosition() {
            return position;
        }

        public int getAction() {
            return action;
        }

        public int getNum() {
            return num;
        }

        public int getDirection() {
            return direction;
        }
    }
}
