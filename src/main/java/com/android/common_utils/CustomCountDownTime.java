/*
 * Drives a TextView as a countdown button on top of Android's CountDownTimer. Each tick disables
 * the view and shows the remaining whole seconds. The finish callback restores the text color and
 * background captured at construction, then makes the view clickable again. Callers construct it
 * and then call the inherited start().
 */
package com.android.common_utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 按钮倒计时（如“获取验证码”）：倒计时中显示剩余秒数且不可点，结束后显示 finishText 并恢复。
 * colorRes 为倒计时中的文字颜色；tickBackgroundRes / finishBackgroundRes 为两种状态的背景，0 表示不改。
 */
public class CustomCountDownTime extends CountDownTimer {

    private final Context context;
    private final TextView textView;
    private final int colorRes;
    private final String finishText;
    private final int tickBackgroundRes;
    private final int finishBackgroundRes;
    private final ColorStateList normalColors;
    private final Drawable normalBackground;

    public CustomCountDownTime(Context context, TextView textView, long millisInFuture, long countDownInterval,
                               int colorRes, String finishText, int tickBackgroundRes, int finishBackgroundRes) {
        super(millisInFuture, countDownInterval);
        this.context = context;
        this.textView = textView;
        this.colorRes = colorRes;
        this.finishText = finishText;
        this.tickBackgroundRes = tickBackgroundRes;
        this.finishBackgroundRes = finishBackgroundRes;
        // Captured before any tick changes them, so onFinish can restore the original look.
        this.normalColors = textView.getTextColors();
        this.normalBackground = textView.getBackground();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        // Rounds up to whole seconds: 4001 ms left shows 5s and 4000 ms shows 4s, so the label
        // reaches 1s rather than 0s while ticking.
        textView.setText((millisUntilFinished + 999) / 1000 + "s");
        // colorRes is a color resource id resolved on every tick; 0 keeps whatever color the view
        // has.
        if (colorRes != 0) textView.setTextColor(context.getResources().getColor(colorRes));
        if (tickBackgroundRes != 0) textView.setBackgroundResource(tickBackgroundRes);
    }

    @Override
    public void onFinish() {
        textView.setText(finishText);
        textView.setTextColor(normalColors);
        // Without a finish background, the drawable saved in the constructor is put back.
        if (finishBackgroundRes != 0) textView.setBackgroundResource(finishBackgroundRes);
        else textView.setBackground(normalBackground);
        textView.setClickable(true);
    }
}
