/*
 * Attaches and detaches the view fields of DailyContinuousFragment. The constructor finds each id
 * in source and assigns the typed view to the matching field, and unbind sets all those fields
 * back to null. Each lookup throws if its id is missing or the view has the wrong type, naming the
 * field in the message. Because unbind nulls the fields, the fragment checks smartRefreshLayout
 * for null before a late network response touches its views.
 */
package com.cytemex.msh.ui.fragment.recharge;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytemex.msh.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DailyContinuousFragment_ViewBinding implements Unbinder {
  private DailyContinuousFragment target;

  public DailyContinuousFragment_ViewBinding(DailyContinuousFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_daily, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rvTiers = Utils.findRequiredViewAsType(source, R.id.rv_daily_tiers, "field 'rvTiers'", RecyclerView.class);
    target.ivSelectedTier = Utils.findRequiredViewAsType(source, R.id.iv_selected_tier, "field 'ivSelectedTier'", ImageView.class);
    target.tvSelectedTitle = Utils.findRequiredViewAsType(source, R.id.tv_selected_title, "field 'tvSelectedTitle'", TextView.class);
    target.tvSelectedStatus = Utils.findRequiredViewAsType(source, R.id.tv_selected_status, "field 'tvSelectedStatus'", TextView.class);
    target.tvVipHint = Utils.findRequiredViewAsType(source, R.id.tv_vip_hint, "field 'tvVipHint'", TextView.class);
    target.rvSteps = Utils.findRequiredViewAsType(source, R.id.rv_daily_steps, "field 'rvSteps'", RecyclerView.class);
    // llGiftPk is declared as a plain View, so it is fetched without a type cast.
    target.llGiftPk = Utils.findRequiredView(source, R.id.ll_daily_gift_pk, "field 'llGiftPk'");
    target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tv_daily_buy, "field 'tvBuy'", TextView.class);
  }

  @Override
  public void unbind() {
    DailyContinuousFragment target = this.target;
    // Only one unbind is allowed; target is cleared afterwards, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.rvTiers = null;
    target.ivSelectedTier = null;
    target.tvSelectedTitle = null;
    target.tvSelectedStatus = null;
    target.tvVipHint = null;
    target.rvSteps = null;
    target.llGiftPk = null;
    target.tvBuy = null;
  }
}
