/*
 * Handles the game room actions of TBJGameAct: starting and stopping a game, lock and reservation
 * toggles, rank lookups, switching to a free room, and box prize draws. Viewing, leaving and
 * refreshing a room go straight to the activity without any request. When the activity has a
 * non-null competition, start and stop are offered to it first, and a true result skips the server
 * call. Requests reuse the inherited map, and most subscriptions are registered with mRxManage;
 * stopGame subscribes on its own.
 */
package com.cytemex.msh.presenter;

import com.android.common_utils.ClickUtils;
import com.android.commonui.baseui.BaseActivityPresenter;
import com.cytemex.msh.ui.tbjgame.TBJGameAct;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.BoxsGiftBean;
import com.jaldador.netword.bean.BoxsListBean;
import com.jaldador.netword.bean.DataBean;
import com.jaldador.netword.bean.GameRoomBean;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;
import com.jaldador.netword.queries.GameStartObserver;
import com.jaldador.netword.utils.UserInfoUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TbjGameActPresenter extends BaseActivityPresenter<TBJGameAct> {


    public TbjGameActPresenter(TBJGameAct mActivity) {
        super(mActivity);
    }

   
    /**
     * Only delegates to the activity with the room id; no request is made here.
     */
    public void lookRoom(int room_id) {
        mActivity.joinRoomPresence(room_id);
    }

    public void stopGame2(int room_id,int win_vs) {
        // A competition that handles the stop returns true, and the server stop request is then
        // skipped.
        if (mActivity.competition != null && mActivity.competition.stop()) {
            return;
        }
        map.clear();
        map.put("room_id",room_id);
        map.put("type",win_vs);
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().stopGame(map)).subscribe(new CustomObserver<Data>() {

            @Override
            protected void onCustomNext(Data data) {
                // A confirmed stop refreshes the room display through getRoomInfo.
                getRoomInfo(room_id);
            }

            @Override
            protected void onDefeated(String msg) {

            }
        }));
    }

    public void leaveRoom(int room_id) {
        mActivity.leaveRoomPresence();
    }

    /**
     * room_id is not used; the activity refreshes its own room display.
     */
    public void getRoomInfo(int room_id) {
        mActivity.refreshRoomDisplay();
    }


    public void startGame(int room_id) {
        // competition.start receives mActivity::startGame as its callback. If it returns true, the
        // server start request is not sent at all.
        if (mActivity.competition != null && mActivity.competition.start(mActivity::startGame)) {
            return;
        }
        map.put("room_id",room_id);
        // new_version is always sent as 1 with the start request.
        map.put("new_version",1);
        // GameStartObserver is built with the activity, and on success the activity's startGame
        // runs, the same method handed to the competition.
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().startGame(map)).subscribe(new GameStartObserver(mActivity) {

            @Override
            protected void onCustomNext(Data data) {
                mActivity.startGame();
            }
        }));


    }

    public void stopLock(int room_id) {
        map.put("room_id",room_id);
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().stopLock(map)).subscribe(new CustomObserver<Data>() {

            @Override
            protected void onCustomNext(Data data) {
                // On success, the lock button text is reset to a fixed label.
                mActivity.setTvLockText("锁机");
            }
            @Override
            protected void onDefeated(String msg) {

            }
        }));
    }

    public void storeRoom(int room_id) {
        map.put("room_id",room_id);
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().storeRoom(map)).subscribe(new CustomObserver<Data>() {

            @Override
            protected void onCustomNext(Data data) {
                mActivity.setYYText();
            }
            @Override
            protected void onDefeated(String msg) {

            }
        }));
    }

    public void cancel(int room_id) {
        map.put("room_id",room_id);
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().cancel(map)).subscribe(new CustomObserver<Data>() {

            @Override
            protected void onCustomNext(Data data) {

            }
            @Override
            protected void onDefeated(String msg) {

            }
        }));
    }

    public void stopGame(int room_id, int type) {
        if (mActivity.competition != null && mActivity.competition.stop()) {
            return;
        }
        map.put("room_id",room_id);
        map.put("type",type);
        // This variant also sends src set to "Android", which stopGame2 does not send.
        map.put("src","Android");
        // Subscribes directly on the IO scheduler with results on the Android main thread, and the
        // subscription is not added to mRxManage.
        RetrofitUtils.getInstance().stopGame(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver(){

            @Override
            protected void onCustomNext(Object o) {
                // After this stop, the user info is reloaded rather than the room display.
                UserInfoUtil.getUserInfo();
            }

            @Override
            protected void onDefeated(String msg) {

            }
        });
    }

    public void roomLookInfo(int room_id) {
        mActivity.refreshRoomDisplay();
    }

    public void getMyMingCi(int room_id) {
        if (!ClickUtils.canClick2(100)) return;
        map.put("room_id",room_id);
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().getMyMingCi(map)).subscribe(new CustomObserver<Data<DataBean>>() {

            @Override
            protected void onCustomNext(Data<DataBean> data) {
                // Only the getMingci value of the response is passed to the activity.
                mActivity.setTvYyView(data.data.getMingci());
            }
            @Override
            protected void onDefeated(String msg) {

            }
        }));
    }

    public void getKongXianList() {
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().getKongXianList()).subscribe(new CustomObserver<Data<GameRoomBean>>(mActivity) {

            @Override
            protected void onCustomNext(Data<GameRoomBean> data) {
                mActivity.setKongXianList(data.data);
            }
            @Override
            protected void onDefeated(String msg) {

            }
        }));
    }

    public void is_enter(GameRoomBean.DataDTO dataDTO) {
        map.put("id", dataDTO.getId());
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().is_enter(map)).subscribe(new CustomObserver<Data>(mActivity) {

            @Override
            protected void onCustomNext(Data data) {
                // A passed entry check hands the chosen room to finishSure2.
                mActivity.finishSure2(dataDTO);
            }
            @Override
            protected void onDefeated(String msg) {

            }
        }));
    }

    public void getBoxs(int roomid) {
        map.put("room_id", roomid);
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().getBoxs(map)).subscribe(new CustomObserver<Data<BoxsListBean>>(mActivity) {

            @Override
            protected void onCustomNext(Data<BoxsListBean> data) {

            }

            @Override
            protected void onDefeated(String msg) {

            }
        }));
    }

    public void drawprize(int roomid, int box_id) {
        map.put("room_id", roomid);
        map.put("box_id", box_id);
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().drawprize(map)).subscribe(new CustomObserver<Data<BoxsGiftBean>>(mActivity) {

            @Override
            protected void onCustomNext(Data<BoxsGiftBean> data) {
                // The drawn gift from the response is shown in the activity's gift dialog.
                mActivity.showGiftDialog(data.data);
            }

            @Override
            protected void onDefeated(String msg) {

            }
        }));
    }
}
