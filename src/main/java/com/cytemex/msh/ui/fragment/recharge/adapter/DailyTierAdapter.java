/*
 * Binds the daily tier list, highlighting the row whose id matches selectedTierId, and holds
 * static helpers that other views share. DailyStepAdapter also uses formatCoins. bindGiftPkBar
 * fills a separate gift bar view from a TierItem through the two PK card resolvers. A selection
 * change goes through setSelectedTierId, which rebinds every row so the old and new selections
 * both redraw.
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

import java.text.NumberFormat;
import java.util.Locale;

/**
 * 每日档位列表 adapter。
 * 选中态切换背景与文字颜色。
 */
public class DailyTierAdapter extends BaseQuickAdapter<DailyTierCatalogBean.TierItem, BaseViewHolder> {

    /**
     * Id of the highlighted tier; -1 leaves no row selected unless an item's id is also -1.
     */
    private int selectedTierId = -1;

    public DailyTierAdapter() {
        super(R.layout.item_daily_tier);
    }

    public void setSelectedTierId(int tierId) {
        this.selectedTierId = tierId;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, DailyTierCatalogBean.TierItem item) {
        int position = holder.getAdapterPosition();
        boolean isSelected = item.getId() == selectedTierId;

        // 根节点背景 / 透明度
        View root = holder.getView(R.id.ll_tier_root);
        root.setBackgroundResource(isSelected
            ? R.drawable.bg_daily_tier_selected
            : R.drawable.bg_daily_tier_normal);
        // Sold-out rows fade to 0.68 alpha, but a selected sold-out row stays fully opaque.
        root.setAlpha(item.isSold_out() && !isSelected ? 0.68f : 1f);

        // 档位徽章 icon（基于 price 大小和列表位置简单映射）
        ImageView ivIcon = holder.getView(R.id.iv_tier_icon);
        ivIcon.setImageResource(resolveTierIconRes(item.getPrice(), position));

        // 价格
        TextView tvPrice = holder.getView(R.id.tv_tier_price);
        tvPrice.setText("¥" + formatPrice(item.getPrice()));
        // 选中态用深色文字
        tvPrice.setTextColor(isSelected ? Color.parseColor("#2B1600") : Color.WHITE);

        // 进度
        TextView tvProgress = holder.getView(R.id.tv_tier_progress);
        if (item.isSold_out()) {
            tvProgress.setText("已购完");
            tvProgress.setTextColor(isSelected ? Color.parseColor("#5C2D00") : Color.parseColor("#FF8A8A"));
        } else {
            tvProgress.setText(item.getToday_purchased() + "/" + item.getDaily_limit() + "次");
            tvProgress.setTextColor(isSelected ? Color.parseColor("#5C2D00") : Color.parseColor("#FFD35C"));
        }

        // 标签（中央小字）—— 直接用 tier_tag
        TextView tvTag = holder.getView(R.id.tv_tier_tag);
        if (TextUtils.isEmpty(item.getTier_tag())) {
            tvTag.setVisibility(View.GONE);
        } else {
            tvTag.setVisibility(View.VISIBLE);
            tvTag.setText(item.getTier_tag());
            tvTag.setBackgroundResource(isSelected
                ? R.drawable.bg_daily_tag_selected
                : R.drawable.bg_daily_tag_normal);
            tvTag.setTextColor(isSelected ? Color.parseColor("#FFE7A3") : Color.parseColor("#D9D3FF"));
        }
    }

    /**
     * 根据价格+位置简单映射档位 icon。
     * 档位越高用越强徽章。
     */
    public static int resolveTierIconRes(String price, int position) {
        double p = 0;
        // A null or non-numeric price throws inside parseDouble and is caught, which leaves p at 0
        // so that only the position decides.
        try { p = Double.parseDouble(price); } catch (Exception ignored) {}
        // Either the price or the position can raise the badge, checked from the highest down:
        // price 50 at position 3 gets deluxe, price 200 at position 0 also gets deluxe, and price
        // 50 at position 0 gets light.
        if (p >= 300 || position >= 5) return R.mipmap.daily_tier_supreme;
        if (p >= 150 || position >= 3) return R.mipmap.daily_tier_deluxe;
        if (p >= 80  || position >= 2) return R.mipmap.daily_tier_mid;
        return R.mipmap.daily_tier_light;
    }

