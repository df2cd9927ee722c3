package com.android.commonui.dialog;

/**
 * Answer of a confirm dialog: true for the confirm button, false for cancel.
 */
public interface DialogOnClickListener {
    void onClick(boolean sure);
}
