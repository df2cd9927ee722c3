/*
 * Shows VipCenterLogic.BenefitItem entries as cards in a RecyclerView, with each card styled
 * active or dimmed by its enabled flag. updateBenefits replaces the whole list and redraws.
 * onBindViewHolder reads the title, value, id and enabled flag, and picks an icon from the id
 * through iconResFor. The adapter keeps its own list, so later changes to the caller's list do not
 * reach it until updateBenefits runs again.
 */
package com.cytemex.msh.ui.activit.person.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cytemex.msh.R;
import com.cytemex.msh.ui.activit.person.VipCenterLogic;

import java.util.ArrayList;
import java.util.List;

public class VipBenefitAdapter extends RecyclerView.Adapter<VipBenefitAdapter.Holder> {

    /**
     * Holds the adapter's own copy of the entries. It is final, so updates clear and refill the
     * same instance.
     */
    private final List<VipCenterLogic.BenefitItem> items = new ArrayList<>();

    /**
     * A null source leaves the list empty. No per-item diff is made, so notifyDataSetChanged
     * rebinds every visible card.
     */
    public void updateBenefits(List<VipCenterLogic.BenefitItem> source) {
        items.clear();
        if (source != null) items.addAll(source);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the view itself. The parent
        // is still passed so the card's layout_ attributes apply.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_vip_benefit_card, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        VipCenterLogic.BenefitItem item = items.get(position);
        // Each styled property gets a value for both states, so a recycled card carries nothing
        // over from its previous item.
        holder.root.setBackgroundResource(item.enabled
                ? R.drawable.bg_vip_surface_card_gold
                : R.drawable.bg_vip_surface_card);
        // Disabled cards are drawn at 62% opacity on top of their dimmer colours.
        holder.root.setAlpha(item.enabled ? 1f : 0.62f);
        holder.iconCircle.setBackgroundResource(item.enabled
                ? R.drawable.bg_vip_icon_circle_enabled
                : R.drawable.bg_vip_icon_circle_disabled);
        holder.icon.setImageResource(iconResFor(item.id));
        // The colour filter tints the icon drawable: gold when enabled, translucent white when
        // not.
        holder.icon.setColorFilter(item.enabled
                ? Color.parseColor("#EDCC87")
                : Color.parseColor("#66FFFFFF"));
        holder.title.setText(item.title);
        holder.title.setTextColor(item.enabled ? Color.WHITE : Color.parseColor("#9EFFFFFF"));
        holder.value.setText(item.value);
        holder.value.setTextColor(item.enabled ? Color.parseColor("#FFEAB3") : Color.parseColor("#66FFFFFF"));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Maps a benefit id to its icon with an exact, case-sensitive match. Null, "exchange" and any
     * unknown id all fall back to the exchange icon; for example, "Gift" gets the exchange icon.
     */
    private static int iconResFor(String id) {
        // Checked first because a switch on a null String throws NullPointerException.
        if (id == null) return R.drawable.ic_vip_benefit_exchange;
        switch (id) {
            case "gift":
                return R.drawable.ic_vip_benefit_gift;
            case "lock":
                return R.drawable.ic_vip_benefit_lock;
            case "room":
                return R.drawable.ic_vip_benefit_room;
            case "daily":
                return R.drawable.ic_vip_benefit_daily;
            // "wait" is the only id whose drawable name differs from the id.
            case "wait":
                return R.drawable.ic_vip_benefit_delay;
            case "barrage":
                return R.drawable.ic_vip_benefit_barrage;
            case "welcome":
                return R.drawable.ic_vip_benefit_welcome;
            case "frame":
                return R.drawable.ic_vip_benefit_frame;
            case "exchange":
            default:
                return R.drawable.ic_vip_benefit_exchange;
        }
    }

    /**
     * Finds the five views once per inflated card so that binding does not search the view tree
     * again.
     */
    static final class Holder extends RecyclerView.ViewHolder {
        final View root;
        final View iconCircle;
        final ImageView icon;
        final TextView title;
        final TextView value;

        Holder(@NonNull View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.layout_benefit_card);
            iconCircle = itemView.findViewById(R.id.view_benefit_icon_circle);
            icon = itemView.findViewById(R.id.iv_benefit_icon);
            title = itemView.findViewById(R.id.tv_benefit_title);
            value = itemView.findViewById(R.id.tv_benefit_value);
        }
    }
}
