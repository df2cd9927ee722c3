/*
 * Presenter for PkCreateActivity that loads the user's PK cards, creates a challenge with the
 * chosen options, and checks whether a game room may be entered before launching it. Each request
 * clears and reuses the shared map. Entering passes the room bean to TBJGameAct or ArcadeGameAct,
 * chosen by an int type, and then finishes the create screen.
 */
package com.cytemex.msh.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.android.commonui.baseui.BaseActivityPresenter;
import com.cytemex.msh.ui.activit.pk.PkCreateActivity;
import com.cytemex.msh.ui.tbjgame.TBJGameAct;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.GameRoomBean;
import com.jaldador.netword.bean.PkCreateItemBean;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;
import com.yp.arcadegame.ArcadeGameAct;

import java.util.ArrayList;

public class PkCreatePresenter extends BaseActivityPresenter<PkCreateActivity> {
    public PkCreatePresenter(PkCreateActivity activity) {
        super(activity);
    }

    /**
     * The whole card list goes to setRecycler01 as received, and failures leave it unchanged.
     */
    public void userpkcards() {
        map.clear();
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().userpkcards())
                .subscribe(new CustomObserver<Data<ArrayList<PkCreateItemBean>>>() {
                    @Override
                    protected void onCustomNext(Data<ArrayList<PkCreateItemBean>> data) {
                        mActivity.setRecycler01(data.data);
                    }

                    @Override
                    protected void onDefeated(String msg) {
                    }
                }));
    }

    /**
     * people arrives as display text. The label 不限制 (no limit) is sent as "0", and any other value
     * is sent as given, e.g. "5" stays "5". password is added only when non-empty, so a challenge
     * created without one sends no password key at all.
     */
    public void createtzrw(int type, String people, int charge_id, int room_id, String password) {
        map.clear();
        map.put("type", type);
        if (TextUtils.equals(people, "不限制")) {
            people = "0";
        }
        map.put("people", people);
        map.put("charge_id", charge_id);
        map.put("room_id", room_id);
        if (!TextUtils.isEmpty(password)) {
            map.put("password", password);
        }
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().createtzrw(map))
                .subscribe(new CustomObserver<Data>() {
                    @Override
                    protected void onCustomNext(Data data) {
                        mActivity.pkCreateEnd();
                    }

                    @Override
                    protected void onDefeated(String msg) {

                    }
                }));
    }

    /**
     * Asks the server whether room bean.getId() may be entered, and a game is launched only on
     * success.
     */
    public void is_enter(int type, GameRoomBean.DataDTO bean) {
        map.clear();
        map.put("id", bean.getId());

        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().is_enter(map))
                .subscribe(new CustomObserver<Data>() {
                    @Override
                    protected void onCustomNext(Data data) {
                        // type 0 opens TBJGameAct and type 1 opens ArcadeGameAct, each with the
                        // bean as the "data" extra. Any other value launches nothing.
                        switch (type) {
                            case 0:
                                Intent intent = new Intent(mActivity, TBJGameAct.class);
                                intent.putExtra("data", bean);
                                mActivity.startActivity(intent);
                                break;
                            case 1:
                                Intent intent2 = new Intent(mActivity, ArcadeGameAct.class);
                                intent2.putExtra("data", bean);
                                mActivity.startActivity(intent2);
                                break;
                        }
                        // finish runs for every type, so an unknown type closes the screen without
                        // opening a game.
                        mActivity.finish();
                    }

                    @Override
                    protected void onDefeated(String msg) {

                    }
                }));
    }
}
