/*
 * Binds MainActivity's three layout fields to their views by id and clears them again on unbind;
 * findRequiredViewAsType fails with the field name when a view is missing or of another type.
 */
package com.cytemex.msh;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target) {
        // Without a given root, views are looked up in the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.linTab = Utils.findRequiredViewAsType(source, R.id.lin_tab, "field 'linTab'", LinearLayout.class);
        target.main_message = Utils.findRequiredViewAsType(source, R.id.main_message, "field 'main_message'", LinearLayout.class);
        target.lin_meesage = Utils.findRequiredViewAsType(source, R.id.lin_meesage, "field 'lin_meesage'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linTab = null;
        target.main_message = null;
        target.lin_meesage = null;
    }
}
