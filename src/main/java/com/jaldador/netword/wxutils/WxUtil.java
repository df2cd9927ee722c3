package com.jaldador.netword.wxutils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;

/**
 * WeChat sign-in, payment and sharing. WeChat answers through the app's callback activities
 * (wxapi.WXEntryActivity / WXPayEntryActivity), which post WxLoginBus and WxPayBus.
 */
public class WxUtil {

    private static final String TAG = "WxUtil";
    private static final int THUMB_SIZE = 150;

    private static WxUtil wxUtil;

    private final IWXAPI api;

    private WxUtil(Activity activity) {
        api = WXAPIFactory.createWXAPI(activity, BuildConfig.WEIXIN_APP_ID, true);
        api.registerApp(BuildConfig.WEIXIN_APP_ID);
    }

    /** The instance made by initUtils, or null before. */
    public static WxUtil getWeChatShareUtils() {
        return wxUtil;
    }

    public static WxUtil initUtils(Activity activity) {
        wxUtil = new WxUtil(activity);
        return wxUtil;
    }

    /** Asks WeChat to sign the user in. */
    public void longinWx() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = BuildConfig.WEIXIN_SCOPE;
        req.state = BuildConfig.WEIXIN_STATE;
        api.sendReq(req);
    }

    /**
     * Pays an order; payInfo is the server's JSON of WeChat's app payment fields (appid,
     * partnerid, prepayid, package, noncestr, timestamp, sign).
     */
    public void wxPay(String payInfo) {
        try {
            JSONObject json = new JSONObject(payInfo);
            PayReq req = new PayReq();
            req.appId = json.optString("appid", BuildConfig.WEIXIN_APP_ID);
            req.partnerId = json.optString("partnerid");
            req.prepayId = json.optString("prepayid");
            req.packageValue = json.optString("package");
            req.nonceStr = json.optString("noncestr");
            req.timeStamp = json.optString("timestamp");
            req.sign = json.optString("sign");
            api.sendReq(req);
        } catch (JSONException | NullPointerException e) {
            Log.e(TAG, "invalid payInfo", e);
        }
    }

    /** Shares a web page; scene 0 a chat, 1 the moments. */
    public void shareUrl(String url, String title, Bitmap thumb, String description, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = description;
        if (thumb != null) {
            message.thumbData = thumbData(thumb);
        }
        send(message, scene);
    }

    /** Shares a picture; scene 0 a chat, 1 the moments. */
    public void sharePic(Bitmap bitmap, int scene) {
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(bitmap));
        message.thumbData = thumbData(bitmap);
        send(message, scene);
    }

    private void send(WXMediaMessage message, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "share" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        api.sendReq(req);
    }

    private static byte[] thumbData(Bitmap bitmap) {
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }
}
