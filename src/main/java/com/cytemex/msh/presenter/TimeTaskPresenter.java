/*
 * Lists welfare tasks for an action code and claims a task reward for TimeTaskAct. getRewards
 * keeps at most one claim request in flight through the public isReward flag. A successful claim
 * shows a success toast, reloads the activity with initData and refreshes the cached user info.
 */
package com.cytemex.msh.presenter;

import android.util.Log;

import com.android.commonui.baseui.BaseActivityPresenter;
import com.cytemex.msh.ui.activit.person.TimeTaskAct;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.WelfareListBean;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;
import com.jaldador.netword.utils.UserInfoUtil;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class TimeTaskPresenter extends BaseActivityPresenter<TimeTaskAct> {

    public TimeTaskPresenter(TimeTaskAct mActivity) {
        super(mActivity);
    }

    /**
     * True while a reward claim is pending; getRewards sets it, and it is cleared on success, in
     * onDefeated and in onError.
     */
    public boolean isReward = false;

    public void getWelfareTaskBean(int action) {
        // Cleared first because getRewards puts id and type keys into the same inherited map.
        map.clear();
        map.put("action", action);
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().getWelfareTaskList(map)).subscribe(new CustomObserver<Data<List<WelfareListBean>>>() {
            @Override
            protected void onCustomNext(Data<List<WelfareListBean>> data) {
                mActivity.setVipTaskList(data.data);
            }

            @Override
            protected void onDefeated(String error) {
                Log.i("TAG", "111111111111111111111");
            }
        }));
    }

    public void getRewards(int id) {
        // A second tap while a claim is pending stops here. The first call sets the flag, and the
        // second sees true and sends nothing until a callback resets it.
        if (isReward) return;
        isReward = true;
        map.clear();
        map.put("id", id);
        map.put("type", 2);
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().getTaskRewards(map)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Data>(mActivity) {
                    @Override
                    protected void onCustomNext(Data objectData) {
                        isReward = false;
                        mActivity.showToast("领取成功");
                        mActivity.initData();
                        UserInfoUtil.getUserInfo();
                    }

                    @Override
                    protected void onDefeated(String error) {
                        isReward = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Reset after super.onError so a thrown error does not leave every later
                        // claim blocked.
                        isReward = false;
                    }
                }));
    }
}
