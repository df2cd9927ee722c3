/*
 * Looks up the activity's views by resource id, stores them in its fields and connects click
 * handlers, then later undoes all of that. The two-argument constructor does all the work. Each
 * view is required, so a missing id or a view of the wrong class throws at once rather than
 * leaving a field null. Every clickable view gets a debouncing listener that forwards to the
 * activity's onClick, or to onClick2 for two buttons. This object keeps its own reference to each
 * clicked view so that unbind can detach the listeners. Construct it once the content view is in
 * place, and call unbind at most once, because a second call throws.
 */
package com.cytemex.msh.ui.tbjgame;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytemex.msh.R;
import com.tencent.liteav.txcvodplayer.renderer.SurfaceRenderView;

public class TBJGameAct_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound flag: it stays non-null from construction until unbind, and unbind treats
   * null as already cleared.
   */
  private TBJGameAct target;

  /**
   * These click-view fields are held apart from the activity's fields because eleven clicked
   * views, such as lin_bj and lin_sj, have no field on the activity at all. The rest are nulled on
   * the activity before their listeners are removed, so unbind can reach each clicked view only
   * through these references.
   */
  private View linJokerView;
  private View linYyView;
  private View roomCoinAddView;
  private View roomJiFenView;
  private View rlBackView;
  private View roomLeftLinImageView;
  private View linAutoImageView;
  private View roomQueDingView;
  private View tvTb1View;
  private View tvTb3View;
  private View tvTb5View;
  private View tbjJiaBeiView;
  private View tbjTouBiView;
  private View linQieHuanView;
  private View linFjjView;
  private View roomRechargeHuoDongView;
  private View linShChatView;
  private View linBjView;
  private View linSjView;
  private View ivWxView;
  private View linDanmuView;
  private View roomShuaXinView;
  private View linYsView;
  private View linRechargeView;
  private View ivKfView;
  private View linBeiBaoView;
  private View ivSettingView;
  private View linGzView;
  private View roomBaoXiangDetailsView;
  private View kongXianJoinView;
  private View roomXiaoLaBaView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs; otherwise every required lookup fails and the constructor throws.
   */
  public TBJGameAct_ViewBinding(TBJGameAct target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source must contain a view for every id below, since each lookup is required. Fields are
   * assigned in layout-declaration order, and this object keeps no list of them; unbind clears
   * each one by hand, so adding a binding here means adding its matching line there.
   */
  public TBJGameAct_ViewBinding(final TBJGameAct target, View source) {
    this.target = target;

    // Reused for each clickable view so it can first be cast into a field and then kept for
    // listener removal.
    View view;
    // Throws if the id is absent or the view is not the given class, and the quoted text names the
    // field in that error message. The cast is checked against the declared type, so changing a
    // layout element's class breaks it here, not at first use.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", SurfaceRenderView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.linUserState = Utils.findRequiredViewAsType(source, R.id.lin_user_state, "field 'linUserState'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // Split into a find and a separate cast, unlike the plain fields, because the same view must
    // also be kept and given a listener. The quoted text names both the field and the handler so
    // that a failure reports which binding needed it.
    view = Utils.findRequiredView(source, R.id.lin_jl, "field 'linJoker' and method 'onClick'");
    target.linJoker = Utils.castView(view, R.id.lin_jl, "field 'linJoker'", LinearLayout.class);
    // Stored here because unbind nulls target.linJoker before removing listeners and still needs
    // this view.
    linJokerView = view;
    // The anonymous listener captures the final target, so each bound view holds a strong path to
    // the activity until unbind replaces the listener. The library's debouncing drops a further
    // click that arrives while an earlier one is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every view wired to onClick passes itself in, so onClick must tell the sources apart by
        // the view's id; a new clickable view needs a matching case there.
        target.onClick(v);
      }
    });
    target.tvUserNub = Utils.findRequiredViewAsType(source, R.id.tv_users_nub, "field 'tvUserNub'", TextView.class);
    target.linWatchUser = Utils.findRequiredViewAsType(source, R.id.lin_users, "field 'linWatchUser'", LinearLayout.class);
    // The field is typed FrameLayout, and the checked cast requires the layout element to be a
    // FrameLayout whatever its id suggests.
    target.tvRoomSetting = Utils.findRequiredViewAsType(source, R.id.tv_room_setting, "field 'tvRoomSetting'", FrameLayout.class);
    target.tv_room_setting_01 = Utils.findRequiredViewAsType(source, R.id.tv_room_setting_01, "field 'tv_room_setting_01'", TextView.class);
    target.tv_room_setting_02 = Utils.findRequiredViewAsType(source, R.id.tv_room_setting_02, "field 'tv_room_setting_02'", TextView.class);
    target.tv_room_setting_03 = Utils.findRequiredViewAsType(source, R.id.tv_room_setting_03, "field 'tv_room_setting_03'", TextView.class);
    target.tvRoomState = Utils.findRequiredViewAsType(source, R.id.tv_room_state, "field 'tvRoomState'", TextView.class);
    // The field here is named linYY, and the kept view is linYyView; unbind clears both under
    // those exact names.
    view = Utils.findRequiredView(source, R.id.lin_yy, "field 'linYY' and method 'onClick'");
    target.linYY = Utils.castView(view, R.id.lin_yy, "field 'linYY'", LinearLayout.class);
    linYyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.linTb = Utils.findRequiredViewAsType(source, R.id.lin_tb, "field 'linTb'", LinearLayout.class);
    target.tvYy = Utils.findRequiredViewAsType(source, R.id.tv_yy_count, "field 'tvYy'", TextView.class);
    target.linLeftPlay = Utils.findRequiredViewAsType(source, R.id.lin_left_play, "field 'linLeftPlay'", LinearLayout.class);
    target.rlTimer = Utils.findRequiredViewAsType(source, R.id.rl_timer, "field 'rlTimer'", RelativeLayout.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", TextView.class);
    target.ivPlayUserAcatar = Utils.findRequiredViewAsType(source, R.id.iv_play_user_avatar, "field 'ivPlayUserAcatar'", ImageView.class);
    target.vip_level_head = Utils.findRequiredViewAsType(source, R.id.vip_level_head, "field 'vip_level_head'", ImageView.class);
    target.tvLock = Utils.findRequiredViewAsType(source, R.id.tv_lock, "field 'tvLock'", TextView.class);
    target.tvWinCoid = Utils.findRequiredViewAsType(source, R.id.tv_win_coin, "field 'tvWinCoid'", TextView.class);
    target.tv_win_coin_pk = Utils.findRequiredViewAsType(source, R.id.tv_win_coin_pk, "field 'tv_win_coin_pk'", TextView.class);
    // Uses the same find, cast, keep and listen steps as above, so room_coin_add exists both as an
    // activity field and in roomCoinAddView.
    view = Utils.findRequiredView(source, R.id.room_coin_add, "field 'room_coin_add' and method 'onClick'");
    target.room_coin_add = Utils.castView(view, R.id.room_coin_add, "field 'room_coin_add'", LinearLayout.class);
    roomCoinAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.room_ji_fen, "field 'room_ji_fen' and method 'onClick'");
    target.room_ji_fen = Utils.castView(view, R.id.room_ji_fen, "field 'room_ji_fen'", LinearLayout.class);
    roomJiFenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back control is bound like the others; its action lives entirely in the activity's
    // onClick.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tvRoomName'", TextView.class);
    target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
    target.linVip = Utils.findRequiredViewAsType(source, R.id.lin_vip, "field 'linVip'", LinearLayout.class);
    target.tvNoice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNoice'", TextView.class);
    target.tvAuto = Utils.findRequiredViewAsType(source, R.id.tv_auto, "field 'tvAuto'", TextView.class);
    target.tvBj = Utils.findRequiredViewAsType(source, R.id.tv_bj, "field 'tvBj'", TextView.class);
    target.lin_sh_chat_arrow = Utils.findRequiredViewAsType(source, R.id.lin_sh_chat_arrow, "field 'lin_sh_chat_arrow'", ImageView.class);
    target.lin_sh_chat_text = Utils.findRequiredViewAsType(source, R.id.lin_sh_chat_text, "field 'lin_sh_chat_text'", TextView.class);
    target.gameState = Utils.findRequiredViewAsType(source, R.id.game_state, "field 'gameState'", TextView.class);
    target.room_left_lin = Utils.findRequiredViewAsType(source, R.id.room_left_lin, "field 'room_left_lin'", LinearLayout.class);
    // Bound as an ImageView field and kept separately; the quoted message names both the field and
    // onClick.
    view = Utils.findRequiredView(source, R.id.room_left_lin_image, "field 'room_left_lin_image' and method 'onClick'");
    target.room_left_lin_image = Utils.castView(view, R.id.room_left_lin_image, "field 'room_left_lin_image'", ImageView.class);
    roomLeftLinImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.room_bao_ji_ll = Utils.findRequiredViewAsType(source, R.id.room_bao_ji_ll, "field 'room_bao_ji_ll'", LinearLayout.class);
    target.room_suo_ji_time = Utils.findRequiredViewAsType(source, R.id.room_suo_ji_time, "field 'room_suo_ji_time'", TextView.class);
    target.lin_auto = Utils.findRequiredViewAsType(source, R.id.lin_auto, "field 'lin_auto'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lin_auto_image, "field 'lin_auto_image' and method 'onClick'");
    target.lin_auto_image = Utils.castView(view, R.id.lin_auto_image, "field 'lin_auto_image'", ImageView.class);
    linAutoImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.room_que_ding, "field 'room_que_ding' and method 'onClick'");
    target.room_que_ding = Utils.castView(view, R.id.room_que_ding, "field 'room_que_ding'", ImageView.class);
    roomQueDingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The three buttons tv_tb_1, tv_tb_3 and tv_tb_5 share onClick, so the activity must separate
    // them by id.
    view = Utils.findRequiredView(source, R.id.tv_tb_1, "field 'tv_tb_1' and method 'onClick'");
    target.tv_tb_1 = Utils.castView(view, R.id.tv_tb_1, "field 'tv_tb_1'", TextView.class);
    tvTb1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tb_3, "field 'tv_tb_3' and method 'onClick'");
    target.tv_tb_3 = Utils.castView(view, R.id.tv_tb_3, "field 'tv_tb_3'", TextView.class);
    tvTb3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tb_5, "field 'tv_tb_5' and method 'onClick'");
    target.tv_tb_5 = Utils.castView(view, R.id.tv_tb_5, "field 'tv_tb_5'", TextView.class);
    tvTb5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Routed to onClick2 rather than onClick. Only this view and tbj_tou_bi use it, so a view id
    // that onClick handles would never reach onClick2.
    view = Utils.findRequiredView(source, R.id.tbj_jia_bei, "field 'tbj_jia_bei' and method 'onClick2'");
    target.tbj_jia_bei = Utils.castView(view, R.id.tbj_jia_bei, "field 'tbj_jia_bei'", ImageView.class);
    tbjJiaBeiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick2(v);
      }
    });
    // The second and last view sent to onClick2; its listener is removed in unbind like the rest.
    view = Utils.findRequiredView(source, R.id.tbj_tou_bi, "field 'tbj_tou_bi' and method 'onClick2'");
    target.tbj_tou_bi = Utils.castView(view, R.id.tbj_tou_bi, "field 'tbj_tou_bi'", ImageView.class);
    tbjTouBiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick2(v);
      }
    });
    target.rome_kong_xian_linear = Utils.findRequiredViewAsType(source, R.id.rome_kong_xian_linear, "field 'rome_kong_xian_linear'", LinearLayout.class);
    // The field must be the androidx RecyclerView class, because the checked cast compares against
    // that exact type.
    target.kong_xian_recycler = Utils.findRequiredViewAsType(source, R.id.kong_xian_recycler, "field 'kong_xian_recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.lin_qie_huan, "field 'lin_qie_huan' and method 'onClick'");
    target.lin_qie_huan = Utils.castView(view, R.id.lin_qie_huan, "field 'lin_qie_huan'", ImageView.class);
    linQieHuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rome_bao_xiang_linear = Utils.findRequiredViewAsType(source, R.id.rome_bao_xiang_linear, "field 'rome_bao_xiang_linear'", LinearLayout.class);
    // Bound as a LinearLayout, and its click goes to onClick with the view itself as argument.
    view = Utils.findRequiredView(source, R.id.lin_fjj, "field 'lin_fjj' and method 'onClick'");
    target.lin_fjj = Utils.castView(view, R.id.lin_fjj, "field 'lin_fjj'", LinearLayout.class);
    linFjjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.room_recharge_huo_dong, "field 'room_recharge_huo_dong' and method 'onClick'");
    target.room_recharge_huo_dong = Utils.castView(view, R.id.room_recharge_huo_dong, "field 'room_recharge_huo_dong'", ImageView.class);
    roomRechargeHuoDongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.linChat = Utils.findRequiredViewAsType(source, R.id.lin_chat, "field 'linChat'", LinearLayout.class);
    // lin_sh_chat is bound as a LinearLayout; lin_sh_chat_arrow and lin_sh_chat_text above are
    // separate, non-clickable fields.
    view = Utils.findRequiredView(source, R.id.lin_sh_chat, "field 'lin_sh_chat' and method 'onClick'");
    target.lin_sh_chat = Utils.castView(view, R.id.lin_sh_chat, "field 'lin_sh_chat'", LinearLayout.class);
    linShChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.room_pk_end_time = Utils.findRequiredViewAsType(source, R.id.room_pk_end_time, "field 'room_pk_end_time'", TextView.class);
    target.room_wei_guan_time = Utils.findRequiredViewAsType(source, R.id.room_wei_guan_time, "field 'room_wei_guan_time'", TextView.class);
    // Has no activity field: the message names only the method, and this binding's own field is
    // the sole reference kept for the view. Listener-only views from here down behave the same
    // way.
    view = Utils.findRequiredView(source, R.id.lin_bj, "method 'onClick'");
    linBjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_sj, "method 'onClick'");
    linSjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wx, "method 'onClick'");
    ivWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_danmu, "method 'onClick'");
    linDanmuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Listener-only, like lin_bj; the activity can reach this view only through the argument
    // passed to onClick.
    view = Utils.findRequiredView(source, R.id.room_shua_xin, "method 'onClick'");
    roomShuaXinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_ys, "method 'onClick'");
    linYsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_recharge, "method 'onClick'");
    linRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_kf, "method 'onClick'");
    ivKfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_bei_bao, "method 'onClick'");
    linBeiBaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onClick'");
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_gz, "method 'onClick'");
    linGzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.room_bao_xiang_details, "method 'onClick'");
    roomBaoXiangDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Listener-only; the same onClick dispatch handles it by id.
    view = Utils.findRequiredView(source, R.id.kong_xian_join, "method 'onClick'");
    kongXianJoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Last listener-only binding; its view field is the final one cleared in unbind.
    view = Utils.findRequiredView(source, R.id.room_xiao_la_ba, "method 'onClick'");
    roomXiaoLaBaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Releases everything the constructor set, in two passes: first the activity's view fields, then
   * the listeners on every clicked view.
   */
  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared first; later lines still use the local to null
    // the activity's fields.
    TBJGameAct target = this.target;
    // A second unbind reaches here with target already null and throws. The caller must therefore
    // track whether it has unbound, and a partly failed construction leaves nothing to unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing first marks this binding as spent before any field is touched.
    this.target = null;

    // After these assignments the activity no longer holds its views, so code that runs after
    // unbind, such as late callbacks, sees null fields and must check for them.
    target.videoView = null;
    target.tvUserName = null;
    target.linUserState = null;
    target.tvTime = null;
    target.linJoker = null;
    target.tvUserNub = null;
    target.linWatchUser = null;
    // Clears the FrameLayout-typed field bound from tv_room_setting.
    target.tvRoomSetting = null;
    target.tv_room_setting_01 = null;
    target.tv_room_setting_02 = null;
    target.tv_room_setting_03 = null;
    target.tvRoomState = null;
    target.linYY = null;
    target.linTb = null;
    target.tvYy = null;
    target.linLeftPlay = null;
    target.rlTimer = null;
    target.tvTimer = null;
    target.ivPlayUserAcatar = null;
    target.vip_level_head = null;
    target.tvLock = null;
    target.tvWinCoid = null;
    target.tv_win_coin_pk = null;
    target.room_coin_add = null;
    target.room_ji_fen = null;
    target.rlBack = null;
    target.tvRoomName = null;
    target.tvVip = null;
    target.linVip = null;
    target.tvNoice = null;
    target.tvAuto = null;
    target.tvBj = null;
    target.lin_sh_chat_arrow = null;
    target.lin_sh_chat_text = null;
    target.gameState = null;
    target.room_left_lin = null;
    target.room_left_lin_image = null;
    target.room_bao_ji_ll = null;
    target.room_suo_ji_time = null;
    target.lin_auto = null;
    target.lin_auto_image = null;
    target.room_que_ding = null;
    target.tv_tb_1 = null;
    target.tv_tb_3 = null;
    target.tv_tb_5 = null;
    // The two onClick2 views are nulled here on the activity, but their listeners stay until the
    // second pass below.
    target.tbj_jia_bei = null;
    target.tbj_tou_bi = null;
    target.rome_kong_xian_linear = null;
    target.kong_xian_recycler = null;
    target.lin_qie_huan = null;
    target.rome_bao_xiang_linear = null;
    target.lin_fjj = null;
    target.room_recharge_huo_dong = null;
    target.linChat = null;
    target.lin_sh_chat = null;
    target.room_pk_end_time = null;
    // This pass covers only views that have an activity field; the eleven listener-only views
    // never set one and are handled solely below.
    target.room_wei_guan_time = null;

    // Replacing the listener with null drops the anonymous listener and with it the captured
    // activity, so the view no longer references the activity. Each view field must be non-null
    // here, which holds because the constructor either set all of them or threw.
    linJokerView.setOnClickListener(null);
    linJokerView = null;
    linYyView.setOnClickListener(null);
    linYyView = null;
    roomCoinAddView.setOnClickListener(null);
    roomCoinAddView = null;
    roomJiFenView.setOnClickListener(null);
    roomJiFenView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    roomLeftLinImageView.setOnClickListener(null);
    roomLeftLinImageView = null;
    linAutoImageView.setOnClickListener(null);
    linAutoImageView = null;
    roomQueDingView.setOnClickListener(null);
    roomQueDingView = null;
    tvTb1View.setOnClickListener(null);
    tvTb1View = null;
    tvTb3View.setOnClickListener(null);
    tvTb3View = null;
    tvTb5View.setOnClickListener(null);
    tvTb5View = null;
    // Detaches the onClick2 listener; the view is then forgotten by this binding.
    tbjJiaBeiView.setOnClickListener(null);
    tbjJiaBeiView = null;
    tbjTouBiView.setOnClickListener(null);
    tbjTouBiView = null;
    linQieHuanView.setOnClickListener(null);
    linQieHuanView = null;
    linFjjView.setOnClickListener(null);
    linFjjView = null;
    roomRechargeHuoDongView.setOnClickListener(null);
    roomRechargeHuoDongView = null;
    linShChatView.setOnClickListener(null);
    linShChatView = null;
    // From here on the views had no activity field, so this is the only place their listeners are
    // removed and their last reference dropped.
    linBjView.setOnClickListener(null);
    linBjView = null;
    linSjView.setOnClickListener(null);
    linSjView = null;
    ivWxView.setOnClickListener(null);
    ivWxView = null;
    linDanmuView.setOnClickListener(null);
    linDanmuView = null;
    roomShuaXinView.setOnClickListener(null);
    roomShuaXinView = null;
    linYsView.setOnClickListener(null);
    linYsView = null;
    linRechargeView.setOnClickListener(null);
    linRechargeView = null;
    ivKfView.setOnClickListener(null);
    ivKfView = null;
    linBeiBaoView.setOnClickListener(null);
    linBeiBaoView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    linGzView.setOnClickListener(null);
    linGzView = null;
    roomBaoXiangDetailsView.setOnClickListener(null);
    roomBaoXiangDetailsView = null;
    kongXianJoinView.setOnClickListener(null);
    kongXianJoinView = null;
    // Final release; after this the binding holds no views and no activity.
    roomXiaoLaBaView.setOnClickListener(null);
    roomXiaoLaBaView = null;
  }
}
