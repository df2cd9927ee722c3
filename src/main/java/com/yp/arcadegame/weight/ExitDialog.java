/*
 * Builds an exit or leave-seat prompt over the dialog_exit layout in two forms, each with a
 * transparent window and half dimming. The caller owns the main action: tv_cannal runs the passed
 * listener, which has to dismiss the dialog itself if that is wanted. tvMsg stays public so the
 * caller can update tv_time while the dialog is open.
 */
package com.yp.arcadegame.weight;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.yp.arcadegame.R;

public class ExitDialog extends Dialog {
    public TextView tvMsg;

    public ExitDialog(Activity context, View.OnClickListener mEnterListener) {
        super(context);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setDimAmount(0.5f);
        }
        setContentView(R.layout.dialog_exit);
        tvMsg = findViewById(R.id.tv_time);
        findViewById(R.id.tv_cannal).setOnClickListener(mEnterListener);
    }

    public ExitDialog(Activity context,String title, boolean showTl, View.OnClickListener mEnterListener) {
        super(context);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setDimAmount(0.5f);
        }
        setContentView(R.layout.dialog_exit);
        ((TextView)findViewById(R.id.tv_title)).setText(title);
        ((TextView)findViewById(R.id.tv_cannal)).setText("离开座位");
        tvMsg = findViewById(R.id.tv_time);
        findViewById(R.id.tv_cannal).setOnClickListener(mEnterListener);
        ImageView iv_dissmiss = (ImageView)findViewById(R.id.iv_dissmiss);
        iv_dissmiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // INVISIBLE hides the close icon but keeps the space it takes in the layout.
        if(showTl) iv_dissmiss.setVisibility(View.INVISIBLE);
    }
}
