package stub.server;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Sign-in and the user's own data: SMS code, mobile and WeChat login, binding a mobile, the user
 * record (user/user/show), the VIP level and the relay client binding.
 */
public class UserEndpoints {

    /** VIP levels: code, recharge (yuan) needed, daily coins, title. */
    static final int[][] LEVELS = {{0, 0, 0}, {1, 30, 10}, {2, 100, 30}, {3, 300, 80}, {4, 1000, 200}, {5, 3000, 500}};

    /** Codes sent by SMS and not used yet, by mobile. */
    static class SmsCodes {
        final Map<String, String> codes = new ConcurrentHashMap<>();
        final Random random = new Random();
    }

    public static void register(GameServer server) {
        server.route("site/code/sms", request -> {
            String mobile = mobileOf(request);
            String code = String.format("%04d", codes(server).random.nextInt(10000));
            codes(server).codes.put(mobile, code);
            // The code is only printed to standard output here, where an SMS gateway would deliver
            // it as a text message to the mobile.
            System.out.println("game server: SMS to " + mobile + ": code " + code);
            return new GameServer.Reply("验证码已发送", null);
        });
        server.route("user/login/mobile", request -> {
            String mobile = mobileOf(request);
            checkCode(server, mobile, request.string("code"));
            return login(server, server.accountByMobile(mobile));
        });
        server.route("user/wechat/login", request -> {
            String openid = request.string("openid");
            if (openid == null || openid.isEmpty()) {
                throw new GameServer.ApiException(400, "微信授权失败");
            }
            Account account = server.accountByOpenid(openid);
            if (account == null) {
                account = server.newAccount();
                account.openid = openid;
                if (request.string("nickname") != null && !request.string("nickname").isEmpty()) {
                    account.nickname = request.string("nickname");
                }
                if (request.string("avatar") != null) {
                    account.avatar = request.string("avatar");
                }
            }
            if (account.mobile == null) {
                // Not bound to a mobile yet: the app binds one with this id.
                return GameServer.map("access_token", null, "user_status", 0, "id", String.valueOf(account.uid));
            }
            return login(server, account);
        });
        server.route("user/login/bind_mobile", request -> {
            String mobile = mobileOf(request);
            checkCode(server, mobile, request.string("code"));
            Account account = server.account(request.integer("id", 0));
            if (account == null) {
                throw new GameServer.ApiException(400, "用户不存在");
            }
            synchronized (server) {
                Account owner = server.accountWithMobile(mobile);
                if (owner != null && owner != account) {
                    throw new GameServer.ApiException(400, "该手机号已绑定其他账号");
                }
                account.mobile = mobile;
            }
            return login(server, account);
        });
        server.route("user/user/show", request -> userInfo(request.requireUser()));
        server.route("user/info/level", request -> level(request.requireUser()));
        server.route("user/info/client", request -> {
            Account account = request.requireUser();
            String clientId = request.string("client_id");
            if (clientId == null || clientId.isEmpty()) {
                throw new GameServer.ApiException(400, "client_id 不能为空");
            }
            account.clientId = clientId;
            server.bindClient(clientId, account.uid);
            return null;
        });
    }

    /** The SMS code last sent to mobile (tests type it in as a user would). */
    public static String smsCode(GameServer server, String mobile) {
        return codes(server).codes.get(mobile);
    }

    private static SmsCodes codes(GameServer server) {
        return server.area(SmsCodes.class, SmsCodes::new);
    }

    private static String mobileOf(GameServer.Request request) throws GameServer.ApiException {
        String mobile = request.string("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new GameServer.ApiException(400, "请输入正确的手机号");
        }
        return mobile;
    }

    private static void checkCode(GameServer server, String mobile, String code) throws GameServer.ApiException {
        if (code == null || !code.equals(codes(server).codes.get(mobile))) {
            throw new GameServer.ApiException(400, "验证码错误");
        }
        codes(server).codes.remove(mobile);
    }

    private static Map<String, Object> login(GameServer server, Account account) {
        return GameServer.map("access_token", server.issueToken(account), "user_status", 1, "id", String.valueOf(account.uid));
    }

    /** The UserInfoBean shape. */
    public static Map<String, Object> userInfo(Account account) {
        synchronized (account) {
            int[] level = levelOf(account.charge);
            return GameServer.map("uid", account.uid, "nickname", account.nickname, "avatar", account.avatar,
                    "mobile", account.mobile, "invite_code", String.valueOf(account.uid),
                    "is_bangding", account.mobile == null ? 0 : 1, "bind_wechat", account.openid == null ? 0 : 1,
                    "info", GameServer.map("uid", account.uid, "gold", String.valueOf(account.gold),
                            "integral", account.integral, "diamond", account.diamond,
                            "level_code", String.valueOf(level[0]), "level_image", "", "room_delay", 60,
                            "auth_status", account.authStatus, "created_at", account.createdAt,
                            "charge", String.valueOf(account.charge)));
        }
    }

    /** The UserVipLevelBean shape. */
    static Map<String, Object> level(Account account) {
        int[] now = levelOf(account.charge);
        int[] next = now[0] + 1 < LEVELS.length ? LEVELS[now[0] + 1] : now;
        return GameServer.map("charge", String.valueOf(account.charge),
                "level_now", account.charge, "level_all", next[1], "level_need", Math.max(0, next[1] - account.charge),
                "nowLevel", GameServer.map("code", now[0], "amount", now[1], "coins", now[2], "title", "VIP" + now[0]),
                "nextLevel", GameServer.map("code", next[0], "amount", String.valueOf(next[1]), "title", "VIP" + next[0]));
    }

    static int[] levelOf(int charge) {
        int[] level = LEVELS[0];
        for (int[] candidate : LEVELS) {
            if (charge >= candidate[1]) {
                level = candidate;
            }
        }
        return level;
    }
}
