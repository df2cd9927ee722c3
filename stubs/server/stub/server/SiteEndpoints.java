package stub.server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Site-wide data: the app config (site/data/config) and the articles (agreements, rules,
 * notices) shown by id through site/article/show.
 */
public class SiteEndpoints {

    /** Articles by id: {title, content (HTML)}; other areas may add theirs. */
    public static class Articles {
        public final Map<Integer, String[]> byId = new ConcurrentHashMap<>();

        Articles() {
            put(2, "用户协议", "欢迎使用本应用。注册即表示您同意遵守本协议。");
            put(3, "隐私政策", "我们仅收集提供服务所需的信息，并妥善保管。");
            put(5, "充值说明", "充值金币实时到账，仅限本应用内使用。");
            put(6, "邀请奖励规则", "每邀请一位好友注册并充值，即可获得奖励。");
            put(7, "排行榜说明", "排行榜按当期积分排名，每期结束后发放奖励。");
            put(8, "充值协议", "充值前请确认金额，充值成功后不予退还。");
            put(26, "包机说明", "包机期间其他玩家不能进入该机位。");
            put(57, "宝箱规则", "游戏中累计能量可开启宝箱，获得随机奖励。");
            // The sign-in screen's links.
            put(139, "隐私政策", "我们仅收集提供服务所需的信息，并妥善保管。");
            put(140, "用户协议", "欢迎使用本应用。注册即表示您同意遵守本协议。");
        }

        public void put(int id, String title, String text) {
            byId.put(id, new String[]{title, "<p>" + text + "</p>"});
        }
    }

    public static void register(GameServer server) {
        server.route("site/data/config", request -> GameServer.map(
                "look_status", 1,
                "kefu", "",
                "fix_mobile", "400-000-0000",
                "game_rule", "<p>投币后推动平台，金币落下即得积分。</p>",
                "room_notice", "文明游戏，理性消费。",
                "room_fault", "<p>机器故障时请联系客服，金币将退回账户。</p>",
                "smzs", "<p>根据相关规定，游戏前请完成实名认证。</p>",
                "share_url", server.origin() + "/dw",
                "share_desc", "一起来玩推币机",
                "invite_amount", "10",
                "charges_explain2", "<p>充值金币实时到账。</p>",
                "default_logo", "",
                "audio_url", ""));
        server.route("site/article/show", request -> {
            String[] article = articles(server).byId.get(request.integer("id", 0));
            if (article == null) {
                throw new GameServer.ApiException(404, "文章不存在");
            }
            return GameServer.map("id", request.integer("id", 0), "title", article[0], "content", article[1]);
        });
    }

    public static Articles articles(GameServer server) {
        return server.area(Articles.class, Articles::new);
    }
}
