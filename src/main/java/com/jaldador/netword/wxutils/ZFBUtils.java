package com.jaldador.netword.wxutils;

import androidx.appcompat.app.AppCompatActivity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Alipay payment of an order string from the server; the listener hears the outcome on the main
 * thread.
 */
public class ZFBUtils {

    /** Alipay's code for a completed payment. */
    private static final String PAID = "9000";

    private final AppCompatActivity activity;
    private final ZfbListener listener;

    public interface ZfbListener {
        void paySuccess();

        void payFial();
    }

    public ZFBUtils(AppCompatActivity activity, ZfbListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void startPayy(String orderInfo) {
        new Thread(() -> {
            Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
            boolean paid = PAID.equals(result.get("resultStatus"));
            activity.runOnUiThread(() -> {
                if (paid) {
                    listener.paySuccess();
                } else {
                    listener.payFial();
                }
            });
        }).start();
    }
}
