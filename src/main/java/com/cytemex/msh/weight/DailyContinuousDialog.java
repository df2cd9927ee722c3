/*
 * A full-width dialog for buying daily tiered recharge packs from a DailyTierCatalogBean. Tiers
 * are shown in a horizontal list, and the selected tier's steps in a vertical list. selectTier is
 * the one place that changes selectedTier, and it also refreshes the header, step list, gift bar
 * and buy button. The constructor preselects a tier. The buy button opens PayDialog type 10 with
 * the selected tier's id and then closes this dialog.
 */
package com.cytemex.msh.weight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.commonui.dialog.BottomDialogAdapter;
import com.android.commonui.entity.BottomDialogEntity;
import com.cytemex.msh.R;
import com.cytemex.msh.ui.fragment.recharge.adapter.DailyStepAdapter;
import com.cytemex.msh.ui.fragment.recharge.adapter.DailyTierAdapter;
import com.luck.picture.lib.tools.ToastUtils;
import com.jaldador.netword.bean.DailyTierCatalogBean;
import com.jaldador.netword.weight.PayDialog;

import java.util.Collections;
import java.util.List;

public class DailyContinuousDialog extends Dialog {

    /**
     * The context must be an AppCompatActivity for the cast, which supplies the fragment manager
     * used to show PayDialog.
     */
    private final AppCompatActivity activity;
    private final DailyTierAdapter tierAdapter = new DailyTierAdapter();
    private final DailyStepAdapter stepAdapter = new DailyStepAdapter();

    private ImageView ivTierIcon;
    private TextView tvStatus;
    private TextView tvTierTag;
    private View llGiftPk;
    private TextView tvBuy;

    /**
     * Stays null when the catalog has no tiers, in which case the buy button does nothing.
     */
    private DailyTierCatalogBean.TierItem selectedTier;

    public DailyContinuousDialog(Context context, DailyTierCatalogBean catalog) {
        super(context);
        this.activity = (AppCompatActivity) context;
        Window win = getWindow();
        if (win != null) {
            win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            win.setDimAmount(0.58f);
        }
        setContentView(R.layout.dialog_daily_continuous);
        // Widens the window to the full screen width.
        if (win != null) {
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            win.setAttributes(lp);
        }

        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());

        TextView tvVipTip = findViewById(R.id.tv_dialog_vip_tip);
        // The give rate is shown as a whole number when it is within 0.01 of one. Example: 5.004
        // rounds to 5 with a difference of 0.004, so it shows "5"; 5.5 shows "5.5". A rate of zero
        // or less shows the generic tip instead.
        double gr = catalog.getGive_rate();
        if (gr > 0) {
            String gs = Math.abs(gr - Math.rint(gr)) < 0.01
                    ? String.valueOf((int) Math.rint(gr)) : String.valueOf(gr);
            tvVipTip.setText("VIP" + catalog.getVip_level() + " 享每阶基础金币加赠 +" + gs + "%");
        } else {
            tvVipTip.setText("多档分层递增 · 享VIP充值加赠");
        }

        ivTierIcon = findViewById(R.id.iv_dialog_tier_icon);
        tvStatus = findViewById(R.id.tv_dialog_tier_status);
        tvTierTag = findViewById(R.id.tv_dialog_tier_tag);
        llGiftPk = findViewById(R.id.ll_daily_gift_pk);
        tvBuy = findViewById(R.id.tv_dialog_buy);

        RecyclerView rvTiers = findViewById(R.id.rv_dialog_tiers);
        rvTiers.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        rvTiers.setAdapter(tierAdapter);

        RecyclerView rvSteps = findViewById(R.id.rv_dialog_steps);
        rvSteps.setLayoutManager(new LinearLayoutManager(context));
        rvSteps.setAdapter(stepAdapter);

        // The position is passed along because the tier icon is chosen from both the price and the
        // index.
        tierAdapter.setOnItemClickListener((adapter, view, position) ->
                selectTier(tierAdapter.getItem(position), position));

        // A null tier list becomes an empty list, so the adapter and the isEmpty check below never
        // see null.
        List<DailyTierCatalogBean.TierItem> tiers =
                catalog.getTiers() != null ? catalog.getTiers() : Collections.emptyList();
        tierAdapter.setNewInstance(tiers);

        // Preselect the first tier that is not sold out, falling back to the first one
        if (!tiers.isEmpty()) {
            int pick = 0;
            for (int i = 0; i < tiers.size(); i++) {
                if (!tiers.get(i).isSold_out()) {
                    pick = i;
                    break;
                }
            }
            // If every tier is sold out, tier 0 is still selected, and selectTier shows the
            // disabled button for it.
            selectTier(tiers.get(pick), pick);
        }

        tvBuy.setOnClickListener(v -> {
            if (selectedTier == null) {
                return;
            }
            // A sold-out tier stays selectable, so the button stays clickable and this toast
            // explains why no payment opens.
            if (selectedTier.isSold_out()) {
                ToastUtils.s(getContext(), "该档位今日次数已购完，明日0点重置");
                return;
            }
            PayDialog payDialog = new PayDialog(activity, 10,
                    new BottomDialogAdapter.DialogSelectListance() {
                        @Override
                        public void select(BottomDialogEntity entity) {
                        }
                    },
                    selectedTier.getId());
            payDialog.show(activity.getSupportFragmentManager(), "payDialogDailyPopup");
            // This dialog closes after handing off to the payment dialog.
            dismiss();
        });
    }

    /**
     * Applies one tier to all the detail views; index is used only to pick the icon.
     */
    private void selectTier(DailyTierCatalogBean.TierItem item, int index) {
        // getItem can return null for a bad position; that click is ignored and the current
        // selection stays.
        if (item == null) {
            return;
        }
        selectedTier = item;
        // The adapter highlights by tier id, not by position.
        tierAdapter.setSelectedTierId(item.getId());
        ivTierIcon.setImageResource(DailyTierAdapter.resolveTierIconRes(item.getPrice(), index));
        tvStatus.setText(item.getTitle() + " · 今日已购 "
                + item.getToday_purchased() + "/" + item.getDaily_limit() + " 次");
        // An empty tier tag falls back to the default reset label.
        tvTierTag.setText(TextUtils.isEmpty(item.getTier_tag()) ? "0点重置" : item.getTier_tag());
        stepAdapter.setNewInstance(item.getSteps() != null ? item.getSteps() : Collections.emptyList());
        DailyTierAdapter.bindGiftPkBar(llGiftPk, item);

        // Sold-out and available tiers swap the background, text color and text together, so each
        // branch must set all three.
        if (item.isSold_out()) {
            tvBuy.setBackgroundResource(R.drawable.bg_daily_buy_btn_disabled);
            tvBuy.setTextColor(Color.parseColor("#B8B2E8"));
            tvBuy.setText("今日已购完 · 明日 0 点重置");
        } else {
            tvBuy.setBackgroundResource(R.drawable.bg_daily_buy_btn);
            tvBuy.setTextColor(Color.parseColor("#2B1600"));
            // next_step is a boxed value; null counts as the first purchase. Example: next_step 3
            // renders "购买第3次".
            int buyTimes = item.getNext_step() != null ? item.getNext_step() : 1;
            tvBuy.setText("¥" + DailyTierAdapter.formatPrice(item.getPrice())
                    + " · 购买第" + buyTimes + "次（得"
                    + DailyTierAdapter.formatCoins(item.getNext_total_coins()) + "币）");
        }
    }
}
