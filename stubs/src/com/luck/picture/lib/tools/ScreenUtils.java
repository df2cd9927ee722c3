// Stand-in for PictureSelector's ScreenUtils (not served by Maven Central): dp to pixels,
// written from the project's callers (ViewUtils).
package com.luck.picture.lib.tools;

import android.content.Context;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + (dpValue < 0 ? -0.5f : 0.5f));
    }
}
