// Stand-in for SmartRefreshLayout 1.x's DensityUtil (not served by Maven Central): dp to pixels
// on the screen's density, written from the project's callers (share dialogs).
package com.scwang.smartrefresh.layout.util;

import android.content.res.Resources;

public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
