/*
 * Reads this app's own version from the PackageManager and derives a release-channel flag from it.
 * Both getters go through getPackageInfo, which yields null for a null context or any lookup
 * error, so callers get 0 or an empty name instead of an exception.
 */
package com.android.common_utils;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * 版本相关的业务判断。
 */
public class BusinessUtils {

    /** 版本号高于此值的是上架版（不含街机）。 */
    private static final int UP_APP_VERSION_CODE = 20000;

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // When no package info is found the result is 0, which isUpApp then reads as not an up-app
        // build.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 上架版：版本号大于 20000（与版本上报 type 2、排行榜去掉街机页的规则一致），隐藏街机内容。
     */
    public static boolean isUpApp(Context context) {
        // Strictly greater: version code 20000 itself is not an up-app build, while 20001 is.
        return getVersionCode(context) > UP_APP_VERSION_CODE;
    }

    private static PackageInfo getPackageInfo(Context context) {
        if (context == null) return null;
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
