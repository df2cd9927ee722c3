/*
 * Renders a laid-out View into a new ARGB_8888 bitmap by drawing it onto a Canvas backed by that
 * bitmap.
 */
package com.android.common_utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 图片工具。
 */
public class ImageUtil {

    /** 把 View 当前的样子画成 Bitmap（用于分享）；未布局（宽或高为 0）时返回 null。 */
    public static Bitmap getViewBitmap(View view) {
        // Zero sizes would make createBitmap throw, so unlaid-out views are rejected first.
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
