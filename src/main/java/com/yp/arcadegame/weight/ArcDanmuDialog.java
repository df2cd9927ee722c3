/*
 * Dialog that shows the danmu layout and closes when its close icon is tapped; it loads no data.
 */
package com.yp.arcadegame.weight;

import android.app.Dialog;
import android.content.Context;

import com.yp.arcadegame.R;

/**
 * 街机弹幕弹窗（旧版，房间里只留有字段）
 */
public class ArcDanmuDialog extends Dialog {

    public ArcDanmuDialog(Context context) {
        super(context);
        setContentView(R.layout.pop_arc_danmu);
        findViewById(R.id.iv_dissmiss).setOnClickListener(v -> dismiss());
    }
}
