package com.yp.arcadegame.bean;

/**
 * 推币机三炮位控制帧：炮位、投币、加倍
 * 操作：1/2/3 炮位，4 投币，5 加倍
 */
public class GameControlSsBean extends GameControlBean {
    public GameControlSsBean(int uid, int room_id, DirectionDto data) {
        super(uid, room_id, data);
    }
}
