/*
 * Fetches the room list for a PkRoomListActivity by type and charge_id and hands the returned list
 * to setRecycler01.
 */
package com.cytemex.msh.presenter;

import android.util.Log;

import com.android.commonui.baseui.BaseActivityPresenter;
import com.cytemex.msh.ui.activit.pk.PkRoomListActivity;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.PkRoomListBean;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;

public class PkRoomListPresenter extends BaseActivityPresenter<PkRoomListActivity> {
    public PkRoomListPresenter(PkRoomListActivity mActivity) {
        super(mActivity);
    }

    public void getpkroom(int type,int charge_id) {
        this.map.clear();
        map.put("type",type);
        // The map is cleared first, so only type and charge_id are sent with this request.
        map.put("charge_id",charge_id);
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().getpkroom(map)).subscribe(new CustomObserver<Data<PkRoomListBean>>() {

            @Override
            protected void onDefeated(String msg) {
                // A failure only writes an info log line, and the activity's list is left as it
                // was.
                Log.i("TAG","111111111111111111111");
            }

            @Override
            protected void onCustomNext(Data<PkRoomListBean> data) {
                mActivity.setRecycler01(data.data.getData());
            }
        }));
    }
}
