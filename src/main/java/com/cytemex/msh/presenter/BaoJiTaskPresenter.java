/*
 * Loads task data for BaoJiAct and claims task rewards. getWelfareTaskBean fetches the task data
 * for an action id and passes it to setListData. getRewards sends a claim with type 2. isReward
 * allows only one claim in flight at a time. On success it refetches user info, shows a toast and
 * calls initData on the activity.
 */
package com.cytemex.msh.presenter;

import android.util.Log;

import com.android.commonui.baseui.BaseActivityPresenter;
import com.cytemex.msh.ui.activit.person.BaoJiAct;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.BaoJiBean;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;
import com.jaldador.netword.utils.UserInfoUtil;

import rx.android.schedulers.AndroidSchedulers;

public class BaoJiTaskPresenter extends BaseActivityPresenter<BaoJiAct> {
    public BaoJiTaskPresenter(BaoJiAct activity){
        super(activity);
    }

    public void getWelfareTaskBean(int id) {
        map.clear();
        // The id is sent under the key "action", not "id".
        map.put("action",id);
        mRxManage.add(
                addThreadMode(RetrofitUtils.getInstance().getBaoJiTaskList(map))
                        .subscribe(new CustomObserver<Data<BaoJiBean>>() {
                            @Override
                            protected void onDefeated(String error) {
                                Log.i("TAG", "111111111111111111111");
                            }

                            @Override
                            protected void onCustomNext(Data<BaoJiBean> data) {
                                mActivity.setListData(data.data);

                            }
                        })

        );
    }
    /**
     * Public flag that is true while a claim is pending; each of onDefeated, onError and
     * onCustomNext resets it, and without those resets every later tap would be ignored.
     */
    public boolean isReward = false;
    public void getRewards(int id) {
        // A second tap while a claim is pending returns without sending anything.
        if(isReward){
            return;
        }
        isReward =true;
        map.clear();
        map.put("id",id);
        // Type 2 separates this claim from the type 1 claim that EveryTaskPresenter sends through
        // the same getTaskRewards call.
        map.put("type",2);
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().getTaskRewards(map))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<Data>(mActivity) {

                    @Override
                    protected void onDefeated(String error) {
                        isReward = false;

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        isReward =false;
                    }

                    @Override
                    protected void onCustomNext(Data data) {
                        isReward =false;
                        // The cached user info is refetched after a successful claim, before the
                        // screen reloads through initData.
                        UserInfoUtil.getUserInfo();
                        mActivity.showToast("领取成功");
                        mActivity.initData();
                    }
                })
        );
    }

}
