package stub.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The rank tab and the recharge tab: rank lists with the caller's own rank, prizes and likes
 * (user/rank/*); the gold, diamond and PK-card catalogues, daily tiers, charge orders and their
 * payment (market/charge/*). Paying hands back what WeChat or Alipay need; the order is credited
 * only when the payment service reports it paid (market/charge/notify, which tests call the way
 * that service would).
 */
public class RankRechargeEndpoints {

    /** Prize coins by ranking (1st, 2nd, 3rd; 4th to 10th get the last). */
    static final int[] PRIZES = {500, 300, 200, 100};

    /**
     * Catalogue: id, title, charge_type, price (yuan), coins, daily coins (cards), kind (0 gold,
     * 1 diamond, 2 PK card, 3 a continuous-recharge day as market/charge/continuous lists it).
     */
    static final Object[][] ITEMS = {
            {1, "首充礼包", 1, 6, 600, 0, 0},
            {2, "限时活动", 2, 30, 3300, 0, 0},
            {3, "金币", 3, 98, 9800, 0, 0},
            {4, "周卡", 6, 18, 1800, 200, 0},
            {5, "月卡", 5, 68, 6800, 300, 0},
            {11, "PK卡周卡", 6, 18, 1800, 0, 2},
            {12, "PK卡月卡", 5, 68, 6800, 0, 2},
            {21, "钻石", 2, 6, 60, 0, 1},
            {22, "钻石", 2, 30, 330, 0, 1},
            {23, "钻石", 2, 98, 1100, 0, 1},
            {501, "连充第1天", 0, 6, 600, 0, 3}, {502, "连充第2天", 0, 12, 1200, 0, 3},
            {503, "连充第3天", 0, 18, 1800, 0, 3}, {504, "连充第4天", 0, 24, 2400, 0, 3},
            {505, "连充第5天", 0, 30, 3000, 0, 3}, {506, "连充第6天", 0, 36, 3600, 0, 3},
            {507, "连充第7天", 0, 42, 4200, 0, 3},
    };

    /** Daily tiers: id, title, price (yuan), purchases a day, coins of the first purchase. */
    static final int[][] TIERS = {{101, 0, 6, 3, 600}, {102, 0, 30, 3, 3200}, {103, 0, 98, 2, 10500}};
    static final String[] TIER_TITLES = {"轻享档", "进阶档", "豪华档"};

    /** Coins a yuan buys without a bonus. */
    static final int COINS_PER_YUAN = 100;

    /** GameServer numbers accounts from here on, one after another. */
    static final int FIRST_UID = 10001;

    static class State {
        boolean seeded;
        final Map<Integer, Set<Integer>> likes = new ConcurrentHashMap<>();
        final Set<Integer> received = ConcurrentHashMap.newKeySet();
        final Map<String, Order> orders = new ConcurrentHashMap<>();
        final Map<String, Integer> tierPurchases = new ConcurrentHashMap<>();
    }

    static class Order {
        final int uid;
        final int itemId;
        final boolean tier;
        boolean paid;

        Order(int uid, int itemId, boolean tier) {
            this.uid = uid;
            this.itemId = itemId;
            this.tier = tier;
        }
    }

    public static void register(GameServer server) {
        server.route("user/rank/index", request -> {
            Account me = request.user();
            List<Object> list = new ArrayList<>();
            int type = request.integer("type", 2);
            int dayType = request.integer("day_type", 1);
            List<Account> ranked = ranked(server, type);
            for (int i = 0; i < ranked.size(); i++) {
                Account account = ranked.get(i);
                int id = rankId(type, dayType, account.uid);
                Set<Integer> likers = likes(server, id);
                list.add(GameServer.map("id", id, "ranking", i + 1, "integral", String.valueOf(score(account, type)),
                        "coins", prize(i + 1), "likes", likers.size(), "is_like", me != null && likers.contains(me.uid) ? 1 : 0,
                        "user", GameServer.map("avatar", account.avatar, "nickname", account.nickname),
                        "userInfo", GameServer.map("level_code", String.valueOf(UserEndpoints.levelOf(account.charge)[0]))));
            }
            return list;
        });
        server.route("user/rank/own", request -> {
            Account me = request.requireUser();
            int type = request.integer("type", 2);
            int ranking = ranked(server, type).indexOf(me) + 1;
            if (ranking == 0) {
                return GameServer.map("id", 0, "coins", 0, "is_receive", 0, "likes", 0, "ranking", 0);
            }
            int id = rankId(type, request.integer("day_type", 1), me.uid);
            return GameServer.map("id", id, "coins", prize(ranking), "is_receive", state(server).received.contains(id) ? 1 : 0,
                    "likes", likes(server, id).size(), "ranking", ranking);
        });
        server.route("user/rank/receive", request -> {
            Account me = request.requireUser();
            int id = request.integer("id", 0);
            int type = id / 1000000 / 10;
            int ranking = ranked(server, type).indexOf(me) + 1;
            if (id % 1000000 != me.uid || ranking == 0 || prize(ranking) == 0) {
                throw new GameServer.ApiException(400, "暂无可领取的奖励");
            }
            if (!state(server).received.add(id)) {
                throw new GameServer.ApiException(400, "奖励已领取");
            }
            synchronized (me) {
                me.gold += prize(ranking);
            }
            return null;
        });
        server.route("user/rank/like", request -> {
            Account me = request.requireUser();
            int id = request.integer("id", 0);
            if (server.account(id % 1000000) == null) {
                throw new GameServer.ApiException(404, "榜单记录不存在");
            }
            if (!likes(server, id).add(me.uid)) {
                throw new GameServer.ApiException(400, "已点赞");
            }
            return null;
        });
        server.route("market/charge/gold", request -> catalogue(0));
        server.route("market/charge/diamond", request -> catalogue(1));
        server.route("market/charge/pkcard", request -> catalogue(2));
        server.route("market/charge/daily-tiers", request -> tiers(server, request.requireUser()));
        server.route("market/charge/order", request -> {
            Account me = request.requireUser();
            Object[] item = item(request.integer("id", 0));
            return order(server, new Order(me.uid, (Integer) item[0], false), String.valueOf(item[3]));
        });
        server.route("market/charge/daily-tier/order", request -> {
            Account me = request.requireUser();
            int[] tier = tier(request.integer("id", 0));
            if (purchases(server, me.uid, tier[0]) >= tier[3]) {
                throw new GameServer.ApiException(400, "该档位今日次数已购完，明日0点重置");
            }
            return order(server, new Order(me.uid, tier[0], true), String.valueOf(tier[2]));
        });
        server.route("market/charge/pay", request -> {
            Account me = request.requireUser();
            String orderNo = request.string("order_no");
            Order order = orderNo == null ? null : state(server).orders.get(orderNo);
            if (order == null || order.uid != me.uid) {
                throw new GameServer.ApiException(404, "订单不存在");
            }
            if (order.paid) {
                throw new GameServer.ApiException(400, "订单已支付");
            }
            if (request.integer("pay_type", 0) == 2) {
                // Unlike a real WeChat app payment, where prepayid comes from WeChat's unified
                // order and appid and sign are filled in, this gives an empty appid and sign and
                // the order number as prepayid, so the WeChat SDK cannot pay it; the order is
                // credited only through market/charge/notify.
                return GameServer.map("payInfo", GameServer.GSON.toJson(GameServer.map("appid", "", "partnerid", "stand-in",
                        "prepayid", orderNo, "package", "Sign=WXPay", "noncestr", UUID.randomUUID().toString(),
                        "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "")));
            }
            // A real Alipay order string is signed and carries the app id and order details; this
            // one holds only the order number and a subject.
            return GameServer.map("payInfo", "out_trade_no=" + orderNo + "&subject=recharge");
        });
        server.route("market/charge/notify", request -> {
            Order order = state(server).orders.get(String.valueOf(request.string("order_no")));
            if (order == null) {
                throw new GameServer.ApiException(404, "订单不存在");
            }
            credit(server, order);
            return null;
        });
    }

    /** Marks an order paid and credits its buyer once (what the payment service's notice does). */
    public static void credit(GameServer server, String orderNo) throws GameServer.ApiException {
        credit(server, state(server).orders.get(orderNo));
    }

    /** The order numbers made so far, oldest first. */
    public static List<String> orders(GameServer server) {
        return new ArrayList<>(state(server).orders.keySet());
    }

    private static synchronized void credit(GameServer server, Order order) throws GameServer.ApiException {
        if (order.paid) {
            return;
        }
        order.paid = true;
        Account account = server.account(order.uid);
        synchronized (account) {
            if (order.tier) {
                int[] tier = tier(order.itemId);
                int done = purchases(server, order.uid, tier[0]);
                state(server).tierPurchases.put(order.uid + "/" + tier[0], done + 1);
                long coins = stepCoins(tier, done + 1);
                account.gold += coins;
                account.charge += tier[2];
                PersonEndpoints.addRecharge(server, account, TIER_TITLES[Arrays.asList(TIERS).indexOf(tier)], coins, 3, tier[2]);
                return;
            }
            Object[] item = item(order.itemId);
            if ((Integer) item[6] == 1) {
                account.diamond += (Integer) item[4];
            } else {
                account.gold += (Integer) item[4];
            }
            account.charge += (Integer) item[3];
            PersonEndpoints.addRecharge(server, account, (String) item[1], (Integer) item[4], (Integer) item[2], (Integer) item[3]);
        }
    }

    private static Map<String, Object> order(GameServer server, Order order, String price) {
        String orderNo = "R" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        state(server).orders.put(orderNo, order);
        return GameServer.map("order_no", orderNo, "charge_price", price);
    }

    private static List<Object> catalogue(int kind) {
        List<Object> list = new ArrayList<>();
        for (Object[] item : ITEMS) {
            if ((Integer) item[6] == kind) {
                int type = (Integer) item[2];
                int price = (Integer) item[3];
                // Gold and cards: desc1 is the bonus in percent over COINS_PER_YUAN, a card's daily coins included.
                int coins = (Integer) item[4] + (Integer) item[5] * (type == 5 ? 30 : type == 6 ? 7 : 0);
                list.add(GameServer.map("id", item[0], "title", item[1], "charge_type", type,
                        "desc1", kind == 1 ? "多送" + ((Integer) item[4] - price * 10) + "钻石"
                                : String.valueOf((coins - price * COINS_PER_YUAN) * 100 / (price * COINS_PER_YUAN)),
                        "desc2", type == 5 || type == 6 ? "立得" + item[4] + "币" : "", "image", "",
                        "price", String.valueOf(item[3]), "coins", String.valueOf(item[4]), "m_coins", String.valueOf(item[5])));
            }
        }
        return list;
    }

    private static Object[] item(int id) throws GameServer.ApiException {
        for (Object[] item : ITEMS) {
            if ((Integer) item[0] == id) {
                return item;
            }
        }
        throw new GameServer.ApiException(404, "充值项不存在");
    }

    private static int[] tier(int id) {
        for (int[] tier : TIERS) {
            if (tier[0] == id) {
                return tier;
            }
        }
        throw new IllegalArgumentException("no tier " + id);
    }

    /** Coins of the n-th purchase of a tier today: each one 10% more. */
    private static long stepCoins(int[] tier, int n) {
        return tier[4] + tier[4] * 10L * (n - 1) / 100;
    }

    private static Map<String, Object> tiers(GameServer server, Account me) {
        List<Object> tiers = new ArrayList<>();
        boolean available = false;
        for (int i = 0; i < TIERS.length; i++) {
            int[] tier = TIERS[i];
            int done = purchases(server, me.uid, tier[0]);
            boolean soldOut = done >= tier[3];
            available |= !soldOut;
            List<Object> steps = new ArrayList<>();
            long total = 0;
            for (int n = 1; n <= tier[3]; n++) {
                total += stepCoins(tier, n);
                steps.add(GameServer.map("step", n, "coins", stepCoins(tier, n), "done", n <= done, "is_next", n == done + 1,
                        "label", "", "ratio", 100 + 10 * (n - 1), "total_coins", total, "vip_bonus", 0));
            }
            tiers.add(GameServer.map("id", tier[0], "title", TIER_TITLES[i], "tier_tag", i == 1 ? "热卖" : "",
                    "price", String.valueOf(tier[2]), "image", "", "daily_limit", tier[3], "today_purchased", done,
                    "sold_out", soldOut, "next_step", soldOut ? null : done + 1,
                    "next_coins", soldOut ? 0 : stepCoins(tier, done + 1), "next_vip_bonus", 0,
                    "next_total_coins", soldOut ? 0 : stepCoins(tier, done + 1), "steps", steps,
                    "gift_pkcard_id", 0, "gift_pkcard_num", 0, "gift_pkcard_title", ""));
        }
        return GameServer.map("give_rate", 0, "has_available", available, "reset_at", "00:00",
                "vip_level", UserEndpoints.levelOf(me.charge)[0], "tiers", tiers);
    }

    private static int purchases(GameServer server, int uid, int tierId) {
        return state(server).tierPurchases.getOrDefault(uid + "/" + tierId, 0);
    }

    /** Players with a score on this list (type 1 recharge, else points), best first. */
    private static List<Account> ranked(GameServer server, int type) {
        seedRivals(server);
        List<Account> list = new ArrayList<>();
        for (int uid = FIRST_UID; server.account(uid) != null; uid++) {
            Account account = server.account(uid);
            if (score(account, type) > 0) {
                list.add(account);
            }
        }
        list.sort(Comparator.comparingInt((Account a) -> score(a, type)).reversed());
        return list;
    }

    /** Three other players on the lists, made once per server. */
    private static void seedRivals(GameServer server) {
        State state = state(server);
        synchronized (state) {
            if (state.seeded) {
                return;
            }
            state.seeded = true;
            int[][] rivals = {{1500, 300}, {900, 100}, {400, 30}};
            for (int[] rival : rivals) {
                Account account = server.newAccount();
                account.integral = rival[0];
                account.charge = rival[1];
            }
        }
    }

    private static int score(Account account, int type) {
        return type == 1 ? account.charge : account.integral;
    }

    private static int prize(int ranking) {
        return ranking <= 0 || ranking > 10 ? 0 : PRIZES[Math.min(ranking, PRIZES.length) - 1];
    }

    /** A rank record's id: list type, day type and player. */
    private static int rankId(int type, int dayType, int uid) {
        return (type * 10 + dayType) * 1000000 + uid;
    }

    private static Set<Integer> likes(GameServer server, int id) {
        return state(server).likes.computeIfAbsent(id, k -> ConcurrentHashMap.newKeySet());
    }

    private static State state(GameServer server) {
        return server.area(State.class, State::new);
    }
}
