/*
 * Coin dialog for a three-cannon machine. The constructor styles the window, and each tap on
 * tv_next maps the checked radio button to a coin count and hands it to the StartCoin callback.
 * The dialog neither closes nor waits after a tap. tv_next is a public field so the host can reach
 * it, and the 500 ms click throttle is the only limit applied here.
 */
package com.yp.arcadegame.weight;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.common_utils.ClickUtils;
import com.yp.arcadegame.R;

/**
 * 推币机三炮位投币弹窗：10/50/100/500 币，冷却由宿主在 startCoin 中判断，倒计时写在 tv_next 上。
 */
public class ArcTBTipDialog2 extends Dialog {

    public TextView tv_next;

    public ArcTBTipDialog2(Activity activity, StartCoin startCoin) {
        super(activity);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.5f);
        }
        setContentView(R.layout.dialog_arc_tb_tip_2);
        findViewById(R.id.iv_dissmiss).setOnClickListener(v -> dismiss());
        RadioGroup radioGroup = findViewById(R.id.radioGroup);
        tv_next = findViewById(R.id.tv_next);
        tv_next.setOnClickListener(v -> {
            if (!ClickUtils.canClick(500)) {
                return;
            }
            // 未选中时为 10
            int num = 10;
            // The button ids do not match the counts they yield: btn100 gives 50, btn1000 gives
            // 100 and btn3000 gives 500.
            if (radioGroup.getCheckedRadioButtonId() == R.id.btn100) {
                num = 50;
            } else if (radioGroup.getCheckedRadioButtonId() == R.id.btn1000) {
                num = 100;
            } else if (radioGroup.getCheckedRadioButtonId() == R.id.btn3000) {
                num = 500;
            }
            startCoin.startCoin(num);
        });
    }

    public interface StartCoin {
        void startCoin(int coin);
    }
}
