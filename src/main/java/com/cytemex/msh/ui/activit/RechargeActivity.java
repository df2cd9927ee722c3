/*
 * A standalone screen that hosts RechargeFragment in a FrameLayout created in code. The container
 * gets a generated id so a fragment transaction can target it.
 */
package com.cytemex.msh.ui.activit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.android.commonui.baseui.BaseActivitySimple;
import com.cytemex.msh.ui.fragment.RechargeFragment;

/**
 * The recharge screen on its own, over the home tab: hosts RechargeFragment.
 */
public class RechargeActivity extends BaseActivitySimple {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, RechargeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The fragment manager needs a view id to place the fragment. generateViewId provides one
        // that does not clash with the app's resource ids.
        container.setId(View.generateViewId());
        setContentView(container);
        // After recreation, the fragment manager restores the existing fragment itself. Adding it
        // only when there is no saved state avoids a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(container.getId(), new RechargeFragment()).commit();
        }
    }
}
