package com.android.commonui.dialog;

import com.android.commonui.entity.BottomDialogEntity;

/**
 * Holder of the selection callback of the bottom payment sheet.
 */
public class BottomDialogAdapter {
    public interface DialogSelectListance {
        void select(BottomDialogEntity entity);
    }
}
