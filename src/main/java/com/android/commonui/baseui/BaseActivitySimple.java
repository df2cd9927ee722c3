/*
 * Builds, in onCreate, a title-less loading dialog that holds only a spinning ProgressBar on a
 * transparent window. Showing and hiding it is left to subclasses and callers through the public
 * alertDialog field, and onDestroy dismisses it if it is still up. showToast shows a short toast
 * and does nothing for null or empty text.
 */
package com.android.commonui.baseui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity with a loading dialog (alertDialog) and toasts.
 */
public class BaseActivitySimple extends AppCompatActivity {
    /** Loading dialog, shown while a request or an upload runs. */
    public Dialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        alertDialog = new Dialog(this);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(new ProgressBar(this));
        // Only taps outside are blocked; the back key can still cancel the dialog, since
        // setCancelable is left at its default.
        alertDialog.setCanceledOnTouchOutside(false);
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void showToast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a dialog that is still showing from outliving the activity window
        // it is attached to.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        super.onDestroy();
    }
}
