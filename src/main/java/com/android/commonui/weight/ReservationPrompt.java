package com.android.commonui.weight;

import android.app.Activity;

import com.android.commonui.dialog.DialogOnClickListener;
import com.android.commonui.dialog.GameTiSiDialog;

/**
 * Shown when the user's reservation comes up: start the game now or cancel the reservation.
 * It shows itself on creation; dismiss() may be called at any time.
 */
public class ReservationPrompt {
    private final GameTiSiDialog dialog;

    public ReservationPrompt(Activity activity, Runnable onStart, Runnable onCancel) {
        dialog = new GameTiSiDialog(activity, "轮到您了，是否开始游戏？", new DialogOnClickListener() {
            @Override
            public void onClick(boolean sure) {
                if (sure) {
                    onStart.run();
                } else {
                    onCancel.run();
                }
            }
        });
        dialog.setCancelable(false);
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
