// Stand-in for the Alipay SDK (not served): a billing service that answers unpaid
// (resultStatus 6001, cancelled) unless a test sets PayTask.paid; main code never sets it.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Test-only switch: payments succeed (resultStatus 9000). */
    public static boolean paid;

    public PayTask(Activity activity) {
    }

    /** Blocks like the real service; call it off the main thread. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        boolean valid = orderInfo != null && !orderInfo.isEmpty();
        result.put("resultStatus", !valid ? "4000" : paid ? "9000" : "6001");
        result.put("memo", !valid ? "订单信息错误" : paid ? "" : "用户取消");
        result.put("result", paid && valid ? orderInfo : "");
        return result;
    }
}
