/*
 * Receives WeChat's replies through handleIntent, which calls back onResp. Only sign-in replies
 * are acted on: success posts the openid on the EventBus and failure shows a toast. The activity
 * closes after every reply.
 */
package com.cytemex.msh.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.jaldador.netword.eventbus.WxLoginBus;
import com.jaldador.netword.wxutils.BuildConfig;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat hands sign-in (and share) answers to this activity (package and name are the ones WeChat
 * looks for): a granted sign-in posts WxLoginBus with the user's openid.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The false argument turns off the SDK's signature check.
        api = WXAPIFactory.createWXAPI(this, BuildConfig.WEIXIN_APP_ID, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent keeps getIntent in step with the reply being handled when the
        // activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // Only the openid is passed; the other two WxLoginBus arguments are empty strings.
                EventBus.getDefault().post(new WxLoginBus(resp.openId, "", ""));
            } else {
                Toast.makeText(this, "微信授权失败", Toast.LENGTH_SHORT).show();
            }
        }
        // Runs for every reply, including ones that are not sign-in answers, so the activity does
        // not stay on screen.
        finish();
    }
}
