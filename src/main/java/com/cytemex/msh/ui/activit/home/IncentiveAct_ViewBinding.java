/*
 * Generated ButterKnife binder for IncentiveAct that finds its seven views by id and attaches
 * debounced click listeners to tv_detial and tv_copy, which forward to the activity's onClick. The
 * clicked views are kept in fields so that unbind can detach those listeners and null every
 * injected field.
 */
package com.cytemex.msh.ui.activit.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.commonui.weight.Title;
import com.cytemex.msh.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class IncentiveAct_ViewBinding implements Unbinder {
    private IncentiveAct target;

    /**
     * Held only so that unbind can remove the listeners set on these views.
     */
    private View tvDetialView;
    private View tvCopyView;

    public IncentiveAct_ViewBinding(IncentiveAct target) {
        this(target, target.getWindow().getDecorView());
    }

    public IncentiveAct_ViewBinding(IncentiveAct target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", Title.class);
        target.tvPeopleNub = Utils.findRequiredViewAsType(source, R.id.tv_people_nub, "field 'tvPeopleNub'", TextView.class);
        target.tvPeopleMoney = Utils.findRequiredViewAsType(source, R.id.tv_people_money, "field 'tvPeopleMoney'", TextView.class);
        target.tvIncentiveCode = Utils.findRequiredViewAsType(source, R.id.tv_incentive_code, "field 'tvIncentiveCode'", TextView.class);
        target.incentive_name_01 = Utils.findRequiredViewAsType(source, R.id.incentive_name_01, "field 'incentive_name_01'", TextView.class);
        target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", RoundedImageView.class);
        target.incentive_gui_zhe = Utils.findRequiredViewAsType(source, R.id.incentive_gui_zhe, "field 'incentive_gui_zhe'", TextView.class);
        View view;
        // The quoted text names the method in the error thrown if the view is missing.
        view = Utils.findRequiredView(source, R.id.tv_detial, "method 'onClick'");
        tvDetialView = view;
        // DebouncingOnClickListener drops clicks that arrive before the main thread re-enables it,
        // so a quick double tap runs onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onClick'");
        tvCopyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        IncentiveAct target = this.target;
        // A second unbind throws, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.tvPeopleNub = null;
        target.tvPeopleMoney = null;
        target.tvIncentiveCode = null;
        target.incentive_name_01 = null;
        target.iv_avatar = null;
        target.incentive_gui_zhe = null;

        // Removing the listeners stops the views from holding the activity through the anonymous
        // classes.
        tvDetialView.setOnClickListener(null);
        tvDetialView = null;
        tvCopyView.setOnClickListener(null);
        tvCopyView = null;
    }
}
