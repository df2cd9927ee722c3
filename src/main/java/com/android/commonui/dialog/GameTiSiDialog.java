/*
 * Base prompt that the other game dialogs extend. onCreate inflates the shared layout, shows msg
 * and, when it is set, msg2, and routes both buttons through answer. Subclasses call
 * super.onCreate first and then change texts or hide views within that same layout.
 */
package com.android.commonui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.android.commonui.R;

/**
 * Confirm prompt: a message, an optional second line (setMsg2), cancel and confirm. Either
 * button closes the dialog and reports to the listener.
 */
public class GameTiSiDialog extends Dialog {
    protected final String msg;
    protected final DialogOnClickListener listener;
    /**
     * Unlike msg, this is not final because it is set after construction. It is read only in
     * onCreate.
     */
    private String msg2;

    public GameTiSiDialog(Context context, String msg, DialogOnClickListener listener) {
        super(context);
        this.msg = msg;
        this.listener = listener;
    }

    /** Second, smaller line under the message; set it before show(). */
    public void setMsg2(String msg2) {
        this.msg2 = msg2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after the content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.commonui_dialog_game);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        ((TextView) findViewById(R.id.commonui_dialog_msg)).setText(msg);
        TextView tvMsg2 = findViewById(R.id.commonui_dialog_msg2);
        // A null or empty msg2 leaves the second line as the layout defines it.
        if (!TextUtils.isEmpty(msg2)) {
            tvMsg2.setText(msg2);
            tvMsg2.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.commonui_dialog_cancel).setOnClickListener(v -> answer(false));
        findViewById(R.id.commonui_dialog_sure).setOnClickListener(v -> answer(true));
    }

    protected void answer(boolean sure) {
        // The dialog closes before the listener runs, so the listener can open another dialog.
        // With a null listener, the button only closes the dialog.
        dismiss();
        if (listener != null) {
            listener.onClick(sure);
        }
    }
}
