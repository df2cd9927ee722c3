/*
 * Adds one padded, yellow, bold TextView holding the given content and moves the banner with
 * DanmuView.run. It therefore shares that class's speed and its end point just past the left edge.
 */
package com.android.commonui.weight;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.commonui.R;

/**
 * PK banner: one bold line running from startX off the left edge.
 */
public class DanmuView2 extends LinearLayout {
    public DanmuView2(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.drawable.commonui_bg_danmu);
    }

    public void startObjectAnimator(String content, int startX, Animator.AnimatorListener listener) {
        TextView text = new TextView(getContext());
        // Converts 8 dp to pixels, truncated. At density 2.75 that is 22, giving 44 px of padding
        // on the sides and 22 px on the top and bottom.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        text.setPadding(padding * 2, padding, padding * 2, padding);
        text.setTextColor(Color.YELLOW);
        text.setTypeface(null, Typeface.BOLD);
        text.setText(content);
        addView(text);
        DanmuView.run(this, startX, listener);
    }
}
