/*
 * Dialog with three switches for the arcade screens that reports each toggle to an
 * OnStatusChangeListener. It reads the starting switch states from the static flags of
 * ArcadeGameStartAct3 when opened from that activity, and from ArcadeGameStartAct otherwise, and
 * only then attaches the listeners. The dialog never writes those flags itself, so changes reach
 * them only through the listener.
 */
package com.yp.arcadegame.weight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.yp.arcadegame.ArcadeGameStartAct;
import com.yp.arcadegame.ArcadeGameStartAct3;
import com.yp.arcadegame.R;

public class ArcSettingDialog extends Dialog {


    /**
     * listener must not be null, because every switch change calls it without a check.
     */
    public ArcSettingDialog(Context context, OnStatusChangeListener listener) {
        super(context);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own shape show, and a dim amount
            // of 0.5 half-darkens the screen behind it.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.5f);

        }
        setContentView(R.layout.dialog_arc_setting);
        findViewById(R.id.iv_dissmiss).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_sure).setOnClickListener(v -> dismiss());
        Switch swZj = findViewById(R.id.sw_zj);
        Switch swYx = findViewById(R.id.sw_yx);
        Switch swLongC = findViewById(R.id.sw_longc);
        // Initial states are set before the listeners are attached, so loading the current flags
        // does not call the listener.
        // The grab room keeps its own flags.
        boolean grabRoom = context instanceof ArcadeGameStartAct3;
        swZj.setChecked(grabRoom ? ArcadeGameStartAct3.AudioFlag : ArcadeGameStartAct.AudioFlag);
        swYx.setChecked(grabRoom ? ArcadeGameStartAct3.AudioLocationFlag : ArcadeGameStartAct.AudioLocationFlag);
        swLongC.setChecked(grabRoom ? ArcadeGameStartAct3.LongClickFireFlag : ArcadeGameStartAct.LongClickFireFlag);
        swZj.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                listener.onCheckChange(isChecked);
            }
        });
        swYx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The sw_yx switch is seeded from AudioLocationFlag but reports through
                // onDanmuChange.
                listener.onDanmuChange(isChecked);
            }
        });
        swLongC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                listener.onLongClickChange(isChecked);
            }
        });
        findViewById(R.id.tv_sure).setOnClickListener(v -> dismiss());
    }

    /**
     * One callback per switch; each receives the switch's new checked state.
     */
    public interface OnStatusChangeListener {
        void onCheckChange(boolean b);

        void onDanmuChange(boolean b);


        void onLongClickChange(boolean b);
    }

}
