/*
 * Dialog with a title and a text field that hands the trimmed text to a DialogOnClick when tv_next
 * is tapped. The views are wired in onCreate, so the title is read from the field on first show.
 */
package com.cytemex.msh.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cytemex.msh.R;

public class EditDialog extends Dialog {

    private Context context;
    private String title;
    private DialogOnClick dialogOnClick;
    public EditDialog(Context context, String title, DialogOnClick dialogOnClick) {
        super(context);
        this.title = title;
        this.dialogOnClick = dialogOnClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.android.commonui.R.layout.dialog_edit);
        findViewById(R.id.iv_dissmiss).setOnClickListener(v -> {
            dismiss();
        });
        TextView title2 = (TextView) findViewById(R.id.title);
        title2.setText(title);
        EditText edNav = (EditText) findViewById(R.id.ed_nav);
        ((TextView)findViewById(R.id.tv_next)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed and may be empty; the callback runs before the dialog is
                // dismissed.
                dialogOnClick.onClick(edNav.getText().toString().trim());
                dismiss();
            }
        });
    }

    /**
     * Receives the trimmed input text.
     */
    public interface DialogOnClick {
        void onClick(String str);
    }
}
