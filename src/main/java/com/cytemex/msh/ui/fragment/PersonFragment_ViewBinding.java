/*
 * Connects PersonFragment to its inflated layout. The constructor looks up 21 views by id and
 * stores them in the fragment's fields, then attaches a click listener to 19 more views that all
 * forward to target.onCLick, which must tell them apart by view id. Each clickable view is also
 * kept in a field here so that unbind can detach its listener later. unbind reverses the
 * constructor and may run once per binding; a second call throws. The fragment's fields are null
 * until the constructor runs and again after unbind, so code that reads them outside that window
 * gets null.
 */
package com.cytemex.msh.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytemex.msh.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * One instance holds one fragment's bindings; target is both the fragment to write into and the
 * marker of whether unbind has already run.
 */
public class PersonFragment_ViewBinding implements Unbinder {
  private PersonFragment target;
  /**
   * Each of these fields holds a clicked view only so that unbind can reach it; the fragment
   * itself gets no field for these views.
   */
  private View linEditInfoView;
  private View linJfView;
  private View ivRwflView;
  private View linYqjlView;
  private View linBillView;
  private View linJiangPinView;
  private View linBindIncentiveView;
  private View linSmrzView;
  private View linFeedBackView;
  private View linSettingView;
  private View linXiaoXiView;
  private View linOlKfView;
  private View linYxsmView;
  private View linGlodView;
  private View linDiamondView;
  private View linFenXiaoShangView;
  private View linFuLiView;
  private View linBindPhoneView;
  private View ivVipEquitiesView;

