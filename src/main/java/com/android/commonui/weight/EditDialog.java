/*
 * Inflates the edit layout on a transparent, title-less window and shows the given title and
 * button label. The cancel view only closes the dialog. The confirm button trims the input and
 * passes it to dialogOnClick before deciding whether to close.
 */
package com.android.commonui.weight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.android.commonui.R;

/**
 * One-line input dialog. The button hands the trimmed text on; empty input keeps the dialog
 * open (the caller shows why).
 */
public class EditDialog extends Dialog {
    private final String titleText;
    private final String buttonText;
    private final DialogOnClick dialogOnClick;

    public EditDialog(Context context, String title, String buttonText, DialogOnClick dialogOnClick) {
        super(context);
        this.titleText = title;
        this.buttonText = buttonText;
        this.dialogOnClick = dialogOnClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, because window features cannot be requested once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.commonui_dialog_edit);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        ((TextView) findViewById(R.id.commonui_dialog_title)).setText(titleText);
        EditText edit = findViewById(R.id.commonui_dialog_edit);
        TextView sure = findViewById(R.id.commonui_dialog_sure);
        sure.setText(buttonText);
        findViewById(R.id.commonui_dialog_cancel).setOnClickListener(v -> dismiss());
        sure.setOnClickListener(v -> {
            String text = edit.getText().toString().trim();
            // The callback runs before the emptiness check, so it also receives "". For example,
            // input of only spaces trims to "", reaches the callback, and the dialog stays up.
            dialogOnClick.onClick(text);
            if (!TextUtils.isEmpty(text)) {
                dismiss();
            }
        });
    }

    public interface DialogOnClick {
        void onClick(String text);
    }
}
