package stub.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The home tab's endpoints: banners, winners, game categories and rooms, the launch popups
 * (version, continuous recharge, daily tiers, invite code), badges, messages, points exchange,
 * invitations, the circle, customer service, rescue and mail. Registered last: where a path is
 * shared with another area (room entry) this answer is a superset.
 */
public class HomeEndpoints {

    /** What the home screens change on the server: read messages, exchanges, likes, mail, rescue. */
    public static class State {
        /** The newest version code the server offers; 0 offers none. */
        public volatile int versionCode;
        /** Each player's superior (the uid whose invite code it bound), by uid; a new player has none. */
        public final Map<Integer, Integer> superiors = new ConcurrentHashMap<>();
        /** Settled games that won points, newest first: uid, message and the winner's avatar. */
        public final List<Map<String, Object>> wins = new ArrayList<>();
        public final List<Integer> readMessages = new ArrayList<>();
        public final List<Map<String, Object>> exchanges = new ArrayList<>();
        public final List<Integer> likes = new ArrayList<>();
        public final List<Integer> claimedMail = new ArrayList<>();
        public final List<Integer> claimedRescue = new ArrayList<>();
        public final List<String> reports = new ArrayList<>();
        /**
         * How the home lists show the game areas' rooms (coin pushers 1-4, arcade 101-104), by room
         * id: category (game type 1..3), status (1 open, 0 offline, -1 fault) and VIP level needed.
         * Titles, models and multiples are the areas' own.
         */
        public final Map<Integer, int[]> listing = new LinkedHashMap<>();

        State() {
            listing.put(1, new int[]{1, 1, 0});
            listing.put(2, new int[]{1, 1, 0});
            listing.put(3, new int[]{1, 0, 0});
            listing.put(4, new int[]{1, 1, 5});
            listing.put(101, new int[]{2, 1, 0});
            listing.put(102, new int[]{2, -1, 0});
            listing.put(103, new int[]{3, 1, 0});
            listing.put(104, new int[]{3, 1, 0});
        }

