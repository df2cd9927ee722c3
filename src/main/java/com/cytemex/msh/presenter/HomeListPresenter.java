/*
 * Drives HomeListActivity. It loads the category types and a room list filtered by type and
 * t_type. It then asks the server whether a room can be entered and, only on success, starts the
 * game screen that matches the type argument and the room's own fields. Each request clears the
 * shared map before filling it.
 */
package com.cytemex.msh.presenter;

import android.content.Intent;
import android.util.Log;

import com.android.commonui.baseui.BaseActivityPresenter;
import com.cytemex.msh.ui.activit.HomeListActivity;
import com.cytemex.msh.ui.tbjgame.TBJGameAct;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.GameRoomBean;
import com.jaldador.netword.bean.HomeTypeBean;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;
import com.yp.arcadegame.ArcadeGameAct;
import com.yp.arcadegame.ArcadeGameStartAct;
import com.yp.arcadegame.ArcadeGameStartAct3;

public class HomeListPresenter extends BaseActivityPresenter<HomeListActivity> {

    public HomeListPresenter(HomeListActivity homeListActivity) {
        super(homeListActivity);
    }

    public void getHomeType() {
        map.clear();
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().getHomeType()).subscribe(new CustomObserver<Data<HomeTypeBean>>() {
            @Override
            protected void onDefeated(String str) {
            }

            @Override
            protected void onCustomNext(Data<HomeTypeBean> data) {
                mActivity.setHomeType(data.data);
            }

        }));
    }

    public void getGameRoomList(final int type, int t_type) {
        map.clear();
        map.put("type", type);
        map.put("t_type", t_type);
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().getGameRoomList(map)).subscribe(new CustomObserver<Data<GameRoomBean>>() {
            @Override
            protected void onDefeated(String str) {
                Log.i("TAG", "111111111111111111111");
            }

            @Override
            protected void onCustomNext(Data<GameRoomBean> data) {
                // The activity gets the inner list from data.data.getData(), not the GameRoomBean
                // itself as GameRoomPresenter passes it.
                mActivity.setAdapterList(data.data.getData());
            }

        }));
    }

    public void is_enter(int type, GameRoomBean.DataDTO dataDTO) {
        map.clear();
        map.put("id", dataDTO.getId());
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().is_enter(map)).subscribe(new CustomObserver<Data>() {
            @Override
            protected void onDefeated(String str) {
            }

            @Override
            protected void onCustomNext(Data data) {
                // Type 0 opens TBJGameAct, and types 1 and 4 open ArcadeGameAct, both with the
                // room under extra "data". Any other type except 2 opens nothing.
                switch (type) {
                    case 0:
                        Intent intent1 = new Intent(mActivity, TBJGameAct.class);
                        intent1.putExtra("data", dataDTO);
                        mActivity.startActivity(intent1);
                        break;
                    case 1:
                    case 4:
                        Intent intent = new Intent(mActivity, ArcadeGameAct.class);
                        intent.putExtra("data", dataDTO);
                        mActivity.startActivity(intent);
                        break;
                    // For type 2 the room's t_type is checked before its model. t_type 32 opens
                    // ArcadeGameStartAct3 whatever the model. Otherwise model 3 opens
                    // ArcadeGameStartAct, and other models fall back to ArcadeGameAct. The start
                    // screens take the room as "roomData" plus playIndex 1 and model 3, while
                    // ArcadeGameAct takes it as "data", so the receivers read different keys.
                    case 2:
                        if (dataDTO.getT_type() == 32) {
                            Intent intent2 = new Intent(mActivity, ArcadeGameStartAct3.class);
                            intent2.putExtra("roomData", dataDTO);
                            intent2.putExtra("playIndex", 1);
                            intent2.putExtra("model", 3);
                            mActivity.startActivity(intent2);
                        } else {
                            Intent intent2;
                            if (dataDTO.getModel() == 3) {
                                intent2 = new Intent(mActivity, ArcadeGameStartAct.class);
                                intent2.putExtra("roomData", dataDTO);
                                intent2.putExtra("playIndex", 1);
                                intent2.putExtra("model", 3);
                                mActivity.startActivity(intent2);
                            } else {
                                intent2 = new Intent(mActivity, ArcadeGameAct.class);
                                intent2.putExtra("data", dataDTO);
                                mActivity.startActivity(intent2);
                            }
                        }
                    // return ends the callback just as break would, since nothing follows the
                    // switch.
                    return;
                    default:
                        break;
                }
            }
        }));
    }
}
