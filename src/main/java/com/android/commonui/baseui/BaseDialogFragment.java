/*
 * Base for dialog fragments. onCreate drops the title bar and registers with the default EventBus
 * when ActivityManager.hasSubscribers reports @Subscribe methods for the subclass. onCreateView
 * asks the subclass for its view and then lets it wire that view. onStart places and sizes the
 * dialog window each time the fragment starts, and onDestroy unregisters from EventBus.
 */
package com.android.commonui.baseui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Dialog fragment whose view comes from createView(); initViews() then wires it. Centred when
 * setCenter(true), else a full-width sheet at the bottom.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    private boolean center;

    public BaseDialogFragment() {
    }

    /**
     * The flag is read in onStart, so it must be set before the dialog starts for it to take
     * effect.
     */
    protected void setCenter(boolean center) {
        this.center = center;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        // EventBus throws when an object registers twice, so the isRegistered check guards against
        // a second registration.
        if (ActivityManager.hasSubscribers(getClass()) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // createView must run first because initViews wires the view it made; getView() still
        // returns null at this point, so subclasses must keep their own reference to it.
        View view = createView();
        initViews();
        return view;
    }

    protected abstract View createView();

    protected abstract void initViews();

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is not shown as a dialog; in that case the window
        // is left unstyled.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (center) {
            window.setGravity(Gravity.CENTER);
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
