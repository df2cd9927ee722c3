/*
 * Shows a transparent, dimmed dialog. The close view only dismisses it, while the verify view
 * dismisses it and then starts AutonymAct from the given activity.
 */
package com.cytemex.msh.ui.tbjgame.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.cytemex.msh.R;
import com.cytemex.msh.ui.fragment.person.AutonymAct;

/**
 * Explains real-name verification and opens the verification screen.
 */
public class ShiMingDialog extends Dialog {

    public ShiMingDialog(Activity context) {
        super(context);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.5f);
        }
        setContentView(R.layout.dialog_shi_ming);
        findViewById(R.id.shi_ming_close).setOnClickListener(v -> dismiss());
        // The dialog is dismissed before the activity starts, so it is gone when the player comes
        // back.
        findViewById(R.id.shi_ming_ren_zheng).setOnClickListener(v -> {
            dismiss();
            context.startActivity(new Intent(context, AutonymAct.class));
        });
    }
}
