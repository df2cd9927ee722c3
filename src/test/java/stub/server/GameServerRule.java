package stub.server;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.common_utils.ClickUtils;
import com.android.common_utils.socket.WsUtils;
import com.cytemex.msh.MainActivity;
import com.jaldador.netword.competition.CompetitionSession;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.utils.UserInfoUtil;
import com.jaldador.netword.wxutils.WxUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;

import rx.android.schedulers.AndroidSchedulers;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Starts the game server stand-in on free ports for a test and points the app at it:
 * RetrofitUtils.baseUrl (…/api/), baseUrl2 and baseUrl3 (the origin) and WsUtils' relay address.
 * Each test starts as a fresh app process would: no user, no relay connection, no tap seen yet
 * (the test clock restarts per test, the static times of the tap throttle, of MainActivity's
 * playing-room check and of the last competition left must too), no WeChat handle, a fresh event
 * bus (the last test's screens stay subscribed, and a main-thread delivery pending when its looper
 * was cleared would hold back every later one).
 * Use: {@code @Rule public GameServerRule gameServer = new GameServerRule();} then
 * {@code gameServer.server} for accounts, tokens and {@code push(uid, frame)}.
 */
public class GameServerRule extends ExternalResource {
    public GameServer server;

    @Override
    protected void before() throws Throwable {
        reset();
        server = new GameServer().start();
        RetrofitUtils.baseUrl = server.apiUrl();
        RetrofitUtils.baseUrl2 = server.origin();
        RetrofitUtils.baseUrl3 = server.origin();
        WsUtils.setRelayUrl(server.relayUrl());
    }

    @Override
    protected void after() {
        try {
            reset();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        server.stop();
    }

    private static void reset() throws Exception {
        // Each test has its own main looper; rx's main-thread scheduler would keep an earlier one.
        AndroidSchedulers.reset();
        // The same for the event bus: its main-thread poster would wait on a message the last
        // test's looper dropped, and the last test's screens would stay subscribed.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field relay = WsUtils.class.getDeclaredField("wsUtils");
        relay.setAccessible(true);
        if (relay.get(null) != null) {
            WsUtils.getInstance().closeConnect();
        }
        Field lastTap = ClickUtils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0);
        Field lastPlayingCheck = MainActivity.class.getDeclaredField("lastPlayingCheckAt");
        lastPlayingCheck.setAccessible(true);
        lastPlayingCheck.setLong(null, 0);
        Field lastLeftCompetition = CompetitionSession.class.getDeclaredField("lastLeftAt");
        lastLeftCompetition.setAccessible(true);
        lastLeftCompetition.setLong(null, 0);
        // WeChat is registered anew by the new process's screens.
        Field weChat = WxUtil.class.getDeclaredField("wxUtil");
        weChat.setAccessible(true);
        weChat.set(null, null);
        UserInfoUtil.clearUserInfo();
    }

    /** A new account, signed in (its token carried by every request). */
    public Account login() {
        Account account = server.newAccount();
        UserInfoUtil.setToken(server.issueToken(account));
        return account;
    }

    /** What the home screen has done before a room opens: signed in, user read, relay joined if asked. */
    public Account signIn(boolean relay) throws InterruptedException {
        Account account = login();
        UserInfoUtil.getUserInfo2();
        await(() -> UserInfoUtil.getUserInfoBean() != null);
        if (relay) {
            WsUtils.setUid(String.valueOf(account.uid));
            WsUtils.getInstance();
            await(() -> server.relayConnected(account.uid));
        }
        return account;
    }

    /** Runs the main looper until done holds (replies arrive from the io threads). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
