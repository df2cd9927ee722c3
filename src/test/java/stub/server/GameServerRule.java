package stub.server;

import com.android.common_utils.socket.WsUtils;

import org.junit.rules.ExternalResource;

/**
 * Starts the game server stand-in on free ports for a test and points the app at it:
 * RetrofitUtils.baseUrl (…/api/), baseUrl2 and baseUrl3 (the origin) and WsUtils' relay address.
 * Afterwards it closes the app's relay connection, if one was made, and stops the server.
 * Use: {@code @Rule public GameServerRule gameServer = new GameServerRule();} then
 * {@code gameServer.server} for accounts, tokens and {@code push(uid, frame)}.
 */
public class GameServerRule extends ExternalResource {
    public GameServer server;

    @Override
    protected void before() throws Throwable {
        server = new GameServer().start();
        // Set through reflection while RetrofitUtils is still outside the build.
        try {
            Class<?> retrofitUtils = Class.forName("com.jaldador.netword.modules.RetrofitUtils");
            retrofitUtils.getField("baseUrl").set(null, server.apiUrl());
            retrofitUtils.getField("baseUrl2").set(null, server.origin());
            retrofitUtils.getField("baseUrl3").set(null, server.origin());
        } catch (ClassNotFoundException ignored) {
        }
        WsUtils.setRelayUrl(server.relayUrl());
    }

    @Override
    protected void after() {
        if (server.relayConnections() > 0) {
            WsUtils.getInstance().closeConnect();
        }
        server.stop();
    }
}
