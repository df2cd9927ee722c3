package com.android.commonui.baseui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment template: the layout from setContentView(), ButterKnife views, EventBus for classes
 * with @Subscribe methods, then initPersent, initView and initData. lazyLoad runs once the view
 * exists and the page is shown.
 */
public abstract class BaseFragment<P extends BaseFragmentPresenter> extends Fragment {
    protected P mPresenter;
    /** Whether this page is the one shown (follows setUserVisibleHint). */
    public boolean isVisible;
    private boolean prepared;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(setContentView(), container, false);
        ButterKnife.bind(this, view);
        if (ActivityManager.hasSubscribers(getClass()) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initPersent();
        initView(view);
        initData();
        prepared = true;
        if (getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser && prepared) {
            lazyLoad();
        }
    }

    protected abstract int setContentView();

    protected abstract void initPersent();

    protected void initView(View view) {
    }

    public void initData() {
    }

    /** Loads a page when it is shown. */
    protected void lazyLoad() {
    }

    public void showToast(String msg) {
        if (TextUtils.isEmpty(msg) || getContext() == null) {
            return;
        }
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /** The stored string, or "" when there is none. */
    protected String getStringData(String key) {
        return ActivityManager.preferences(requireContext()).getString(key, "");
    }

    @Override
    public void onDestroyView() {
        prepared = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }
}
