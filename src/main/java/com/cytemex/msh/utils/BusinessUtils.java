/*
 * Static helpers that open customer service through KefuUtils and read this app's own version code
 * and name from the package manager.
 */
package com.cytemex.msh.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.jaldador.netword.utils.KefuUtils;

/**
 * App-level helpers: customer service and the installed version.
 */
public class BusinessUtils {

    public static void jumpServiceAct(Context context) {
        KefuUtils.open(context);
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // Gives 0 when the package lookup fails, and getVersionName gives an empty string in the
        // same case.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    /**
     * Builds above version code 20000 are the upgraded app, which leaves the arcade out.
     */
    public static boolean isUpApp(Context context) {
        // The test is strictly greater, so 20000 itself is not upgraded, and neither is a failed
        // lookup, which gives 0.
        return getVersionCode(context) > 20000;
    }

    private static PackageInfo packageInfo(Context context) {
        // Lookup errors, runtime ones included, become null so each getter can choose its own
        // default.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }
}
