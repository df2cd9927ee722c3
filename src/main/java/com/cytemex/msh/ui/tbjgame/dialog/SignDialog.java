/*
 * Builds the sign-in dialog: the constructor marks today in the activity's stored data, then loads
 * the per-day coin list and lays it out in two rows. The sign button submits the sign-in. Success
 * shows a toast, calls UserInfoUtil.getUserInfo and closes the dialog; failure puts the error text
 * in the status view.
 */
package com.cytemex.msh.ui.tbjgame.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.commonui.baseui.BaseActivity;
import com.cytemex.msh.R;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.SignListInfoBean;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;
import com.jaldador.netword.utils.UserInfoUtil;

import java.util.Calendar;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Daily sign-in: the coins of each day of the week and the sign button. Showing it records today
 * under the user's key, so the home screen shows it once a day.
 */
public class SignDialog extends Dialog {
    /**
     * Kept alongside the Dialog's own context because putData, the observers and showToast need
     * it.
     */
    private final BaseActivity activity;
    private final TextView tv_sign_status;

    public SignDialog(BaseActivity activity) {
        super(activity);
        this.activity = activity;
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.5f);
        }
        setContentView(R.layout.dialog_sign);
        tv_sign_status = findViewById(R.id.tv_sign_status);
        findViewById(R.id.iv_dissmiss).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_sure).setOnClickListener(v -> sign());
        Calendar calendar = Calendar.getInstance();
        // The key is the uuid followed by year/month/day, and Calendar months start at 0, hence
        // the +1. It is written when the dialog is built, before it is shown and before any
        // sign-in succeeds.
        activity.putData(UserInfoUtil.getUuid() + calendar.get(Calendar.YEAR) + "/" + (calendar.get(Calendar.MONTH) + 1)
                + "/" + calendar.get(Calendar.DAY_OF_MONTH), "1");
        // A failed list request leaves both rows empty, but signing still works.
        RetrofitUtils.getInstance().getSginListInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Data<List<SignListInfoBean>>>(activity) {
                    @Override
                    protected void onCustomNext(Data<List<SignListInfoBean>> data) {
                        showDays(data.data);
                    }

                    @Override
                    protected void onDefeated(String error) {
                    }
                });
    }

    private void showDays(List<SignListInfoBean> days) {
        LinearLayout lin_sign1 = findViewById(R.id.lin_sign1);
        LinearLayout lin_sign2 = findViewById(R.id.lin_sign2);
        // Clearing first keeps a second call from adding duplicate day views.
        lin_sign1.removeAllViews();
        lin_sign2.removeAllViews();
        // The first four days fill the top row and the rest go to the bottom row. Each view has
        // zero width and weight 1, so seven days split 4 and 3, spread evenly across each row.
        for (int i = 0; days != null && i < days.size(); i++) {
            TextView day = new TextView(getContext());
            day.setGravity(Gravity.CENTER);
            day.setTextColor(Color.WHITE);
            day.setPadding(8, 8, 8, 8);
            day.setText("第" + (i + 1) + "天\n" + days.get(i).getCoins() + "金币");
            (i < 4 ? lin_sign1 : lin_sign2).addView(day, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private void sign() {
        RetrofitUtils.getInstance().submitSign()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Data<SignListInfoBean>>(activity) {
                    @Override
                    protected void onCustomNext(Data<SignListInfoBean> data) {
                        // The coin amount is added to the toast only when the response carries
                        // data.
                        activity.showToast("签到成功" + (data.data == null ? "" : "，获得" + data.data.getCoins() + "金币"));
                        UserInfoUtil.getUserInfo();
                        dismiss();
                    }

                    @Override
                    protected void onDefeated(String error) {
                        // On failure the dialog stays open with the error shown, so the player can
                        // try again.
                        tv_sign_status.setText(error);
                    }
                });
    }
}
