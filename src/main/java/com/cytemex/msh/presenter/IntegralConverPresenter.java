/*
 * Presenter bound to JCAct through BaseActivityPresenter; it adds no requests of its own.
 */
package com.cytemex.msh.presenter;

import com.android.commonui.baseui.BaseActivityPresenter;
import com.cytemex.msh.ui.activit.person.JCAct;

public class IntegralConverPresenter extends BaseActivityPresenter<JCAct> {
    public IntegralConverPresenter(JCAct jcAct) {
        super(jcAct);
    }

}
