/*
 * Serves the arcade-room routes and relay frames of GameServer from a per-server State that
 * server.area creates on first use, and each Room's monitor guards its seats. game/play/start
 * takes a seat; it refuses if another player holds it, another uid heads its reservation queue, or
 * gold is under 10 × multiple. Relay "control" frames from the seated player put coins in (action
 * 3, charging num × multiple) or settle (action 4). settle, reached from stop, idle-stop, action 4
 * or freeSeat, pays two points per coin through pay and clears the seat. It then pushes a "game"
 * frame and, while the queue is not empty, a "reserve" frame naming the queue's head.
 */
package stub.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Arcade rooms (com.yp.arcadegame): seats by position, presence, start/stop/idle-stop, coin
 * cooldown, reservations, repair reports, barrages, backpack, treasure boxes, lucky spin, weekly
 * rebate and loudspeaker; on the relay the seat's "control" frames (action 3 coins, action 4
 * settle) and "barrage" frames. A settlement's pay is shared with the coin-pusher rooms ({@link #pay}).
 */
public class ArcadeEndpoints {

    /** Seconds a seat stays held without a coin. */
    static final int IDLE_SECONDS = 60;
    static final String[] FIX_REASONS = {"机台无画面", "投币不出分", "按键无反应", "其他问题"};

    /** One seat of a room. */
    static class Seat {
        int uid;
        int playId;
        int settling;
        /** Coins put in during this play: the points the settlement pays. */
        int coins;
        long idleDeadline;
        long coinCdUntil;
        final List<Integer> reserves = new ArrayList<>();
    }

    static class Room {
        final int id;
        final String title;
        final int model;
        final int tType;
        final int multiple;
        final Seat[] seats;

        Room(int id, String title, int model, int tType, int multiple, int seatCount) {
            this.id = id;
            this.title = title;
            this.model = model;
            this.tType = tType;
            this.multiple = multiple;
            this.seats = new Seat[seatCount + 1];
            for (int i = 0; i < seats.length; i++) {
                seats[i] = new Seat();
            }
        }

        Seat seat(int position) throws GameServer.ApiException {
            if (position < 1 || position >= seats.length) {
                throw new GameServer.ApiException(400, "机位不存在");
            }
            return seats[position];
        }
    }

    /** Per server: rooms, backpacks, spins and rebates. */
    public static class State {
        final Map<Integer, Room> rooms = new LinkedHashMap<>();
        final AtomicInteger nextPlay = new AtomicInteger(1);
        final AtomicInteger nextSession = new AtomicInteger(1);
        final Map<Integer, List<Map<String, Object>>> backpacks = new LinkedHashMap<>();
        final Map<Integer, Integer> spins = new LinkedHashMap<>();
        /** The spins made on this server, newest first. */
        final List<Map<String, Object>> draws = Collections.synchronizedList(new ArrayList<>());
        final Map<Integer, Boolean> rebateTaken = new LinkedHashMap<>();

        State() {
            add(new Room(101, "街机捕鱼1号", 1, 2, 1, 4));
            add(new Room(102, "街机捕鱼6人", 2, 2, 2, 7));
            add(new Room(103, "抓娃娃机", 3, 32, 1, 1));
            add(new Room(104, "休闲推球机", 3, 31, 1, 1));
        }

        private void add(Room room) {
            rooms.put(room.id, room);
        }

        Room room(int id) throws GameServer.ApiException {
            Room room = rooms.get(id);
            if (room == null) {
                throw new GameServer.ApiException(400, "房间不存在");
            }
            return room;
        }

        List<Map<String, Object>> backpack(int uid) {
            return backpacks.computeIfAbsent(uid, k -> new ArrayList<>(Arrays.asList(
                    GameServer.map("id", 1, "name", "100金币卡", "image", "", "rate", "100"),
                    GameServer.map("id", 2, "name", "50金币卡", "image", "", "rate", "50"))));
        }
    }

    public static State state(GameServer server) {
        return server.area(State.class, State::new);
    }

    /** Seats a player as if they had started there (for tests and demo runs). */
    public static void seatPlayer(GameServer server, int roomId, int position, Account player) throws GameServer.ApiException {
        Room room = state(server).room(roomId);
        synchronized (room) {
            Seat seat = room.seat(position);
            seat.uid = player.uid;
            seat.playId = state(server).nextPlay.getAndIncrement();
            seat.idleDeadline = System.currentTimeMillis() + IDLE_SECONDS * 1000L;
        }
    }

