package com.cytemex.msh.ui.tbjgame.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.cytemex.msh.R;

/**
 * Asks for real-name verification before playing. The listener hears true when the user goes on
 * to verify, false when the dialog is closed.
 */
public class TbjShiMingDialog extends Dialog {

    public TbjShiMingDialog(Context context, OnCloseClickListener listener) {
        super(context);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.5f);
        }
        setContentView(R.layout.dialog_tbj_shi_ming);
        findViewById(R.id.shi_ming_close).setOnClickListener(v -> {
            dismiss();
            listener.onListener(false);
        });
        findViewById(R.id.shi_ming_ren_zheng).setOnClickListener(v -> {
            dismiss();
            listener.onListener(true);
        });
    }

    public interface OnCloseClickListener {
        void onListener(boolean isAddAuto);
    }
}
