/*
 * Connects HomeListActivity's six annotated view fields and its onClick method to a layout, and
 * undoes this in unbind. Each field is found by id under the source view and cast to its declared
 * type. The iv_user_add, home_list_back and list_refresh views get DebouncingOnClickListener
 * wrappers that forward to target.onClick. These three views are kept in view, view2 and view3 so
 * that their listeners can be removed later.
 */
package com.cytemex.msh.ui.activit;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytemex.msh.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeListActivity_ViewBinding implements Unbinder {
  private HomeListActivity target;

  private View view;

  private View view2;

  private View view3;

  public HomeListActivity_ViewBinding(HomeListActivity target) {
    // The decor view is the search root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public HomeListActivity_ViewBinding(final HomeListActivity target, View source) {
    this.target = target;

    // Each required lookup throws if its id is absent or the view has another type, naming the
    // field in the given text, so the layout must contain all six views.
    target.tv_user_gold = Utils.findRequiredViewAsType(source, R.id.tv_user_gold, "field 'tv_user_gold'", TextView.class);
    target.tv_user_zuan_shi = Utils.findRequiredViewAsType(source, R.id.tv_user_zuan_shi, "field 'tv_user_zuan_shi'", TextView.class);
    target.tv_user_ji_fen = Utils.findRequiredViewAsType(source, R.id.tv_user_ji_fen, "field 'tv_user_ji_fen'", TextView.class);
    target.home_list_type = Utils.findRequiredViewAsType(source, R.id.home_list_type, "field 'home_list_type'", RecyclerView.class);
    target.home_list_recycler = Utils.findRequiredViewAsType(source, R.id.home_list_recycler, "field 'home_list_recycler'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_user_add, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view2 = Utils.findRequiredView(source, R.id.home_list_back, "method 'onClick'");
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view3 = Utils.findRequiredView(source, R.id.list_refresh, "method 'onClick'");
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeListActivity target = this.target;
    // A second unbind throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_user_gold = null;
    target.tv_user_zuan_shi = null;
    target.tv_user_ji_fen = null;
    target.home_list_type = null;
    target.home_list_recycler = null;
    target.smartRefreshLayout = null;

    // Listeners are removed as well as the fields cleared, so these views no longer call into the
    // activity.
    view.setOnClickListener(null);
    view = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
  }
}
