package com.jaldador.netword.queries;

import android.util.Log;

import com.android.commonui.baseui.ActivityManager;
import com.android.commonui.baseui.BaseActivity;
import com.android.commonui.baseui.BaseActivitySimple;
import com.android.commonui.baseui.BaseFragment;
import com.jaldador.netword.Data;
import com.jaldador.netword.utils.UserInfoUtil;

import retrofit2.HttpException;
import rx.Subscriber;

/**
 * Routes a server reply: code 200 to onCustomNext, 401 or an invalid token back to the login
 * screen, any other code to onDefeated with the server's message. A reply that is not a Data
 * envelope (a raw ResponseBody) goes straight to onCustomNext. Errors go to onErrorCustom.
 */
public abstract class CustomObserver<T> extends Subscriber<T> {

    private static final String TAG = "CustomObserver";

    private BaseActivitySimple activity;
    private BaseFragment fragment;

    public CustomObserver() {
    }

    /** Network errors are shown as a toast on this activity. */
    public CustomObserver(BaseActivitySimple activity) {
        this.activity = activity;
    }

    /** Network errors are shown as a toast on this fragment. */
    public CustomObserver(BaseFragment fragment) {
        this.fragment = fragment;
    }

    protected abstract void onCustomNext(T t);

    protected abstract void onDefeated(String message);

    @Override
    public void onNext(T t) {
        if (!(t instanceof Data)) {
            onCustomNext(t);
            return;
        }
        Data data = (Data) t;
        if (data.code == 200) {
            onCustomNext(t);
        } else if (data.code == 401 || "token 无效".equals(data.message)) {
            gotoLoginBy401();
        } else {
            onDefeated(data.message);
        }
    }

    @Override
    public void onError(Throwable e) {
        onErrorCustom(e);
    }

    @Override
    public void onCompleted() {
    }

    /**
     * An HTTP 401 leads to login; any other error is logged and shown as a network error.
     */
    protected void onErrorCustom(Throwable e) {
        Log.e(TAG, "request failed", e);
        if (e instanceof HttpException && ((HttpException) e).code() == 401) {
            gotoLoginBy401();
            return;
        }
        if (activity != null && !activity.isFinishing()) {
            activity.showToast("网络异常，请稍后重试");
        } else if (fragment != null && fragment.isAdded()) {
            fragment.showToast("网络异常，请稍后重试");
        }
    }

    /**
     * The session is over: forget the user and the stored token, and open the login screen.
     */
    protected void gotoLoginBy401() {
        BaseActivity last = ActivityManager.getLastActivity();
        if (last != null) {
            last.putData("token", "");
        }
        UserInfoUtil.clearUserInfo();
        ActivityManager.jump2LoginActvity();
    }
}
