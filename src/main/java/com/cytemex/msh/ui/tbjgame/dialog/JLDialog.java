/*
 * Shows the room's box energy and up to three box thresholds from a TbjGameRoomInfo, all set once
 * in the constructor.
 */
package com.cytemex.msh.ui.tbjgame.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cytemex.msh.R;
import com.jaldador.netword.bean.BoxsBean;
import com.jaldador.netword.bean.TbjGameRoomInfo;

import java.util.List;

/**
 * The room's rewards: the player's box energy and the energy each of the first three boxes needs.
 */
public class JLDialog extends Dialog {

    public JLDialog(Activity context, TbjGameRoomInfo data) {
        super(context);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.5f);
        }
        setContentView(R.layout.item_tbj_jl);
        // The close icon only dismisses the dialog; nothing is reported back.
        findViewById(R.id.iv_dissmiss).setOnClickListener(v -> dismiss());
        TextView tv_jl_count = findViewById(R.id.tv_jl_count);
        TextView[] jp = new TextView[]{findViewById(R.id.tv_jp1), findViewById(R.id.tv_jp2), findViewById(R.id.tv_jp3)};
        // Null room data or play info gives 0, and a negative energy is raised to 0, so -5 shows
        // as 0.
        int energy = data != null && data.getPlay() != null ? Math.max(0, data.getPlay().getEnergy()) : 0;
        tv_jl_count.setText("当前能量：" + energy);
        List<BoxsBean> boxes = data == null ? null : data.getEnergy_box();
        // The whole box section is hidden when there are no boxes.
        findViewById(R.id.lin_jljp).setVisibility(boxes == null || boxes.isEmpty() ? View.GONE : View.VISIBLE);
        // There are three fixed slots: with two boxes the third slot is hidden, and boxes past the
        // third are not shown. Labels are numbered from 1.
        for (int i = 0; i < jp.length; i++) {
            if (boxes != null && i < boxes.size()) {
                jp[i].setVisibility(View.VISIBLE);
                jp[i].setText("宝箱" + (i + 1) + "：需" + boxes.get(i).getEnergy() + "能量");
            } else {
                jp[i].setVisibility(View.GONE);
            }
        }
    }
}
