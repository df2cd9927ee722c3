/*
 * Event recharge dialog. The constructor styles the window, shows a list of gold offers filtered
 * to charge types 1 and 2, and requests that list at once. Picking an offer opens PayDialog with
 * the offer id, closes this dialog and calls the listener with true. The close icon closes it and
 * calls the listener with false. The listener is not called when the dialog is dismissed another
 * way, such as a back press.
 */
package com.yp.arcadegame.weight;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.commonui.dialog.BottomDialogAdapter;
import com.android.commonui.entity.BottomDialogEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.RechargeListBean;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;
import com.jaldador.netword.weight.PayDialog;
import com.yp.arcadegame.R;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 街机活动充值：金币档位中的首充（charge_type 1）和活动（charge_type 2），点选下单（PayDialog type 1）。
 */
public class HuoDongJieJIDialog extends Dialog {

    public HuoDongJieJIDialog(AppCompatActivity activity, OnCloseClickListener listener) {
        super(activity);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.5f);
        }
        setContentView(R.layout.dialog_jie_ji_huo_dong);
        findViewById(R.id.iv_dissmiss).setOnClickListener(v -> {
            dismiss();
            // The listener is called without a null check, so callers must pass one.
            listener.onListener(false);
        });
        RecyclerView huo_dong_recycler = findViewById(R.id.huo_dong_recycler);
        huo_dong_recycler.setLayoutManager(new LinearLayoutManager(activity));
        BaseQuickAdapter<RechargeListBean, BaseViewHolder> adapter = new BaseQuickAdapter<RechargeListBean, BaseViewHolder>(R.layout.item_jie_ji_huo_dong) {
            @Override
            protected void convert(BaseViewHolder helper, RechargeListBean item) {
                // Type 1 gets the first-charge label and any other type the activity label,
                // followed by desc1 and a percent sign; for example, type 1 with desc1 20 ends in
                // 20%.
                helper.setText(R.id.tv_title, (item.getCharge_type() == 1 ? "首充 收益" : "活动 收益") + item.getDesc1() + "%");
                helper.setText(R.id.tv_money, "￥" + item.getPrice());
            }
        };
        adapter.setOnItemClickListener((a, v, position) -> {
            // The pay sheet is shown with type 1 and the tapped offer's id, then this dialog
            // closes at once without waiting for the payment result.
            new PayDialog(activity, 1, new BottomDialogAdapter.DialogSelectListance() {
                @Override
                public void select(BottomDialogEntity entity) {
                }
            }, adapter.getData().get(position).getId()).show(activity.getSupportFragmentManager(), "payDialog");
            dismiss();
            listener.onListener(true);
        });
        huo_dong_recycler.setAdapter(adapter);
        RetrofitUtils.getInstance().getGoldList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Data<List<RechargeListBean>>>() {
                    @Override
                    protected void onCustomNext(Data<List<RechargeListBean>> data) {
                        // Only charge types 1 and 2 are kept. A null list yields an empty list
                        // rather than an error, so the adapter always receives a non-null list.
                        List<RechargeListBean> offers = new ArrayList<>();
                        if (data.data != null) {
                            for (RechargeListBean bean : data.data) {
                                if (bean.getCharge_type() == 1 || bean.getCharge_type() == 2) offers.add(bean);
                            }
                        }
                        adapter.setNewInstance(offers);
                    }

                    @Override
                    protected void onDefeated(String message) {
                    }
                });
    }

    public interface OnCloseClickListener {
        void onListener(boolean isTrue);
    }
}
