/*
 * Holds the state of one game room: ids of the users playing, locking and reserving, timers,
 * status flags held as ints, display strings, a live stream URL, energy boxes, lookers, and nested
 * records for the current play, player info, player user, reservation and a timed record.
 * competition is the only public field and holds a raw Gson JsonObject; through @JsonAdapter, Gson
 * handles it with NullableJsonObjectAdapter instead of its default JsonObject handling. All other
 * fields are private and reached through getters and setters. The nested types are static, so each
 * can be built without an outer instance.
 */
package com.jaldador.netword.bean;

import com.google.gson.JsonObject;
import com.google.gson.annotations.JsonAdapter;
import com.jaldador.netword.utils.NullableJsonObjectAdapter;

import java.util.ArrayList;
import java.util.List;

public class TbjGameRoomInfo {
    /**
     * The competition the room is running, read by CompetitionSession; null when none.
     */
    @JsonAdapter(NullableJsonObjectAdapter.class)
    public JsonObject competition;
    private int id;
    /**
     * multiple is an int here, while PkRoomItemBean keeps a field of the same name as text.
     */
    private int multiple;
    /**
     * mode and model are two separate ints; setting one never changes the other.
     */
    private int mode;
    private int model;
    /**
     * game_uid, lock_uid and reserve_uid are int user ids that default to 0 when unset, so this
     * class alone cannot tell 0 apart from an absent id.
     */
    private int game_uid;
    private int lock_uid;
    private int reserve_uid;
    /**
     * reserves is a count kept apart from reserve, the nested ReserveDTO, so the two need not
     * agree.
     */
    private int reserves;
    /**
     * time_left and lock_end_second are plain ints; this class does not count them down, so they
     * hold the value last set.
     */
    private int time_left;
    private int lock_end_second;
    /**
     * The is_* fields are ints, not booleans, so callers test them against numbers; each reads as
     * 0 when never set.
     */
    private int is_game;
    private int is_settling;
    private int is_lock;
    private int is_contract;
    private int is_tz;
    private int is_henan_li_device;
    /**
     * lookers is a separate count from lookerUsers, so it can exceed the list's size.
     */
    private int lookers;
    private String title;
    private String image;
    private String live_url;
    private String device_name;
    /**
     * contract_uid is a String while the other uid fields are ints, so comparing it with game_uid
     * needs a conversion.
     */
    private String contract_uid;
    /**
     * energy_box must be an ArrayList, and the getter and setter pass the reference without
     * copying.
     */
    private ArrayList<BoxsBean> energy_box;
    /**
     * Reuses the looker type nested in GameRoomBean, the same element type that RoomLookInfo.look
     * holds.
     */
    private List<GameRoomBean.DataDTO.LookerUsersDTO> lookerUsers;
    /**
     * Each nested record from here down may be null, so reading through play, playInfo, playUser,
     * reserve or tiaoZhan needs a null check.
     */
    private PlayDTO play;
    private PlayInfoDTO playInfo;
    private PlayUserDTO playUser;
    private ReserveDTO reserve;
    private TiaoZhan tiaoZhan;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMultiple() {
        return multiple;
    }

