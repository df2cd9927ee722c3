/*
 * Pairs a list of looker entries, typed as GameRoomBean.DataDTO.LookerUsersDTO, with an int count.
 */
package com.jaldador.netword.bean;

import java.util.List;

public class RoomLookInfo {
    private List<GameRoomBean.DataDTO.LookerUsersDTO> look;
    /**
     * count is stored apart from look, so it need not equal look.size().
     */
    private int count;

    public List<GameRoomBean.DataDTO.LookerUsersDTO> getLook() {
        return look;
    }

    public void setLook(List<GameRoomBean.DataDTO.LookerUsersDTO> look) {
        this.look = look;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
