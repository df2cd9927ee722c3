package stub.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Coin-pusher rooms of the game server stand-in: watching (look, presence, leave, show), playing
 * (start, stop, the caller's current game, room-aware coin frames, the three-gun machine's control frames), the reservation
 * queue, lock and contract, free rooms to switch to, energy boxes, winners, repair reports. Calls for other rooms go on to the arcade's
 * handlers; the room-independent lists (barrages, box goods, repair reasons, loudspeaker) are the
 * arcade's. Every change of a room goes out as a relay frame ("game", "reserve", "lock",
 * "contract", "roomlook") to all clients, as the real relay does.
 */
public class TbjRoomEndpoints {

    /** Seconds a game runs without a coin; each coin starts them again. */
    static final int PLAY_SECONDS = 60;

    /** One coin-pusher machine. Guard changes with synchronized (room). */
    public static class Room {
        public final int id;
        public final String title;
        public final int multiple;
        public final int model;
        public int gameUid;
        public long playUntil;
        public int playId;
        public int lockUid;
        public long lockUntil;
        public int contractUid;
        public long contractUntil;
        /** Uids waiting, in order. */
        public final List<Integer> reserves = new ArrayList<>();
        /** Watching uids with their presence session. */
        public final Map<Integer, String> lookers = new LinkedHashMap<>();
        /** Box energy of the current player. */
        public int energy;
        /** Coins the current player put in: the settlement pays for them. */
        public int coins;

        Room(int id, String title, int multiple, int model) {
            this.id = id;
            this.title = title;
            this.multiple = multiple;
            this.model = model;
        }

        int secondsLeft(long until) {
            return (int) Math.max(0, (until - System.currentTimeMillis() + 999) / 1000);
        }

        boolean locked() {
            return lockUid != 0 && secondsLeft(lockUntil) > 0;
        }

        boolean contracted() {
            return contractUid != 0 && secondsLeft(contractUntil) > 0;
        }
    }

    /** The machines, by id. */
    public static class Rooms {
        public final Map<Integer, Room> byId = new ConcurrentHashMap<>();
        int nextPlayId = 1;

        Rooms() {
            add(new Room(1, "推币机1号", 1, 1));
            add(new Room(2, "推币机2号", 2, 1));
            add(new Room(3, "推币机3号", 10, 1));
            add(new Room(4, "三炮推币机", 1, 4));
        }

        void add(Room room) {
            byId.put(room.id, room);
        }
    }

    /** Boxes every room offers: id, energy needed, coins inside. */
    static final int[][] BOXES = {{1, 20, 5}, {2, 50, 15}, {3, 100, 40}};

    public static Rooms rooms(GameServer server) {
        return server.area(Rooms.class, Rooms::new);
    }

    static Room room(GameServer server, int id) throws GameServer.ApiException {
        Room room = rooms(server).byId.get(id);
        if (room == null) {
            throw new GameServer.ApiException(404, "房间不存在");
        }
        return room;
    }

