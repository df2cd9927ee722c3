/*
 * Generated ButterKnife binder that looks up the three views AwardsRecordAct needs, stores them in
 * its fields, and clears them again on unbind.
 */
package com.cytemex.msh.ui.activit.home;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.commonui.weight.Title;
import com.cytemex.msh.R;
import com.xuexiang.xui.widget.tabbar.EasyIndicator;

public class AwardsRecordAct_ViewBinding implements Unbinder {
    private AwardsRecordAct target;

    public AwardsRecordAct_ViewBinding(AwardsRecordAct target) {
        // Without an explicit root, it searches the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public AwardsRecordAct_ViewBinding(AwardsRecordAct target, View source) {
        this.target = target;
        // A missing view or a wrong type throws, with the quoted field name in the message.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", Title.class);
        target.easy_indicator = Utils.findRequiredViewAsType(source, R.id.easy_indicator, "field 'easy_indicator'", EasyIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_data, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        AwardsRecordAct target = this.target;
        // Calling unbind a second time throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.easy_indicator = null;
        target.viewPager = null;
    }
}
