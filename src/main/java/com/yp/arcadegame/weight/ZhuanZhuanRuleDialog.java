/*
 * Shows the draw rules in a dialog opened from ZhuanZhuanDialog, with a transparent window over a
 * half-dimmed background; the close view dismisses it.
 */
package com.yp.arcadegame.weight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.android.commonui.baseui.BaseActivitySimple;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.CunChuBean;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;
import com.yp.arcadegame.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ZhuanZhuanRuleDialog extends Dialog implements View.OnClickListener {
    private BaseActivitySimple baseActivity;
    TextView zhuan_zhuan_rule_text;

    public ZhuanZhuanRuleDialog(Context context) {
        super(context);
        // A transparent window background lets the layout's own shape show, and a dim amount of
        // 0.5 darkens the screen behind the dialog.
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.5f);
        }
        setContentView(R.layout.dialog_zhuan_zhuan_rule);

        // The context must be a BaseActivitySimple, or this cast throws; the reference is used
        // only for the toast in tq_cchu.
        this.baseActivity = (BaseActivitySimple) context;

        zhuan_zhuan_rule_text = findViewById(R.id.zhuan_zhuan_rule_text);
        findViewById(R.id.zhuan_zhuan_rule_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the close view has a listener, so this id check is the single path to dismissal in
        // this class.
        if (v.getId() == R.id.zhuan_zhuan_rule_close) {
            dismiss();
        }
    }

    private void cz_cchu() {
        RetrofitUtils.getInstance().cz_cchu()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Data<CunChuBean>>() {
                    @Override
                    protected void onCustomNext(Data<CunChuBean> data) {
                        data.data.getSz();
                        data.data.getBz();
                    }

                    @Override
                    protected void onDefeated(String msg) {

                    }
                });
    }

    /**
     * On success, shows a toast through the activity if one is held, then dismisses this dialog;
     * failures are ignored and the dialog stays open.
     */
    private void tq_cchu() {
        RetrofitUtils.getInstance().tq_cchu()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Data>() {
                    @Override
                    protected void onCustomNext(Data data) {
                        if (baseActivity != null) {
                            baseActivity.showToast("领取成功");
                        }
                        ZhuanZhuanRuleDialog.this.dismiss();
                    }

                    @Override
                    protected void onDefeated(String msg) {

                    }
                });
    }
}
