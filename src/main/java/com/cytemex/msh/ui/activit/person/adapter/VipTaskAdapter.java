/*
 * Binds one VIP task row: its title, its coin amount, and a claim button whose text, enabled
 * state, colour and background show one of three states. A task with a user task record shows as
 * already claimed; otherwise getAvailable of 0 gives a disabled claim button and any other value
 * gives an enabled one.
 */
package com.cytemex.msh.ui.activit.person.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytemex.msh.R;
import com.jaldador.netword.bean.VipTaskBean;

/**
 * vip中心的任务列表
 */
public class VipTaskAdapter extends BaseQuickAdapter<VipTaskBean, BaseViewHolder> {

    public VipTaskAdapter() {
        super(R.layout.item_vip_task);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, VipTaskBean itemData) {
        // 设置基本信息
        holder.setText(R.id.tv_title, itemData.getTitle());
        // Appending an empty string always passes text, whatever type getCoins returns, so the
        // value is never taken as a resource id.
        holder.setText(R.id.tv_money, itemData.getCoins() + "");

        TextView tvStatus = holder.getView(R.id.tv_status);
        // Reset before the branches because rows are recycled and the view may still hold the
        // previous row's state.
        tvStatus.setEnabled(false);
        tvStatus.setVisibility(View.VISIBLE);
        if (itemData.getUserTask() != null) {
            String s = "已领取";
            tvStatus.setText(s);
            tvStatus.setEnabled(false);
            tvStatus.setTextColor(Color.parseColor("#80ffffff"));
            tvStatus.setBackgroundResource(R.drawable.btn_gray_23_t);
        } else {
            // 0 means not claimable yet: the label matches the enabled case, but the button is
            // disabled with dimmed text.
            if (itemData.getAvailable() == 0) {
                tvStatus.setText("领取");
                tvStatus.setEnabled(false);
                tvStatus.setTextColor(Color.parseColor("#80ffffff"));
                tvStatus.setBackgroundResource(R.drawable.btn_green_23_t);
            } else {
                tvStatus.setText("领取");
                tvStatus.setEnabled(true);
                // 启用状态
                tvStatus.setTextColor(Color.parseColor("#6E4310"));
                tvStatus.setBackgroundResource(R.drawable.btn_green_23_t_2);
            }
        }

    }
}
