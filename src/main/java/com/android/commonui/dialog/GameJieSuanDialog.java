/*
 * Shows the GameTiSiDialog prompt with a new title and a prefix before msg. Cancel is hidden, so
 * the listener only ever receives true.
 */
package com.android.commonui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.commonui.R;

/**
 * Settlement notice: the points won ("N积分") and one confirm button.
 */
public class GameJieSuanDialog extends GameTiSiDialog {
    public GameJieSuanDialog(Context context, String integral, DialogOnClickListener listener) {
        super(context, integral, listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This call must come first because it inflates the layout that the lookups below need.
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.commonui_dialog_title)).setText("游戏结算");
        ((TextView) findViewById(R.id.commonui_dialog_msg)).setText("本局获得 " + msg);
        findViewById(R.id.commonui_dialog_cancel).setVisibility(View.GONE);
    }
}
