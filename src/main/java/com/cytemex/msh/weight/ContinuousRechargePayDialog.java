/*
 * Shows the two description lines of one recharge step and lets the user pick one of two payment
 * rows, recording the choice in selectType. As soon as the dialog is built, it requests an order
 * for the step's id. The request runs on the io scheduler, and its callbacks are delivered on the
 * Android main thread.
 */
package com.cytemex.msh.weight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytemex.msh.R;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.ContinuousRechargeBean;
import com.jaldador.netword.bean.RechargeOrderBean;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ContinuousRechargePayDialog extends Dialog {
    /**
     * -1 until a row is tapped; 1 for the lin_zfb row and 2 for the lin_wx row.
     */
    private int selectType = -1;

    public ContinuousRechargePayDialog(ContinuousRechargeBean.ListDTO dtoData, Context context) {
        super(context);
        Window win = getWindow();
        if(win != null){
            win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            win.setDimAmount(0.5f);
        }
        setContentView(R.layout.dialog_continuous_recharge_pay);
        findViewById(R.id.iv_dissmiss).setOnClickListener(v->{
            dismiss();
        });
        TextView tv_desc_1 = (TextView) findViewById(R.id.tv_desc_1);
        tv_desc_1.setText(dtoData.getDesc1());
        TextView tv_desc2 = (TextView) findViewById(R.id.tv_desc2);
        tv_desc2.setText(dtoData.getDesc2());
        LinearLayout lin_zfb = (LinearLayout) findViewById(R.id.lin_zfb);
        LinearLayout lin_wx = (LinearLayout) findViewById(R.id.lin_wx);
        ImageView iv_zfb = (ImageView) findViewById(R.id.iv_zfb);
        ImageView iv_wx = (ImageView) findViewById(R.id.iv_wx);
        // Each row sets its own icon to selected and the other to unselected, keeping the pair
        // exclusive.
        lin_zfb.setOnClickListener(v->{
            iv_zfb.setImageResource(R.mipmap.icon_cb_select);
            iv_wx.setImageResource(R.mipmap.icon_cb_unselect);
            selectType = 1;
        });
        lin_wx.setOnClickListener(v->{
            iv_zfb.setImageResource(R.mipmap.icon_cb_unselect);
            iv_wx.setImageResource(R.mipmap.icon_cb_select);
            selectType = 2;
        });
        // The order request starts in the constructor, before show(), so it is sent even if the
        // dialog is never displayed.
        getRechargeOrderData(dtoData.getId());
    }

    /**
     * Sends a one-entry map keyed "id" to createOrder.
     */
    private void getRechargeOrderData(int id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id",id);
        // subscribeOn moves the network call off the main thread, and observeOn brings the results
        // back to it so views could be touched.
        RetrofitUtils.getInstance().createOrder(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Data<RechargeOrderBean>>() {
                    @Override
                    protected void onDefeated(String message) {

                    }
                    @Override
                    protected void onCustomNext(Data<RechargeOrderBean> rechargeOrderBeanData) {
                    }
                });
    }
}
