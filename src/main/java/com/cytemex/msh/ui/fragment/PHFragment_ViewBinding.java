/*
 * Links PHFragment's fields and its onClick2 handler to views in an inflated layout, and undoes
 * the link on unbind. The constructor stores each required view in the fragment and, for the four
 * top items, keeps its own reference and attaches a debouncing listener that calls onClick2.
 * unbind nulls those fields, detaches the listeners, and may run only once.
 */
package com.cytemex.msh.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytemex.msh.R;
import com.xuexiang.xui.widget.tabbar.EasyIndicator;

public class PHFragment_ViewBinding implements Unbinder {
  /**
   * A null value means the bindings were already cleared.
   */
  private PHFragment target;

  /**
   * The item views are kept here so unbind can still remove their listeners after the fragment's
   * fields are nulled.
   */
  private View phItem1View;

  private View phItem2View;

  private View phItem3View;

  private View phItem4View;

  public PHFragment_ViewBinding(final PHFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type throws here, naming the field in the message; initView
    // dereferences these fields and relies on this lookup.
    target.mEasyIndicator2 = Utils.findRequiredViewAsType(source, R.id.easy_indicator2, "field 'mEasyIndicator2'", EasyIndicator.class);
    target.mContentViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mContentViewPager'", ViewPager.class);
    target.tvZ = Utils.findRequiredViewAsType(source, R.id.tv_z, "field 'tvZ'", TextView.class);
    target.tvR = Utils.findRequiredViewAsType(source, R.id.tv_r, "field 'tvR'", TextView.class);
    target.tv_z_view = Utils.findRequiredView(source, R.id.tv_z_view, "field 'tv_z_view'");
    target.tv_r_view = Utils.findRequiredView(source, R.id.tv_r_view, "field 'tv_r_view'");
    target.ph_help = Utils.findRequiredViewAsType(source, R.id.ph_help, "field 'ph_help'", ImageView.class);
    // One lookup serves the field, the listener and the saved reference, so all three point at the
    // same view.
    view = Utils.findRequiredView(source, R.id.ph_item_1, "field 'ph_item_1' and method 'onClick2'");
    target.ph_item_1 = Utils.castView(view, R.id.ph_item_1, "field 'ph_item_1'", TextView.class);
    phItem1View = view;
    // The debouncing listener drops a click arriving right after another, before onClick2 applies
    // its own ClickUtils gate.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick2(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ph_item_2, "field 'ph_item_2' and method 'onClick2'");
    target.ph_item_2 = Utils.castView(view, R.id.ph_item_2, "field 'ph_item_2'", TextView.class);
    phItem2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick2(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ph_item_3, "field 'ph_item_3' and method 'onClick2'");
    target.ph_item_3 = Utils.castView(view, R.id.ph_item_3, "field 'ph_item_3'", TextView.class);
    phItem3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick2(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ph_item_4, "field 'ph_item_4' and method 'onClick2'");
    target.ph_item_4 = Utils.castView(view, R.id.ph_item_4, "field 'ph_item_4'", TextView.class);
    phItem4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick2(v);
      }
    });
  }

  @Override
  public void unbind() {
    PHFragment target = this.target;
    // Clearing target first makes a second unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEasyIndicator2 = null;
    target.mContentViewPager = null;
    target.tvZ = null;
    target.tvR = null;
    target.tv_z_view = null;
    target.tv_r_view = null;
    target.ph_help = null;
    target.ph_item_1 = null;
    target.ph_item_2 = null;
    target.ph_item_3 = null;
    target.ph_item_4 = null;

    // Each listener holds the fragment through target, so removing it drops that reference.
    phItem1View.setOnClickListener(null);
    phItem1View = null;
    phItem2View.setOnClickListener(null);
    phItem2View = null;
    phItem3View.setOnClickListener(null);
    phItem3View = null;
    phItem4View.setOnClickListener(null);
    phItem4View = null;
  }
}
