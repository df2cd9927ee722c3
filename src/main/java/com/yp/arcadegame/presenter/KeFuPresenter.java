/*
 * Presenter for the customer service activity; it only hands the activity to the base presenter.
 */
package com.yp.arcadegame.presenter;

import com.android.commonui.baseui.BaseActivityPresenter;
import com.yp.arcadegame.KeFuAct;

/** 在线客服页面 控制器 */
public class KeFuPresenter extends BaseActivityPresenter<KeFuAct> {
    public KeFuPresenter(KeFuAct activity) {
        super(activity);
    }
}
