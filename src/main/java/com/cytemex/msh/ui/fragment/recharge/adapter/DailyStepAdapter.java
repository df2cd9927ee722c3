/*
 * Binds one row per purchase step of a daily tier. Each StepItem's done and next flags become
 * backgrounds, alpha, colors and a state label. The last row in the data is drawn as a final
 * reward row, with a chest image instead of a numbered badge. Coin amounts reuse
 * DailyTierAdapter.formatCoins, so both adapters show figures the same way.
 */
package com.cytemex.msh.ui.fragment.recharge.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytemex.msh.R;
import com.jaldador.netword.bean.DailyTierCatalogBean;

/**
 * 某档位的 N 档展开 adapter。
 * 数据可视化：
 *  - isDone 灰显
 *  - is_next 暖金高亮
 *  - 末尾一行作"终极礼遇"宝箱行
 */
public class DailyStepAdapter extends BaseQuickAdapter<DailyTierCatalogBean.StepItem, BaseViewHolder> {

    public DailyStepAdapter() {
        super(R.layout.item_daily_step);
    }

    @Override
    protected void convert(BaseViewHolder holder, DailyTierCatalogBean.StepItem item) {
        int position = holder.getAdapterPosition();
        int size = getData().size();
        // The final row is picked by position, not by a field on the item: with five steps, only
        // the row at position 4 (size 5 minus 1) gets the chest and the special label.
        boolean isLastFinal = position == size - 1;
        boolean isDone = item.isDone();
        boolean isNext = item.isIs_next();

        // 行背景
        View root = holder.getView(R.id.ll_step_root);
        root.setBackgroundResource(isNext
            ? R.drawable.bg_daily_step_next
            : R.drawable.bg_daily_step_normal);
        // Done rows are faded to 0.58 alpha, and every other row resets to 1, so a reused view
        // does not keep the fade.
        root.setAlpha(isDone ? 0.58f : 1f);

        // badge / chest
        ImageView ivChest = holder.getView(R.id.iv_final_chest);
        TextView tvBadge = holder.getView(R.id.tv_step_badge);
        // Both branches set the visibility of both views because row views are reused and may
        // arrive in either state.
        if (isLastFinal) {
            ivChest.setVisibility(View.VISIBLE);
            tvBadge.setVisibility(View.GONE);
        } else {
            ivChest.setVisibility(View.GONE);
            tvBadge.setVisibility(View.VISIBLE);
            tvBadge.setText("第" + item.getStep() + "次");
            tvBadge.setBackgroundResource(isNext
                ? R.drawable.bg_daily_badge_next
                : R.drawable.bg_daily_badge_normal);
            tvBadge.setTextColor(isNext ? Color.parseColor("#2B1600") : Color.WHITE);
        }

        // step label
        TextView tvLabel = holder.getView(R.id.tv_step_label);
        if (isLastFinal) {
            tvLabel.setText("第" + item.getStep() + "次 · 终极礼遇");
        } else {
            // A null or empty label falls back to generated text, so step 3 reads 今日第3次购买.
            tvLabel.setText(TextUtils.isEmpty(item.getLabel())
                ? "今日第" + item.getStep() + "次购买"
                : item.getLabel());
        }

        // ratio
        TextView tvRatio = holder.getView(R.id.tv_step_ratio);
        tvRatio.setText("收益" + item.getRatio() + "%");
        tvRatio.setBackgroundResource(isNext
            ? R.drawable.bg_daily_ratio_next
            : R.drawable.bg_daily_ratio_normal);
        tvRatio.setTextColor(isNext ? Color.parseColor("#FFE07A") : Color.parseColor("#C4B5FD"));

        // coins
        TextView tvCoins = holder.getView(R.id.tv_step_coins);
        tvCoins.setText(DailyTierAdapter.formatCoins(item.getCoins()) + " 金币");
        tvCoins.setTextColor(isDone ? Color.parseColor("#9C96C4") : Color.parseColor("#FFE07A"));

        // vip bonus
        TextView tvVip = holder.getView(R.id.tv_step_vip_bonus);
        // The VIP line appears only for a positive bonus; zero or a negative value hides it.
        if (item.getVip_bonus() > 0) {
            tvVip.setVisibility(View.VISIBLE);
            tvVip.setText("+" + DailyTierAdapter.formatCoins(item.getVip_bonus()) + " VIP赠");
        } else {
            tvVip.setVisibility(View.GONE);
        }

        // state
        TextView tvState = holder.getView(R.id.tv_step_state);
        // Done is checked first, so an item flagged both done and next shows as purchased.
        if (isDone) {
            tvState.setBackgroundResource(R.drawable.bg_daily_state_done);
            tvState.setText("✓ 已购买");
            tvState.setTextColor(Color.parseColor("#6FF0A8"));
        } else if (isNext) {
            tvState.setBackgroundResource(R.drawable.bg_daily_state_next);
            tvState.setText("本次可得");
            tvState.setTextColor(Color.parseColor("#2B1600"));
        } else {
            // Clearing the background keeps a reused view from showing a done or next background
            // on a locked row.
            tvState.setBackground(null);
            tvState.setText("待解锁");
            tvState.setTextColor(Color.parseColor("#8F89B8"));
        }
    }
}
