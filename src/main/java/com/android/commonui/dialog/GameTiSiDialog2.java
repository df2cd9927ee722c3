/*
 * Extends the GameTiSiDialog prompt. After the shared setup, it shows the item picture loaded by
 * GlideUtils from imageUrl, replaces the message with a question built from the name, and relabels
 * confirm. Both buttons still answer through the base class.
 */
package com.android.commonui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.commonui.R;
import com.android.commonui.weight.GlideUtils;

/**
 * Confirm prompt for an item: its picture and name, cancel and confirm.
 */
public class GameTiSiDialog2 extends GameTiSiDialog {
    private final String imageUrl;

    public GameTiSiDialog2(Context context, String name, String imageUrl, DialogOnClickListener listener) {
        // The name goes to the base class as msg; the base class shows it as is, and this onCreate
        // then overwrites it with the prefixed question.
        super(context, name, listener);
        this.imageUrl = imageUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = findViewById(R.id.commonui_dialog_image);
        image.setVisibility(View.VISIBLE);
        GlideUtils.getInstance().showImage(getContext(), image, imageUrl);
        ((TextView) findViewById(R.id.commonui_dialog_msg)).setText("是否兑换 " + msg);
        ((TextView) findViewById(R.id.commonui_dialog_sure)).setText("兑换");
    }
}
