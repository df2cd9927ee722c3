/*
 * Connects GameRoomFragment's two bound fields to views found in the inflated layout, and clears
 * them on unbind.
 */
package com.cytemex.msh.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytemex.msh.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GameRoomFragment_ViewBinding implements Unbinder {
  private GameRoomFragment target;

  public GameRoomFragment_ViewBinding(GameRoomFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not in the layout or the view has another type,
    // so both views are required.
    target.ryData = Utils.findRequiredViewAsType(source, R.id.ry_data, "field 'ryData'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    GameRoomFragment target = this.target;
    // A second unbind throws, because target is set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ryData = null;
    target.smartRefreshLayout = null;
  }
}
