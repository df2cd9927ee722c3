/*
 * Shows a short Toast from any thread, re-posting to the main looper when needed, using the
 * process Application obtained by reflection. Empty messages and a failed lookup show nothing.
 */
package com.android.common_utils;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 无需传 Context 的 Toast（用当前进程的 Application），可在任意线程调用。
 */
public class XToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void toast(final String message) {
        if (TextUtils.isEmpty(message)) return;
        // Off the main thread, the same method is posted to run again on it, where it then takes
        // the direct branch.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    toast(message);
                }
            });
            return;
        }
        Application app = currentApplication();
        if (app != null) Toast.makeText(app, message, Toast.LENGTH_SHORT).show();
    }

    private static Application currentApplication() {
        try {
            // Reflective call with no receiver; any failure returns null, and toast then shows
            // nothing.
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
