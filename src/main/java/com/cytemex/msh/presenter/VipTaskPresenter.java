/*
 * Loads the VIP task list into VipTaskAct and claims a task reward by id. A successful claim shows
 * a success toast and reloads the list through getVipTaskList. Failures of either request are
 * ignored.
 */
package com.cytemex.msh.presenter;

import com.android.commonui.baseui.BaseActivityPresenter;
import com.cytemex.msh.ui.activit.person.VipTaskAct;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.VipTaskBean;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class VipTaskPresenter extends BaseActivityPresenter<VipTaskAct> {
    public VipTaskPresenter(VipTaskAct mActivity) {
        super(mActivity);
    }

    /**
     * 获取VIP 任务
     */
    public void getVipTaskList() {
        // Results are observed on the Android main thread, so setVipTaskList runs on the UI
        // thread.
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().getVipTask()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<Data<List<VipTaskBean>>>() {
            @Override
            protected void onCustomNext(Data<List<VipTaskBean>> listData) {
                mActivity.setVipTaskList(listData.data);
            }

            @Override
            protected void onDefeated(String error) {

            }
        }));
    }

    public void getRewards(int id) {
        // The inherited map is cleared so only the id key goes with the claim request.
        map.clear();
        map.put("id", id);

        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().getVipTaskRewards(map)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Data>(mActivity) {
                    @Override
                    protected void onCustomNext(Data objectData) {
                        mActivity.showToast("领取成功");
                        // The reload starts a fresh request, and its result reaches the activity
                        // again through setVipTaskList.
                        getVipTaskList();
                    }

                    @Override
                    protected void onDefeated(String error) {

                    }
                }));
    }

}
