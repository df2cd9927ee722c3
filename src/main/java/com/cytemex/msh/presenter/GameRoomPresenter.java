/*
 * Loads game rooms for GameRoomFragment and, once the server accepts entry to a room, opens the
 * matching game screen. getGameRoomList passes the whole GameRoomBean to the fragment. is_enter
 * sends the room id and picks the screen from its type argument inside the success callback, so
 * nothing opens if the entry request fails.
 */
package com.cytemex.msh.presenter;

import android.content.Intent;
import android.util.Log;

import com.android.common_utils.XToastUtils;
import com.android.commonui.baseui.BaseFragmentPresenter;
import com.cytemex.msh.ui.fragment.GameRoomFragment;
import com.cytemex.msh.ui.tbjgame.TBJGameAct;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.GameRoomBean;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;
import com.yp.arcadegame.ArcadeGameAct;

public class GameRoomPresenter extends BaseFragmentPresenter<GameRoomFragment> {
    public GameRoomPresenter(GameRoomFragment gameRoomFragment) {
        super(gameRoomFragment);
    }
    public void getGameRoomList(final int type, boolean idle_first) {
        map.clear();
        map.put("type", type);
        // idle_first is added only when true, and map.clear above drops one left from a previous
        // call. A call with false therefore sends type alone, so getGameRoomList(1, false) sends
        // {type=1}.
        if (idle_first) {
            map.put("idle_first", idle_first);
        }
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().getGameRoomList(map)).subscribe(new CustomObserver<Data<GameRoomBean>>() {
            @Override
            protected void onDefeated(String str) {
                Log.i("TAG", "111111111111111111111");
            }

            @Override
            protected void onCustomNext(Data<GameRoomBean> data) {
                mFragment.setGameRoomData(data.data);
            }

        }));
    }

    public void is_enter(int type, GameRoomBean.DataDTO dataDTO) {
        map.clear();
        map.put("id", dataDTO.getId());
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().is_enter(map)).subscribe(new CustomObserver<Data>(mFragment) {
            @Override
            protected void onDefeated(String str) {
            }

            @Override
            protected void onCustomNext(Data data) {
                // The branch follows the type argument, not a field of dataDTO. 0 opens TBJGameAct
                // and 1 opens ArcadeGameAct, both with the room under extra "data" and using the
                // fragment's context. 2 only shows a toast, and any other value does nothing.
                switch (type) {
                    case 0:
                        Intent intent1 = new Intent(mFragment.getContext(), TBJGameAct.class);
                        intent1.putExtra("data", dataDTO);
                        mFragment.startActivity(intent1);
                        break;
                    case 1:
                        Intent intent = new Intent(mFragment.getContext(), ArcadeGameAct.class);
                        intent.putExtra("data", dataDTO);
                        mFragment.startActivity(intent);
                        break;
                    case 2:
                        XToastUtils.toast("功能开发中，尽情期待");
                        break;

                    default:
                        break;
                }

            }

        }));
    }
}
