// Stand-in for the WeChat OpenSDK (not served): the app's handle on WeChat.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean sendReq(BaseReq req);

    /** Called by a callback activity with the Intent it was started with; answers go to handler. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
