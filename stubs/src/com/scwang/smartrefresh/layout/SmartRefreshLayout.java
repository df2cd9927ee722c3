// Stand-in for SmartRefreshLayout 1.x (not served by Maven Central), written from the project's
// callers: a container around one content view. Pulling the content down from its top past the
// header's height, or calling autoRefresh(), shows the header and calls the OnRefreshListener;
// finishRefresh() slides the content back. Load-more is never started (no caller listens for it).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATION_MILLIS = 200;

    private final TextView header;
    private final int headerHeight;
    private final int touchSlop;
    private OnRefreshListener onRefreshListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean refreshing;
    private boolean dragging;
    private float downY;
    private float offset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setTextColor(Color.GRAY);
        header.setText("下拉刷新");
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight, Gravity.TOP));
        header.setTranslationY(-headerHeight);
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        // Nothing reads this flag, because this stub has no footer and never loads more.
        // SmartRefreshLayout, when load-more is enabled, lets the content be pulled up to show a
        // footer and calls its load-more listener.
        enableLoadMore = enabled;
        return this;
    }

    /** Starts a refresh as if the user had pulled; false while one is already running. */
    @Override
    public boolean autoRefresh() {
        if (refreshing) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        moveTo(0, true);
        return this;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != header) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private boolean contentAtTop() {
        View content = content();
        return content == null || !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!enableRefresh || refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getY() - downY > touchSlop && contentAtTop()) {
                    dragging = true;
                    downY += touchSlop;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableRefresh || refreshing) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && event.getY() - downY > touchSlop && contentAtTop()) {
                    dragging = true;
                    downY += touchSlop;
                }
                if (dragging) {
                    moveTo(Math.max(0, (event.getY() - downY) * DRAG_RATE), false);
                    header.setText(offset >= headerHeight ? "释放立即刷新" : "下拉刷新");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean pulledFarEnough = dragging && offset >= headerHeight
                        && event.getActionMasked() == MotionEvent.ACTION_UP;
                dragging = false;
                if (pulledFarEnough) {
                    startRefresh();
                } else {
                    moveTo(0, true);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void startRefresh() {
        refreshing = true;
        header.setText("正在刷新...");
        moveTo(headerHeight, true);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    private void moveTo(float target, boolean animate) {
        offset = target;
        if (target == 0) {
            header.setText("下拉刷新");
        }
        View content = content();
        if (animate) {
            header.animate().translationY(target - headerHeight).setDuration(ANIMATION_MILLIS);
            if (content != null) {
                content.animate().translationY(target).setDuration(ANIMATION_MILLIS);
            }
        } else {
            header.animate().cancel();
            header.setTranslationY(target - headerHeight);
            if (content != null) {
                content.animate().cancel();
                content.setTranslationY(target);
            }
        }
    }
}
