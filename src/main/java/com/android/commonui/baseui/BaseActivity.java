package com.android.commonui.baseui;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen template: the layout from setContentView(), ButterKnife views, EventBus for classes
 * with @Subscribe methods, the activity stack, then initPresenter, initView and initData.
 */
public abstract class BaseActivity<P extends BaseActivityPresenter> extends BaseActivitySimple {
    protected P mPresenter;
    private boolean topPadding = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content is laid out under a transparent status bar; setPadding decides whether the
        // layout keeps clear of it.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(setContentView());
        applyTopPadding();
        ButterKnife.bind(this);
        if (ActivityManager.hasSubscribers(getClass()) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ActivityManager.addActivity(this);
        initPresenter();
        initView();
        initData();
    }

    protected abstract int setContentView();

    protected abstract void initPresenter();

    public void initView() {
    }

    public void initData() {
    }

    /** false lets the layout run under the status bar; the default keeps clear of it. */
    protected void setPadding(boolean padding) {
        topPadding = padding;
        applyTopPadding();
    }

    private void applyTopPadding() {
        ViewGroup content = findViewById(android.R.id.content);
        if (content == null || content.getChildCount() == 0) {
            return;
        }
        int top = 0;
        if (topPadding) {
            int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
            top = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        }
        View root = content.getChildAt(0);
        root.setPadding(root.getPaddingLeft(), top, root.getPaddingRight(), root.getPaddingBottom());
    }

    protected void setTextViewTypeFace(TextView textView, String asset) {
        try {
            textView.setTypeface(Typeface.createFromAsset(getAssets(), asset));
        } catch (RuntimeException e) {
            // The font asset is absent: the default typeface stays.
        }
    }

    public void putData(String key, String value) {
        ActivityManager.preferences(this).edit().putString(key, value).apply();
    }

    public void putData(String key, boolean value) {
        ActivityManager.preferences(this).edit().putBoolean(key, value).apply();
    }

    public boolean getData(String key, boolean defValue) {
        return ActivityManager.preferences(this).getBoolean(key, defValue);
    }

    /** The stored string, or "" when there is none. */
    public String getStringData(String key) {
        return ActivityManager.preferences(this).getString(key, "");
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ActivityManager.removeActivity(this);
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }
}
