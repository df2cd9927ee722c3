/*
 * Reuses the layout and button wiring of GameTiSiDialog. After that setup it retitles the dialog,
 * renders msg as HTML (null becomes empty), and caps the scroll area at half the screen height.
 * Cancel is hidden, so the relabelled confirm button is the only way out and always answers true.
 */
package com.android.commonui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.android.commonui.R;

/**
 * Game rules (HTML text, may be empty or null) with one close button.
 */
public class GameGuiZeDialog extends GameTiSiDialog {
    public GameGuiZeDialog(Context context, String rules, DialogOnClickListener listener) {
        super(context, rules, listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.commonui_dialog_title)).setText("游戏规则");
        ((TextView) findViewById(R.id.commonui_dialog_msg)).setText(
                Html.fromHtml(msg == null ? "" : msg, Html.FROM_HTML_MODE_LEGACY));
        // For example, on a 1920-pixel-high screen the scroll area is fixed at 960 pixels, and
        // longer rules scroll inside it.
        findViewById(R.id.commonui_dialog_scroll).getLayoutParams().height =
                (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.5f);
        findViewById(R.id.commonui_dialog_cancel).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.commonui_dialog_sure)).setText("知道了");
    }
}
