/*
 * A reusable confirm dialog showing a title, a message and two buttons, with all texts fixed at
 * construction except the message. onCreate builds the views and routes the cancel tap to
 * onCannalBtn() and the confirm tap to onClick(). setMsgStr can run before or after the dialog is
 * shown.
 */
package com.android.commonui.weight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.android.commonui.R;

/**
 * Title, message (live-updatable with setMsgStr), cancel and confirm buttons. The callbacks
 * decide whether the dialog closes.
 */
public class GameCommDialog extends Dialog {
    /**
     * Receives both button taps. Neither button dismisses the dialog, so the implementation must
     * call dismiss() itself if it wants the dialog closed.
     */
    private final DialogOnClick dialogOnClick;
    private final String titleText;
    private final String cancelText;
    private final String sureText;
    /**
     * Not final because setMsgStr replaces it. It is kept so a message set before onCreate still
     * shows once the views exist.
     */
    private String msg;
    /**
     * Stays null until onCreate runs. setMsgStr uses that to tell whether the view can be updated
     * yet.
     */
    private TextView tvMsg;

    public GameCommDialog(Context context, DialogOnClick dialogOnClick, String title, String msg, String cancelText, String sureText) {
        super(context);
        this.dialogOnClick = dialogOnClick;
        this.titleText = title;
        this.msg = msg;
        this.cancelText = cancelText;
        this.sureText = sureText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.commonui_dialog_game);
        if (getWindow() != null) {
            // A transparent window background lets the layout's own shape show, without the
            // default dialog frame around it.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        ((TextView) findViewById(R.id.commonui_dialog_title)).setText(titleText);
        tvMsg = findViewById(R.id.commonui_dialog_msg);
        tvMsg.setText(msg);
        TextView cancel = findViewById(R.id.commonui_dialog_cancel);
        TextView sure = findViewById(R.id.commonui_dialog_sure);
        cancel.setText(cancelText);
        sure.setText(sureText);
        cancel.setOnClickListener(v -> dialogOnClick.onCannalBtn());
        sure.setOnClickListener(v -> dialogOnClick.onClick());
    }

    /**
     * Before the first show, only the stored text changes and onCreate applies it later. After
     * that, the visible TextView is updated at once.
     */
    public void setMsgStr(String msg) {
        this.msg = msg;
        if (tvMsg != null) {
            tvMsg.setText(msg);
        }
    }

    public interface DialogOnClick {
        void onClick();

        void onCannalBtn();
    }
}
