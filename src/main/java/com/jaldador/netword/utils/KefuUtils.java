/*
 * Opens an in-app customer service web page. open asks the server for an entry URL through
 * RetrofitUtils on an IO thread, and the reply comes back on the main thread to openFromResponse,
 * which either launches WebFontAct2 or shows a toast. A static requesting flag and its start time
 * limit how often a request goes out, and findActivity unwraps the context so finishing or
 * destroyed activities are skipped.
 */
package com.jaldador.netword.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.Toast;

import com.android.commonui.ui.WebFontAct2;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class KefuUtils {
    private static final String KEFU_PREFIX = "https://kefu.service.example/";
    private static final long REQUEST_GUARD_MS = 10_000L;

    /**
     * Shared by all callers; it is set before each request and cleared in each of the four
     * subscriber callbacks, so the next open can proceed.
     */
    private static boolean requesting;
    private static long requestStartAt;

    private KefuUtils() {
    }

    public static void open(final Context context) {
        if (context == null) {
            return;
        }
        Activity currentActivity = findActivity(context);
        if (currentActivity != null && (currentActivity.isFinishing() || currentActivity.isDestroyed())) {
            return;
        }

        long now = System.currentTimeMillis();
        // A second open within 10 s of an unanswered request is dropped; after that the guard
        // lapses even if no reply came, e.g. start at t=0, a call at t=9999 returns, one at
        // t=10000 proceeds.
        if (requesting && now - requestStartAt < REQUEST_GUARD_MS) {
            return;
        }
        requesting = true;
        requestStartAt = now;

        RetrofitUtils
                .getInstance()
                .kefuEntry()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseBody>() {
                    @Override
                    protected void onDefeated(String errorMsg) {
                        requesting = false;
                    }

                    @Override
                    protected void onCustomNext(ResponseBody body) {
                        requesting = false;
                        openFromResponse(context, body);
                    }

                    @Override
                    public void onError(Throwable e) {
                        requesting = false;
                        super.onError(e);
                    }

                    @Override
                    public void onCompleted() {
                        requesting = false;
                        super.onCompleted();
                    }
                });
    }

    public static void openFromResponse(Context context, ResponseBody body) {
        if (context == null) {
            return;
        }
        Activity currentActivity = findActivity(context);
        // The activity is preferred for launching the page, while the toasts use the application
        // context.
        Context page = currentActivity != null ? currentActivity : context;
        if (currentActivity != null && (currentActivity.isFinishing() || currentActivity.isDestroyed())) {
            return;
        }

        try {
            if (body == null) {
                showUnavailable(context);
                return;
            }

            JSONObject response = new JSONObject(body.string());
            JSONObject data = response.optJSONObject("data");
            String url = data == null ? "" : data.optString("url");
            // Only a URL beginning with KEFU_PREFIX is opened; a missing data object gives an
            // empty string and ends in the toast, as does any read or parse failure caught below.
            if (url.startsWith(KEFU_PREFIX)) {
                WebFontAct2.jump2WebUrlAct(page, "在线客服", url);
            } else {
                showUnavailable(context);
            }
        } catch (Exception ignored) {
            showUnavailable(context);
        }
    }

    private static void showUnavailable(Context context) {
        Toast.makeText(context.getApplicationContext(), "客服暂未启用", Toast.LENGTH_SHORT).show();
    }

    private static Activity findActivity(Context context) {
        // Walks the chain of wrapped base contexts until it reaches an Activity; a context that is
        // not a wrapper ends the loop with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