    /** Settles and frees a seat as if its player had left (for tests and demo runs). */
    public static void freeSeat(GameServer server, int roomId, int position) throws GameServer.ApiException {
        Room room = state(server).room(roomId);
        synchronized (room) {
            settle(server, room, position, room.seat(position));
        }
    }

    public static void register(GameServer server) {
        server.route("game/room/look", request -> {
            state(server).room(request.integer("id", 0));
            return GameServer.map("accepted", true, "presence_session", "p" + state(server).nextSession.getAndIncrement());
        });
        server.route("game/room/presence", request -> GameServer.map("accepted", true, "presence_session", request.string("presence_session")));
        server.route("game/room/leave", request -> null);
        server.route("game/room/show", request -> {
            Account me = request.user();
            Room room = state(server).room(request.integer("id", 0));
            synchronized (room) {
                return roomInfo(server, room, Math.max(1, request.integer("position", 1)), me);
            }
        });
        server.route("game/room/position", request -> {
            Room room = state(server).room(request.integer("id", 0));
            List<Object> positions = new ArrayList<>();
            synchronized (room) {
                for (int i = 1; i < room.seats.length; i++) {
                    Seat seat = room.seats[i];
                    Account player = seat.uid == 0 ? null : server.account(seat.uid);
                    positions.add(player == null ? null : GameServer.map("avatar", player.avatar, "settling", seat.settling,
                            "level_image", "", "level_code", String.valueOf(UserEndpoints.levelOf(player.charge)[0])));
                }
            }
            return GameServer.map("background", "", "position", positions);
        });
        server.route("game/play/start", request -> {
            Account me = request.requireUser();
            Room room = state(server).room(request.integer("room_id", 0));
            synchronized (room) {
                Seat seat = room.seat(request.integer("position", 0));
                if (seat.uid != 0 && seat.uid != me.uid) {
                    throw new GameServer.ApiException(400, "机位已有玩家");
                }
                if (!seat.reserves.isEmpty() && seat.reserves.get(0) != me.uid) {
                    throw new GameServer.ApiException(400, "请等待预约玩家");
                }
                if (me.gold < 10 * room.multiple) {
                    throw new GameServer.ApiException(400, "余额不足");
                }
                seat.reserves.remove(Integer.valueOf(me.uid));
                seat.uid = me.uid;
                seat.playId = state(server).nextPlay.getAndIncrement();
                seat.settling = 0;
                seat.coins = 0;
                seat.idleDeadline = System.currentTimeMillis() + IDLE_SECONDS * 1000L;
            }
            pushGame(server, room, request.integer("position", 0));
            return null;
        });
        server.route("game/play/stop", request -> {
            Account me = request.requireUser();
            Room room = state(server).room(request.integer("room_id", 0));
            int position = request.integer("position", 0);
            synchronized (room) {
                Seat seat = room.seat(position);
                if (seat.uid != me.uid) {
                    return null;
                }
                settle(server, room, position, seat);
            }
            return null;
        });
        server.route("game/play/idle-stop", request -> {
            request.requireUser();
            Room room = state(server).room(request.integer("room_id", 0));
            int position = request.integer("position", 0);
            int playId = request.integer("play_id", 0);
            synchronized (room) {
                Seat seat = room.seat(position);
                long left = seat.idleDeadline - System.currentTimeMillis();
                boolean accepted = seat.playId == playId && seat.uid != 0 && left <= 0;
                if (accepted) {
                    settle(server, room, position, seat);
                }
                return GameServer.map("idle_timeout_checked", true, "play_id", playId, "stop_accepted", accepted,
                        "time_left", (int) Math.max(0, (left + 999) / 1000));
            }
        });
        // The seat the caller plays at (the app reopens that room on resume); null when none.
        server.route("game/play/current", request -> {
            Account me = request.requireUser();
            for (Room room : state(server).rooms.values()) {
                synchronized (room) {
                    for (int position = 1; position < room.seats.length; position++) {
                        Seat seat = room.seats[position];
                        if (seat.uid == me.uid) {
                            int timeLeft = (int) Math.max(0, (seat.idleDeadline - System.currentTimeMillis() + 999) / 1000);
                            return playCurrent(room.id, room.title, 2, room.tType, room.model, position, seat.settling, timeLeft);
                        }
                    }
                }
            }
            return null;
        });
        server.route("game/play/coincd", request -> {
            Room room = state(server).room(request.integer("room_id", 0));
            synchronized (room) {
                Seat seat = room.seat(request.integer("position", 0));
                return GameServer.map("seconds", (int) Math.max(0, (seat.coinCdUntil - System.currentTimeMillis() + 999) / 1000));
            }
        });
        server.route("game/reserve/store", request -> {
            Account me = request.requireUser();
            Room room = state(server).room(request.integer("room_id", 0));
            int position = request.integer("position", 0);
            int count;
            synchronized (room) {
                Seat seat = room.seat(position);
                if (seat.uid == 0 || seat.uid == me.uid) {
                    throw new GameServer.ApiException(400, "机位空闲，可直接开始");
                }
                if (!seat.reserves.contains(me.uid)) {
                    seat.reserves.add(me.uid);
                }
                count = seat.reserves.size();
            }
            server.pushAll(GameServer.map("type", "reserve", "room_id", room.id, "position", position, "count", count, "uid", 0, "reserve_uid", me.uid));
            return new GameServer.Reply("预约成功", null);
        });
        server.route("game/reserve/cancel", request -> {
            Account me = request.requireUser();
            Room room = state(server).room(request.integer("room_id", 0));
            int position = request.integer("position", 0);
            int count;
            synchronized (room) {
                Seat seat = room.seat(position);
                seat.reserves.remove(Integer.valueOf(me.uid));
                count = seat.reserves.size();
            }
            server.pushAll(GameServer.map("type", "reserve", "room_id", room.id, "position", position, "count", count, "uid", 0, "reserve_uid", 0));
            return new GameServer.Reply("已取消预约", null);
        });
        server.route("game/reserve/mymingci", request -> {
            Account me = request.requireUser();
            Room room = state(server).room(request.integer("room_id", 0));
            synchronized (room) {
                return GameServer.map("mingci", room.seat(request.integer("position", 0)).reserves.indexOf(me.uid) + 1);
            }
        });
        server.route("game/play/fix_list", request -> Arrays.asList(FIX_REASONS));
        server.route("game/play/fix", request -> {
            request.requireUser();
            state(server).room(request.integer("room_id", 0));
            if (!Arrays.asList(FIX_REASONS).contains(request.string("reason"))) {
                throw new GameServer.ApiException(400, "请选择报修原因");
            }
            return new GameServer.Reply("提交成功", null);
        });
        server.route("game/barrage/index", request -> Arrays.asList(
                GameServer.map("id", 1, "title", "加油", "message", "加油！", "image", ""),
                GameServer.map("id", 2, "title", "厉害", "message", "太厉害了", "image", ""),
                GameServer.map("id", 3, "title", "爆分", "message", "爆分啦", "image", "")));
        server.route("energy/mybackpack", request -> {
            Account me = request.requireUser();
            List<Map<String, Object>> items = request.integer("tab", 0) == 0 ? state(server).backpack(me.uid) : new ArrayList<>();
            return GameServer.map("data", items);
        });
        server.route("energy/exchangebbcard", request -> {
            Account me = request.requireUser();
            int id = request.integer("id", 0);
            List<Map<String, Object>> items = state(server).backpack(me.uid);
            synchronized (items) {
                for (Map<String, Object> item : items) {
                    if (item.get("id").equals(id)) {
                        items.remove(item);
                        synchronized (me) {
                            me.gold += Integer.parseInt((String) item.get("rate"));
                        }
                        return new GameServer.Reply("兑换成功，获得" + item.get("rate") + "金币", null);
                    }
                }
            }
            throw new GameServer.ApiException(400, "道具不存在");
        });
        server.route("energy/boxgoods", request -> Arrays.asList(
                GameServer.map("id", 1, "name", "50金币", "image", "", "rate", "60"),
                GameServer.map("id", 2, "name", "200金币", "image", "", "rate", "30"),
                GameServer.map("id", 3, "name", "1000金币", "image", "", "rate", "10")));
        server.route("energy/drawprize", request -> {
            Account me = request.requireUser();
            state(server).room(request.integer("room_id", 0));
            synchronized (me) {
                me.gold += 50;
            }
            return GameServer.map("coins", "50", "image", "");
        });
        server.route("user/user/choujianginfo", request -> {
            Account me = request.requireUser();
            return GameServer.map("beishu", 2, "beishumc", "2倍", "is_qian", 0, "jiesuomc", "VIP3解锁千位",
                    "shengyucishu", state(server).spins.getOrDefault(me.uid, 3), "choujiangjilu",
                    new ArrayList<>(state(server).draws));
        });
        server.route("user/user/choujiang", request -> {
            Account me = request.requireUser();
            synchronized (me) {
                int left = state(server).spins.getOrDefault(me.uid, 3);
                if (left <= 0) {
                    throw new GameServer.ApiException(400, "剩余次数不足");
                }
                state(server).spins.put(me.uid, left - 1);
                int shuzhi = 100 + (int) (Math.random() * 900);
                int coins = 2 * shuzhi;
                me.gold += coins;
                state(server).draws.add(0, GameServer.map("avatar", me.avatar, "coins", coins, "nickname", me.nickname));
                return GameServer.map("beishu", 2, "shuzhi", shuzhi);
            }
        });
        server.route("user/rank/cz_cchu", request -> {
            Account me = request.requireUser();
            boolean taken = state(server).rebateTaken.getOrDefault(me.uid, false);
            return GameServer.map("sz", GameServer.map("coins", 100, "pay_price", "100", "is_tq", taken ? 1 : 0),
                    "bz", GameServer.map("coins", me.charge, "pay_price", String.valueOf(me.charge)));
        });
        server.route("user/rank/tq_cchu", request -> {
            Account me = request.requireUser();
            synchronized (me) {
                if (state(server).rebateTaken.getOrDefault(me.uid, false)) {
                    throw new GameServer.ApiException(400, "已领取");
                }
                state(server).rebateTaken.put(me.uid, true);
                me.gold += 100;
            }
            return null;
        });
        server.route("user/yueka/consume", request -> {
            Account me = request.requireUser();
            String message = request.string("message");
            if (message == null || message.isEmpty()) {
                throw new GameServer.ApiException(400, "请输入内容");
            }
            server.pushAll(GameServer.map("type", "xlb", "room_id", request.integer("room_id", 0), "message", me.nickname + "：" + message, "xid", 49));
            return null;
        });

        server.onFrame("control", (account, frame) -> control(server, account, frame));
        server.onFrame("barrage", (account, frame) -> {
            if (account == null) {
                return;
            }
            int id = frame.has("barrage_id") ? frame.get("barrage_id").getAsInt() : 0;
            String[] texts = {"", "加油！", "太厉害了", "爆分啦"};
            server.pushAll(GameServer.map("type", "barrage", "room_id", frame.get("room_id").getAsInt(), "barrage_type", 2,
                    "nickname", account.nickname, "avatar", account.avatar,
                    "content", id > 0 && id < texts.length ? texts[id] : "", "imgage", ""));
        });
    }

