package stub.server;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A player of the game server stand-in: identity, login binding and wallet. Change the wallet
 * only while holding the account's lock (synchronized (account)).
 */
public class Account {
    public final int uid;
    public String nickname;
    public String avatar = "";
    public String mobile;
    public String openid;
    public String clientId;
    public String createdAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    /** Coins to play with. */
    public int gold = 1000;
    /** Points won. */
    public int integral;
    public int diamond;
    /** Money recharged in total (yuan); sets the VIP level. */
    public int charge;
    public int authStatus;

    public Account(int uid) {
        this.uid = uid;
        this.nickname = "玩家" + uid;
    }

    /** Takes amount coins if the wallet holds them. */
    public synchronized boolean spend(int amount) {
        if (amount < 0 || gold < amount) {
            return false;
        }
        gold -= amount;
        return true;
    }
}