    public static void register(GameServer server) {
        roomRoute(server, "game/room/look", request -> look(server, request));
        roomRoute(server, "game/room/presence", request -> {
            Account account = request.requireUser();
            Room room = room(server, request.integer("id", 0));
            synchronized (room) {
                String session = request.string("presence_session");
                boolean accepted = session != null && session.equals(room.lookers.get(account.uid));
                return GameServer.map("accepted", accepted, "presence_session", accepted ? session : null);
            }
        });
        roomRoute(server, "game/room/leave", request -> {
            Account account = request.requireUser();
            Room room = room(server, request.integer("id", request.integer("room_id", 0)));
            synchronized (room) {
                if (room.lookers.remove(account.uid) != null) {
                    server.pushAll(GameServer.map("type", "roomlook", "room_id", room.id));
                }
            }
            return null;
        });
        roomRoute(server, "game/room/show", request -> show(server, room(server, request.integer("id", 0)), request.user()));
        server.route("game/room/roomlook", request -> {
            Room room = room(server, request.integer("room_id", request.integer("id", 0)));
            synchronized (room) {
                List<Object> look = lookers(server, room);
                return GameServer.map("look", look, "count", look.size());
            }
        });
        server.route("game/room/kxroom", request -> {
            Account me = request.requireUser();
            Room here = null;
            for (Room room : rooms(server).byId.values()) {
                synchronized (room) {
                    here = room.lookers.containsKey(me.uid) ? room : here;
                }
            }
            List<Object> free = new ArrayList<>();
            for (Room room : rooms(server).byId.values()) {
                int[] shown = HomeEndpoints.state(server).listing.get(room.id);
                synchronized (room) {
                    // Idle machines other than the one the caller is in, of its model, that the lists
                    // show open and that the caller's VIP level may enter.
                    if (!room.lookers.containsKey(me.uid) && room.gameUid == 0 && !room.locked()
                            && (here == null || room.model == here.model) && shown[1] == 1
                            && UserEndpoints.levelOf(me.charge)[0] >= shown[2]) {
                        free.add(GameServer.map("id", room.id, "title", room.title, "image", "", "type", 0,
                                "model", room.model, "multiple", room.multiple, "status", 1));
                    }
                }
            }
            return GameServer.map("data", free);
        });
        roomRoute(server, "game/room/is_enter", request -> {
            request.requireUser();
            room(server, request.integer("id", 0));
            return null;
        });
        GameServer.Handler arcadeCurrent = server.handler("game/play/current");
        server.route("game/play/current", request -> {
            Account account = request.requireUser();
            for (Room room : rooms(server).byId.values()) {
                synchronized (room) {
                    if (room.gameUid == account.uid) {
                        return ArcadeEndpoints.playCurrent(room.id, room.title, 1, 1, room.model, 0, 0,
                                room.secondsLeft(room.contracted() ? room.contractUntil : room.playUntil));
                    }
                }
            }
            // Not at a coin pusher: maybe at an arcade seat.
            return arcadeCurrent == null ? null : arcadeCurrent.handle(request);
        });
        roomRoute(server, "game/play/start", request -> start(server, request));
        roomRoute(server, "game/play/stop", request -> {
            Account account = request.requireUser();
            Room room = room(server, request.integer("room_id", 0));
            synchronized (room) {
                if (room.gameUid != account.uid) {
                    throw new GameServer.ApiException(400, "您不在游戏中");
                }
                if (request.integer("type", 0) == 1) {
                    // Ending the contract only; the game goes on.
                    room.contractUid = 0;
                    room.contractUntil = 0;
                    server.pushAll(GameServer.map("type", "contract", "room_id", room.id, "uid", 0, "second", 0));
                    return null;
                }
                settle(server, room);
            }
            return null;
        });
        roomRoute(server, "game/reserve/store", request -> {
            Account account = request.requireUser();
            Room room = room(server, request.integer("room_id", 0));
            synchronized (room) {
                if (room.gameUid == 0) {
                    throw new GameServer.ApiException(400, "机器空闲，请直接开始游戏");
                }
                if (!room.reserves.contains(account.uid) && room.gameUid != account.uid) {
                    room.reserves.add(account.uid);
                }
                pushReserve(server, room);
            }
            return null;
        });
        roomRoute(server, "game/reserve/cancel", request -> {
            Account account = request.requireUser();
            Room room = room(server, request.integer("room_id", 0));
            synchronized (room) {
                room.reserves.remove(Integer.valueOf(account.uid));
                pushReserve(server, room);
            }
            return null;
        });
        roomRoute(server, "game/reserve/mymingci", request -> {
            Account account = request.requireUser();
            Room room = room(server, request.integer("room_id", 0));
            synchronized (room) {
                return GameServer.map("mingci", room.reserves.indexOf(account.uid) + 1);
            }
        });
        server.route("game/lock/index", request -> offers(false));
        server.route("game/contract/index", request -> offers(true));
        server.route("game/lock/store", request -> lock(server, request, request.integer("id", 0)));
        server.route("game/lock/cancel", request -> {
            Account account = request.requireUser();
            Room room = room(server, request.integer("room_id", 0));
            synchronized (room) {
                if (room.lockUid != account.uid) {
                    throw new GameServer.ApiException(400, "您没有锁定该机器");
                }
                room.lockUid = 0;
                room.lockUntil = 0;
                server.pushAll(GameServer.map("type", "lock", "room_id", room.id, "uid", account.uid, "second", 0, "statues", "0"));
            }
            return null;
        });
        server.route("game/contract/order", request -> {
            request.requireUser();
            room(server, request.integer("room_id", 0));
            int[] offer = offer(true, request.integer("id", 0));
            return GameServer.map("order_no", "C" + UUID.randomUUID().toString().replace("-", "").substring(0, 16),
                    "contract_price", String.valueOf(offer[1]));
        });
        server.route("game/contract/pay", request -> {
            request.requireUser();
            // The payment itself happens in the payment service, which answers unpaid here. WeChat
            // takes its app payment fields as JSON, Alipay an order string (as market/charge/pay).
            String orderNo = request.string("order_no");
            if (request.integer("pay_type", 0) == 2) {
                // As in market/charge/pay, appid and sign are empty and prepayid is just the order
                // number, so the WeChat SDK cannot complete this payment.
                return GameServer.map("payInfo", GameServer.GSON.toJson(GameServer.map("appid", "", "partnerid", "stand-in",
                        "prepayid", orderNo, "package", "Sign=WXPay", "noncestr", UUID.randomUUID().toString(),
                        "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "")));
            }
            return GameServer.map("payInfo", "out_trade_no=" + orderNo + "&subject=contract");
        });
        roomRoute(server, "energy/drawprize", request -> {
            Account account = request.requireUser();
            Room room = room(server, request.integer("room_id", 0));
            int boxId = request.integer("box_id", 0);
            synchronized (room) {
                if (room.gameUid != account.uid) {
                    throw new GameServer.ApiException(400, "请先开始游戏");
                }
                for (int[] box : BOXES) {
                    if (box[0] == boxId) {
                        if (room.energy < box[1]) {
                            throw new GameServer.ApiException(400, "能量值未满");
                        }
                        room.energy = 0;
                        synchronized (account) {
                            account.gold += box[2];
                        }
                        return GameServer.map("coins", String.valueOf(box[2]), "image", "");
                    }
                }
            }
            throw new GameServer.ApiException(404, "宝箱不存在");
        });
        server.route("game/winner/lists", request -> GameServer.map("data", new ArrayList<>()));
        server.route("game/winner/reward", request -> {
            request.requireUser();
            throw new GameServer.ApiException(400, "奖励不存在");
        });
        roomRoute(server, "game/play/fix", request -> {
            request.requireUser();
            if (request.string("reason") == null) {
                throw new GameServer.ApiException(400, "请选择故障原因");
            }
            System.out.println("game server: repair report room " + request.string("room_id") + ": " + request.string("reason"));
            return null;
        });
        server.onFrame("coin", (account, frame) -> coin(server, account, frame));
        server.onFrame("coin2", (account, frame) -> coin(server, account, frame));
        server.onFrame("control", (account, frame) -> control(server, account, frame));
    }

    /**
     * Three-gun machines: cannons 1-3 and action 4 fire num coins (each costs the room's multiple),
     * action 5 (double) keeps the game going. Frames for other rooms go on to the arcade's seats.
     */
    static void control(GameServer server, Account account, JsonObject frame) {
        Room room = frame.has("room_id") ? rooms(server).byId.get(frame.get("room_id").getAsInt()) : null;
        if (room == null || !frame.has("data")) {
            ArcadeEndpoints.control(server, account, frame);
            return;
        }
        JsonObject data = frame.getAsJsonObject("data");
        int action = data.has("action") ? data.get("action").getAsInt() : 0;
        if (action >= 1 && action <= 4) {
            JsonObject coins = new JsonObject();
            coins.addProperty("room_id", room.id);
            coins.addProperty("coins", data.has("num") ? data.get("num").getAsInt() : 1);
            coin(server, account, coins);
        } else if (action == 5 && account != null) {
            synchronized (room) {
                if (room.gameUid == account.uid) {
                    room.playUntil = System.currentTimeMillis() + PLAY_SECONDS * 1000L;
                }
            }
        }
    }

    /**
     * Serves path for coin-pusher rooms and hands calls for other rooms (the arcade's) to the
     * handler registered before.
     */
    static void roomRoute(GameServer server, String path, GameServer.Handler mine) {
        GameServer.Handler other = server.handler(path);
        server.route(path, request -> {
            boolean play = !path.startsWith("game/room/");
            int id = play ? request.integer("room_id", request.integer("id", 0)) : request.integer("id", request.integer("room_id", 0));
            return other == null || rooms(server).byId.containsKey(id) ? mine.handle(request) : other.handle(request);
        });
    }

    /** Joins the watchers; presence_tracking opens a session the client keeps alive. */
    static Object look(GameServer server, GameServer.Request request) throws GameServer.ApiException {
        Account account = request.requireUser();
        Room room = room(server, request.integer("id", 0));
        synchronized (room) {
            String session = UUID.randomUUID().toString();
            boolean added = room.lookers.put(account.uid, session) == null;
            if (added) {
                server.pushAll(GameServer.map("type", "roomlook", "room_id", room.id));
            }
            return GameServer.map("accepted", true, "presence_session", session);
        }
    }

    static Object start(GameServer server, GameServer.Request request) throws GameServer.ApiException {
        Account account = request.requireUser();
        Room room = room(server, request.integer("room_id", 0));
        synchronized (room) {
            if (room.gameUid == account.uid) {
                return null;
            }
            if (room.gameUid != 0) {
                throw new GameServer.ApiException(400, "机器使用中，请预约");
            }
            if (room.locked() && room.lockUid != account.uid) {
                throw new GameServer.ApiException(400, "机器已被锁定");
            }
            if (!room.reserves.isEmpty() && room.reserves.get(0) != account.uid) {
                throw new GameServer.ApiException(400, "请等待排队");
            }
            synchronized (account) {
                if (account.gold < room.multiple) {
                    throw new GameServer.ApiException(400, "余额不足");
                }
            }
            room.reserves.remove(Integer.valueOf(account.uid));
            room.gameUid = account.uid;
            room.playId = rooms(server).nextPlayId++;
            room.playUntil = System.currentTimeMillis() + PLAY_SECONDS * 1000L;
            room.energy = 0;
            room.coins = 0;
            pushGame(server, room);
        }
        return null;
    }

    /**
     * Ends the game in the room, paying its player for the coins put in as the arcade does (a
     * competition run puts none: it pays its own), and hands the machine to the queue. Call holding
     * the room.
     */
    static void settle(GameServer server, Room room) {
        Account player = server.account(room.gameUid);
        if (player != null && room.coins > 0) {
            ArcadeEndpoints.pay(server, player, room.id, room.title, room.coins, room.multiple);
        }
        room.gameUid = 0;
        room.coins = 0;
        room.playUntil = 0;
        room.energy = 0;
        room.contractUid = 0;
        room.lockUid = 0;
        pushGame(server, room);
        pushReserve(server, room);
    }

    static void pushGame(GameServer server, Room room) {
        server.pushAll(GameServer.map("type", "game", "room_id", room.id, "title", room.title,
                "play_uid", room.gameUid, "reserve_uid", room.gameUid == 0 && !room.reserves.isEmpty() ? room.reserves.get(0) : 0,
                "position", 0));
    }

    static void pushReserve(GameServer server, Room room) {
        int head = room.reserves.isEmpty() ? 0 : room.reserves.get(0);
        server.pushAll(GameServer.map("type", "reserve", "room_id", room.id, "count", room.reserves.size(),
                "uid", head, "reserve_uid", room.gameUid == 0 ? head : -1, "position", 0));
    }

    /** Coins from the player of the room: each costs the room's multiple and adds box energy. */
    static void coin(GameServer server, Account account, JsonObject frame) {
        if (account == null) {
            return;
        }
        int roomId = frame.has("room_id") ? frame.get("room_id").getAsInt() : 0;
        int coins = frame.has("coins") ? frame.get("coins").getAsInt() : 1;
        Room room = rooms(server).byId.get(roomId);
        if (room == null) {
            CoinFrames.coin(server, account, frame);
            return;
        }
        synchronized (room) {
            if (room.gameUid != account.uid) {
                server.push(account.uid, GameServer.map("type", "coin", "statues", "fail", "message", "请先开始游戏",
                        "fail_type", "game", "room_id", roomId));
                return;
            }
            synchronized (account) {
                if (coins <= 0 || !account.spend(coins * room.multiple)) {
                    server.push(account.uid, GameServer.map("type", "coin", "statues", "fail", "message", "金币不足",
                            "fail_type", "gold", "room_id", roomId));
                    return;
                }
                room.energy += coins;
                room.coins += coins;
                room.playUntil = System.currentTimeMillis() + PLAY_SECONDS * 1000L;
                server.push(account.uid, GameServer.map("type", "coin", "room_id", roomId,
                        "gold", String.valueOf(account.gold), "integral_total", account.integral,
                        "integral_win", 0, "energy", room.energy, "pk_coins", 0));
            }
        }
    }

    /** Lock (diamonds) or contract offers: id, price (yuan, contract) or diamonds (lock), minutes. */
    static final int[][] LOCK_OFFERS = {{1, 10, 10}, {2, 25, 30}};
    static final int[][] CONTRACT_OFFERS = {{1, 30, 30}, {2, 50, 60}};

    static int[] offer(boolean contract, int id) throws GameServer.ApiException {
        for (int[] offer : contract ? CONTRACT_OFFERS : LOCK_OFFERS) {
            if (offer[0] == id) {
                return offer;
            }
        }
        throw new GameServer.ApiException(404, "套餐不存在");
    }

    static List<Object> offers(boolean contract) {
        List<Object> list = new ArrayList<>();
        for (int[] offer : contract ? CONTRACT_OFFERS : LOCK_OFFERS) {
            list.add(GameServer.map("id", offer[0], "bb_id", 0, "title", "", "price", String.valueOf(offer[1]),
                    "coins", contract ? offer[1] * 10 : offer[1], "times", offer[2]));
        }
        return list;
    }

    /** Locks the machine for its player, paid in diamonds. */
    static Object lock(GameServer server, GameServer.Request request, int offerId) throws GameServer.ApiException {
        Account account = request.requireUser();
        Room room = room(server, request.integer("room_id", 0));
        int[] offer = offer(false, offerId);
        synchronized (room) {
            if (room.gameUid != account.uid) {
                throw new GameServer.ApiException(400, "请先开始游戏");
            }
            synchronized (account) {
                if (account.diamond < offer[1]) {
                    throw new GameServer.ApiException(400, "钻石不足");
                }
                account.diamond -= offer[1];
            }
            room.lockUid = account.uid;
            room.lockUntil = System.currentTimeMillis() + offer[2] * 60_000L;
            server.pushAll(GameServer.map("type", "lock", "room_id", room.id, "uid", account.uid,
                    "second", room.secondsLeft(room.lockUntil), "statues", "1"));
        }
        return null;
    }

    static List<Object> lookers(GameServer server, Room room) {
        List<Object> look = new ArrayList<>();
        for (int uid : room.lookers.keySet()) {
            Account account = server.account(uid);
            look.add(GameServer.map("user", GameServer.map("avatar", account == null ? "" : account.avatar)));
        }
        return look;
    }

    /** The room as the app reads it (TbjGameRoomInfo), seen by viewer (may be null). */
    static Object show(GameServer server, Room room, Account viewer) {
        synchronized (room) {
            if (room.gameUid != 0 && room.playUntil < System.currentTimeMillis() && !room.locked() && !room.contracted()) {
                // No coin for PLAY_SECONDS: the game is over.
                settle(server, room);
            }
            Map<String, Object> info = GameServer.map("id", room.id, "title", room.title, "image", "",
                    "live_url", "rtmp://127.0.0.1/live/tbj" + room.id, "device_name", "TBJ-" + room.id,
                    "model", room.model, "mode", 0, "multiple", room.multiple,
                    "game_uid", room.gameUid, "is_game", room.gameUid == 0 ? 0 : 1, "is_settling", 0,
                    "is_lock", room.locked() ? 1 : 0, "lock_uid", room.locked() ? room.lockUid : 0,
                    "lock_end_second", room.secondsLeft(room.lockUntil),
                    "is_contract", room.contracted() ? 1 : 0, "contract_uid", String.valueOf(room.contracted() ? room.contractUid : 0),
                    "is_tz", 0, "is_henan_li_device", 0,
                    "reserves", room.reserves.size(),
                    "reserve_uid", room.gameUid == 0 && !room.reserves.isEmpty() ? room.reserves.get(0) : 0,
                    "reserve", viewer != null && room.reserves.contains(viewer.uid) ? GameServer.map("uid", viewer.uid) : null,
                    "time_left", room.gameUid == 0 ? 0 : room.secondsLeft(room.contracted() ? room.contractUntil : room.playUntil));
            List<Object> boxes = new ArrayList<>();
            for (int[] box : BOXES) {
                boxes.add(GameServer.map("id", box[0], "energy", box[1]));
            }
            info.put("energy_box", boxes);
            List<Object> look = lookers(server, room);
            info.put("lookerUsers", look);
            info.put("lookers", look.size());
            Account player = room.gameUid == 0 ? null : server.account(room.gameUid);
            if (player != null) {
                info.put("play", GameServer.map("id", room.playId, "uid", player.uid, "energy", room.energy,
                        "contract_at", null, "lock_at", null));
                info.put("playUser", GameServer.map("uid", player.uid, "nickname", player.nickname, "avatar", player.avatar));
                info.put("playInfo", GameServer.map("level_code", "0", "level_image", "", "pk_coins", 0));
            }
            return info;
        }
    }
}