    /** A seat's control frame: action 3 puts num coins in, action 4 settles; others keep the seat alive. */
    static void control(GameServer server, Account account, JsonObject frame) {
        if (account == null || !frame.has("data")) {
            return;
        }
        JsonObject data = frame.getAsJsonObject("data");
        Room room = state(server).rooms.get(frame.get("room_id").getAsInt());
        int position = data.has("position") ? data.get("position").getAsInt() : 0;
        int action = data.has("action") ? data.get("action").getAsInt() : 0;
        if (room == null || position < 1 || position >= room.seats.length) {
            return;
        }
        synchronized (room) {
            Seat seat = room.seats[position];
            if (seat.uid != account.uid) {
                return;
            }
            if (action == 3) {
                int num = data.get("num").getAsInt();
                long now = System.currentTimeMillis();
                if (seat.coinCdUntil > now) {
                    server.push(account.uid, GameServer.map("type", "coin", "statues", "fail", "room_id", room.id,
                            "message", "请" + (seat.coinCdUntil - now + 999) / 1000 + "s后投币", "fail_type", "coin"));
                    return;
                }
                synchronized (account) {
                    if (!account.spend(num * room.multiple)) {
                        server.push(account.uid, GameServer.map("type", "coin", "statues", "fail", "room_id", room.id,
                                "message", "余额不足", "fail_type", "gold"));
                        return;
                    }
                    seat.coins += num;
                    // One second of cooldown per 20 coins.
                    seat.coinCdUntil = num >= 100 ? now + num / 20 * 1000L : 0;
                    seat.idleDeadline = now + IDLE_SECONDS * 1000L;
                    server.push(account.uid, GameServer.map("type", "coin", "room_id", room.id,
                            "gold", String.valueOf(account.gold), "integral_total", account.integral,
                            "integral_win", 0, "energy", 0, "pk_coins", 0));
                }
            } else if (action == 4) {
                settle(server, room, position, seat);
            } else if (action != 0 && action != 5) {
                seat.idleDeadline = System.currentTimeMillis() + IDLE_SECONDS * 1000L;
            }
        }
    }

