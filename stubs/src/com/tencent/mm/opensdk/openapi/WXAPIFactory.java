// Stand-in for the WeChat OpenSDK (not served): a local sign-in and billing service instead of the
// WeChat app. Sign-in answers at once with an auth code and a stable openid for the app id.
// Payment answers unpaid (ERR_USER_CANCEL) unless a test sets StandIn.paid; main code never sets it.
// Share requests are accepted. As WeChat does, it answers by starting the app's callback activity
// (<package>.wxapi.WXEntryActivity, or WXPayEntryActivity for payments), which hands the answer to
// its handler through handleIntent; without such an activity the last registered handler gets it.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandIn(context.getApplicationContext(), appId);
    }

    public static class StandIn implements IWXAPI {
        /** Test-only switch: payments succeed. Main code never sets it. */
        public static boolean paid;

        private static IWXAPIEventHandler handler;
        private static final List<BaseResp> pending = new ArrayList<>();

        private final Context context;
        private String appId;

        StandIn(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            BaseResp resp;
            if (req instanceof SendAuth.Req) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = UUID.randomUUID().toString();
                auth.state = ((SendAuth.Req) req).state;
                auth.openId = "wx-" + UUID.nameUUIDFromBytes(String.valueOf(appId).getBytes());
                resp = auth;
            } else if (req instanceof PayReq) {
                PayResp pay = new PayResp();
                pay.prepayId = ((PayReq) req).prepayId;
                pay.errCode = paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL;
                resp = pay;
            } else if (req instanceof SendMessageToWX.Req) {
                resp = new SendMessageToWX.Resp();
            } else {
                return false;
            }
            resp.transaction = req.transaction;
            String callback = context.getPackageName() + ".wxapi."
                    + (req instanceof PayReq ? "WXPayEntryActivity" : "WXEntryActivity");
            new Handler(Looper.getMainLooper()).post(() -> answer(resp, callback));
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler eventHandler) {
            List<BaseResp> waiting;
            synchronized (StandIn.class) {
                handler = eventHandler;
                waiting = new ArrayList<>(pending);
                pending.clear();
            }
            for (BaseResp resp : waiting) {
                eventHandler.onResp(resp);
            }
            return true;
        }

        private void answer(BaseResp resp, String callback) {
            Intent intent = new Intent().setClassName(context.getPackageName(), callback)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            IWXAPIEventHandler target;
            synchronized (StandIn.class) {
                target = handler;
                if (target == null || context.getPackageManager().resolveActivity(intent, 0) != null) {
                    pending.add(resp);
                    target = null;
                }
            }
            if (target != null) {
                target.onResp(resp);
            } else if (context.getPackageManager().resolveActivity(intent, 0) != null) {
                context.startActivity(intent);
            }
        }
    }
}
