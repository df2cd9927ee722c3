/*
 * Lists welfare tasks for an action code into FlrwListFragment and claims a reward with type 2.
 * Claims are guarded by the public isReward flag, so only one is in flight at a time. On success
 * it refreshes the cached user info, shows a success toast and calls the fragment's getData to
 * reload.
 */
package com.cytemex.msh.presenter;

import android.util.Log;

import com.android.commonui.baseui.BaseActivitySimple;
import com.android.commonui.baseui.BaseFragmentPresenter;
import com.cytemex.msh.ui.fragment.person.FlrwListFragment;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.WelfareListBean;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;
import com.jaldador.netword.utils.UserInfoUtil;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class WelfareTaskFPresenter extends BaseFragmentPresenter<FlrwListFragment> {

    public WelfareTaskFPresenter(FlrwListFragment mFragment) {
        super(mFragment);
    }

    /**
     * getRewards sets this before sending, and each of the three callbacks resets it. While it is
     * true, further getRewards calls return immediately.
     */
    public boolean isReward = false;

    public void getWelfareTaskBean(int action) {
        // Cleared because getRewards puts id and type into the same inherited map.
        map.clear();
        map.put("action", action);
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().getWelfareTaskList(map)).subscribe(new CustomObserver<Data<List<WelfareListBean>>>() {
            @Override
            protected void onCustomNext(Data<List<WelfareListBean>> data) {
                mFragment.setListData(data.data);
            }

            @Override
            protected void onDefeated(String error) {
                Log.i("TAG", "111111111111111111111");
            }
        }));
    }

    public void getRewards(int id) {
        if (isReward) return;
        isReward = true;
        map.clear();
        map.put("id", id);
        map.put("type", 2);
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().getTaskRewards(map)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Data>((BaseActivitySimple) mFragment.getActivity()) {
            @Override
            protected void onCustomNext(Data data) {
                isReward = false;
                UserInfoUtil.getUserInfo();
                mFragment.showToast("领取成功");
                mFragment.getData();
            }

            @Override
            protected void onDefeated(String error) {
                isReward = false;
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Reset after super.onError so an error does not leave later claims blocked.
                isReward = false;
            }
        }));
    }


}
