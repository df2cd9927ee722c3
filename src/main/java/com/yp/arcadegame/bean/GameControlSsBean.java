package com.yp.arcadegame.bean;

/**
 * 推币机三炮位控制帧：炮位、投币、加倍
 */
public class GameControlSsBean {
    /** 消息类型，机台控制帧 */
    private String type = "control";
    private int uid;
    private int room_id;
    /** 控制内容，CompetitionSession 的 socket guard 读取其中的 action */
    private DirectionDto data;

    public GameControlSsBean(int uid, int room_id, DirectionDto data) {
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
        /** 座位号 */
        private int position;
        /** 操作：1/2/3 炮位，4 投币，5 加倍 */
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
