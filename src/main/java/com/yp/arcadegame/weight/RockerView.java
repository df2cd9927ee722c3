/*
 * Joystick view that draws a base sized to the view's smaller side and a smaller knob inside it.
 * onTouchEvent moves the knob offset toward the finger, clamped so the knob stays within the base,
 * and resets the offset to the centre when the touch ends or is cancelled. Each change triggers a
 * redraw, and onDraw reads offsetX and offsetY, the only state shared between touch handling and
 * drawing.
 */
package com.yp.arcadegame.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.yp.arcadegame.R;

/**
 * 方向轮盘：底盘（areaBackground）上的摇杆（rockerBackground），按住拖动，松手回中。
 * rockerScale 为摇杆相对底盘的大小，rockerCallBackMode、rockerSpeedLevel 按属性读入。
 */
public class RockerView extends View {
    private Drawable areaBackground;
    private Drawable rockerBackground;
    private int callBackMode;
    private float rockerScale;
    private int speedLevel;
    /** 摇杆中心相对底盘中心的偏移 */
    private float offsetX, offsetY;

    public RockerView(Context context) {
        this(context, null);
    }

    public RockerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RockerView);
        areaBackground = typedArray.getDrawable(R.styleable.RockerView_areaBackground);
        rockerBackground = typedArray.getDrawable(R.styleable.RockerView_rockerBackground);
        callBackMode = typedArray.getInt(R.styleable.RockerView_rockerCallBackMode, 0);
        // rockerScale is the knob's side as a fraction of the base side, 0.5 by default.
        rockerScale = typedArray.getFloat(R.styleable.RockerView_rockerScale, 0.5f);
        speedLevel = typedArray.getInt(R.styleable.RockerView_rockerSpeedLevel, 10);
        typedArray.recycle();
        // Missing drawables fall back to dark gray for the base and light gray for the knob.
        if (areaBackground == null) areaBackground = new ColorDrawable(Color.DKGRAY);
        if (rockerBackground == null) rockerBackground = new ColorDrawable(Color.LTGRAY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = Math.min(getWidth(), getHeight());
        int cx = getWidth() / 2, cy = getHeight() / 2;
        areaBackground.setBounds(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
        areaBackground.draw(canvas);
        // Half the knob side: on a 200 px view with scale 0.5 this is 50, giving a 100 px knob.
        int rocker = (int) (size * rockerScale / 2);
        int x = (int) (cx + offsetX), y = (int) (cy + offsetY);
        rockerBackground.setBounds(x - rocker, y - rocker, x + rocker, y + rocker);
        rockerBackground.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            offsetX = 0;
            offsetY = 0;
        } else {
            // 摇杆中心不出底盘
            float limit = Math.min(getWidth(), getHeight()) * (1 - rockerScale) / 2;
            float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getHeight() / 2f;
            float distance = (float) Math.hypot(dx, dy);
            // Beyond the limit, the vector is scaled back onto a circle of radius limit, keeping
            // its direction; a touch 100 px right with limit 50 ends 50 px right. The distance > 0
            // check keeps the division from dividing by zero.
            if (distance > limit && distance > 0) {
                dx = dx * limit / distance;
                dy = dy * limit / distance;
            }
            offsetX = dx;
            offsetY = dy;
        }
        invalidate();
        return true;
    }
}
