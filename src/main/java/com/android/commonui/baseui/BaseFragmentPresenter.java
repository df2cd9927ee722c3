package com.android.commonui.baseui;

import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter of a fragment: request parameters in map, subscriptions in mRxManage.
 */
public class BaseFragmentPresenter<F> {
    protected F mFragment;
    protected HashMap<String, Object> map = new HashMap<>();
    protected CompositeSubscription mRxManage = new CompositeSubscription();

    public BaseFragmentPresenter(F fragment) {
        this.mFragment = fragment;
    }

    /** Requests run on the io scheduler and answer on the main thread. */
    protected <T> Observable<T> addThreadMode(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Drops the running requests; the presenter stays usable. */
    public void onDestroy() {
        mRxManage.clear();
    }
}