        /** The listed rooms, each as the room lists show it, in id order. */
        List<Map<String, Object>> rooms(GameServer server) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<Integer, int[]> entry : listing.entrySet()) {
                int id = entry.getKey();
                int[] shown = entry.getValue();
                TbjRoomEndpoints.Room pusher = TbjRoomEndpoints.rooms(server).byId.get(id);
                ArcadeEndpoints.Room arcade = ArcadeEndpoints.state(server).rooms.get(id);
                if (pusher != null) {
                    list.add(room(id, pusher.title, shown[0], 1, pusher.model, pusher.multiple, shown[1], shown[2]));
                } else if (arcade != null) {
                    list.add(room(id, arcade.title, shown[0], arcade.tType, arcade.model, arcade.multiple, shown[1], shown[2]));
                }
            }
            return list;
        }
    }

    static final String[][] MESSAGES = {{"41", "系统公告", "<p>欢迎来到游戏大厅，祝您游戏愉快。</p>"},
            {"42", "街机专栏上线", "<p>街机专区已开放，快来体验。</p>"}};
    static final String[][] MAILS = {{"1", "新手礼包", "送您 100 金币，祝您好运。", "100"},
            {"2", "维护通知", "今晚 2 点停机维护一小时。", "0"}};

    static Map<String, Object> room(int id, String title, int type, int tType, int model, int multiple, int status, int level) {
        return GameServer.map("id", id, "title", title, "subtitle", multiple + "币/次", "image", "", "type", type,
                "t_type", tType, "model", model, "status", status, "multiple", multiple, "level_code", level,
                "lookers", 0, "game_uid", 0, "game_uid1", 0, "game_uid2", 0, "game_uid3", 0,
                "game_uid4", 0, "game_uid5", 0, "game_uid6", 0, "game_uid7", 0);
    }

    /** Adds a settled game's points to the winners. */
    static void addWin(GameServer server, Account player, String title, int points) {
        List<Map<String, Object>> wins = state(server).wins;
        synchronized (wins) {
            wins.add(0, GameServer.map("uid", player.uid, "message", player.nickname + " 在" + title + "赢得 " + points + " 积分",
                    "user_info", GameServer.map("avatar", player.avatar)));
        }
    }

    public static State state(GameServer server) {
        return server.area(State.class, State::new);
    }

    static GameServer.Raw raw(Object data) {
        return new GameServer.Raw(200, GameServer.envelope(200, "ok", data));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static void register(GameServer server) {
        State state = state(server);
        server.route("site/data/banner", request -> List.of(
                GameServer.map("image", "", "title", "新手指南", "url", "2", "link_type", 2),
                GameServer.map("image", "", "title", "官网", "url", server.origin() + "/", "link_type", 1)));
        server.route("game/winner/index", request -> {
            // With a uid, that player's wins only.
            int uid = request.integer("uid", 0);
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (state.wins) {
                for (Map<String, Object> win : state.wins) {
                    if (uid == 0 || (int) win.get("uid") == uid) {
                        list.add(win);
                    }
                }
            }
            return list;
        });
        server.route("site/data/syimg", request -> List.of(
                GameServer.map("id", 1, "name", "推币机", "sy_img", ""),
                GameServer.map("id", 2, "name", "街机", "sy_img", ""),
                GameServer.map("id", 3, "name", "休闲娱乐", "sy_img", "")));
        server.route("game/room/type", request -> GameServer.map(
                "tbj", List.of(GameServer.map("id", 1, "name", "经典")),
                "jj", List.of(GameServer.map("id", 2, "name", "捕鱼")),
                "xx", List.of(GameServer.map("id", 31, "name", "休闲"), GameServer.map("id", 32, "name", "娃娃机")),
                "mg", List.of()));
        server.route("game/room/index", request -> {
            int type = request.integer("type", 0);
            int tType = request.integer("t_type", -1);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> room : state.rooms(server)) {
                if ((int) room.get("type") == type && (tType < 0 || (int) room.get("t_type") == tType)) {
                    list.add(room);
                }
            }
            return GameServer.map("data", list);
        });
        server.route("game/room/is_enter", request -> {
            request.requireUser();
            for (Map<String, Object> room : state.rooms(server)) {
                if ((int) room.get("id") == request.integer("id", 0)) {
                    if ((int) room.get("status") != 1) {
                        throw new GameServer.ApiException(400, "机器暂不可用");
                    }
                    return GameServer.map("id", room.get("id"));
                }
            }
            throw new GameServer.ApiException(404, "房间不存在");
        });
        server.route("site/data/version", request -> state.versionCode == 0 ? null : GameServer.map(
                "code", state.versionCode, "version", "2.0." + state.versionCode,
                "download", server.origin() + "/app.apk", "summary", "修复已知问题\n优化游戏体验", "reward_coins", 0));
        server.route("user/app/version", request -> raw(null));
        server.route("market/charge/continuous", request -> {
            request.requireUser();
            List<Map<String, Object>> list = new ArrayList<>();
            for (int day = 1; day <= 7; day++) {
                list.add(GameServer.map("id", 500 + day, "price", String.valueOf(6 * day), "desc1", "第" + day + "天得" + 600 * day + "金币", "desc2", "待领取"));
            }
            return GameServer.map("can_continuous", 1, "cur_continuous", 1, "list", list);
        });
        server.route("user/user/check_invite", request -> {
            return GameServer.map("bind_status", state.superiors.containsKey(request.requireUser().uid) ? 1 : 0);
        });
        server.route("user/user/superior", request -> {
            Account account = request.requireUser();
            String code = request.string("code");
            if (code == null || code.isEmpty()) {
                throw new GameServer.ApiException(400, "请输入邀请码");
            }
            // A player's invite code is its uid (user/user/show).
            Account superior = code.matches("\\d{1,9}") ? server.account(Integer.parseInt(code)) : null;
            if (superior == null) {
                throw new GameServer.ApiException(400, "邀请码不存在");
            }
            state.superiors.put(account.uid, superior.uid);
            return null;
        });
        server.route("site/article/nums", request -> GameServer.map("nums", MESSAGES.length - state.readMessages.size()));
        server.route("site/article/index", request -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] message : MESSAGES) {
                int id = Integer.parseInt(message[0]);
                list.add(GameServer.map("id", id, "title", message[1], "is_read", state.readMessages.contains(id) ? 1 : 0));
            }
            return GameServer.map("data", list);
        });
        for (String[] message : MESSAGES) {
            SiteEndpoints.articles(server).byId.put(Integer.parseInt(message[0]), new String[]{message[1], message[2]});
        }
        server.route("user/mail/nums", request -> raw(GameServer.map("unread", MAILS.length - state.claimedMail.size())));
        server.route("user/kefu/unread", request -> raw(GameServer.map("unread", 1)));
        server.route("user/rescue/count", request -> raw(GameServer.map("count", state.claimedRescue.isEmpty() ? 1 : 0)));
        // The support chat is an outside web service; the app opens only its pages.
        server.route("user/kefu/entry", request -> raw(GameServer.map("url",
                "https://kefu.service.example/chat?uid=" + request.requireUser().uid)));
        server.route("user/coins/convert_config", request -> {
            Account account = request.requireUser();
            return GameServer.map("integral", account.integral, "convert_rate", 10);
        });
        server.route("user/coins/convert_list", request -> {
            request.requireUser();
            return GameServer.map("data", state.exchanges);
        });
        server.route("user/coins/convert", request -> {
            Account account = request.requireUser();
            int coins = request.integer("coins", 0);
            synchronized (account) {
                if (coins <= 0 || coins * 10 > account.integral) {
                    throw new GameServer.ApiException(400, "积分不足");
                }
                account.integral -= coins * 10;
                account.gold += coins;
            }
            state.exchanges.add(0, GameServer.map("integral", coins * 10, "coins", coins, "created_at", now()));
            return GameServer.map("coins", coins, "integral", coins * 10, "data", state.exchanges);
        });
        server.route("user/invite/info", request -> {
            request.requireUser();
            return GameServer.map("nums", "2", "price", "20");
        });
        server.route("user/invite/nums", request -> GameServer.map("data", List.of(
                GameServer.map("nickname", "好友A", "avatar", "", "created_at", "2024-05-01 10:00:00"),
                GameServer.map("nickname", "好友B", "avatar", "", "created_at", "2024-05-02 11:00:00"))));
        server.route("user/invite/reward", request -> GameServer.map("data", List.of(
                GameServer.map("nickname", "好友A", "avatar", "", "created_at", "2024-05-03 12:00:00", "amount", "10"))));
        server.route("user/circle/index", request -> {
            int page = request.integer("page", 1);
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; page == 1 && i < 3; i++) {
                int id = 900 + i;
                list.add(GameServer.map("id", id, "content", "今天推币机爆了" + (i + 1) + "次！", "time", "刚刚",
                        "images", List.of(), "comments", List.of(), "comment_count", 0,
                        "likes", state.likes.contains(id) ? 1 : 0, "is_like", state.likes.contains(id),
                        "user_info", GameServer.map("avatar", "", "nickname", "玩家" + (10001 + i), "level_image", "", "level_code", i)));
            }
            return GameServer.map("data", list);
        });
        server.route("user/circle/like", request -> {
            state.likes.add(request.integer("cid", 0));
            return null;
        });
        server.route("user/circle/cancel_like", request -> {
            state.likes.remove(Integer.valueOf(request.integer("cid", 0)));
            return null;
        });
        server.route("user/circle/show", request -> raw(GameServer.map("id", request.integer("id", 0),
                "content", "今天推币机爆了1次！", "time", "刚刚", "likes", 0,
                "user_info", GameServer.map("uid", 10001, "nickname", "玩家10001"), "comments", List.of())));
        server.route("user/content/block", request -> {
            state.reports.add("block " + request.integer("target_uid", 0));
            return raw(null);
        });
        server.route("user/content/report", request -> {
            state.reports.add("report " + request.integer("circle_id", 0) + " " + request.string("reason"));
            return raw(null);
        });
        server.route("user/rescue/status", request -> raw(GameServer.map("message", "金币低于 100 时可领取救助金", "tiers", List.of(
                GameServer.map("id", 1, "title", "救助金", "coins", 200, "available", !state.claimedRescue.contains(1))))));
        server.route("user/rescue/claim", request -> {
            Account account = request.requireUser();
            int tier = request.integer("tier_id", 0);
            if (state.claimedRescue.contains(tier)) {
                return new GameServer.Raw(200, GameServer.envelope(400, "今日已领取", null));
            }
            state.claimedRescue.add(tier);
            synchronized (account) {
                account.gold += 200;
            }
            return raw(null);
        });
        server.route("user/mail/index", request -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] mail : MAILS) {
                list.add(GameServer.map("id", Integer.parseInt(mail[0]), "title", mail[1],
                        "is_read", state.claimedMail.contains(Integer.parseInt(mail[0])) ? 1 : 0));
            }
            return raw(GameServer.map("list", list));
        });
        server.route("user/mail/show", request -> {
            for (String[] mail : MAILS) {
                int id = Integer.parseInt(mail[0]);
                if (id == request.integer("id", 0)) {
                    return raw(GameServer.map("id", id, "title", mail[1], "content", mail[2],
                            "coins", Integer.parseInt(mail[3]), "claimed", state.claimedMail.contains(id) ? 1 : 0));
                }
            }
            return new GameServer.Raw(200, GameServer.envelope(404, "邮件不存在", null));
        });
        server.route("user/mail/claim", request -> {
            Account account = request.requireUser();
            int id = request.integer("id", 0);
            for (String[] mail : MAILS) {
                if (Integer.parseInt(mail[0]) == id && !state.claimedMail.contains(id)) {
                    state.claimedMail.add(id);
                    synchronized (account) {
                        account.gold += Integer.parseInt(mail[3]);
                    }
                }
            }
            return raw(null);
        });
    }
}
