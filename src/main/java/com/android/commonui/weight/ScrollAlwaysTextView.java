/*
 * A single-line TextView whose marquee runs without needing focus. It works by turning on marquee
 * ellipsizing with no repeat limit and by reporting itself as focused at all times.
 */
package com.android.commonui.weight;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Single-line text that scrolls (marquee) whenever it does not fit, focused or not.
 */
public class ScrollAlwaysTextView extends TextView {
    public ScrollAlwaysTextView(Context context) {
        this(context, null);
    }

    public ScrollAlwaysTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 means the marquee repeats forever instead of stopping after a count.
        setMarqueeRepeatLimit(-1);
        setSelected(true);
    }

    /**
     * TextView only animates a marquee while it considers itself focused or selected. Always
     * answering true keeps it running, even when another view holds the real focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