  /**
   * source is the root the ids are looked up under; target is final because every listener below
   * captures it.
   */
  public PersonFragment_ViewBinding(final PersonFragment target, View source) {
    this.target = target;

    // Reused for each clickable view in turn; the per-view fields keep the lasting references.
    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view has
    // another class, and the quoted text names the field in that message, so a layout that drops
    // or retypes a view fails here rather than later with a NullPointerException.
    target.tvUserJf = Utils.findRequiredViewAsType(source, R.id.tv_user_jf, "field 'tvUserJf'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvUUID = Utils.findRequiredViewAsType(source, R.id.tv_uuid, "field 'tvUUID'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvUserjb = Utils.findRequiredViewAsType(source, R.id.tv_user_jb, "field 'tvUserjb'", TextView.class);
    target.tvUserzs = Utils.findRequiredViewAsType(source, R.id.tv_user_zs, "field 'tvUserzs'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.vip_level_next = Utils.findRequiredViewAsType(source, R.id.vip_level_next, "field 'vip_level_next'", TextView.class);
    target.vip_level_value_01 = Utils.findRequiredViewAsType(source, R.id.vip_level_value_01, "field 'vip_level_value_01'", TextView.class);
    target.vip_level_value_arrow = Utils.findRequiredViewAsType(source, R.id.vip_level_value_arrow, "field 'vip_level_value_arrow'", ImageView.class);
    target.vip_level_value_02 = Utils.findRequiredViewAsType(source, R.id.vip_level_value_02, "field 'vip_level_value_02'", TextView.class);
    target.vip_level_money = Utils.findRequiredViewAsType(source, R.id.vip_level_money, "field 'vip_level_money'", TextView.class);
    target.vip_level_linear = Utils.findRequiredViewAsType(source, R.id.vip_level_linear, "field 'vip_level_linear'", LinearLayout.class);
    target.vip_level_text = Utils.findRequiredViewAsType(source, R.id.vip_level_text, "field 'vip_level_text'", TextView.class);
    target.vip_level_money_00 = Utils.findRequiredViewAsType(source, R.id.vip_level_money_00, "field 'vip_level_money_00'", TextView.class);
    target.vip_image_01 = Utils.findRequiredViewAsType(source, R.id.vip_image_01, "field 'vip_image_01'", ImageView.class);
    target.tv_vip_level = Utils.findRequiredViewAsType(source, R.id.tv_vip_level, "field 'tv_vip_level'", TextView.class);
    // These two are looked up without a type check and stored as plain View.
    target.vip_level_frame_view_01 = Utils.findRequiredView(source, R.id.vip_level_frame_view_01, "field 'vip_level_frame_view_01'");
    target.vip_level_frame_view_02 = Utils.findRequiredView(source, R.id.vip_level_frame_view_02, "field 'vip_level_frame_view_02'");
    target.vip_level_tip = Utils.findRequiredViewAsType(source, R.id.vip_level_tip, "field 'vip_level_tip'", ImageView.class);
    target.tvNeedMoney = Utils.findRequiredViewAsType(source, R.id.tv_need_money, "field 'tvNeedMoney'", TextView.class);
    // For the clickable views, the message text names the method instead of a field.
    view = Utils.findRequiredView(source, R.id.lin_edit_info, "method 'onCLick'");
    linEditInfoView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been let
    // through on the main thread, so a double tap reaches onCLick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener passes the clicked view itself, so onCLick can switch on its id.
        target.onCLick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_jf, "method 'onCLick'");
    linJfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCLick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_rwfl, "method 'onCLick'");
    ivRwflView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCLick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_yqjl, "method 'onCLick'");
    linYqjlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCLick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_bill, "method 'onCLick'");
    linBillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCLick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_jiang_pin, "method 'onCLick'");
    linJiangPinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCLick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_bind_incentive, "method 'onCLick'");
    linBindIncentiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCLick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_smrz, "method 'onCLick'");
    linSmrzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCLick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_feed_back, "method 'onCLick'");
    linFeedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCLick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_setting, "method 'onCLick'");
    linSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCLick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_xiao_xi, "method 'onCLick'");
    linXiaoXiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCLick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_ol_kf, "method 'onCLick'");
    linOlKfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCLick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_yxsm, "method 'onCLick'");
    linYxsmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCLick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_glod, "method 'onCLick'");
    linGlodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCLick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_diamond, "method 'onCLick'");
    linDiamondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCLick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_fen_xiao_shang, "method 'onCLick'");
    linFenXiaoShangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCLick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_fu_li, "method 'onCLick'");
    linFuLiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCLick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_bind_phone, "method 'onCLick'");
    linBindPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCLick(v);
      }
    });
    // The last clickable view. Adding another one needs a lookup, a field and a listener here,
    // plus a matching reset in unbind.
    view = Utils.findRequiredView(source, R.id.iv_vip_equities, "method 'onCLick'");
    ivVipEquitiesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCLick(v);
      }
    });
  }

  /**
   * Meant to run when the fragment's view is torn down, so that the fragment no longer refers to
   * views that are gone.
   */
  @Override
  public void unbind() {
    PersonFragment target = this.target;
    // A second call finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later call throws even if a line below fails.
    this.target = null;

    // The same 21 fields that the constructor set, in the same order.
    target.tvUserJf = null;
    target.ivAvatar = null;
    target.tvUUID = null;
    target.tvNickname = null;
    target.tvUserjb = null;
    target.tvUserzs = null;
    target.smartRefreshLayout = null;
    target.vip_level_next = null;
    target.vip_level_value_01 = null;
    target.vip_level_value_arrow = null;
    target.vip_level_value_02 = null;
    target.vip_level_money = null;
    target.vip_level_linear = null;
    target.vip_level_text = null;
    target.vip_level_money_00 = null;
    target.vip_image_01 = null;
    target.tv_vip_level = null;
    target.vip_level_frame_view_01 = null;
    target.vip_level_frame_view_02 = null;
    target.vip_level_tip = null;
    target.tvNeedMoney = null;

    // Each listener captures target. A view left holding one would keep the fragment reachable and
    // could call onCLick on a fragment whose fields are already null.
    linEditInfoView.setOnClickListener(null);
    linEditInfoView = null;
    linJfView.setOnClickListener(null);
    linJfView = null;
    ivRwflView.setOnClickListener(null);
    ivRwflView = null;
    linYqjlView.setOnClickListener(null);
    linYqjlView = null;
    linBillView.setOnClickListener(null);
    linBillView = null;
    linJiangPinView.setOnClickListener(null);
    linJiangPinView = null;
    linBindIncentiveView.setOnClickListener(null);
    linBindIncentiveView = null;
    linSmrzView.setOnClickListener(null);
    linSmrzView = null;
    linFeedBackView.setOnClickListener(null);
    linFeedBackView = null;
    linSettingView.setOnClickListener(null);
    linSettingView = null;
    linXiaoXiView.setOnClickListener(null);
    linXiaoXiView = null;
    linOlKfView.setOnClickListener(null);
    linOlKfView = null;
    linYxsmView.setOnClickListener(null);
    linYxsmView = null;
    linGlodView.setOnClickListener(null);
    linGlodView = null;
    linDiamondView.setOnClickListener(null);
    linDiamondView = null;
    linFenXiaoShangView.setOnClickListener(null);
    linFenXiaoShangView = null;
    linFuLiView.setOnClickListener(null);
    linFuLiView = null;
    linBindPhoneView.setOnClickListener(null);
    linBindPhoneView = null;
    // Matches the last listener set in the constructor; every clickable field is non-null here,
    // because the constructor either set all of them or threw.
    ivVipEquitiesView.setOnClickListener(null);
    ivVipEquitiesView = null;
  }
}
