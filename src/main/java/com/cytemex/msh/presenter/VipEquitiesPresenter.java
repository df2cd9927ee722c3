/*
 * Loads VIP tasks and the user's current level for VipEquitiesAct and reports results through its
 * callback methods. Both requests observe on the Android main thread, and every activity callback
 * is skipped once the activity is null or finishing. refreshUserLevel also starts
 * UserInfoUtil.getUserInfo2, stores a returned level with UserInfoUtil.updateUserVipLevelBean and
 * posts a VipWeightBus event on the default EventBus, whether or not the activity is still
 * showing.
 */
package com.cytemex.msh.presenter;

import com.android.commonui.baseui.BaseActivityPresenter;
import com.cytemex.msh.ui.activit.person.VipEquitiesAct;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.UserVipLevelBean;
import com.jaldador.netword.bean.VipTaskBean;
import com.jaldador.netword.eventbus.VipWeightBus;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;
import com.jaldador.netword.utils.UserInfoUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;

public class VipEquitiesPresenter extends BaseActivityPresenter<VipEquitiesAct> {
    public VipEquitiesPresenter(VipEquitiesAct mActivity) {
        super(mActivity);
    }

    /**
     * 获取VIP 任务
     */
    public void getVipTask() {
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().getVipTask())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Data<List<VipTaskBean>>>() {

                    @Override
                    protected void onCustomNext(Data<List<VipTaskBean>> data) {
                        if (mActivity != null && !mActivity.isFinishing()) {
                            // A null response is passed on as a null list rather than dropped, so
                            // onVipLevelsLoaded must accept null.
                            mActivity.onVipLevelsLoaded(data == null ? null : data.data);
                        }
                    }

                    @Override
                    protected void onDefeated(String error) {
                        if (mActivity != null && !mActivity.isFinishing()) {
                            // The server's error text goes to the activity unchanged.
                            mActivity.onVipLevelsFailed(error);
                        }
                    }
                }));
    }


    /**
     * 当前等级
     */
    public void refreshUserLevel() {
        // Started as a separate call before the level request; none of the callbacks below depend
        // on it.
        UserInfoUtil.getUserInfo2();
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().getUserLevelInfo())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Data<UserVipLevelBean>>() {

                    @Override
                    protected void onCustomNext(Data<UserVipLevelBean> data) {
                        if (data != null && data.data != null) {
                            // The cache update and the event happen outside the activity check, so
                            // other listeners get the new level even after this screen has closed.
                            UserInfoUtil.updateUserVipLevelBean(data.data);
                            EventBus.getDefault().post(new VipWeightBus());
                        }
                        if (mActivity != null && !mActivity.isFinishing()) {
                            if (data != null && data.data != null) {
                                mActivity.onUserLevelLoaded(data.data);
                            }
                            // Called on success even when the body is empty, and again from
                            // onDefeated, so the activity learns the level load has ended either
                            // way.
                            mActivity.onUserLevelFinished();
                        }
                    }

                    @Override
                    protected void onDefeated(String error) {
                        if (mActivity != null && !mActivity.isFinishing()) {
                            mActivity.onUserLevelFinished();
                        }
                    }
                }));
    }


}
