/*
 * Connects BindInvitationCodeAct's annotated fields and its onClick method to views in a layout,
 * and undoes the connection in unbind. The constructor looks up each id under the source view and
 * casts the three field views to their declared types. It wraps the four clickable views in
 * DebouncingOnClickListener instances that all forward to target.onClick. The four view fields
 * hold those clickable views so that unbind can detach their listeners.
 */
package com.cytemex.msh.ui.activit;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.commonui.weight.Title;
import com.cytemex.msh.R;

public class BindInvitationCodeAct_ViewBinding implements Unbinder {
  private BindInvitationCodeAct target;

  private View view;

  private View view2;

  private View view3;

  private View view4;

  public BindInvitationCodeAct_ViewBinding(BindInvitationCodeAct target) {
    // The activity's decor view is the search root, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public BindInvitationCodeAct_ViewBinding(final BindInvitationCodeAct target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type, and the text
    // names the field in that error, so the layout must contain every bound id.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", Title.class);
    target.edInviteCode = Utils.findRequiredViewAsType(source, R.id.ed_invite_code, "field 'edInviteCode'", EditText.class);
    target.cbXY = Utils.findRequiredViewAsType(source, R.id.cb_xy, "field 'cbXY'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_zcxy, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view2 = Utils.findRequiredView(source, R.id.tv_ysxy, "method 'onClick'");
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view3 = Utils.findRequiredView(source, R.id.tv_next, "method 'onClick'");
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view4 = Utils.findRequiredView(source, R.id.skip, "method 'onClick'");
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindInvitationCodeAct target = this.target;
    // unbind may run only once: the first call clears target, and a second call throws instead of
    // touching view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.edInviteCode = null;
    target.cbXY = null;

    view.setOnClickListener(null);
    view = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
  }
}
