/*
 * Wires PkInfoActivity's annotated fields to the views in its layout, routes taps on pk_item_btn
 * to its onClick, and undoes all of it in unbind. Each lookup uses ButterKnife's required-view
 * helpers, which throw an IllegalStateException naming the field when an ID is missing or the view
 * has another type. A layout change therefore fails at bind time rather than as a null later.
 */
package com.cytemex.msh.ui.activit.pk;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.commonui.weight.Title;
import com.cytemex.msh.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class PkInfoActivity_ViewBinding implements Unbinder {
  private PkInfoActivity target;

  /**
   * Holds the button that received the click listener, so unbind can detach it after the field on
   * the target has been cleared.
   */
  private View view7f09045f;

  public PkInfoActivity_ViewBinding(PkInfoActivity target) {
    // Uses the window's decor view as the search root, so it must run after the activity's content
    // view has been set; earlier, the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public PkInfoActivity_ViewBinding(final PkInfoActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", Title.class);
    target.pk_info_title = Utils.findRequiredViewAsType(source, R.id.pk_info_title, "field 'pk_info_title'", TextView.class);
    target.pk_item_name = Utils.findRequiredViewAsType(source, R.id.pk_item_name, "field 'pk_item_name'", TextView.class);
    target.pk_item_id = Utils.findRequiredViewAsType(source, R.id.pk_item_id, "field 'pk_item_id'", TextView.class);
    target.pk_item_ka_name = Utils.findRequiredViewAsType(source, R.id.pk_item_ka_name, "field 'pk_item_ka_name'", TextView.class);
    target.pk_item_ka_image = Utils.findRequiredViewAsType(source, R.id.pk_item_ka_image, "field 'pk_item_ka_image'", ImageView.class);
    target.pk_item_multiple = Utils.findRequiredViewAsType(source, R.id.pk_item_multiple, "field 'pk_item_multiple'", TextView.class);
    target.pk_item_avatar_01 = Utils.findRequiredViewAsType(source, R.id.pk_item_avatar_01, "field 'pk_item_avatar_01'", RoundedImageView.class);
    target.pk_item_user_01 = Utils.findRequiredViewAsType(source, R.id.pk_item_user_01, "field 'pk_item_user_01'", TextView.class);
    target.pk_item_time = Utils.findRequiredViewAsType(source, R.id.pk_item_time, "field 'pk_item_time'", TextView.class);
    target.pk_item_time_2 = Utils.findRequiredViewAsType(source, R.id.pk_item_time_2, "field 'pk_item_time_2'", TextView.class);
    target.pk_item_coin_01 = Utils.findRequiredViewAsType(source, R.id.pk_item_coin_01, "field 'pk_item_coin_01'", TextView.class);
    target.pk_item_people_num = Utils.findRequiredViewAsType(source, R.id.pk_item_people_num, "field 'pk_item_people_num'", TextView.class);
    target.pk_info_down_time_ll = Utils.findRequiredViewAsType(source, R.id.pk_info_down_time_ll, "field 'pk_info_down_time_ll'", LinearLayout.class);
    target.pk_info_down_time = Utils.findRequiredViewAsType(source, R.id.pk_info_down_time, "field 'pk_info_down_time'", TextView.class);
    // The button is looked up once as a plain View and then cast, because the same object is
    // needed both for the target field and for attaching the listener.
    view = Utils.findRequiredView(source, R.id.pk_item_btn, "field 'pk_item_btn' and method 'onClick'");
    target.pk_item_btn = Utils.castView(view, R.id.pk_item_btn, "field 'pk_item_btn'", TextView.class);
    view7f09045f = view;
    // ButterKnife's debouncing listener drops further clicks on bound views until the main thread
    // has finished the one in progress, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.pk_item_frame = Utils.findRequiredViewAsType(source, R.id.pk_item_frame, "field 'pk_item_frame'", FrameLayout.class);
    target.pk_item_user_02 = Utils.findRequiredViewAsType(source, R.id.pk_item_user_02, "field 'pk_item_user_02'", TextView.class);
    target.pk_item_avatar_02 = Utils.findRequiredViewAsType(source, R.id.pk_item_avatar_02, "field 'pk_item_avatar_02'", RoundedImageView.class);
    target.pk_item_coin_02 = Utils.findRequiredViewAsType(source, R.id.pk_item_coin_02, "field 'pk_item_coin_02'", TextView.class);
    target.pk_info_linear = Utils.findRequiredViewAsType(source, R.id.pk_info_linear, "field 'pk_info_linear'", LinearLayout.class);
    target.pk_room_info_recycler = Utils.findRequiredViewAsType(source, R.id.pk_room_info_recycler, "field 'pk_room_info_recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PkInfoActivity target = this.target;
    // Clearing this.target before the fields makes a second unbind throw instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.pk_info_title = null;
    target.pk_item_name = null;
    target.pk_item_id = null;
    target.pk_item_ka_name = null;
    target.pk_item_ka_image = null;
    target.pk_item_multiple = null;
    target.pk_item_avatar_01 = null;
    target.pk_item_user_01 = null;
    target.pk_item_time = null;
    target.pk_item_time_2 = null;
    target.pk_item_coin_01 = null;
    target.pk_item_people_num = null;
    target.pk_info_down_time_ll = null;
    target.pk_info_down_time = null;
    target.pk_item_btn = null;
    target.pk_item_frame = null;
    target.pk_item_user_02 = null;
    target.pk_item_avatar_02 = null;
    target.pk_item_coin_02 = null;
    target.pk_info_linear = null;
    target.pk_room_info_recycler = null;

    // Removing the listener drops the anonymous listener's reference to the activity, so the
    // button no longer keeps the closed screen reachable.
    view7f09045f.setOnClickListener(null);
    view7f09045f = null;
  }
}
