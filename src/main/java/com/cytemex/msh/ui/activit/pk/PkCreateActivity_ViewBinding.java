/*
 * Connects PkCreateActivity's bound fields and its onClick method to views in the activity's
 * window. The constructor looks up each view, failing if one is missing or of the wrong type, and
 * routes taps on the create and room buttons to target.onClick. unbind undoes this by clearing the
 * fields and listeners, and it may be called only once.
 */
package com.cytemex.msh.ui.activit.pk;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.commonui.weight.Title;
import com.cytemex.msh.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class PkCreateActivity_ViewBinding implements Unbinder {
  private PkCreateActivity target;

  /**
   * Kept only so unbind can detach the create button's listener.
   */
  private View view7f09044e;

  /**
   * Kept only so unbind can detach the room button's listener.
   */
  private View view7f090453;

  @UiThread
  public PkCreateActivity_ViewBinding(PkCreateActivity target) {
    // Uses the activity's decor view as the root, so every id is searched in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PkCreateActivity_ViewBinding(final PkCreateActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error thrown when the view is absent or has another
    // type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", Title.class);
    target.pk_create_recycler_01 = Utils.findRequiredViewAsType(source, R.id.pk_create_recycler_01, "field 'pk_create_recycler_01'", RecyclerView.class);
    target.pk_create_recycler_02 = Utils.findRequiredViewAsType(source, R.id.pk_create_recycler_02, "field 'pk_create_recycler_02'", RecyclerView.class);
    target.pk_create_recycler_03 = Utils.findRequiredViewAsType(source, R.id.pk_create_recycler_03, "field 'pk_create_recycler_03'", RecyclerView.class);
    target.pk_room_image = Utils.findRequiredViewAsType(source, R.id.pk_room_image, "field 'pk_room_image'", RoundedImageView.class);
    target.pk_room_title = Utils.findRequiredViewAsType(source, R.id.pk_room_title, "field 'pk_room_title'", TextView.class);
    target.pk_room_type = Utils.findRequiredViewAsType(source, R.id.pk_room_type, "field 'pk_room_type'", TextView.class);
    target.pk_room_multiple = Utils.findRequiredViewAsType(source, R.id.pk_room_multiple, "field 'pk_room_multiple'", TextView.class);
    target.pk_create_cb = Utils.findRequiredViewAsType(source, R.id.pk_create_cb, "field 'pk_create_cb'", CheckBox.class);
    target.pk_create_password = Utils.findRequiredViewAsType(source, R.id.pk_create_password, "field 'pk_create_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.pk_create_next, "method 'onClick'");
    view7f09044e = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread runs again after a
    // click, so a double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pk_create_room, "method 'onClick'");
    view7f090453 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PkCreateActivity target = this.target;
    // Nulling target first makes a second call fail here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the view references lets the activity drop its views after unbind.
    target.title = null;
    target.pk_create_recycler_01 = null;
    target.pk_create_recycler_02 = null;
    target.pk_create_recycler_03 = null;
    target.pk_room_image = null;
    target.pk_room_title = null;
    target.pk_room_type = null;
    target.pk_room_multiple = null;
    target.pk_create_cb = null;
    target.pk_create_password = null;

    // Removing the listeners cuts the link from each view back to the activity captured in its
    // listener.
    view7f09044e.setOnClickListener(null);
    view7f09044e = null;
    view7f090453.setOnClickListener(null);
    view7f090453 = null;
  }
}
