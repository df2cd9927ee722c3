package com.cytemex.msh.ui.tbjgame.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.cytemex.msh.R;

/**
 * Tells a watcher that another player has locked the machine. The room dismisses it when the lock
 * ends; the button only closes it.
 */
public class LockDialog extends Dialog {

    public LockDialog(Activity context) {
        super(context);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.5f);
        }
        setContentView(R.layout.dialog_lock);
        findViewById(R.id.tv_sure).setOnClickListener(v -> dismiss());
    }
}
