package com.android.common_utils.socket;

/**
 * 竞赛状态推送：WsUtils 收到消息中的 competition 字段后经 EventBus 发出 Update。
 */
public final class CompetitionSocket {
    private CompetitionSocket() {}

    /** 消息中 competition 字段的 JSON 字符串。 */
    public static final class Update {
        public final String run;
        public Update(String run) {
            this.run = run;
        }
    }

    /**
     * WsUtils 发送出口 sendMsg 处的拦截钩子，返回 true 则拦截不发送。
     * 为 null 时不拦截。
     */
    public static volatile CoinGuard guard;

    /** 发送拦截接口：true=已处理，拦截。 */
    public interface CoinGuard {
        boolean intercept(String json);
    }
}
