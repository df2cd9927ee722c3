/*
 * Fire-only control frame with a fixed "control" type, user and room ids, and a payload of seat,
 * action code and count. It has no direction field, and all values are set by constructors and
 * read through getters.
 */
package com.yp.arcadegame.bean;

/**
 * 街机开火帧（无方向）
 */
public class GameControlBean3 {
    /** 消息类型，机台控制帧 */
    private String type = "control";
    private int uid;
    private int room_id;
    /** 控制内容，CompetitionSession 的 socket guard 读取其中的 action */
    private DirectionDto data;

    public GameControlBean3(int uid, int room_id, DirectionDto data) {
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
        /** 操作：1 开火 */
        private int action;
        /** 次数 */
        private int num;

        /**
         * No value is checked here. The field comment lists only 1 (fire), but any action code
         * passed in is kept as given.
         */
        public DirectionDto(int position, int action, int num) {
            this.position = position;
            this.action = action;
            this.num = num;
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
    }
}