    /** Pays the seat's points, frees it and tells the room. Call holding the room's lock. */
    static void settle(GameServer server, Room room, int position, Seat seat) {
        Account player = server.account(seat.uid);
        if (player != null) {
            pay(server, player, room.id, room.title, seat.coins, room.multiple);
        }
        seat.uid = 0;
        seat.coins = 0;
        seat.playId = 0;
        seat.coinCdUntil = 0;
        pushGame(server, room, position);
        if (!seat.reserves.isEmpty()) {
            // The head of the queue is told that its turn has come.
            int head = seat.reserves.get(0);
            server.pushAll(GameServer.map("type", "reserve", "room_id", room.id, "position", position,
                    "count", seat.reserves.size(), "uid", head, "reserve_uid", head));
        }
    }

    /**
     * Settles a player's game in a room (arcade or coin pusher): pays two points per coin put in,
     * sends the settlement ("coinjj") and adds the game to the player's game records, and a win to
     * the winners.
     */
    static void pay(GameServer server, Account player, int roomId, String title, int coins, int multiple) {
        int win = coins * 2;
        synchronized (player) {
            player.integral += win;
        }
        server.push(player.uid, GameServer.map("type", "coinjj", "room_id", roomId, "integral_win", win));
        PersonEndpoints.addGame(server, player, title, coins * multiple, win);
        if (win > 0) {
            HomeEndpoints.addWin(server, player, title, win);
        }
    }

