/*
 * Reuses the parent control frame unchanged under a separate class name.
 */
package com.yp.arcadegame.bean;

/**
 * 街机方向加开火帧
 */
public class GameControlBean2 extends GameControlBean {
    public GameControlBean2(int uid, int room_id, DirectionDto data) {
        super(uid, room_id, data);
    }
}
