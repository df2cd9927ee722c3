/*
 * startObjectAnimator builds the line's children from a BarrageEvent: a circular avatar, a yellow
 * nickname, then either an image or white text. It then hands the view to run, which measures it
 * and moves its x linearly until the view is past the left edge, at a fixed speed. DanmuView2 uses
 * the same run.
 */
package com.android.commonui.weight;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.common_utils.socket.bean.BarrageEvent;
import com.android.commonui.R;

/**
 * One barrage line: avatar, nickname and either a picture (type 1) or text (type 2). It runs
 * from startX off the left edge; the caller removes it when the animation ends.
 */
public class DanmuView extends LinearLayout {
    /**
     * One speed for every line, so wider lines and starts further right simply take longer.
     */
    static final long PIXELS_PER_SECOND = 200;

    public DanmuView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.drawable.commonui_bg_danmu);
        int padding = dp(6);
        setPadding(padding, padding / 2, padding * 2, padding / 2);
    }

    int dp(int value) {
        // Converts dp to pixels, rounding to nearest: 6 dp at density 3.0 gives 18.5, which the
        // cast truncates to 18.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void startObjectAnimator(Context context, BarrageEvent event, int startX, Animator.AnimatorListener listener, int type) {
        ImageView avatar = new ImageView(context);
        addView(avatar, new LayoutParams(dp(28), dp(28)));
        GlideUtils.getInstance().showImageCir(context, avatar, event.getAvatar());
        TextView name = new TextView(context);
        name.setTextColor(Color.YELLOW);
        name.setText(event.getNickname() + "：");
        LayoutParams nameParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameParams.leftMargin = dp(6);
        addView(name, nameParams);
        // Any type other than 1 shows the event's text.
        if (type == 1) {
            ImageView image = new ImageView(context);
            addView(image, new LayoutParams(dp(32), dp(32)));
            GlideUtils.getInstance().showImage(context, image, event.getImgage());
        } else {
            TextView content = new TextView(context);
            content.setTextColor(Color.WHITE);
            content.setText(event.getContent());
            addView(content);
        }
        run(this, startX, listener);
    }

    /** Moves the view from startX until it has left the left edge. */
    static void run(View view, int startX, Animator.AnimatorListener listener) {
        // Measured with no constraints because the view may not be laid out yet. Its natural width
        // decides how far it must travel to leave the screen.
        view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        float end = -view.getMeasuredWidth();
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "x", startX, end);
        // Duration is distance over speed. From startX 1080 with a 300-pixel-wide view, end is
        // -300, so 1380 * 1000 / 200 = 6900 ms.
        animator.setDuration((long) ((startX - end) * 1000 / PIXELS_PER_SECOND));
        // A null interpolator makes the motion linear, so the speed stays constant for the whole
        // run.
        animator.setInterpolator(null);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }
}
