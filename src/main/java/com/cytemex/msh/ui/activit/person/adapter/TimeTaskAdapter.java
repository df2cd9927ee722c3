/*
 * Binds each WelfareListBean to an item_time_task row. Each row shows the title, labelled start
 * and end times, the coin count and a claim button. The button state follows the same rules as the
 * daily task list: a claimed task is gray and disabled, an unavailable one is green and disabled,
 * and any other is green and enabled.
 */
package com.cytemex.msh.ui.activit.person.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytemex.msh.R;
import com.jaldador.netword.bean.WelfareListBean;

public class TimeTaskAdapter extends BaseQuickAdapter<WelfareListBean, BaseViewHolder> {
    public TimeTaskAdapter() {
        super(R.layout.item_time_task);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, WelfareListBean onLineBean) {
        baseViewHolder.setText(R.id.tv_title, onLineBean.getTitle());
        // The labels read start time and end time. The raw getter values are appended after the
        // label without formatting.
        baseViewHolder.setText(R.id.tv_time_01, "开始时间：" + onLineBean.getStart_at());
        baseViewHolder.setText(R.id.tv_time_02, "结束时间：" + onLineBean.getEnd_at());
        baseViewHolder.setText(R.id.tv_money, onLineBean.getCoins() + "");

        TextView tvStatus = baseViewHolder.getView(R.id.tv_status);
        // Reset on every bind. Each branch below sets enabled again, and the status is forced
        // visible whatever the bean holds.
        tvStatus.setEnabled(false);
        tvStatus.setVisibility(View.VISIBLE);
        // A non-null user task wins, whatever the bean's available value.
        if(onLineBean.getUserTask() != null){
            tvStatus.setText("已领取");
            tvStatus.setEnabled(false);
            tvStatus.setTextColor(Color.parseColor("#80ffffff"));
            tvStatus.setBackgroundResource(R.drawable.btn_gray_23_t);
        }else{
            // Only available 0 disables an unclaimed task. Every other value enables it with dark
            // text, and every branch sets text, enabled state, colour and background.
            if(onLineBean.getAvailable() == 0){
                tvStatus.setText("领取");
                tvStatus.setEnabled(false);
                tvStatus.setTextColor(Color.parseColor("#80ffffff"));
                tvStatus.setBackgroundResource(R.drawable.btn_green_23_t);
            }else{
                tvStatus.setText("领取");
                tvStatus.setEnabled(true);
                tvStatus.setTextColor(Color.parseColor("#6E4310"));
                tvStatus.setBackgroundResource(R.drawable.btn_green_23_t_2);
            }
        }
    }
}
