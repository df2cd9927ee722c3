/*
 * Fetches the first page of records for one room through getSuperiorUser and passes the inner list
 * to TbjRankFragment.setListData; a failure is only logged.
 */
package com.cytemex.msh.presenter;

import android.util.Log;

import com.android.commonui.baseui.BaseFragmentPresenter;
import com.cytemex.msh.ui.tbjgame.fragment.TbjRankFragment;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.SuperiorUserBean;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;

public class TbjRankPresenter extends BaseFragmentPresenter<TbjRankFragment> {

    public TbjRankPresenter(TbjRankFragment mFragment) {
        super(mFragment);
    }

    public void getPrizeRecord(int room_id) {
        // The inherited map is reused by every request of this presenter, so it is cleared first
        // to drop keys left by an earlier call.
        map.clear();
        // The page is always 1, so only the first page is ever requested.
        map.put("page", 1);
        map.put("room_id", room_id);
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().getSuperiorUser(map)).subscribe(new CustomObserver<Data<SuperiorUserBean>>() {
            @Override
            protected void onCustomNext(Data<SuperiorUserBean> data) {
                // The response is nested twice: data.data is the SuperiorUserBean, and its
                // getData() is what the fragment receives.
                mFragment.setListData(data.data.getData());
            }

            @Override
            protected void onDefeated(String error) {
                Log.i("TAG", "111111111111111111111");
            }
        }));
    }
}
