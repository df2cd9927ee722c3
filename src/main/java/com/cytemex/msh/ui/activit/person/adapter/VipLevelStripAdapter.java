/*
 * Renders a list of VIP level cards whose look comes from comparing each card's level code with
 * two values held by the adapter: the user's current level and the selected level. updateData
 * replaces the list and both values at once, while setSelectedCode moves only the selection, and
 * each call redraws every card. A tap reports the tapped bean and its position to the listener
 * given at construction. The adapter never changes the selection itself, so the caller must call
 * setSelectedCode for the highlight to move.
 */
package com.cytemex.msh.ui.activit.person.adapter;

import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cytemex.msh.R;
import com.cytemex.msh.ui.activit.person.VipCenterLogic;
import com.jaldador.netword.bean.VipTaskBean;

import java.util.ArrayList;
import java.util.List;

public class VipLevelStripAdapter extends RecyclerView.Adapter<VipLevelStripAdapter.Holder> {

    public interface OnLevelSelectedListener {
        void onLevelSelected(VipTaskBean taskBean, int position);
    }

    private final List<VipTaskBean> items = new ArrayList<>();
    /**
     * Grey-out filter for locked badges, built once in the constructor and shared by all rows; a
     * saturation of 0.15 keeps 15% of the original colour.
     */
    private final ColorMatrixColorFilter lockedFilter;
    private OnLevelSelectedListener listener;
    /**
     * Level the user has reached; every code at or below it counts as unlocked.
     */
    private int currentLevel = 0;
    /**
     * Code of the highlighted card; it is compared with item codes, not with positions.
     */
    private int selectedCode = 0;

    public VipLevelStripAdapter(OnLevelSelectedListener listener) {
        this.listener = listener;
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0.15f);
        lockedFilter = new ColorMatrixColorFilter(matrix);
    }

    /**
     * Copies the beans into the adapter's own list, so later changes to the caller's list are not
     * seen until the next call; null leaves the strip empty.
     */
    public void updateData(List<VipTaskBean> data, int currentLevel, int selectedCode) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        this.currentLevel = currentLevel;
        this.selectedCode = selectedCode;
        notifyDataSetChanged();
    }

    public void setSelectedCode(int selectedCode) {
        // Skips the full redraw when the selection does not change, for example on repeated taps
        // on the same card.
        if (this.selectedCode == selectedCode) {
            return;
        }
        this.selectedCode = selectedCode;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_vip_level_strip, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        VipTaskBean item = items.get(position);
        int code = item.getCode();
        // Example with currentLevel 3 and selectedCode 5: code 2 is unlocked and gets the unlocked
        // caption; code 3 is current and gets the current background and dot; code 5 is selected
        // but locked, so it keeps a full-colour badge and shows the amount caption; code 6 is
        // locked and greyed.
        boolean isSelected = code == selectedCode;
        boolean unlocked = code <= currentLevel;
        boolean current = code == currentLevel;

        // Selection wins over current: a selected current card uses the selected background, and
        // the next line hides its dot.
        holder.root.setBackgroundResource(
                isSelected ? R.drawable.bg_vip_level_selected :
                        current ? R.drawable.bg_vip_level_current :
                                R.drawable.bg_vip_level_unselected
        );
        holder.currentDot.setVisibility(current && !isSelected ? View.VISIBLE : View.GONE);

        holder.iconCircle.setBackgroundResource(
                isSelected ? R.drawable.bg_vip_icon_circle_disabled : R.drawable.bg_vip_icon_circle_enabled
        );

        // Selected cards are never greyed, even when locked, so the chosen level stays readable;
        // both branches set filter and alpha because a recycled holder keeps the values of its
        // previous row.
        if (!unlocked && !isSelected) {
            holder.badge.setColorFilter(lockedFilter);
            holder.badge.setAlpha(0.55f);
        } else {
            holder.badge.clearColorFilter();
            holder.badge.setAlpha(1f);
        }

        holder.levelText.setText("VIP" + code);
        holder.levelText.setTextColor(isSelected ? Color.parseColor("#26170A") : Color.WHITE);

        String caption;
        if (current) {
            caption = "当前等级";
        } else if (unlocked) {
            caption = "已解锁";
        } else {
            // Locked levels show the threshold amount that VipCenterLogic reads from the bean and
            // formats.
            caption = "满¥"
                    + VipCenterLogic.formatCompactCurrency(VipCenterLogic.parseAmount(item));
        }
        holder.captionText.setText(caption);
        // Dark text at about 72% opacity (alpha B8) on the selected card, white at about 62%
        // (alpha 9E) on the others.
        holder.captionText.setTextColor(
                Color.parseColor(isSelected ? "#B826170A" : "#9EFFFFFF")
        );

        holder.itemView.setOnClickListener(v -> {
            if (listener == null) {
                return;
            }
            // The position is read at click time rather than captured during binding, so a click
            // after inserts or removals reports the item now shown; NO_POSITION during a pending
            // update is ignored.
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            listener.onLevelSelected(items.get(adapterPosition), adapterPosition);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the card's views once per holder, so binding does not search the view tree again.
     */
    static final class Holder extends RecyclerView.ViewHolder {
        final View root;
        final View currentDot;
        final View iconCircle;
        final ImageView badge;
        final TextView levelText;
        final TextView captionText;

        Holder(@NonNull View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.layout_level_card);
            currentDot = itemView.findViewById(R.id.view_current_dot);
            iconCircle = itemView.findViewById(R.id.view_badge_circle);
            badge = itemView.findViewById(R.id.iv_level_badge);
            levelText = itemView.findViewById(R.id.tv_level_code);
            captionText = itemView.findViewById(R.id.tv_level_caption);
        }
    }
}
