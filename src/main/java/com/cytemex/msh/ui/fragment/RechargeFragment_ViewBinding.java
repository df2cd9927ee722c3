/*
 * Wires a RechargeFragment to its inflated layout. The constructor looks up each required view by
 * resource id and writes the typed reference straight into the fragment's fields. It also attaches
 * debounced click listeners: taps on three action views go to onClick, and taps on five tab frames
 * go to onClick2. The clickable views are also kept in this object so that unbind can detach their
 * listeners later. Call unbind once after construction. It clears both the fragment's fields and
 * this object's references, and a second call throws.
 */
package com.cytemex.msh.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytemex.msh.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.tabbar.EasyIndicator;

public class RechargeFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment. unbind sets it to null, and that null also marks the bindings as
     * cleared.
     */
    private RechargeFragment target;
    /**
     * These views get click listeners in the constructor. They are stored only so that unbind can
     * remove those listeners and drop the references.
     */
    private View viewRechargeCunChu;
    private View viewRechargeBtnChongZhi;
    private View viewRechargeZhangDan;
    private View viewRechargeTabFrame1;
    private View viewRechargeTabFrame2;
    private View viewRechargeTabFrame3;
    private View viewRechargeTabFrame4;
    private View viewRechargeTabFrame5;

    /**
     * Every lookup is required, so construction fails if the layout lacks one of these ids or
     * holds a view of another type. The quoted string names the field or method in that failure
     * message.
     */
    public RechargeFragment_ViewBinding(final RechargeFragment target, View source) {
        this.target = target;
        target.mEasyIndicator2 = Utils.findRequiredViewAsType(source, R.id.easy_indicator2, "field 'mEasyIndicator2'", EasyIndicator.class);
        target.mContentViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mContentViewPager'", ViewPager.class);
        target.tvUserGold = Utils.findRequiredViewAsType(source, R.id.tv_user_gold, "field 'tvUserGold'", TextView.class);
        target.tvUserDiamond = Utils.findRequiredViewAsType(source, R.id.tv_user_diamond, "field 'tvUserDiamond'", TextView.class);
        target.tv_user_zhuan_shi = Utils.findRequiredViewAsType(source, R.id.tv_user_zhuan_shi, "field 'tv_user_zhuan_shi'", TextView.class);
        target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
        target.recharge_tab_1 = Utils.findRequiredViewAsType(source, R.id.recharge_tab_1, "field 'recharge_tab_1'", ImageView.class);
        target.recharge_tab_2 = Utils.findRequiredViewAsType(source, R.id.recharge_tab_2, "field 'recharge_tab_2'", ImageView.class);
        target.recharge_tab_3 = Utils.findRequiredViewAsType(source, R.id.recharge_tab_3, "field 'recharge_tab_3'", ImageView.class);
        target.recharge_tab_4 = Utils.findRequiredViewAsType(source, R.id.recharge_tab_4, "field 'recharge_tab_4'", ImageView.class);
        target.recharge_tab_5 = Utils.findRequiredViewAsType(source, R.id.recharge_tab_5, "field 'recharge_tab_5'", ImageView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        // All three action views share onClick, so the fragment has to tell them apart by the id
        // of the view passed in.
        View view = Utils.findRequiredView(source, R.id.recharge_btn_chong_zhi, "method 'onClick'");
        this.viewRechargeBtnChongZhi = view;
        // The debouncing listener suppresses rapid repeat clicks, so a quick double tap reaches
        // the fragment once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.recharge_zhang_dan, "method 'onClick'");
        this.viewRechargeZhangDan = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.recharge_cun_chu, "method 'onClick'");
        this.viewRechargeCunChu = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // All five tab frames route to onClick2. The frames take the taps, not the recharge_tab_N
        // image fields bound above.
        View view4 = Utils.findRequiredView(source, R.id.recharge_tab_frame_1, "method 'onClick2'");
        this.viewRechargeTabFrame1 = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClick2(v);
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.recharge_tab_frame_2, "method 'onClick2'");
        this.viewRechargeTabFrame2 = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClick2(v);
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.recharge_tab_frame_3, "method 'onClick2'");
        this.viewRechargeTabFrame3 = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClick2(v);
            }
        });
        View view7 = Utils.findRequiredView(source, R.id.recharge_tab_frame_4, "method 'onClick2'");
        this.viewRechargeTabFrame4 = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClick2(v);
            }
        });
        View view8 = Utils.findRequiredView(source, R.id.recharge_tab_frame_5, "method 'onClick2'");
        this.viewRechargeTabFrame5 = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClick2(v);
            }
        });
    }

    /**
     * Reading target into a local and then nulling the field means a repeat call hits the
     * IllegalStateException guard. Without it, the repeat call would dereference the cleared view
     * references below.
     */
    @Override // butterknife.Unbinder
    public void unbind() {
        RechargeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulling the fragment's view fields stops the fragment from keeping references to views
        // of a destroyed layout.
        target.mEasyIndicator2 = null;
        target.mContentViewPager = null;
        target.tvUserGold = null;
        target.tvUserDiamond = null;
        target.tv_user_zhuan_shi = null;
        target.tvVip = null;
        target.recharge_tab_1 = null;
        target.recharge_tab_2 = null;
        target.recharge_tab_3 = null;
        target.recharge_tab_4 = null;
        target.recharge_tab_5 = null;
        target.smartRefreshLayout = null;
        // Each listener is removed before its reference is dropped, so a view that is still alive
        // stops calling into the fragment.
        this.viewRechargeBtnChongZhi.setOnClickListener(null);
        this.viewRechargeBtnChongZhi = null;
        this.viewRechargeZhangDan.setOnClickListener(null);
        this.viewRechargeZhangDan = null;
        this.viewRechargeCunChu.setOnClickListener(null);
        this.viewRechargeCunChu = null;
        this.viewRechargeTabFrame1.setOnClickListener(null);
        this.viewRechargeTabFrame1 = null;
        this.viewRechargeTabFrame2.setOnClickListener(null);
        this.viewRechargeTabFrame2 = null;
        this.viewRechargeTabFrame3.setOnClickListener(null);
        this.viewRechargeTabFrame3 = null;
        this.viewRechargeTabFrame4.setOnClickListener(null);
        this.viewRechargeTabFrame4 = null;
        this.viewRechargeTabFrame5.setOnClickListener(null);
        this.viewRechargeTabFrame5 = null;
    }
}
