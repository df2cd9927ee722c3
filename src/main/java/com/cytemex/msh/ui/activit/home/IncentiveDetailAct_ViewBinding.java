/*
 * Generated ButterKnife binder that fills IncentiveDetailAct's indicator, pager and title fields
 * from the given root view and nulls them again on unbind.
 */
package com.cytemex.msh.ui.activit.home;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.commonui.weight.Title;
import com.cytemex.msh.R;
import com.xuexiang.xui.widget.tabbar.EasyIndicator;

public class IncentiveDetailAct_ViewBinding implements Unbinder {
    private IncentiveDetailAct target;

    public IncentiveDetailAct_ViewBinding(IncentiveDetailAct target) {
        // Defaults the root to the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public IncentiveDetailAct_ViewBinding(IncentiveDetailAct target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not the expected type, naming the field in
        // the message.
        target.mEasyIndicator2 = Utils.findRequiredViewAsType(source, R.id.easy_indicator2, "field 'mEasyIndicator2'", EasyIndicator.class);
        target.mContentViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mContentViewPager'", ViewPager.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", Title.class);
    }

    @Override
    public void unbind() {
        IncentiveDetailAct target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEasyIndicator2 = null;
        target.mContentViewPager = null;
        target.title = null;
    }
}
