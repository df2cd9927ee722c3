/*
 * A message dialog with a title, a message and one button that dismisses it. It is built on the
 * dialog_lock layout, with a transparent window and a half-dimmed backdrop. Callers fill the texts
 * through the setters after construction; the three views are also public fields.
 */
package com.cytemex.msh.weight;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cytemex.msh.R;

public class TipDialog extends Dialog {

    public TextView tvTitle;
    public TextView tvMsg;
    public TextView tvCannal;

    public TipDialog(Activity activity) {
        super(activity);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));  //设置窗口背景为透明色
            // A dim amount of 0.5 darkens whatever is behind the dialog to half brightness.
            window.setDimAmount(0.5f);
        }
        this.setContentView(R.layout.dialog_lock);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        // The message text goes into the view with id tv_time.
        tvMsg = (TextView) findViewById(R.id.tv_time);
        tvCannal = (TextView) findViewById(R.id.tv_cannal);
        tvCannal.setOnClickListener(view -> {
            dismiss();
        });
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
        // A title equal to the literal "提示" is set but then hidden, so that value acts as a
        // no-title marker. Any other value, including null, makes the title visible again.
        if (TextUtils.equals("提示", title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
        }
    }

    public void setString(String string) {
        tvMsg.setText(string);
    }

    public void setTvCannal(String string) {
        tvCannal.setText(string);
    }
}
