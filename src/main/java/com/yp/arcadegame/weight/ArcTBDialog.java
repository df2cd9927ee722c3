/*
 * Dialog that shows the coin layout and only wires its close icon to dismiss; it holds no state or
 * callback.
 */
package com.yp.arcadegame.weight;

import android.app.Dialog;
import android.content.Context;

import com.yp.arcadegame.R;

/**
 * 街机投币弹窗（旧版，房间里只留有字段）
 */
public class ArcTBDialog extends Dialog {

    public ArcTBDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_arc_tb);
        findViewById(R.id.iv_dissmiss).setOnClickListener(v -> dismiss());
    }
}
