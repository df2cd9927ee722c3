// Stand-in for XUI's BadgeView (not served by Maven Central), written from the project's callers:
// a red count bubble laid over a corner of its target view. bindTarget wraps the target in a
// FrameLayout that takes the target's place and layout parameters, and puts the bubble on top.
// A tap passes on to the target; dragging the bubble far away dismisses it.
package com.xuexiang.xui.widget.textview.badge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BadgeView extends View implements Badge {

    private static final int MAX_INEXACT = 99;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bubble = new RectF();
    private final float density;
    private View targetView;
    private int badgeNumber;
    private boolean exactMode;
    private int badgeGravity = Gravity.END | Gravity.TOP;
    private float offsetX;
    private float offsetY;
    private OnDragStateChangedListener dragStateChangedListener;
    private float downX;
    private float downY;
    private boolean dragging;

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        backgroundPaint.setColor(Color.parseColor("#E53935"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(11 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    @Override
    public Badge bindTarget(View target) {
        if (target == targetView) {
            return this;
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        targetView = target;
        ViewGroup parent = (ViewGroup) target.getParent();
        FrameLayout container;
        if (parent instanceof Container) {
            container = (Container) parent;
        } else {
            container = new Container(getContext());
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            container.addView(target, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            parent.addView(container, index, params);
        }
        container.addView(this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        applyPlacement();
        return this;
    }

    @Override
    public Badge setBadgeNumber(int number) {
        badgeNumber = number;
        setTranslationX(0);
        setTranslationY(0);
        // Here any number of zero or less hides the badge. XUI's badge hides only at zero and
        // shows a plain dot, with no text, for a negative number.
        setVisibility(number > 0 ? VISIBLE : GONE);
        requestLayout();
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        badgeGravity = gravity;
        applyPlacement();
        return this;
    }

    @Override
    public Badge setExactMode(boolean isExact) {
        exactMode = isExact;
        requestLayout();
        invalidate();
        return this;
    }

    @Override
    public Badge setGravityOffset(float x, float y, boolean isDpValue) {
        offsetX = isDpValue ? x * density : x;
        offsetY = isDpValue ? y * density : y;
        applyPlacement();
        return this;
    }

    @Override
    public Badge setOnDragStateChangedListener(OnDragStateChangedListener listener) {
        // Here the badge can be dragged whether or not a listener is set. XUI's badge becomes
        // draggable only once a non-null listener is given.
        dragStateChangedListener = listener;
        return this;
    }

    /** Hides the badge; a later positive setBadgeNumber shows it again. */
    @Override
    public void hide(boolean animate) {
        // The animate argument is ignored, so the badge just disappears. XUI's badge, given true,
        // plays a burst animation as it hides.
        setVisibility(GONE);
    }

    private void applyPlacement() {
        if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
            params.gravity = badgeGravity;
            params.setMargins((int) offsetX, (int) offsetY, (int) offsetX, (int) offsetY);
            setLayoutParams(params);
        }
    }

    private String text() {
        return !exactMode && badgeNumber > MAX_INEXACT ? MAX_INEXACT + "+" : String.valueOf(badgeNumber);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (18 * density);
        int width = Math.max(height, (int) (textPaint.measureText(text()) + 10 * density));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bubble.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(bubble, getHeight() / 2f, getHeight() / 2f, backgroundPaint);
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text(), getWidth() / 2f, baseline, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                if (!dragging && Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                    notifyDragState(OnDragStateChangedListener.STATE_START);
                }
                if (dragging) {
                    setTranslationX(dx);
                    setTranslationY(dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (!dragging) {
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && targetView != null) {
                        targetView.performClick();
                    }
                    return true;
                }
                dragging = false;
                boolean farAway = Math.hypot(getTranslationX(), getTranslationY()) > 4 * getHeight();
                setTranslationX(0);
                setTranslationY(0);
                if (farAway) {
                    setVisibility(GONE);
                    notifyDragState(OnDragStateChangedListener.STATE_SUCCEED);
                } else {
                    notifyDragState(OnDragStateChangedListener.STATE_CANCELED);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void notifyDragState(int state) {
        if (dragStateChangedListener != null) {
            dragStateChangedListener.onDragStateChanged(state, this, targetView);
        }
    }

    /** The frame that takes the target's place and holds it with its badge. */
    private static final class Container extends FrameLayout {
        Container(Context context) {
            super(context);
        }
    }
}
