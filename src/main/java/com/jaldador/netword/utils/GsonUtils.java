package com.jaldador.netword.utils;

import com.google.gson.Gson;

/**
 * One shared Gson for the app's own JSON (relay frames, cached beans).
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static Gson getInstance() {
        return GSON;
    }
}
