/*
 * A one-line danmaku-style banner. It holds a red "喇叭" label followed by the event's message in
 * white, on the danmu background. startObjectAnimator fills in both texts and then hands the view,
 * the start X and the caller's listener to DanmuView.run.
 */
package com.android.commonui.weight;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.common_utils.socket.bean.XiaoLaBaEvent;
import com.android.commonui.R;

/**
 * Loudspeaker message: "喇叭" and the message, running from startX off the left edge.
 */
public class XiaoLaBaView extends LinearLayout {
    public XiaoLaBaView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.drawable.commonui_bg_danmu);
    }

    /**
     * Each call adds two more TextViews, so calling it twice on one view shows the label and
     * message twice. The listener is passed through unchanged for the caller to learn when the run
     * ends.
     */
    public void startObjectAnimator(Context context, XiaoLaBaEvent event, int startX, Animator.AnimatorListener listener) {
        // Eight dp in pixels, truncated. At density 2, padding is 16, so the label gets 32 px on
        // the left and the message 32 px on the right, framing both ends of the banner.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        TextView label = new TextView(context);
        label.setPadding(padding * 2, padding, padding, padding);
        label.setTextColor(Color.RED);
        label.setText("喇叭");
        addView(label);
        TextView message = new TextView(context);
        message.setPadding(0, padding, padding * 2, padding);
        message.setTextColor(Color.WHITE);
        message.setText(event.getMessage());
        addView(message);
        DanmuView.run(this, startX, listener);
    }
}
