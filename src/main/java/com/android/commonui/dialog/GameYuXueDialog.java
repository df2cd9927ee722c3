/*
 * Same prompt as GameTiSiDialog with both buttons kept: only the title and the confirm label
 * change after the shared setup, so confirm answers true and cancel answers false.
 */
package com.android.commonui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.android.commonui.R;

/**
 * Reservation prompt: the message with 预约 and 取消.
 */
public class GameYuXueDialog extends GameTiSiDialog {
    public GameYuXueDialog(Context context, String msg, DialogOnClickListener listener) {
        super(context, msg, listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.commonui_dialog_title)).setText("预约游戏");
        ((TextView) findViewById(R.id.commonui_dialog_sure)).setText("预约");
    }
}
