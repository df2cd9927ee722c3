/*
 * Shows a short toast through the picture library's ToastUtils, skipping null or empty messages.
 */
package com.cytemex.msh.utils;

import android.content.Context;
import android.text.TextUtils;

import com.luck.picture.lib.tools.ToastUtils;

public class MyToastUtils {

    public static void show(Context context , String message){
        if (TextUtils.isEmpty(message))
            return;
        ToastUtils.s(context,message);
    }
}
