// Stand-in for XUI's Badge (not served by Maven Central), written from the project's callers:
// a count badge bound to a target view, set up by chained calls.
package com.xuexiang.xui.widget.textview.badge;

import android.view.View;

public interface Badge {

    Badge bindTarget(View targetView);

    Badge setBadgeNumber(int badgeNumber);

    Badge setBadgeGravity(int gravity);

    Badge setExactMode(boolean isExact);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge setOnDragStateChangedListener(OnDragStateChangedListener listener);

    void hide(boolean animate);

    interface OnDragStateChangedListener {
        /** The user started dragging the badge. */
        int STATE_START = 1;
        /** The badge was let go near its place and went back. */
        int STATE_CANCELED = 2;
        /** The badge was dragged away and is gone. */
        int STATE_SUCCEED = 3;

        void onDragStateChanged(int dragState, Badge badge, View targetView);
    }
}
