/*
 * Handles the result of a start-game request. onNext passes code 200 to onCustomNext, sends code
 * 401 or the server's token message to gotoLoginBy401, and shows every other result as a failure
 * dialog. onError uses the same login path for HTTP 401 and a fixed network message otherwise. The
 * activity is held weakly, and the dialog is posted to the UI thread and shown only while that
 * activity is alive and on top.
 */
package com.jaldador.netword.queries;

import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.commonui.baseui.ActivityManager;
import com.android.commonui.baseui.BaseActivity;
import com.android.commonui.baseui.BaseActivitySimple;
import com.jaldador.netword.Data;
import com.jaldador.netword.competition.CompetitionDialog;

import java.lang.ref.WeakReference;

import retrofit2.HttpException;

public abstract class GameStartObserver extends CustomObserver<Data> {

    private static final String TAG = "GameStartObserver";
    /**
     * Weak, so a pending request does not keep a closed activity in memory; failures are dropped
     * once it is collected.
     */
    private final WeakReference<BaseActivitySimple> owner;

    public GameStartObserver(BaseActivitySimple activity) {
        super(activity);
        owner = new WeakReference<>(activity);
    }

    @Override
    public final void onNext(Data data) {
        if (data != null && data.code == 200) {
            onCustomNext(data);
            return;
        }
        // Either the code or the exact message text triggers the login path.
        if (data != null && (data.code == 401 || "token 无效".equals(data.message))) {
            gotoLoginBy401();
            return;
        }
        // A null response passes a null message, which showFailure replaces with its default text.
        onDefeated(data == null ? null : data.message);
    }

    @Override
    protected final void onDefeated(String message) {
        showFailure(message);
    }

    @Override
    public final void onError(Throwable throwable) {
        Log.e(TAG, "Start request failed", throwable);
        // Only an HTTP 401 status goes to login; other HTTP codes and I/O errors get the network
        // message.
        if (throwable instanceof HttpException && ((HttpException) throwable).code() == 401) {
            gotoLoginBy401();
            return;
        }
        showFailure("网络异常，开始游戏失败，请稍后重试");
    }

    private void showFailure(String rawMessage) {
        BaseActivitySimple activity = owner.get();
        if (activity == null) {
            return;
        }
        // A blank message such as "  " trims to empty and falls back to the default text.
        String message = rawMessage == null ? "" : rawMessage.trim();
        if (message.isEmpty()) {
            message = "开始游戏失败，请稍后重试";
        }
        String finalMessage = message;
        // Observer callbacks may arrive off the main thread, and the views below must be created
        // on it.
        activity.runOnUiThread(() -> {
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            // Only show the dialog while this activity is on top
            BaseActivity topActivity = ActivityManager.getLastActivity();
            // A null top activity still allows the dialog; only a different activity on top
            // suppresses it.
            if (topActivity != null && topActivity != activity) {
                return;
            }
            // Closes the activity's existing dialog so two dialogs are not stacked.
            if (activity.alertDialog != null && activity.alertDialog.isShowing()) {
                activity.alertDialog.dismiss();
            }

            LinearLayout card = CompetitionDialog.card(activity);
            card.addView(CompetitionDialog.title(activity, "提示"));
            card.addView(CompetitionDialog.message(activity, finalMessage));

            TextView positive = CompetitionDialog.button(activity, "知道了", true);
            positive.setOnClickListener(view -> CompetitionDialog.dismiss(activity));
            card.addView(positive, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            CompetitionDialog.present(activity, card);
        });
    }
}
