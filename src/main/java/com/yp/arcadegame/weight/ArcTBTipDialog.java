/*
 * Coin-insert dialog in which the user picks an amount in a RadioGroup, and tv_next passes that
 * amount to the StartCoin callback. Presses are throttled by ClickUtils.canClick(500) and are
 * refused with a toast while the host activity's gameAutoTime is above zero. setCompetitionMode
 * only relabels the title and note; the amount logic stays the same.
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
import com.android.common_utils.XToastUtils;
import com.android.commonui.baseui.HorBaseActivity;
import com.yp.arcadegame.R;

public class ArcTBTipDialog extends Dialog {

    public TextView tvCannal;
    public TextView tvMsg;

    /**
     * Takes one integer argument, filled with gameAutoTime when a press is refused; for example, 5
     * produces the five-second wait message.
     */
    private String mString = "请%1$ds后投币";

    public TextView tv_next;

    /**
     * activity must be a HorBaseActivity, because the click handler casts it to read gameAutoTime.
     */
    public ArcTBTipDialog(Activity activity, StartCoin startCoin) {
        super(activity);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.5f);
        }
        setContentView(R.layout.dialog_arc_tb_tip);
        findViewById(R.id.iv_dissmiss).setOnClickListener(v -> dismiss());
        RadioGroup radioGroup = findViewById(R.id.radioGroup);
        tv_next = findViewById(R.id.tv_next);
        tv_next.setOnClickListener(v -> {
            if(!ClickUtils.canClick(500)){return;}
            if (((HorBaseActivity) activity).gameAutoTime > 0) {
                XToastUtils.toast(String.format(mString,((HorBaseActivity) activity).gameAutoTime));
                return;
            }
            // btn1000 保持 500，未选中时为 10
            int num = 500;
            if(radioGroup.getCheckedRadioButtonId() == R.id.btn10){
                num = 10;
            }else if(radioGroup.getCheckedRadioButtonId() == R.id.btn100){
                num = 100;
            }else if(radioGroup.getCheckedRadioButtonId() == R.id.btn3000){
                num = 1000;
            }else if(radioGroup.getCheckedRadioButtonId() != R.id.btn1000){
                num = 10;
            }
            startCoin.startCoin(num);
        });
    }

    /**
     * 竞技模式（PK 对战）：标题/说明改为"邀请赛投币（PK币）"。
     */
    public void setCompetitionMode(int costPerCoin) {
        TextView title = findViewById(R.id.arc_coin_title);
        title.setText("邀请赛投币（PK币）");
        TextView note = findViewById(R.id.arc_coin_note);
        // Math.max keeps the displayed cost at least 1, so a costPerCoin of 0 or less shows as 1.
        note.setText("只扣PK币，不扣金币；每币消耗" + Math.max(1, costPerCoin) + " PK币");
    }


    public interface StartCoin{
        void startCoin(int coin);
    }

}
