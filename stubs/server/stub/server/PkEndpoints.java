package stub.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * PK challenges (game/tiaozhan/*): the PK cards a player holds, the rooms a challenge can be held
 * in, creating a challenge (one card), joining one (one card of the same kind, the password when
 * it has one), the lists of open and finished challenges and a challenge's details. A challenge
 * runs CHALLENGE_MINUTES from its creation; then it is finished and the participant with the most
 * coins wins the pool.
 */
public class PkEndpoints {

    static final int CHALLENGE_MINUTES = 30;
    static final int PAGE_SIZE = 10;
    /** PK card kinds (the market/charge/pkcard products): charge_id, title, multiple, pool share. */
    static final Object[][] CARDS = {{11, "PK卡周卡", 5, 100}, {12, "PK卡月卡", 10, 300}};

    /** One participant of a challenge. */
    static class Player {
        final int uid;
        final String nickname;
        final String avatar;
        final String addtime;
        int coins;

        Player(int uid, String nickname, String avatar) {
            this.uid = uid;
            this.nickname = nickname;
            this.avatar = avatar;
            this.addtime = now();
        }
    }

    /** One challenge. */
    static class Challenge {
        int id;
        int uid;
        int type;
        int people;
        int chargeId;
        int roomId;
        String roomTitle;
        int roomMultiple;
        String password;
        long startAt;
        long stopAt;
        final List<Player> players = new ArrayList<>();

        boolean finished() {
            return System.currentTimeMillis() >= stopAt;
        }

        Player player(int uid) {
            for (Player player : players) {
                if (player.uid == uid) {
                    return player;
                }
            }
            return null;
        }

        Player winner() {
            Player best = null;
            for (Player player : players) {
                if (best == null || player.coins > best.coins) {
                    best = player;
                }
            }
            return best;
        }
    }

    /** Per server: the challenges (newest last) and the cards each uid holds by charge_id. */
    public static class State {
        final List<Challenge> challenges = new ArrayList<>();
        final Map<Integer, Map<Integer, Integer>> cards = new LinkedHashMap<>();
        int nextId = 1;

        /** The cards uid holds, by charge_id. */
        public synchronized Map<Integer, Integer> cards(int uid) {
            return cards.computeIfAbsent(uid, k -> new LinkedHashMap<>());
        }

        /**
         * A challenge by starter in coin-pusher room roomId, with minutesLeft to run (0 or less:
         * already finished), for a test or a demo to start from.
         */
        public synchronized int open(GameServer server, Account starter, int roomId, String password, int minutesLeft) {
            TbjRoomEndpoints.Room room = TbjRoomEndpoints.rooms(server).byId.get(roomId);
            Challenge challenge = new Challenge();
            challenge.id = nextId++;
            challenge.uid = starter.uid;
            challenge.type = 1;
            challenge.chargeId = (Integer) CARDS[0][0];
            challenge.roomId = roomId;
            challenge.roomTitle = room.title;
            challenge.roomMultiple = room.multiple;
            challenge.password = password;
            challenge.stopAt = System.currentTimeMillis() + minutesLeft * 60_000L;
            challenge.startAt = challenge.stopAt - CHALLENGE_MINUTES * 60_000L;
            challenge.players.add(new Player(starter.uid, starter.nickname, starter.avatar));
            challenges.add(challenge);
            return challenge.id;
        }

        synchronized Challenge challenge(int id) throws GameServer.ApiException {
            for (Challenge challenge : challenges) {
                if (challenge.id == id) {
                    return challenge;
                }
            }
            throw new GameServer.ApiException(404, "挑战不存在");
        }
    }

    public static State state(GameServer server) {
        return server.area(State.class, State::new);
    }

    public static void register(GameServer server) {
        server.route("game/tiaozhan/userpkcards", request -> {
            Account me = request.requireUser();
            List<Object> list = new ArrayList<>();
            Map<Integer, Integer> held = state(server).cards(me.uid);
            for (Object[] card : CARDS) {
                list.add(GameServer.map("title", card[1], "type", 1, "charge_id", card[0],
                        "num", held.getOrDefault((Integer) card[0], 0), "image", ""));
            }
            return list;
        });
        server.route("game/tiaozhan/getpkroom", request -> {
            request.requireUser();
            return GameServer.map("data", rooms(server, request.integer("type", 1)));
        });
        server.route("game/tiaozhan/createtzrw", request -> create(server, request));
        server.route("game/tiaozhan/addtzrw", request -> join(server, request));
        server.route("game/tiaozhan/listtzrw", request -> {
            Account me = request.requireUser();
            boolean open = request.integer("status", 1) == 1;
            int page = Math.max(1, request.integer("page", 1));
            State state = state(server);
            List<Object> items = new ArrayList<>();
            synchronized (state) {
                List<Challenge> matching = new ArrayList<>();
                for (int i = state.challenges.size() - 1; i >= 0; i--) {
                    Challenge challenge = state.challenges.get(i);
                    if (challenge.finished() != open) {
                        matching.add(challenge);
                    }
                }
                for (int i = (page - 1) * PAGE_SIZE; i < Math.min(matching.size(), page * PAGE_SIZE); i++) {
                    items.add(item(server, matching.get(i), me));
                }
            }
            return GameServer.map("data", items);
        });
        server.route("game/tiaozhan/listtzrwinfo", request -> {
            Account me = request.requireUser();
            State state = state(server);
            synchronized (state) {
                Challenge challenge = state.challenge(request.integer("id", 0));
                Map<String, Object> info = item(server, challenge, me);
                Account starter = server.account(challenge.uid);
                info.put("fq_user", starter == null ? "" : starter.nickname);
                info.put("room_multiple", challenge.roomMultiple);
                info.put("sytimes", Math.max(0, (challenge.stopAt - System.currentTimeMillis()) / 1000));
                info.put("start_user", starter == null ? null
                        : GameServer.map("uid", starter.uid, "nickname", starter.nickname, "avatar", starter.avatar));
                List<Object> list = new ArrayList<>();
                for (Player player : challenge.players) {
                    list.add(GameServer.map("id", player.uid, "type", challenge.type, "avatar", player.avatar,
                            "username", player.nickname, "addtime", player.addtime, "coins", String.valueOf(player.coins)));
                }
                info.put("list", list);
                return info;
            }
        });
    }

    /** The rooms of this game type (1 coin pushers, 2 arcade machines). */
    static List<Object> rooms(GameServer server, int type) {
        List<Object> list = new ArrayList<>();
        if (type == 1) {
            for (TbjRoomEndpoints.Room room : TbjRoomEndpoints.rooms(server).byId.values()) {
                list.add(GameServer.map("id", room.id, "type", 1, "title", room.title,
                        "multiple", String.valueOf(room.multiple), "image", ""));
            }
        } else {
            for (ArcadeEndpoints.Room room : ArcadeEndpoints.state(server).rooms.values()) {
                list.add(GameServer.map("id", room.id, "type", 2, "title", room.title,
                        "multiple", String.valueOf(room.multiple), "image", ""));
            }
        }
        return list;
    }

    private static Object create(GameServer server, GameServer.Request request) throws GameServer.ApiException {
        Account me = request.requireUser();
        int type = request.integer("type", 1);
        int roomId = request.integer("room_id", 0);
        Map<String, Object> room = null;
        for (Object value : rooms(server, type)) {
            @SuppressWarnings("unchecked") Map<String, Object> candidate = (Map<String, Object>) value;
            if ((Integer) candidate.get("id") == roomId) {
                room = candidate;
            }
        }
        if (room == null) {
            throw new GameServer.ApiException(400, "房间不存在");
        }
        String password = request.string("password");
        if (password != null && !password.isEmpty() && password.length() < 4) {
            throw new GameServer.ApiException(400, "密码至少4位");
        }
        State state = state(server);
        synchronized (state) {
            Challenge challenge = new Challenge();
            challenge.chargeId = request.integer("charge_id", 0);
            takeCard(state, me, challenge.chargeId);
            challenge.id = state.nextId++;
            challenge.uid = me.uid;
            challenge.type = type;
            challenge.people = request.integer("people", 0);
            challenge.roomId = roomId;
            challenge.roomTitle = (String) room.get("title");
            challenge.roomMultiple = Integer.parseInt((String) room.get("multiple"));
            challenge.password = password == null || password.isEmpty() ? null : password;
            challenge.startAt = System.currentTimeMillis();
            challenge.stopAt = challenge.startAt + CHALLENGE_MINUTES * 60_000L;
            challenge.players.add(new Player(me.uid, me.nickname, me.avatar));
            state.challenges.add(challenge);
            return GameServer.map("id", challenge.id);
        }
    }

    private static Object join(GameServer server, GameServer.Request request) throws GameServer.ApiException {
        Account me = request.requireUser();
        State state = state(server);
        synchronized (state) {
            Challenge challenge = state.challenge(request.integer("tid", 0));
            if (challenge.finished()) {
                throw new GameServer.ApiException(400, "挑战已结束");
            }
            if (challenge.player(me.uid) != null) {
                throw new GameServer.ApiException(400, "您已参与该挑战");
            }
            if (challenge.password != null && !challenge.password.equals(request.string("password"))) {
                throw new GameServer.ApiException(400, "房间密码错误");
            }
            if (challenge.people > 0 && challenge.players.size() >= challenge.people) {
                throw new GameServer.ApiException(400, "挑战人数已满");
            }
            takeCard(state, me, challenge.chargeId);
            challenge.players.add(new Player(me.uid, me.nickname, me.avatar));
            return GameServer.map("id", challenge.id, "room_id", challenge.roomId);
        }
    }

    private static void takeCard(State state, Account me, int chargeId) throws GameServer.ApiException {
        Map<Integer, Integer> held = state.cards(me.uid);
        int count = held.getOrDefault(chargeId, 0);
        if (card(chargeId) == null || count <= 0) {
            throw new GameServer.ApiException(400, "您还没有该PK卡，请先购买");
        }
        held.put(chargeId, count - 1);
    }

    static Object[] card(int chargeId) {
        for (Object[] card : CARDS) {
            if ((Integer) card[0] == chargeId) {
                return card;
            }
        }
        return null;
    }

    /** A challenge as the list rows (PkItemBean) read it, seen by me. */
    private static Map<String, Object> item(GameServer server, Challenge challenge, Account me) {
        Object[] card = card(challenge.chargeId);
        Account starter = server.account(challenge.uid);
        Player winner = challenge.finished() ? challenge.winner() : null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Map<String, Object> item = GameServer.map(
                "id", challenge.id, "uid", challenge.uid, "type", challenge.type, "people", challenge.people,
                "status", challenge.finished() ? 2 : 1, "charge_id", challenge.chargeId,
                "room_id", challenge.roomId, "room_title", challenge.roomTitle,
                "is_cy", challenge.player(me.uid) != null ? 1 : 0, "is_pwd", challenge.password != null ? 1 : 0,
                "pkcard_name", card == null ? "PK卡" : card[1], "pkcard_img", "",
                "pkcard_bei", card == null ? 1 : card[2],
                "avatar", starter == null ? "" : starter.avatar, "nickname", starter == null ? "" : starter.nickname,
                "created_at", format.format(new Date(challenge.startAt)),
                "start_tm", format.format(new Date(challenge.startAt)),
                "stop_tm", format.format(new Date(challenge.stopAt)),
                "yj_prize", String.valueOf(challenge.players.size() * (card == null ? 0 : (Integer) card[3])));
        item.put("prize_user", winner == null ? "" : winner.nickname);
        item.put("prize_user_avatar", winner == null ? "" : winner.avatar);
        item.put("prize_coins", winner == null ? "" : String.valueOf(winner.coins));
        return item;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
