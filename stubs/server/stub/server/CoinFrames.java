package stub.server;

import com.google.gson.JsonObject;

/**
 * The relay's basic "coin" answer: the coins are taken from the sender's wallet and a "coin"
 * frame with the new balance goes back; without enough coins a fail frame goes back. Room logic
 * (multiples, wins, seats) may replace this handler with its own.
 */
public class CoinFrames {

    public static void register(GameServer server) {
        server.onFrame("coin", (account, frame) -> coin(server, account, frame));
    }

    static void coin(GameServer server, Account account, JsonObject frame) {
        int coins = frame.has("coins") ? frame.get("coins").getAsInt() : 1;
        int roomId = frame.has("room_id") ? frame.get("room_id").getAsInt() : 0;
        if (account == null) {
            return;
        }
        synchronized (account) {
            if (coins <= 0 || !account.spend(coins)) {
                server.push(account.uid, GameServer.map("type", "coin", "statues", "fail", "message", "金币不足",
                        "fail_type", "gold", "room_id", roomId));
                return;
            }
            server.push(account.uid, GameServer.map("type", "coin", "room_id", roomId,
                    "gold", String.valueOf(account.gold), "integral_total", account.integral,
                    "integral_win", 0, "energy", 0, "pk_coins", 0));
        }
    }
}
