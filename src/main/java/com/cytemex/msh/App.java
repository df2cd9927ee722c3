package com.cytemex.msh;

import android.app.Application;
import android.text.TextUtils;

import com.android.common_utils.socket.WsUtils;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.wxutils.WxUtil;

/**
 * The application. Two settings point the app at another game server than the built-in one:
 * the system properties "msh.server" (its origin, e.g. http://127.0.0.1:8080; the API lies under
 * /api/) and "msh.relay" (its Socket.IO relay, e.g. http://127.0.0.1:2888).
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        String server = System.getProperty("msh.server");
        if (!TextUtils.isEmpty(server)) {
            RetrofitUtils.baseUrl = server + "/api/";
            RetrofitUtils.baseUrl2 = server;
            RetrofitUtils.baseUrl3 = server;
        }
        String relay = System.getProperty("msh.relay");
        if (!TextUtils.isEmpty(relay)) {
            WsUtils.setRelayUrl(relay);
        }
    }

    /** Called by MainActivity once the user is signed in: registers the app with WeChat (pay, share). */
    public void initSdk() {
        WxUtil.initUtils(this);
    }
}
