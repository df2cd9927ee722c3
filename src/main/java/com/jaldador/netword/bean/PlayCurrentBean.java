/*
 * Holds the current play state as public fields that are read and written directly; the
 * competition field is parsed through its own Gson type adapter.
 */
package com.jaldador.netword.bean;

import com.google.gson.JsonObject;
import com.google.gson.annotations.JsonAdapter;
import com.jaldador.netword.utils.NullableJsonObjectAdapter;

import java.io.Serializable;

public class PlayCurrentBean implements Serializable {
    /**
     * Gson uses NullableJsonObjectAdapter for this field instead of its default JsonObject
     * handling.
     */
    @JsonAdapter(NullableJsonObjectAdapter.class)
    public JsonObject competition;
    public int is_playing;
    public int is_settling;
    public int model;
    public int position;
    public GameRoomBean.DataDTO room;
    public int room_id;
    public int t_type;
    public int time_left;
    public String title;
    public int type;
}
