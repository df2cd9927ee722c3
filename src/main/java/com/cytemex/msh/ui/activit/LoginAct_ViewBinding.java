/*
 * Connects LoginAct's cbXY and ivPhone fields and its onClick method to a layout, and undoes this
 * in unbind. The iv_phone view is both a field and a click source, so it is looked up once and
 * cast into ivPhone. iv_phone, lin_wx_login, tv_zcxy and tv_ysxy each get a
 * DebouncingOnClickListener that forwards to target.onClick.
 */
package com.cytemex.msh.ui.activit;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytemex.msh.R;

public class LoginAct_ViewBinding implements Unbinder {
  private LoginAct target;

  private View view;

  private View view2;

  private View view3;

  private View view4;

  public LoginAct_ViewBinding(LoginAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginAct_ViewBinding(final LoginAct target, View source) {
    this.target = target;

    target.cbXY = Utils.findRequiredViewAsType(source, R.id.cb_xy, "field 'cbXY'", CheckBox.class);
    // The description names both uses, so a missing iv_phone reports the field and the method
    // together.
    view = Utils.findRequiredView(source, R.id.iv_phone, "field 'ivPhone' and method 'onClick'");
    target.ivPhone = Utils.castView(view, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view2 = Utils.findRequiredView(source, R.id.lin_wx_login, "method 'onClick'");
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view3 = Utils.findRequiredView(source, R.id.tv_zcxy, "method 'onClick'");
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view4 = Utils.findRequiredView(source, R.id.tv_ysxy, "method 'onClick'");
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginAct target = this.target;
    // target is cleared first, so a second unbind throws. The four listeners are then removed, so
    // the views stop calling into the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbXY = null;
    target.ivPhone = null;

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
