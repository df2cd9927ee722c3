/*
 * Fetches the current user's rank entry and claims a rank prize for SuperiorUserFragment. These
 * are the same two requests the ranking presenter makes, without its list loading. Both requests
 * clear the inherited map before filling it.
 */
package com.cytemex.msh.presenter;

import com.android.commonui.baseui.BaseFragmentPresenter;
import com.cytemex.msh.ui.tbjgame.fragment.SuperiorUserFragment;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.MyRankInfo;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;

public class SuperiorUserPresener extends BaseFragmentPresenter<SuperiorUserFragment> {
    public SuperiorUserPresener(SuperiorUserFragment mFragment) {
        super(mFragment);
    }


    /**
     * type and day_type select which ranking the entry comes from and are sent as given.
     */
    public void getMyRankInfo(int type, int day_type) {
        this.map.clear();
        map.put("type",type);
        map.put("day_type",day_type);
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().getMyRankInfo(map)).subscribe(new CustomObserver<Data<MyRankInfo>>() {

            @Override
            protected void onCustomNext(Data<MyRankInfo> data) {
                mFragment.setMyRankInfo(data.data);
            }
            @Override
            protected void onDefeated(String msg) {

            }
        }));
    }

    public void getMyRankPrize(int id) {
        this.map.clear();
        map.put("id",id);
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().getMyRankPrize(map)).subscribe(new CustomObserver<Data>() {

            @Override
            protected void onCustomNext(Data data) {
                mFragment.showToast("领取成功");
                // After the success toast, initData reloads the fragment so it shows the claim.
                // Failures leave the screen unchanged.
                mFragment.initData();
            }


            @Override
            protected void onDefeated(String msg) {

            }
        }));
    }

}