    public void setMultiple(int multiple) {
        this.multiple = multiple;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public int getGame_uid() {
        return game_uid;
    }

    public void setGame_uid(int game_uid) {
        this.game_uid = game_uid;
    }

    public int getLock_uid() {
        return lock_uid;
    }

    public void setLock_uid(int lock_uid) {
        this.lock_uid = lock_uid;
    }

    public int getReserve_uid() {
        return reserve_uid;
    }

    public void setReserve_uid(int reserve_uid) {
        this.reserve_uid = reserve_uid;
    }

    public int getReserves() {
        return reserves;
    }

    public void setReserves(int reserves) {
        this.reserves = reserves;
    }

    public int getTime_left() {
        return time_left;
    }

    public void setTime_left(int time_left) {
        this.time_left = time_left;
    }

    public int getLock_end_second() {
        return lock_end_second;
    }

    public void setLock_end_second(int lock_end_second) {
        this.lock_end_second = lock_end_second;
    }

    public int getIs_game() {
        return is_game;
    }

    public void setIs_game(int is_game) {
        this.is_game = is_game;
    }

    public int getIs_settling() {
        return is_settling;
    }

    public void setIs_settling(int is_settling) {
        this.is_settling = is_settling;
    }

    public int getIs_lock() {
        return is_lock;
    }

    public void setIs_lock(int is_lock) {
        this.is_lock = is_lock;
    }

    public int getIs_contract() {
        return is_contract;
    }

    public void setIs_contract(int is_contract) {
        this.is_contract = is_contract;
    }

    public int getIs_tz() {
        return is_tz;
    }

    public void setIs_tz(int is_tz) {
        this.is_tz = is_tz;
    }

    public int getIs_henan_li_device() {
        return is_henan_li_device;
    }

    public void setIs_henan_li_device(int is_henan_li_device) {
        this.is_henan_li_device = is_henan_li_device;
    }

    public int getLookers() {
        return lookers;
    }

    public void setLookers(int lookers) {
        this.lookers = lookers;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLive_url() {
        return live_url;
    }

    public void setLive_url(String live_url) {
        this.live_url = live_url;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getContract_uid() {
        return contract_uid;
    }

    public void setContract_uid(String contract_uid) {
        this.contract_uid = contract_uid;
    }

    public ArrayList<BoxsBean> getEnergy_box() {
        return energy_box;
    }

    public void setEnergy_box(ArrayList<BoxsBean> energy_box) {
        this.energy_box = energy_box;
    }

    public List<GameRoomBean.DataDTO.LookerUsersDTO> getLookerUsers() {
        return lookerUsers;
    }

    public void setLookerUsers(List<GameRoomBean.DataDTO.LookerUsersDTO> lookerUsers) {
        this.lookerUsers = lookerUsers;
    }

    public PlayDTO getPlay() {
        return play;
    }

    public void setPlay(PlayDTO play) {
        this.play = play;
    }

    public PlayInfoDTO getPlayInfo() {
        return playInfo;
    }

    public void setPlayInfo(PlayInfoDTO playInfo) {
        this.playInfo = playInfo;
    }

    public PlayUserDTO getPlayUser() {
        return playUser;
    }

    public void setPlayUser(PlayUserDTO playUser) {
        this.playUser = playUser;
    }

    public ReserveDTO getReserve() {
        return reserve;
    }

    public void setReserve(ReserveDTO reserve) {
        this.reserve = reserve;
    }

    public TiaoZhan getTiaoZhan() {
        return tiaoZhan;
    }

    public void setTiaoZhan(TiaoZhan tiaoZhan) {
        this.tiaoZhan = tiaoZhan;
    }

    /**
     * A plain static nested type; its id and uid are independent of the outer id and game_uid.
     */
    public static class PlayDTO {
        private int id;
        private int uid;
        /**
         * energy is an int that defaults to 0 when never set.
         */
        private int energy;
        /**
         * contract_at and lock_at are typed Object, so they hold whatever value was assigned; if
         * Gson fills an Object field, it yields a String, Double, Boolean, List or Map depending
         * on the JSON, so callers must check the type before casting.
         */
        private Object contract_at;
        private Object lock_at;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getEnergy() {
            return energy;
        }

        public void setEnergy(int energy) {
            this.energy = energy;
        }

        public Object getContract_at() {
            return contract_at;
        }

        public void setContract_at(Object contract_at) {
            this.contract_at = contract_at;
        }

        public Object getLock_at() {
            return lock_at;
        }

        public void setLock_at(Object lock_at) {
            this.lock_at = lock_at;
        }
    }

    public static class PlayInfoDTO {
        /**
         * level_code and level_image are strings while pk_coins is an int, so only pk_coins can be
         * used in arithmetic without parsing.
         */
        private String level_code;
        private String level_image;
        private int pk_coins;

        public String getLevel_code() {
            return level_code;
        }

        public void setLevel_code(String level_code) {
            this.level_code = level_code;
        }

        public String getLevel_image() {
            return level_image;
        }

        public void setLevel_image(String level_image) {
            this.level_image = level_image;
        }

        public int getPk_coins() {
            return pk_coins;
        }

        public void setPk_coins(int pk_coins) {
            this.pk_coins = pk_coins;
        }
    }

    /**
     * Carries uid, avatar and nickname; this uid is stored separately from game_uid on the outer
     * object, and this class does not keep the two in sync.
     */
    public static class PlayUserDTO {
        private int uid;
        private String avatar;
        private String nickname;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }

    public static class ReserveDTO {
        /**
         * The only field; reserve_uid on the outer class holds an id too, and nothing here ties
         * the two together.
         */
        private int uid;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }

    public static class TiaoZhan {
        /**
         * created_at and stop_tm are both strings, with no parsing or ordering check between them.
         */
        private String created_at;
        private String stop_tm;

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getStop_tm() {
            return stop_tm;
        }

        public void setStop_tm(String stop_tm) {
            this.stop_tm = stop_tm;
        }
    }
}
