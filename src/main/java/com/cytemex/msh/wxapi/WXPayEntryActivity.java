/*
 * Receives WeChat payment outcomes through handleIntent and onResp. Success posts an empty
 * WxPayBus on the EventBus, any other code shows a toast, and the activity always closes
 * afterwards.
 */
package com.cytemex.msh.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.jaldador.netword.eventbus.WxPayBus;
import com.jaldador.netword.wxutils.BuildConfig;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat hands a payment's outcome to this activity (package and name are the ones WeChat looks
 * for): a paid order posts WxPayBus, anything else says the order is unpaid.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same app id and disabled signature check as the sign-in entry activity.
        api = WXAPIFactory.createWXAPI(this, BuildConfig.WEIXIN_APP_ID, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent pointing at the newest reply when the activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Any reply type is judged by errCode alone.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new WxPayBus());
        } else {
            // A user cancel gets its own message saying the order stays unpaid; every other error
            // code shares the generic failure text.
            Toast.makeText(this, resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "支付已取消，订单未支付" : "支付失败", Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
