/*
 * A dialog with one password field and two buttons. Cancel only dismisses. Confirm trims the
 * input, refuses an empty result with a toast and keeps the dialog open, and otherwise dismisses
 * before passing the trimmed password to the callback.
 */
package com.android.commonui.weight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.commonui.R;

/**
 * Password input dialog: confirm hands the password on and closes; an empty one is refused.
 */
public class PasswordDialog extends Dialog {
    private final String titleText;
    /**
     * Called only with a non-empty trimmed password, and only after the dialog has been dismissed.
     */
    private final DialogOnClick dialogOnClick;

    public PasswordDialog(Context context, String title, DialogOnClick dialogOnClick) {
        super(context);
        this.titleText = title;
        this.dialogOnClick = dialogOnClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.commonui_dialog_edit);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        ((TextView) findViewById(R.id.commonui_dialog_title)).setText(titleText);
        EditText edit = findViewById(R.id.commonui_dialog_edit);
        // The password variation only takes effect when combined with TYPE_CLASS_TEXT. On its own
        // it would not mask the characters.
        edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        edit.setHint("请输入密码");
        findViewById(R.id.commonui_dialog_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.commonui_dialog_sure).setOnClickListener(v -> {
            // Trimming means input made only of spaces counts as empty. Surrounding spaces are
            // never passed to the callback.
            String password = edit.getText().toString().trim();
            if (TextUtils.isEmpty(password)) {
                Toast.makeText(getContext(), "请输入密码", Toast.LENGTH_SHORT).show();
                return;
            }
            // The dialog is dismissed before the callback runs, so a callback that opens another
            // dialog or screen starts after this one is closed.
            dismiss();
            dialogOnClick.onClick(password);
        });
    }

    public interface DialogOnClick {
        void onClick(String password);
    }
}
