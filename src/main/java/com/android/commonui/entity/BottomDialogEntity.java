package com.android.commonui.entity;

/**
 * An entry chosen in a bottom sheet; passed to BottomDialogAdapter.DialogSelectListance.
 */
public class BottomDialogEntity {
}
