package com.android.commonui.weight;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.widget.TextView;

/**
 * A text that rises from where it is placed by the given distance; reusable.
 */
public class BottomDanmuView extends TextView {
    public BottomDanmuView(Context context) {
        super(context);
    }

    public void startObjectAnimator(int distance, Animator.AnimatorListener listener) {
        float startY = getY();
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "y", startY, startY - distance);
        animator.setDuration(3000);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }
}