    public static String formatPrice(String price) {
        if (TextUtils.isEmpty(price)) return "0";
        // 形如 "17.00" 的价格去掉无意义的小数
        if (price.endsWith(".00")) return price.substring(0, price.length() - 3);
        return price;
    }

    public static String formatCoins(long coins) {
        if (coins >= 10000) {
            long wan = coins / 10000;
            // remainder keeps two truncated digits of the part below ten thousand: 12345 gives wan
            // 1 and remainder 23, so 1.23万; 15000 gives 50 and prints 1.5万; 10050 gives 0 and
            // prints 1万.
            long remainder = (coins % 10000) / 100;
            if (remainder == 0)        return wan + "万";
            if (remainder % 10 == 0)   return wan + "." + (remainder / 10) + "万";
            return String.format(Locale.US, "%d.%02d万", wan, remainder);
        }
        // Below 10000, including negatives, the number is grouped with US separators, so 9876
        // becomes 9,876.
        return NumberFormat.getNumberInstance(Locale.US).format(coins);
    }

    /**
     * 解析 gift_pkcard 图标
     * 77→中级  78→高级  79→超级
     */
    public static int resolveGiftPkIconRes(int pkcardId) {
        // Each icon is reached by two ids, and ids in no pair get the default icon.
        if (pkcardId == 78 || pkcardId == 105) return R.mipmap.pk_item_ka_2;
        if (pkcardId == 79 || pkcardId == 106) return R.mipmap.pk_item_ka_3;
        if (pkcardId == 77 || pkcardId == 104) return R.mipmap.pk_item_ka_1;
        return R.mipmap.pk_item_ka_0;
    }

    public static String resolveGiftPkName(int pkcardId, String fallbackTitle) {
        // A non-empty title from the item wins. The fixed names are used only when it is empty,
        // with the same id pairs as the icon lookup plus 76 and 103.
        if (!TextUtils.isEmpty(fallbackTitle)) return fallbackTitle;
        if (pkcardId == 78 || pkcardId == 105) return "高级PK卡";
        if (pkcardId == 79 || pkcardId == 106) return "超级PK卡";
        if (pkcardId == 77 || pkcardId == 104) return "中级PK卡";
        if (pkcardId == 76 || pkcardId == 103) return "初级PK卡";
        return "PK卡";
    }

    /**
     * 给 tier 行内的 PK 卡赠送条赋值。无赠送则隐藏，有则显示图标+名称+数量。
     */
    public static void bindGiftPkBar(View bar, DailyTierCatalogBean.TierItem item) {
        if (bar == null) return;
        // The bar is hidden unless both the card id and the count are positive.
        if (item == null || item.getGift_pkcard_id() <= 0 || item.getGift_pkcard_num() <= 0) {
            bar.setVisibility(View.GONE);
            return;
        }
        bar.setVisibility(View.VISIBLE);
        // Each child lookup is null-checked, so a bar layout missing one of these ids still binds
        // the rest.
        ImageView iv = bar.findViewById(R.id.iv_daily_gift_pk_icon);
        TextView name = bar.findViewById(R.id.tv_daily_gift_pk_name);
        TextView qty = bar.findViewById(R.id.tv_daily_gift_pk_count);
        int pkId = item.getGift_pkcard_id();
        if (iv != null) iv.setImageResource(resolveGiftPkIconRes(pkId));
        if (name != null) name.setText(resolveGiftPkName(pkId, item.getGift_pkcard_title()));
        if (qty != null) qty.setText("×" + item.getGift_pkcard_num() + " 张");
    }
}
