/*
 * Static helper that opens the customer service activity from the given activity with an explicit
 * intent.
 */
package com.yp.arcadegame.utils;

import android.app.Activity;
import android.content.Intent;

import com.yp.arcadegame.KeFuAct;

/** 街机房间的业务跳转 */
public class BusinessUtils2 {

    /** 打开在线客服页面 */
    public static void jumpServiceAct(Activity activity) {
        activity.startActivity(new Intent(activity, KeFuAct.class));
    }
}
