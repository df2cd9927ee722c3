/*
 * Presenter for PkInfoActivity that loads one challenge's details, joins it with a password, and
 * checks room entry before launching the game. On success, joining drives the activity through its
 * end view and into the room. On refusal, the server message decides between a toast and the
 * recharge screen. Room entry follows the same launch rules as PkCreatePresenter.is_enter but
 * leaves this activity open.
 */
package com.cytemex.msh.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.android.commonui.baseui.BaseActivityPresenter;
import com.cytemex.msh.MainActivity;
import com.cytemex.msh.ui.activit.pk.PkInfoActivity;
import com.cytemex.msh.ui.tbjgame.TBJGameAct;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.GameRoomBean;
import com.jaldador.netword.bean.TiaoZhanInfoBean;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;
import com.yp.arcadegame.ArcadeGameAct;

public class PkInfoPresenter extends BaseActivityPresenter<PkInfoActivity> {
    public PkInfoPresenter(PkInfoActivity activity) {
        super(activity);
    }

    /**
     * Looks up the challenge by id and hands the TiaoZhanInfoBean whole to setViewInfo. Failures
     * leave the view as it was.
     */
    public void getTzInfo(int id) {
        map.clear();
        map.put("id", id);
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().getTzInfo(map))
                .subscribe(new CustomObserver<Data<TiaoZhanInfoBean>>() {
                    @Override
                    protected void onCustomNext(Data<TiaoZhanInfoBean> data) {
                        mActivity.setViewInfo(data.data);
                    }

                    @Override
                    protected void onDefeated(String msg) {

                    }
                }));
    }

    /**
     * Sends tid and password. On success the toast is shown first, then setAddEndView updates the
     * view, then pkAddEndToRoom continues to the room. A refusal is shown, or, when it says 没有
     * (no PK card), the PK card tab of the recharge screen is opened in its place.
     */
    public void addtzrw(int tid, String psw) {
        map.clear();
        map.put("tid", tid);
        // password is always put into the map, even when psw is null or empty, unlike creation,
        // which leaves an empty password out.
        map.put("password", psw);

        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().addtzrw(map))
                .subscribe(new CustomObserver<Data>() {
                    @Override
                    protected void onCustomNext(Data data) {
                        mActivity.showToast("参与成功");
                        mActivity.setAddEndView();
                        mActivity.pkAddEndToRoom();
                    }

                    @Override
                    protected void onDefeated(String msg) {
                        // A null or empty message gives no feedback at all. Otherwise a plain
                        // substring check decides: any refusal mentioning 没有 opens recharge tab 3
                        // and shows no toast.
                        if (!TextUtils.isEmpty(msg)){
                            if (!msg.contains("没有")) {
                                mActivity.showToast(msg);
                            }else {
                                MainActivity.jumpToRecharge(mActivity, 3);
                            }
                        }
                    }

                    @Override
                    protected void onErrorCustom(Throwable e) {
                        super.onErrorCustom(e);
                    }
                }));
    }

    /**
     * type 0 opens TBJGameAct and type 1 opens ArcadeGameAct, each with r_dat as the "data" extra;
     * any other value does nothing. This activity is not finished, so it stays on the back stack
     * beneath the game.
     */
    public void is_enter(int type, GameRoomBean.DataDTO r_dat) {
        map.clear();
        map.put("id", r_dat.getId());
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().is_enter(map))
                .subscribe(new CustomObserver<Data>() {
                    @Override
                    protected void onCustomNext(Data data) {
                        switch (type) {
                            case 0:
                                Intent intent = new Intent(mActivity, TBJGameAct.class);
                                intent.putExtra("data", r_dat);
                                mActivity.startActivity(intent);
                                break;
                            case 1:
                                Intent intent2 = new Intent(mActivity, ArcadeGameAct.class);
                                intent2.putExtra("data", r_dat);
                                mActivity.startActivity(intent2);
                                break;
                        }
                    }

                    @Override
                    protected void onDefeated(String msg) {

                    }
                }));
    }

}
