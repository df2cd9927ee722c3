/*
 * Fetches three kinds of paged account records for BiiFragment: game records, records for a given
 * coin type, and recharge records. Each method rebuilds the inherited shared map and sends one
 * request through RetrofitUtils. On success it unwraps the response's inner list into the matching
 * fragment setter. Failures are only logged.
 */
package com.cytemex.msh.presenter;

import android.util.Log;

import com.android.commonui.baseui.BaseFragmentPresenter;
import com.cytemex.msh.ui.fragment.person.BiiFragment;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.GDRecordBean;
import com.jaldador.netword.bean.GameRecordBean;
import com.jaldador.netword.bean.RechargeRecordBean;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;

public class BillPresenter extends BaseFragmentPresenter<BiiFragment> {
    public BillPresenter(BiiFragment fragment) {
        super(fragment);
    }

    public void getGameRecord(int page) {
        // Clearing drops the coin_type that getGDRecord leaves in the shared map, which would
        // otherwise be sent with this request too.
        map.clear();
        map.put("page",page);
        mRxManage.add(
                addThreadMode(RetrofitUtils.getInstance().getGameRecord(map))
                        .subscribe(new CustomObserver<Data<GameRecordBean>>() {
                            @Override
                            protected void onDefeated(String error) {
                                Log.i("TAG", "111111111111111111111");
                            }

                            @Override
                            protected void onCustomNext(Data<GameRecordBean> data) {
                                // Unwraps two levels: data.data is the GameRecordBean and
                                // getData() its list, so a response whose data.data is null throws
                                // here instead of reaching the fragment.
                                mFragment.setGameRecordList(data.data.getData());

                            }
                        })

        );
    }
    /**
     * coinType is sent as coin_type next to page, so one call serves every coin kind and the
     * caller chooses which.
     */
    public void getGDRecord(int page,int coinType) {
        map.clear();
        map.put("page",page);
        map.put("coin_type",coinType);
        mRxManage.add(
                addThreadMode(RetrofitUtils.getInstance().getGDRecord(map))
                        .subscribe(new CustomObserver<Data<GDRecordBean>>() {
                            @Override
                            protected void onDefeated(String error) {
                                Log.i("TAG", "111111111111111111111");
                            }

                            @Override
                            protected void onCustomNext(Data<GDRecordBean> data) {
                                // Same two-level unwrap as the game records: GDRecordBean's inner
                                // list goes to setGDRecordList.
                                mFragment.setGDRecordList(data.data.getData());

                            }
                        })

        );
    }
    public void getRechargeRecord(int page) {
        // As in getGameRecord, clearing removes any coin_type from an earlier getGDRecord call.
        map.clear();
        map.put("page",page);
        mRxManage.add(
                addThreadMode(RetrofitUtils.getInstance().getRechargeRecord(map))
                        .subscribe(new CustomObserver<Data<RechargeRecordBean>>() {
                            @Override
                            protected void onDefeated(String error) {
                                Log.i("TAG", "111111111111111111111");
                            }

                            @Override
                            protected void onCustomNext(Data<RechargeRecordBean> data) {
                                // The inner list of RechargeRecordBean goes to
                                // setRechargeRecordList.
                                mFragment.setRechargeRecordList(data.data.getData());

                            }
                        })

        );
    }

}
