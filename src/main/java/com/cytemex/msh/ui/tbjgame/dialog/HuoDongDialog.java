/*
 * Shows the event packages in a dialog and hands the chosen one to PayDialog. The constructor
 * builds the view, wires the close button and the row taps, and requests the gold list at once,
 * keeping only charge types 1 and 2. The caller's OnCloseClickListener receives false from the
 * close button and true after a package is picked.
 */
package com.cytemex.msh.ui.tbjgame.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.commonui.baseui.ActivityManager;
import com.android.commonui.dialog.BottomDialogAdapter;
import com.cytemex.msh.R;
import com.cytemex.msh.ui.tbjgame.adapter.HuoDongAdapter;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.RechargeListBean;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;
import com.jaldador.netword.weight.PayDialog;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Room event offers: the gold packages with a first-charge (1) or event (2) bonus. Picking one
 * opens the charge order (PayDialog type 1).
 */
public class HuoDongDialog extends Dialog {

    public HuoDongDialog(Activity context, OnCloseClickListener listener) {
        super(context);
        // The transparent window background lets the layout's own shape show, and the screen
        // behind is dimmed to half.
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.5f);
        }
        setContentView(R.layout.dialog_tbj_huo_dong);
        // In both the close path and the pick path, the dialog is dismissed before the listener
        // runs.
        findViewById(R.id.iv_dissmiss).setOnClickListener(v -> {
            dismiss();
            listener.onListener(false);
        });
        RecyclerView recycler = findViewById(R.id.huo_dong_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        HuoDongAdapter adapter = new HuoDongAdapter();
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            RechargeListBean bean = adapter.getData().get(position);
            PayDialog payDialog = new PayDialog(context, 1, new BottomDialogAdapter.DialogSelectListance() {
                @Override
                public void select(com.android.commonui.entity.BottomDialogEntity entity) {
                }
            }, bean.getId());
            // The context must be an AppCompatActivity, because its fragment manager hosts the pay
            // dialog.
            payDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "payDialog");
            dismiss();
            listener.onListener(true);
        });
        RetrofitUtils.getInstance().getGoldList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Data<List<RechargeListBean>>>(ActivityManager.getLastActivity()) {
                    @Override
                    protected void onCustomNext(Data<List<RechargeListBean>> data) {
                        List<RechargeListBean> offers = new ArrayList<>();
                        // A null list leaves the offers empty, and items with other charge types
                        // are dropped.
                        if (data.data != null) {
                            for (RechargeListBean bean : data.data) {
                                if (bean.getCharge_type() == 1 || bean.getCharge_type() == 2) offers.add(bean);
                            }
                        }
                        adapter.setNewInstance(offers);
                    }

                    // A failed request leaves the list empty without any message.
                    @Override
                    protected void onDefeated(String error) {
                    }
                });
    }

    /**
     * sure is true when a package was picked and false for the close button. Only these two paths
     * call it, so other ways of closing the dialog do not.
     */
    public interface OnCloseClickListener {
        void onListener(boolean sure);
    }
}
