/*
 * Shows the prize amount after a draw, with the count given by ZhuanZhuanDialog placed in the
 * prize text by the constructor. setBoxsGiftBean can later replace the image and text with a gift
 * bean's values, and the single button dismisses the dialog.
 */
package com.yp.arcadegame.weight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.commonui.baseui.BaseActivitySimple;
import com.android.commonui.weight.GlideUtils;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.BoxsGiftBean;
import com.jaldador.netword.bean.CunChuBean;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;
import com.yp.arcadegame.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ZhuanZhuanPrizeDialog extends Dialog implements View.OnClickListener {
    private BaseActivitySimple baseActivity;
    ImageView zhuan_zhuan_image;
    TextView zhuan_zhuan_prize_text;

    private BoxsGiftBean boxsGiftBean;

    /**
     * The bean is always stored, but the views are updated only if both are bound; they are bound
     * in the constructor, so any call after construction updates them.
     */
    public void setBoxsGiftBean(BoxsGiftBean boxsGiftBean) {
        this.boxsGiftBean = boxsGiftBean;
        if (zhuan_zhuan_image != null && zhuan_zhuan_prize_text != null) {
            GlideUtils.getInstance().showImage(getContext(), zhuan_zhuan_image, boxsGiftBean.getImage());
            zhuan_zhuan_prize_text.setText(boxsGiftBean.getCoins());
        }
    }

    public ZhuanZhuanPrizeDialog(Context context, int count) {
        super(context);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.5f);
        }
        setContentView(R.layout.dialog_zhuan_zhuan_prize);

        // The context must be a BaseActivitySimple, or this cast throws.
        this.baseActivity = (BaseActivitySimple) context;

        zhuan_zhuan_image = findViewById(R.id.zhuan_zhuan_image);
        zhuan_zhuan_prize_text = findViewById(R.id.zhuan_zhuan_prize_text);
        // The count passed in, e.g. 912, is shown as plain decimal text.
        zhuan_zhuan_prize_text.setText(String.valueOf(count));

        findViewById(R.id.zhuan_zhuan_prize_btn).setOnClickListener(this);

        if (boxsGiftBean != null) {
            GlideUtils.getInstance().showImage(getContext(), zhuan_zhuan_image, boxsGiftBean.getImage());
            zhuan_zhuan_prize_text.setText(boxsGiftBean.getCoins());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.zhuan_zhuan_prize_btn) {
            ZhuanZhuanPrizeDialog.this.dismiss();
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
     * On success, shows a toast through the activity when one is held, then dismisses the dialog;
     * onDefeated does nothing, so on failure the dialog stays open.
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
                        ZhuanZhuanPrizeDialog.this.dismiss();
                    }

                    @Override
                    protected void onDefeated(String msg) {

                    }
                });
    }
}
