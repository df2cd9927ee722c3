/*
 * Loads challenge lists for a fragment that shows two lists, joins a challenge, and checks room
 * entry before opening a game screen. Each request clears the inherited parameter map, fills it,
 * and registers its subscription with mRxManage, and the results are pushed back into PkFragment.
 * getQuanListData picks the fragment's page or page2 by status and sends the result to setPkData
 * or setPkData2 by the same rule. On success, addtzrw updates the fragment's item view and room
 * with the joined item. A failure whose message contains a fixed phrase posts a JumpRechargeBus
 * event instead.
 */
package com.cytemex.msh.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.android.common_utils.BusinessUtils;
import com.android.commonui.baseui.BaseFragmentPresenter;
import com.cytemex.msh.event.JumpRechargeBus;
import com.cytemex.msh.ui.fragment.PkFragment;
import com.cytemex.msh.ui.tbjgame.TBJGameAct;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.GameRoomBean;
import com.jaldador.netword.bean.PkItemBean;
import com.jaldador.netword.bean.TiaoZhanListBean;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;
import com.yp.arcadegame.ArcadeGameAct;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PkPresenter extends BaseFragmentPresenter<PkFragment> {
    public PkPresenter(PkFragment mFragment) {
        super(mFragment);
    }

    public void getQuanListData(int status) {
        map.clear();
        // Status 1 reads mFragment.page and any other status reads page2. The value is captured
        // here so the response handler can compare it with the fragment's page when the response
        // arrives.
        int page = status == 1 ? mFragment.page : mFragment.page2;
        map.put("page", page);
        map.put("status", status);
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().getTzList(map)).subscribe(new CustomObserver<Data<TiaoZhanListBean>>() {

            @Override
            protected void onDefeated(String msg) {

            }

            @Override
            protected void onCustomNext(Data<TiaoZhanListBean> data) {
                // A later page answered after a pull to refresh went back to page 1 is dropped.
                if (page != (status == 1 ? mFragment.page : mFragment.page2)) return;
                // When BusinessUtils.isUpApp is false, the server list goes to the fragment
                // unchanged, even if it is null. Otherwise the list is filtered first.
                if (!BusinessUtils.isUpApp(mFragment.getContext())) {
                    if (status == 1) {
                        mFragment.setPkData(data.data.getData());
                    } else {
                        mFragment.setPkData2(data.data.getData());
                    }
                } else {
                    // Only items whose type is 1 are kept, in server order; for types [1, 2, 1],
                    // two items are passed on. A null server list becomes an empty list rather
                    // than null.
                    List<PkItemBean> dData = data.data.getData();
                    List<PkItemBean>  dDataUp = new ArrayList<>();

                    if (dData != null) {
                        for (int i = 0; i < dData.size(); i++) {
                            PkItemBean dDatum = dData.get(i);
                            if (dDatum.getType() == 1) {
                                dDataUp.add(dDatum);
                            }
                        }
                    }

                    if (status == 1) {
                        mFragment.setPkData(dDataUp);
                    } else {
                        mFragment.setPkData2(dDataUp);
                    }
                }
            }

            @Override
            protected void onErrorCustom(Throwable throwable) {
                super.onErrorCustom(throwable);
            }
        }));
    }

    public void addtzrw(PkItemBean item, String password) {
        map.clear();
        map.put("tid", item.getId());
        map.put("password", password);
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().addtzrw(map)).subscribe(new CustomObserver<Data>() {

            @Override
            protected void onDefeated(String msg) {
                // A failure message containing this phrase posts JumpRechargeBus(3) on the default
                // EventBus. Other failure messages get no handling here.
                if (!TextUtils.isEmpty(msg) && msg.contains("没有")) {
                    EventBus.getDefault().post(new JumpRechargeBus(3));
                }
            }

            @Override
            protected void onCustomNext(Data data) {
                // The success toast is shown first, then the item view and the room are both
                // updated with the same item.
                mFragment.showToast("参与成功");
                mFragment.setAddEndItemView(item);
                mFragment.pkAddEndToRoom(item);
            }

            @Override
            protected void onErrorCustom(Throwable throwable) {
                super.onErrorCustom(throwable);
            }
        }));
    }

    public void is_enter(int type,GameRoomBean.DataDTO dataDTO) {
        map.clear();
        map.put("id", dataDTO.getId());
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().is_enter(map)).subscribe(new CustomObserver<Data>() {

            @Override
            protected void onCustomNext(Data data) {
                // Type 0 opens TBJGameAct and type 1 opens ArcadeGameAct, each with dataDTO under
                // the extra key "data". Any other type does nothing after a successful check.
                switch (type){
                    case 0:
                        Intent intent = new Intent(mFragment.getContext(), TBJGameAct.class);
                        intent.putExtra("data",dataDTO);
                        mFragment.getContext().startActivity(intent);
                        break;
                    case 1:
                        Intent intent2 = new Intent(mFragment.getContext(), ArcadeGameAct.class);
                        intent2.putExtra("data",dataDTO);
                        mFragment.getContext().startActivity(intent2);
                        break;
                }
            }

            @Override
            protected void onDefeated(String msg) {

            }
        }));
    }
}
