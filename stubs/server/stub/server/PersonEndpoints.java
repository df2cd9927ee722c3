package stub.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The person tab: profile edits, WeChat binding, feedback, account deletion, the redeem code,
 * real-name check, the distributor record (the superior is HomeEndpoints'), the bills (game, coin and recharge records),
 * the VIP level tasks, the sign-in calendar and the task lists with their "receive".
 */
public class PersonEndpoints {

    /** Welfare task tabs (market/task/long_type, long_caijin): the id is the list's action. */
    static final Object[][] WELFARE_TABS = {{1, "充值福利"}, {2, "游戏福利"}};
    static final Object[][] CAIJIN_TABS = {{3, "彩金任务"}, {4, "彩金周任务"}};
    /** Action of the timed tasks and of the baoji tasks (an object with the player's amount). */
    static final int ACTION_TIME = 5;
    static final int ACTION_BAOJI = 6;
    /** Daily sign-in coins, day 1 to 7. */
    static final int[] SIGN_COINS = {10, 20, 30, 40, 50, 60, 100};
    /** Redeem codes and their coins. */
    static final Map<String, Integer> REDEEM_CODES = Map.of("VIP888", 88, "NEW2024", 50);

    /** One task: id, title, coins, amount needed (recharge or plays). */
    static class Task {
        final int id;
        final String title;
        final int coins;
        final int amount;

        Task(int id, String title, int coins, int amount) {
            this.id = id;
            this.title = title;
            this.coins = coins;
            this.amount = amount;
        }
    }

    /** Per-player records of this area. */
    static class Person {
        final Set<Integer> claimedTasks = new HashSet<>();
        final Set<Integer> claimedLevels = new HashSet<>();
        final Set<String> usedCodes = new HashSet<>();
        final List<Map<String, Object>> coinRecords = new ArrayList<>();
        final List<Map<String, Object>> rechargeRecords = new ArrayList<>();
        final List<Map<String, Object>> gameRecords = new ArrayList<>();
        final List<String> feedback = new ArrayList<>();
        String trueName;
        String idCard;
        Map<String, Object> distributor;
        int signDays;
        String lastSignDate;
    }

    static class People {
        final Map<Integer, Person> byUid = new ConcurrentHashMap<>();
    }

    static final Task[] DAY_TASKS = {new Task(101, "每日登录", 10, 0), new Task(102, "游戏一局", 20, 1)};
    static final Task[] TIME_TASKS = {new Task(501, "限时充值30元", 50, 30)};
    static final Task[] BAOJI_TASKS = {new Task(601, "累计充值100元", 100, 100), new Task(602, "累计充值300元", 300, 300)};

    public static void register(GameServer server) {
        SiteEndpoints.articles(server).put(139, "隐私政策", "我们仅收集提供服务所需的信息，并妥善保管。");
        SiteEndpoints.articles(server).put(140, "用户协议", "欢迎使用本应用。注册即表示您同意遵守本协议。");

        server.route("user/user/update", request -> {
            Account account = request.requireUser();
            String nickname = request.string("nickname");
            if (nickname != null) {
                if (nickname.trim().isEmpty()) {
                    throw new GameServer.ApiException(400, "昵称不能为空");
                }
                account.nickname = nickname.trim();
            }
            if (request.string("avatar") != null) {
                account.avatar = request.string("avatar");
            }
            return null;
        });
        server.route("user/user/bandwx", request -> {
            Account account = request.requireUser();
            String openid = request.string("open_id");
            if (openid == null || openid.isEmpty()) {
                throw new GameServer.ApiException(400, "微信授权失败");
            }
            Account owner = server.accountByOpenid(openid);
            if (owner != null && owner != account) {
                throw new GameServer.ApiException(400, "该微信已绑定其他账号");
            }
            account.openid = openid;
            return GameServer.map("access_token", null, "user_status", 1, "id", String.valueOf(account.uid));
        });
        server.route("site/data/feedback", request -> {
            Account account = request.requireUser();
            String content = request.string("content");
            if (content == null || content.trim().isEmpty()) {
                throw new GameServer.ApiException(400, "请输入反馈内容");
            }
            person(server, account).feedback.add(content);
            return null;
        });
        server.route("user/user/destroy", request -> {
            Account account = request.requireUser();
            String mobile = account.mobile;
            UserEndpoints.SmsCodes codes = server.area(UserEndpoints.SmsCodes.class, UserEndpoints.SmsCodes::new);
            String code = request.string("code");
            if (mobile == null || code == null || !code.equals(codes.codes.get(mobile))) {
                throw new GameServer.ApiException(400, "验证码错误");
            }
            codes.codes.remove(mobile);
            // The account leaves its mobile and WeChat: a later sign-in makes a new one.
            account.mobile = null;
            account.openid = null;
            return null;
        });
        server.route("user/user/redeem_code", request -> {
            Account account = request.requireUser();
            String code = request.string("code");
            Integer coins = code == null ? null : REDEEM_CODES.get(code);
            if (coins == null) {
                throw new GameServer.ApiException(400, "兑换码无效");
            }
            Person person = person(server, account);
            synchronized (person) {
                if (!person.usedCodes.add(code)) {
                    throw new GameServer.ApiException(400, "兑换码已使用");
                }
            }
            addCoins(account, person, "兑换码奖励", coins);
            return GameServer.map("message", "兑换成功，获得" + coins + "金币");
        });
        server.route("user/auth/info", request -> {
            Account account = request.requireUser();
            String name = request.string("true_name");
            String idCard = request.string("id_card");
            if (name == null || name.trim().isEmpty() || idCard == null || !idCard.matches("\\d{17}[\\dXx]")) {
                throw new GameServer.ApiException(400, "姓名或身份证号不正确");
            }
            Person person = person(server, account);
            person.trueName = name.trim();
            person.idCard = idCard;
            account.authStatus = 1;
            return autonym(account, person);
        });
        server.route("user/auth/status", request -> {
            Account account = request.requireUser();
            return autonym(account, person(server, account));
        });
        server.route("user/user/distributor", request -> {
            Account account = request.requireUser();
            for (String key : new String[]{"name", "phone", "wechat", "cardid"}) {
                String value = request.string(key);
                if (value == null || value.trim().isEmpty()) {
                    throw new GameServer.ApiException(400, "请填写完整信息");
                }
            }
            person(server, account).distributor = GameServer.map("name", request.string("name"),
                    "phone", request.string("phone"), "wechat", request.string("wechat"),
                    "cardid", request.string("cardid"), "status", 0);
            return null;
        });
        server.route("user/user/finddistributor", request -> {
            Account account = request.requireUser();
            return person(server, account).distributor;
        });
        server.route("game/play/index", request -> page(person(server, request.requireUser()).gameRecords, request));
        server.route("user/coins/index", request -> page(person(server, request.requireUser()).coinRecords, request));
        server.route("user/coins/charge", request -> page(person(server, request.requireUser()).rechargeRecords, request));

        server.route("market/level/index", request -> {
            Account account = request.requireUser();
            Person person = person(server, account);
            int[] now = UserEndpoints.levelOf(account.charge);
            List<Map<String, Object>> list = new ArrayList<>();
            for (int[] level : UserEndpoints.LEVELS) {
                list.add(GameServer.map("code", level[0], "title", "VIP" + level[0], "amount", String.valueOf(level[1]),
                        "coins", level[2], "image", "", "available", level[0] <= now[0] ? 1 : 0,
                        "userTask", person.claimedLevels.contains(level[0]) ? GameServer.map("code", level[0]) : null,
                        "beishu", 1, "rate", 0, "give_rate", 0, "can_barrage", level[0] > 0 ? 1 : 0, "welcome", 0,
                        "room_multiple", 1, "room_delay", 0, "lock_time", 0, "days_coin", level[2]));
            }
            return list;
        });
        server.route("market/level/receive", request -> {
            Account account = request.requireUser();
            int code = request.integer("id", -1);
            if (code < 0 || code >= UserEndpoints.LEVELS.length || code > UserEndpoints.levelOf(account.charge)[0]) {
                throw new GameServer.ApiException(400, "未达到该等级");
            }
            Person person = person(server, account);
            synchronized (person) {
                if (!person.claimedLevels.add(code)) {
                    throw new GameServer.ApiException(400, "已领取");
                }
            }
            addCoins(account, person, "VIP" + code + "奖励", UserEndpoints.LEVELS[code][2]);
            return null;
        });

        server.route("market/sign/index", request -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int coins : SIGN_COINS) {
                list.add(GameServer.map("coins", String.valueOf(coins)));
            }
            return list;
        });
        server.route("user/sign/last", request -> lastSign(person(server, request.requireUser())));
        server.route("user/sign/store", request -> {
            Account account = request.requireUser();
            Person person = person(server, account);
            int coins;
            synchronized (person) {
                if (today().equals(person.lastSignDate)) {
                    throw new GameServer.ApiException(400, "今日已签到");
                }
                person.signDays = person.signDays % SIGN_COINS.length + 1;
                person.lastSignDate = today();
                coins = SIGN_COINS[person.signDays - 1];
            }
            addCoins(account, person, "签到奖励", coins);
            return new GameServer.Reply("签到成功", GameServer.map("coins", String.valueOf(coins)));
        });

        server.route("market/task/day", request -> tasks(person(server, request.requireUser()), DAY_TASKS, 1));
        server.route("market/task/long_type", request -> tabs(WELFARE_TABS));
        server.route("market/task/long_caijin", request -> tabs(CAIJIN_TABS));
        server.route("market/task/long", request -> {
            Account account = request.requireUser();
            Person person = person(server, account);
            int action = request.integer("action", 0);
            if (action == ACTION_BAOJI) {
                return GameServer.map("amount", account.charge, "list", tasks(person, BAOJI_TASKS, account.charge));
            }
            if (action == ACTION_TIME) {
                List<Map<String, Object>> list = tasks(person, TIME_TASKS, account.charge);
                for (Map<String, Object> task : list) {
                    task.put("start_at", today() + " 00:00:00");
                    task.put("end_at", today() + " 23:59:59");
                }
                return list;
            }
            return tasks(person, welfareTasks(action), account.charge);
        });
        server.route("market/task/receive", request -> {
            Account account = request.requireUser();
            Person person = person(server, account);
            int id = request.integer("id", 0);
            Task task = findTask(id);
            // Daily tasks count as done; the others need the recharged amount.
            int progress = List.of(DAY_TASKS).contains(task) ? 1 : account.charge;
            if (task == null || progress < task.amount) {
                throw new GameServer.ApiException(400, "任务未完成");
            }
            synchronized (person) {
                if (!person.claimedTasks.add(id)) {
                    throw new GameServer.ApiException(400, "已领取");
                }
            }
            addCoins(account, person, task.title, task.coins);
            return null;
        });
    }

    private static Person person(GameServer server, Account account) {
        return server.area(People.class, People::new).byUid.computeIfAbsent(account.uid, k -> new Person());
    }

    /** Adds coins to the wallet and a coin record. */
    static void addCoins(Account account, Person person, String title, int coins) {
        synchronized (account) {
            account.gold += coins;
        }
        synchronized (person) {
            person.coinRecords.add(0, GameServer.map("title", title, "created_at", now(), "type", 1,
                    "coins", String.valueOf(coins)));
        }
    }

    /** Adds a settled game to the player's game records: its room, the gold spent and the points won. */
    static void addGame(GameServer server, Account account, String title, int gold, int integral) {
        List<Map<String, Object>> records = person(server, account).gameRecords;
        synchronized (records) {
            records.add(0, GameServer.map("room_title", title, "created_at", now(), "gold", String.valueOf(gold),
                    "integral", String.valueOf(integral)));
        }
    }

    /** Adds a paid order to the player's recharge records: its title, coins, kind and price. */
    static void addRecharge(GameServer server, Account account, String title, long coins, int type, int price) {
        List<Map<String, Object>> records = person(server, account).rechargeRecords;
        synchronized (records) {
            records.add(0, GameServer.map("charge_title", title, "created_at", now(), "charge_coins", String.valueOf(coins),
                    "charge_type", type, "charge_price", String.valueOf(price)));
        }
    }

    private static Map<String, Object> autonym(Account account, Person person) {
        return GameServer.map("auth_status", account.authStatus, "true_name", person.trueName, "id_card", person.idCard);
    }

    private static Map<String, Object> lastSign(Person person) {
        return GameServer.map("days", person.signDays, "is_sign", today().equals(person.lastSignDate) ? 1 : 0);
    }

    /** A page of 20 records, page from 1. */
    private static Map<String, Object> page(List<Map<String, Object>> records, GameServer.Request request) {
        int page = Math.max(1, request.integer("page", 1));
        synchronized (records) {
            int from = Math.min(records.size(), (page - 1) * 20);
            return GameServer.map("data", new ArrayList<>(records.subList(from, Math.min(records.size(), from + 20))));
        }
    }

    private static List<Map<String, Object>> tabs(Object[][] tabs) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object[] tab : tabs) {
            list.add(GameServer.map("id", tab[0], "title", tab[1]));
        }
        return list;
    }

    private static Task[] welfareTasks(int action) {
        return new Task[]{new Task(action * 1000 + 1, action + "号福利：累计30元", 30, 30),
                new Task(action * 1000 + 2, action + "号福利：累计100元", 100, 100)};
    }

    private static Task findTask(int id) {
        List<Task> all = new ArrayList<>();
        all.addAll(List.of(DAY_TASKS));
        all.addAll(List.of(TIME_TASKS));
        all.addAll(List.of(BAOJI_TASKS));
        for (Object[] tab : WELFARE_TABS) {
            all.addAll(List.of(welfareTasks((Integer) tab[0])));
        }
        for (Object[] tab : CAIJIN_TABS) {
            all.addAll(List.of(welfareTasks((Integer) tab[0])));
        }
        for (Task task : all) {
            if (task.id == id) {
                return task;
            }
        }
        return null;
    }

    /** Tasks as the beans read them: available when progress reaches the amount. */
    private static List<Map<String, Object>> tasks(Person person, Task[] tasks, int progress) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Task task : tasks) {
            list.add(GameServer.map("id", task.id, "title", task.title, "image", "", "coins", String.valueOf(task.coins),
                    "amount", String.valueOf(task.amount), "available", progress >= task.amount ? 1 : 0,
                    "userTask", person.claimedTasks.contains(task.id) ? GameServer.map("task_id", task.id) : null));
        }
        return list;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
