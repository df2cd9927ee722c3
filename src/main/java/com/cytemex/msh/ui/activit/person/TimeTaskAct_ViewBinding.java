/*
 * Binds a TimeTaskAct's title bar and its data RecyclerView to views found by id, and clears both
 * on unbind. The one-argument constructor searches the activity's window decor view, so the views
 * must already be in the layout when it runs.
 */
package com.cytemex.msh.ui.activit.person;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.commonui.weight.Title;
import com.cytemex.msh.R;

public class TimeTaskAct_ViewBinding implements Unbinder {
  private TimeTaskAct target;

  public TimeTaskAct_ViewBinding(TimeTaskAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public TimeTaskAct_ViewBinding(TimeTaskAct target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", Title.class);
    target.ryData = Utils.findRequiredViewAsType(source, R.id.ry_data, "field 'ryData'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TimeTaskAct target = this.target;
    // A second unbind throws, because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.ryData = null;
  }
}
