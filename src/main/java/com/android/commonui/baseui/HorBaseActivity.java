package com.android.commonui.baseui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

/**
 * Landscape screen on the BaseActivity template.
 */
public abstract class HorBaseActivity<P extends BaseActivityPresenter> extends BaseActivity<P> {
    /** Seconds left before a game starts by itself. */
    public int gameAutoTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
    }
}
