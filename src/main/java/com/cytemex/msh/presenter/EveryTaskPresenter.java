/*
 * Runs EveryTaskAct's daily sign-in and task list. getSignInfo and getInfoSignInfo load the last
 * sign-in state and the sign-in list. submitSign posts a sign-in, shows the server's message and
 * hands the computed coin total to signSuccess. getRewards claims a task reward with type 1 and
 * then reloads the list through getEveryTaskList. submitSign and getRewards each hold a flag that
 * blocks a second request until the first one ends, and all results are observed on the Android
 * main thread.
 */
package com.cytemex.msh.presenter;

import com.android.commonui.baseui.BaseActivityPresenter;
import com.cytemex.msh.ui.activit.person.EveryTaskAct;
import com.cytemex.msh.utils.MyToastUtils;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.EveryTaskBean;
import com.jaldador.netword.bean.LastSignBean;
import com.jaldador.netword.bean.SignListInfoBean;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;
import com.jaldador.netword.utils.UserInfoUtil;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class EveryTaskPresenter extends BaseActivityPresenter<EveryTaskAct> {
    public EveryTaskPresenter(EveryTaskAct activity){
        super(activity);
    }

    public void getSignInfo() {
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().getLastSignInfo())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<Data<LastSignBean>>() {

                    @Override
                    protected void onCustomNext(Data<LastSignBean> data) {
                          mActivity.setSignInfo(data.data);
                    }

                    @Override
                    protected void onDefeated(String error) {

                    }
                })
        );
    }
    /**
     * Guard for submitSign; each exit of its request (onDefeated, onError, onCustomNext) resets
     * it, and a missed reset would block sign-in for the life of the presenter.
     */
    private boolean isSubmit = false;
    public void submitSign() {
        // A repeat tap while a sign-in is pending returns without sending.
        if(isSubmit){
            return;
        }
        isSubmit = true;
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().submitSign())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<Data<SignListInfoBean>>() {

                    @Override
                    protected void onDefeated(String error) {
                        isSubmit = false;
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        isSubmit = false;
                    }
                    @Override
                    protected void onCustomNext(Data<SignListInfoBean> data) {
                        // data.message is the server's own text, shown as-is.
                        MyToastUtils.show(mActivity,data.message);
                        // The current gold comes from cached user info as a string and is added to
                        // the coins this sign-in awarded.
                        String coinStr = UserInfoUtil.getUserInfoBean().getInfo().getGold();
                        String mSignCoin= data.data.getCoins();
                        // Defaults to empty: gold "120" plus coins "15" gives "135", but if either
                        // string is null or not an integer, parseInt throws and the catch leaves
                        // "".
                        String coinTotal ="";
                        try {
                            coinTotal = String.valueOf(Integer.parseInt(coinStr)+Integer.parseInt(mSignCoin)); //	用户币

                        }catch (Exception e){

                        }
                        // The locally summed total is shown at once, before the cache is refetched
                        // on the next line.
                        mActivity.signSuccess(coinTotal);
                        UserInfoUtil.getUserInfo();
                        // The flag is cleared last, after the activity has been updated.
                        isSubmit = false;
                    }
                })
        );
    }
    public void getInfoSignInfo() {
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().getSginListInfo())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<Data<List<SignListInfoBean>>>() {

                    @Override
                    protected void onCustomNext(Data<List<SignListInfoBean>> data) {
                        // Only the wrapper is checked; data.data can still reach setSignInfo2 as
                        // null.
                        if(data != null){
                            mActivity.setSignInfo2(data.data);
                        }

                    }

                    @Override
                    protected void onDefeated(String error) {

                    }
                })
        );
    }
    /**
     * Same one-at-a-time protocol as isSubmit, but public.
     */
    public boolean isReward = false;
    public void getRewards(int id) {
        if(isReward){
            return;
        }
        isReward =true;
        map.clear();
        map.put("id",id);
        // Type 1 separates this claim from the type 2 claim that BaoJiTaskPresenter sends through
        // the same call.
        map.put("type",1);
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
                        mActivity.showToast("领取成功");
                        // A successful claim reloads the task list so the activity can show each
                        // task's new state.
                        getEveryTaskList();
                    }
                })
        );
    }
    /**
     * Takes no parameters; getRewards also calls it after each successful claim.
     */
    public void getEveryTaskList() {
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().getEveryTaskList())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<Data<List<EveryTaskBean>>>() {

                    @Override
                    protected void onCustomNext(Data<List<EveryTaskBean>> data) {
                          mActivity.setEveryTaskList(data.data);
                    }

                    @Override
                    protected void onDefeated(String error) {

                    }
                })
        );
    }
}
