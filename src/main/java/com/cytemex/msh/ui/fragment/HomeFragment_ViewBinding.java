/*
 * Wires HomeFragment's bound fields to views in its layout and sends clicks from fifteen views to
 * the single method target.onClick. Eight clickable views (ll_fun_01 to ll_fun_08) are also stored
 * in fields. The other seven are clickable only and never reach HomeFragment as fields. Each
 * clickable view is also kept in a private view* field here, so unbind can remove its listener
 * after the target's fields are cleared. The constructor must run once after inflation, and unbind
 * once when the views are released.
 */
package com.cytemex.msh.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytemex.msh.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.tabbar.EasyIndicator;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * The view* fields exist only so unbind can remove each listener; they mirror the fifteen
   * clickable views one to one.
   */
  private View viewLlFun01;

  private View viewLlFun02;

  private View viewLlFun03;

  private View viewLlFun04;

  private View viewLlFun05;

  private View viewLlFun06;

  private View viewLlFun07;

  private View viewLlFun08;

  private View viewIvUserAdd;

  private View viewLinDiamond;

  private View viewHomeUserGold;

  private View viewHomeUserJiFen;

  private View viewIvDelFrist;

  private View viewIvDelRefresh;

  private View viewHomeCunChu;

  /**
   * target is final because every anonymous click listener below captures it.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // One local is reused for each clickable view, so each lookup must be stored in its view*
    // field before the next one overwrites it.
    View view;
    // Each required lookup throws when the id is missing from the layout or the view has another
    // type. Binding stops at the first failure.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_data, "field 'viewPager'", ViewPager.class);
    target.easy_indicator = Utils.findRequiredViewAsType(source, R.id.easy_indicator, "field 'easy_indicator'", EasyIndicator.class);
    target.tvUserGold = Utils.findRequiredViewAsType(source, R.id.tv_user_gold, "field 'tvUserGold'", TextView.class);
    target.tv_user_ji_fen = Utils.findRequiredViewAsType(source, R.id.tv_user_ji_fen, "field 'tv_user_ji_fen'", TextView.class);
    target.tv_user_zuan_shi = Utils.findRequiredViewAsType(source, R.id.tv_user_zuan_shi, "field 'tv_user_zuan_shi'", TextView.class);
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.nearby_flipper, "field 'viewFlipper'", ViewFlipper.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'banner'", Banner.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.vip_image_01 = Utils.findRequiredViewAsType(source, R.id.vip_image_01, "field 'vip_image_01'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickName'", TextView.class);
    target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
    target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
    // findRequiredView plus castView gives one view used both as the field and as the click
    // source. The description string names both uses, so an error message says which one failed.
    view = Utils.findRequiredView(source, R.id.ll_fun_01, "field 'll_fun_01' and method 'onClick'");
    target.ll_fun_01 = Utils.castView(view, R.id.ll_fun_01, "field 'll_fun_01'", LinearLayout.class);
    viewLlFun01 = view;
    // DebouncingOnClickListener shares one enabled flag across every such listener. After a click
    // it ignores further clicks on any of them until the main thread runs the posted re-enable, so
    // two quick taps on different buttons give one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view v is the only thing that tells the fifteen sources apart, because they
        // all call the same method.
        target.onClick(v);
      }
    });
    // Same field-plus-click pattern as ll_fun_01, repeated for each of the eight ll_fun views.
    view = Utils.findRequiredView(source, R.id.ll_fun_02, "field 'll_fun_02' and method 'onClick'");
    target.ll_fun_02 = Utils.castView(view, R.id.ll_fun_02, "field 'll_fun_02'", LinearLayout.class);
    viewLlFun02 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fun_03, "field 'll_fun_03' and method 'onClick'");
    target.ll_fun_03 = Utils.castView(view, R.id.ll_fun_03, "field 'll_fun_03'", LinearLayout.class);
    viewLlFun03 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fun_04, "field 'll_fun_04' and method 'onClick'");
    target.ll_fun_04 = Utils.castView(view, R.id.ll_fun_04, "field 'll_fun_04'", LinearLayout.class);
    viewLlFun04 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fun_05, "field 'll_fun_05' and method 'onClick'");
    target.ll_fun_05 = Utils.castView(view, R.id.ll_fun_05, "field 'll_fun_05'", LinearLayout.class);
    viewLlFun05 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fun_06, "field 'll_fun_06' and method 'onClick'");
    target.ll_fun_06 = Utils.castView(view, R.id.ll_fun_06, "field 'll_fun_06'", LinearLayout.class);
    viewLlFun06 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fun_07, "field 'll_fun_07' and method 'onClick'");
    target.ll_fun_07 = Utils.castView(view, R.id.ll_fun_07, "field 'll_fun_07'", LinearLayout.class);
    viewLlFun07 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fun_08, "field 'll_fun_08' and method 'onClick'");
    target.ll_fun_08 = Utils.castView(view, R.id.ll_fun_08, "field 'll_fun_08'", LinearLayout.class);
    viewLlFun08 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The list and refresh layout are plain fields with no click handling.
    target.home_recycler = Utils.findRequiredViewAsType(source, R.id.home_recycler, "field 'home_recycler'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // From here on, the views have a click handler but no field on HomeFragment, so the stored
    // view* reference is the only handle to them.
    view = Utils.findRequiredView(source, R.id.iv_user_add, "method 'onClick'");
    viewIvUserAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_diamond, "method 'onClick'");
    viewLinDiamond = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_user_gold, "method 'onClick'");
    viewHomeUserGold = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_user_ji_fen, "method 'onClick'");
    viewHomeUserJiFen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Found and wired like the others; what the click does is decided in HomeFragment.onClick.
    view = Utils.findRequiredView(source, R.id.iv_del_frist, "method 'onClick'");
    viewIvDelFrist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del_refresh, "method 'onClick'");
    viewIvDelRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Last clickable view. Its reference goes in viewHomeCunChu, which unbind clears last.
    view = Utils.findRequiredView(source, R.id.home_cun_chu, "method 'onClick'");
    viewHomeCunChu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Calling unbind twice throws, because target is nulled on the first call.
   */
  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the target's fields drops its references to the views, so they are not held after
    // unbinding.
    target.viewPager = null;
    target.easy_indicator = null;
    target.tvUserGold = null;
    target.tv_user_ji_fen = null;
    target.tv_user_zuan_shi = null;
    target.viewFlipper = null;
    target.banner = null;
    target.ivAvatar = null;
    target.vip_image_01 = null;
    target.tvNickName = null;
    target.tv_id = null;
    target.tvVip = null;
    target.ll_fun_01 = null;
    target.ll_fun_02 = null;
    target.ll_fun_03 = null;
    target.ll_fun_04 = null;
    target.ll_fun_05 = null;
    target.ll_fun_06 = null;
    target.ll_fun_07 = null;
    target.ll_fun_08 = null;
    target.home_recycler = null;
    target.smartRefreshLayout = null;

    // Listeners are removed through the stored view* references. The target's fields are already
    // null, and seven of these views never had a field on the target.
    viewLlFun01.setOnClickListener(null);
    viewLlFun01 = null;
    viewLlFun02.setOnClickListener(null);
    viewLlFun02 = null;
    viewLlFun03.setOnClickListener(null);
    viewLlFun03 = null;
    viewLlFun04.setOnClickListener(null);
    viewLlFun04 = null;
    viewLlFun05.setOnClickListener(null);
    viewLlFun05 = null;
    viewLlFun06.setOnClickListener(null);
    viewLlFun06 = null;
    viewLlFun07.setOnClickListener(null);
    viewLlFun07 = null;
    viewLlFun08.setOnClickListener(null);
    viewLlFun08 = null;
    viewIvUserAdd.setOnClickListener(null);
    viewIvUserAdd = null;
    viewLinDiamond.setOnClickListener(null);
    viewLinDiamond = null;
    viewHomeUserGold.setOnClickListener(null);
    viewHomeUserGold = null;
    viewHomeUserJiFen.setOnClickListener(null);
    viewHomeUserJiFen = null;
    viewIvDelFrist.setOnClickListener(null);
    viewIvDelFrist = null;
    viewIvDelRefresh.setOnClickListener(null);
    viewIvDelRefresh = null;
    viewHomeCunChu.setOnClickListener(null);
    viewHomeCunChu = null;
  }
}
