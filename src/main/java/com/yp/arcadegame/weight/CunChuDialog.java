/*
 * Shows a weekly stored-coin reward and lets the user claim it. On construction it requests
 * cz_cchu and fills four text views from the sz and bz parts of the reply. The user claims through
 * tq_cchu. Both requests run on the io scheduler and report on the main thread, so their callbacks
 * may touch views. The reward state lives only in the views and in the sz bean captured by the
 * click listener, and a successful claim toasts and dismisses the dialog.
 */
package com.yp.arcadegame.weight;

import android.app.Dialog;
import android.content.Context;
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

public class CunChuDialog extends Dialog {
    private BaseActivitySimple baseActivity;
    TextView cun_chu_text_01;
    TextView cun_chu_text_02;
    TextView cun_chu_text_03;
    TextView cun_chu_text_04;

    public CunChuDialog(Context context) {
        super(context);
        Window window = getWindow();
        if (window != null) {
            // Colour 0 is fully transparent, so only the layout's own drawing shows, while the 0.5
            // dim still darkens the screen behind the dialog.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setDimAmount(0.5f);
        }
        setContentView(R.layout.dialog_cun_chu);

        // The context must be a BaseActivitySimple or this cast throws ClassCastException; it is
        // kept for showing toasts.
        baseActivity = (BaseActivitySimple) context;
        cun_chu_text_01 = (TextView) findViewById(R.id.cun_chu_text_01);
        cun_chu_text_02 = (TextView) findViewById(R.id.cun_chu_text_02);
        cun_chu_text_03 = (TextView) findViewById(R.id.cun_chu_text_03);
        cun_chu_text_04 = (TextView) findViewById(R.id.cun_chu_text_04);

        // Runs after the four views are found, because the reply callback writes into them; the
        // request goes out at construction, not when the dialog is shown.
        cz_cchu();
    }


    private void cz_cchu() {
        RetrofitUtils.getInstance().cz_cchu()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Data<CunChuBean>>() {
                    @Override
                    protected void onDefeated(String errMsg) {

                    }

                    @Override
                    protected void onCustomNext(Data<CunChuBean> stringData) {
                        CunChuBean.SzBean szBean = stringData.data.getSz();
                        CunChuBean.BzBean bzBean = stringData.data.getBz();
                        cun_chu_text_01.setText("上周充值" + szBean.getPay_price() + "元，可领取");
                        // Appending an empty string produces a String; setText with a bare int
                        // would be read as a string resource id.
                        cun_chu_text_02.setText(szBean.getCoins() + "");
                        // An is_tq of 1 only swaps the background and attaches no click listener,
                        // so tapping does nothing; any other value shows the active background and
                        // wires the claim.
                        if (szBean.getIs_tq() == 1) {
                            cun_chu_text_03.setBackgroundResource(R.mipmap.recharge_cun_chu_btn_1);
                        } else {
                            cun_chu_text_03.setBackgroundResource(R.mipmap.recharge_cun_chu_btn);
                            cun_chu_text_03.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Zero coins only shows a toast and sends no claim request.
                                    if (szBean.getCoins() == 0) {
                                        if (baseActivity != null)
                                            baseActivity.showToast("没有可领取金币");
                                    } else {
                                        tq_cchu();
                                    }
                                }
                            });
                        }
                        cun_chu_text_04.setText("本周充值"+bzBean.getPay_price()+"元,下周可领取"+ bzBean.getCoins() +"金币");

                    }
                });
    }

    private void tq_cchu() {
        RetrofitUtils.getInstance().tq_cchu()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Data>() {
                    @Override
                    protected void onDefeated(String errMsg) {

                    }

                    @Override
                    protected void onCustomNext(Data data) {
                        if (baseActivity != null)
                            baseActivity.showToast("领取成功");
                        dismiss();
                    }
                });
    }
}
