/*
 * Binds PkRoomListActivity's title and recycler fields to their layout views through required
 * lookups that throw when an ID is missing, and clears them again in unbind.
 */
package com.cytemex.msh.ui.activit.pk;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.commonui.weight.Title;
import com.cytemex.msh.R;

public class PkRoomListActivity_ViewBinding implements Unbinder {
  private PkRoomListActivity target;

  public PkRoomListActivity_ViewBinding(PkRoomListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PkRoomListActivity_ViewBinding(PkRoomListActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", Title.class);
    target.pk_room_recycler = Utils.findRequiredViewAsType(source, R.id.pk_room_recycler, "field 'pk_room_recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PkRoomListActivity target = this.target;
    // A second unbind throws, because the target reference is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.pk_room_recycler = null;
  }
}
