/*
 * Replaces the default smooth scroller with a LinearSmoothScroller whose time per pixel comes from
 * seconds. smoothScrollToPosition therefore runs at a speed the caller sets through the chainable
 * setSeconds.
 */
package com.android.commonui.weight;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical LinearLayoutManager whose smooth scroll takes `seconds` ms per 160 dpi pixel: a
 * larger value spins a reel longer.
 */
public class CustomLayoutManager extends LinearLayoutManager {
    private int seconds = 25;

    public CustomLayoutManager(Context context) {
        super(context);
    }

    public CustomLayoutManager setSeconds(int seconds) {
        this.seconds = seconds;
        return this;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // This value is milliseconds per pixel. At the default 25 and 480 dpi, each pixel
                // takes about 0.052 ms, so 1000 pixels scroll in about 52 ms; doubling seconds
                // doubles that time.
                return (float) seconds / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