    static void pushGame(GameServer server, Room room, int position) {
        Seat seat = room.seats[position];
        server.pushAll(GameServer.map("type", "game", "room_id", room.id, "position", position, "play_uid", seat.uid,
                "reserve_uid", seat.reserves.isEmpty() ? 0 : seat.reserves.get(0), "title", room.title));
    }

    /** The TbjGameRoomInfo shape for one seat of the room. */
    static Map<String, Object> roomInfo(GameServer server, Room room, int position, Account me) throws GameServer.ApiException {
        Seat seat = room.seat(position);
        Account player = seat.uid == 0 ? null : server.account(seat.uid);
        int timeLeft = seat.uid == 0 ? 0 : (int) Math.max(0, (seat.idleDeadline - System.currentTimeMillis() + 999) / 1000);
        Map<String, Object> info = GameServer.map("id", room.id, "title", room.title, "image", "",
                "live_url", server.origin() + "/live/" + room.id + "_" + position + ".flv",
                "model", room.model, "mode", 0, "multiple", room.multiple, "game_uid", seat.uid,
                "is_game", seat.uid == 0 ? 0 : 1, "is_settling", seat.settling, "is_lock", 0, "lock_uid", 0,
                "is_contract", 0, "is_tz", 0, "reserves", seat.reserves.size(),
                "reserve_uid", seat.reserves.isEmpty() ? 0 : seat.reserves.get(0),
                "reserve", seat.reserves.isEmpty() ? null : GameServer.map("uid", seat.reserves.get(0)),
                "time_left", timeLeft, "device_name", "arcade-" + room.id, "is_henan_li_device", 0,
                "lookerUsers", new ArrayList<>());
        if (player != null) {
            info.put("play", GameServer.map("id", seat.playId, "uid", player.uid, "energy", 0));
            info.put("playUser", GameServer.map("uid", player.uid, "nickname", player.nickname, "avatar", player.avatar));
            info.put("playInfo", GameServer.map("level_code", String.valueOf(UserEndpoints.levelOf(player.charge)[0]), "level_image", "", "pk_coins", 0));
        }
        return info;
    }

    /** The PlayCurrentBean shape: a game the player is still in, with its room as the room lists give it. */
    static Map<String, Object> playCurrent(int roomId, String title, int type, int tType, int model, int position,
                                           int settling, int timeLeft) {
        return GameServer.map("is_playing", 1, "is_settling", settling, "room_id", roomId, "title", title,
                "type", type, "t_type", tType, "model", model, "position", position, "time_left", timeLeft,
                "competition", null,
                "room", GameServer.map("id", roomId, "title", title, "image", "", "type", type, "t_type", tType,
                        "model", model, "status", 1, "multiple", 1));
    }
}
