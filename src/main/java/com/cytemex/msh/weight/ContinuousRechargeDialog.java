/*
 * Shows a consecutive-recharge offer built from a ContinuousRechargeBean: the current step's price
 * on the buy button, its description, and every step in a three-column grid. Tapping the buy
 * button opens a PayDialog for the current step's id. The current step is getCur_continuous() used
 * as a 1-based index into getList(), so it must lie between 1 and the list size, or the list
 * lookups throw. Two check images act as a radio pair that writes selectType.
 */
package com.cytemex.msh.weight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.commonui.dialog.BottomDialogAdapter;
import com.android.commonui.entity.BottomDialogEntity;
import com.cytemex.msh.R;
import com.cytemex.msh.weight.adapter.ContinuousRechargeAdapter;
import com.jaldador.netword.bean.ContinuousRechargeBean;
import com.jaldador.netword.weight.PayDialog;

public class ContinuousRechargeDialog extends Dialog {
    private ImageView check_image_01;
    private ImageView check_image_02;
    /**
     * -1 until a check image is tapped; then 1 or 2.
     */
    private int selectType = -1;
    /**
     * Assigned only through setContext.
     */
    private Context context;

    private AppCompatActivity activity;

    public ContinuousRechargeDialog(Context context, ContinuousRechargeBean continuousRechargeBean) {
        super(context);
        // The context must be an AppCompatActivity, or the cast throws ClassCastException; the
        // activity supplies the fragment manager the PayDialog needs.
        this.activity = (AppCompatActivity) context;
        Window win = getWindow();
        if(win != null){
            // A transparent window background lets the layout draw its own shape, while the area
            // behind is dimmed to half.
            win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            win.setDimAmount(0.5f);
        }
        setContentView(R.layout.dialog_continuous_recharge);
        findViewById(R.id.iv_dissmiss).setOnClickListener(v->{
            dismiss();
        });

        TextView tv_next = (TextView) findViewById(R.id.tv_next);
        tv_next.setOnClickListener(v->{
            // PayDialog type 1 with an empty select listener, given the id of the current step.
            PayDialog payDialog = new PayDialog(activity, 1, new BottomDialogAdapter.DialogSelectListance() {
                @Override
                public void select(BottomDialogEntity entity) {

                }
            }, continuousRechargeBean.getList().get(continuousRechargeBean.getCur_continuous()-1).getId());
            payDialog.show(activity.getSupportFragmentManager(), "payDialog");
        });
        // Example: cur_continuous 2 reads list index 1, and its price fills the label after the ￥
        // sign.
        tv_next.setText("￥"+continuousRechargeBean.getList().get(continuousRechargeBean.getCur_continuous()-1).getPrice()+"立即购买");
        RecyclerView ry_data = (RecyclerView) findViewById(R.id.ry_data);
        TextView tv_desc = (TextView) findViewById(R.id.tv_desc);
        tv_desc.setText(continuousRechargeBean.getList().get(continuousRechargeBean.getCur_continuous()-1).getDesc1());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 6 takes all three columns, so items 0–5 fill two rows of three and the
                // seventh item fills a full-width row.
                return position == 6? 3:1;
            }
        });
        ry_data.setLayoutManager(gridLayoutManager);
        // The adapter receives the current step number along with the full list set next.
        ContinuousRechargeAdapter adapter = new ContinuousRechargeAdapter(continuousRechargeBean.getCur_continuous());
        ry_data.setAdapter(adapter);
        adapter.setNewInstance(continuousRechargeBean.getList());
        TextView tv_chong_zhi_day = (TextView) findViewById(R.id.tv_chong_zhi_day);
        // %1$d needs an integer value from getCan_continuous(), or String.format throws.
        tv_chong_zhi_day.setText(String.format("连续充值%1$d天",continuousRechargeBean.getCan_continuous()));
        check_image_01 = (ImageView) findViewById(R.id.check_image_01);
        check_image_02 = (ImageView) findViewById(R.id.check_image_02);
        check_image_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selecting one image clears the other, so at most one appears checked.
                check_image_01.setImageResource(R.mipmap.icon_cb_select);
                check_image_02.setImageResource(R.mipmap.icon_cb_unselect);
                selectType = 1;
            }
        });
        check_image_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check_image_02.setImageResource(R.mipmap.icon_cb_select);
                check_image_01.setImageResource(R.mipmap.icon_cb_unselect);
                selectType = 2;
            }
        });
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
