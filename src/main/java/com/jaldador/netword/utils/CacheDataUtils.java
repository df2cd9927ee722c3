/*
 * Stores any object as a Gson JSON string under a key in the SPUtils store named by SP_UTIL_TAG,
 * and reads it back into a given class; a value written by setCache is read with getCache and a
 * compatible class.
 */
package com.jaldador.netword.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.luck.picture.lib.tools.SPUtils;

public class CacheDataUtils {

    private static String SP_UTIL_TAG = "lu_ban_ba_hao";//sp值

    /**
     * 设置缓存数据
     *
     * @param key
     * @param obj
     */
    public static void setCache(String key, Object obj) {
        if (TextUtils.isEmpty(key)) return;
        if (obj == null) return;
        Gson gson = new Gson();
        String params = gson.toJson(obj);
        SPUtils.getInstance(SP_UTIL_TAG).put(key, params);
    }

    public static <T> T getCache(String key, Class<T> t) {
        String json = SPUtils.getInstance(SP_UTIL_TAG).getString(key);
        // A missing key and an empty stored string both return null, and so does JSON that fails
        // to parse into the class.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Gson gson = new Gson();
        T t1 = null;
        try {
            t1 = gson.fromJson(json, t);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return t1;
    }

}
