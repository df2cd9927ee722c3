/*
 * Connects JFRankFragment's view fields to views found under a source root, and routes four clicks
 * to its onClick. The constructor looks up each view by id with required lookups, which fail when
 * an id is missing or has the wrong type. It keeps the four clickable views so unbind can detach
 * their listeners. unbind clears the fragment's fields and those listeners. It can succeed once
 * per binding, because a second call finds target null and throws.
 */
package com.cytemex.msh.ui.fragment.ph;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytemex.msh.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class JFRankFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private JFRankFragment target;

  /**
   * Held only so unbind can remove the click listeners set on these views.
   */
  private View tvGetPrizeView;
  private View phRiBangBtnView;
  private View phZhouBangBtnView;
  private View phSZBangBtnView;

  public JFRankFragment_ViewBinding(final JFRankFragment target, View source) {
    this.target = target;

    target.ryData = Utils.findRequiredViewAsType(source, R.id.ry_data, "field 'ryData'", RecyclerView.class);
    target.linRankTop = Utils.findRequiredViewAsType(source, R.id.lin_rank_top, "field 'linRankTop'", FrameLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickName'", TextView.class);
    target.tvDz = Utils.findRequiredViewAsType(source, R.id.tv_dz, "field 'tvDz'", TextView.class);
    target.tv_ji_fen = Utils.findRequiredViewAsType(source, R.id.tv_ji_fen, "field 'tv_ji_fen'", TextView.class);
    target.tv_dian_zan = Utils.findRequiredViewAsType(source, R.id.tv_dian_zan, "field 'tv_dian_zan'", TextView.class);
    target.tVUserRank = Utils.findRequiredViewAsType(source, R.id.tv_user_rank, "field 'tVUserRank'", TextView.class);
    target.tvPrize = Utils.findRequiredViewAsType(source, R.id.tv_prize, "field 'tvPrize'", TextView.class);
    // A view that is both a field and a click target is found once, then cast separately. The
    // debouncing listener drops a repeat click that arrives before the first one is handled, then
    // forwards to target.onClick.
    View view = Utils.findRequiredView(source, R.id.tv_get, "field 'tvGetPrize' and method 'onClick'");
    target.tvGetPrize = Utils.castView(view, R.id.tv_get, "field 'tvGetPrize'", TextView.class);
    tvGetPrizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Uses the final constructor parameter, not this.target. The listener keeps reaching the
        // fragment after unbind nulls the field, until unbind removes the listener.
        target.onClick(p0);
      }
    });
    // These three fields are typed as plain View, so the lookup needs no cast.
    target.tv_z_view = Utils.findRequiredView(source, R.id.tv_z_view, "field 'tv_z_view'");
    target.tv_r_view = Utils.findRequiredView(source, R.id.tv_r_view, "field 'tv_r_view'");
    target.tv_s_z_view = Utils.findRequiredView(source, R.id.tv_s_z_view, "field 'tv_s_z_view'");
    view = Utils.findRequiredView(source, R.id.ph_ri_bang_btn, "field 'ph_ri_bang_btn' and method 'onClick'");
    target.ph_ri_bang_btn = Utils.castView(view, R.id.ph_ri_bang_btn, "field 'ph_ri_bang_btn'", TextView.class);
    phRiBangBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ph_zhou_bang_btn, "field 'ph_zhou_bang_btn' and method 'onClick'");
    target.ph_zhou_bang_btn = Utils.castView(view, R.id.ph_zhou_bang_btn, "field 'ph_zhou_bang_btn'", TextView.class);
    phZhouBangBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ph_s_z_bang_btn, "field 'ph_s_z_bang_btn' and method 'onClick'");
    target.ph_s_z_bang_btn = Utils.castView(view, R.id.ph_s_z_bang_btn, "field 'ph_s_z_bang_btn'", TextView.class);
    phSZBangBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // These views are bound but take no click listener here.
    target.ph_jfrank_shang_zhou = Utils.findRequiredViewAsType(source, R.id.ph_jfrank_shang_zhou, "field 'ph_jfrank_shang_zhou'", FrameLayout.class);
    target.ph_linear_01 = Utils.findRequiredViewAsType(source, R.id.ph_linear_01, "field 'ph_linear_01'", LinearLayout.class);
    target.ph_linear_02 = Utils.findRequiredViewAsType(source, R.id.ph_linear_02, "field 'ph_linear_02'", LinearLayout.class);
    target.ph_linear_03 = Utils.findRequiredViewAsType(source, R.id.ph_linear_03, "field 'ph_linear_03'", LinearLayout.class);

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tvJlType = Utils.findRequiredViewAsType(source, R.id.tv_jl_type, "field 'tvJlType'", TextView.class);
    target.tv_user_rank_text = Utils.findRequiredViewAsType(source, R.id.tv_user_rank_text, "field 'tv_user_rank_text'", TextView.class);
  }

  @Override
  public void unbind() {
    JFRankFragment target = this.target;
    // A second unbind stops here instead of running on already nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    // Cleared first, so the binding stops holding the fragment even though the fields below are
    // still being reset.
    this.target = null;
    
    // After this block, fragment code that reads any bound field gets null.
    target.ryData = null;
    target.linRankTop = null;
    target.ivAvatar = null;
    target.tvNickName = null;
    target.tvDz = null;
    target.tv_ji_fen = null;
    target.tv_dian_zan = null;
    target.tVUserRank = null;
    target.tvPrize = null;
    target.tvGetPrize = null;
    target.tv_z_view = null;
    target.tv_r_view = null;
    target.tv_s_z_view = null;
    target.ph_ri_bang_btn = null;
    target.ph_zhou_bang_btn = null;
    target.ph_s_z_bang_btn = null;
    target.ph_jfrank_shang_zhou = null;
    target.ph_linear_01 = null;
    target.ph_linear_02 = null;
    target.ph_linear_03 = null;
    target.smartRefreshLayout = null;
    target.tvJlType = null;
    target.tv_user_rank_text = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which holds
    // the fragment.
    tvGetPrizeView.setOnClickListener(null);
    tvGetPrizeView = null;

    phRiBangBtnView.setOnClickListener(null);
    phRiBangBtnView = null;

    phZhouBangBtnView.setOnClickListener(null);
    phZhouBangBtnView = null;

    phSZBangBtnView.setOnClickListener(null);
    phSZBangBtnView = null;
  }
}
