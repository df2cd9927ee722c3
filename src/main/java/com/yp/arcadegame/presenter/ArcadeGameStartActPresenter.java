/*
 * Sends room actions for ArcadeGameStartAct through RetrofitUtils: watch, leave, fetch info,
 * start, pause, continue, cash out and stop. Parameters go through the map inherited from the base
 * presenter. storeRoom and cancel clear that map first, while the other methods only add to it, so
 * "id" and "room_id" can both travel with later requests. Only lookRoom, getRoomInfo and startGame
 * act on success: lookRoom chains into getRoomInfo, which passes the TbjGameRoomInfo to
 * setRoomInfo. Every onDefeated body written here is empty.
 */
package com.yp.arcadegame.presenter;

import com.android.commonui.baseui.BaseActivityPresenter;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.TbjGameRoomInfo;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;
import com.jaldador.netword.queries.GameStartObserver;
import com.yp.arcadegame.ArcadeGameStartAct;

/** 进入房间 */
public class ArcadeGameStartActPresenter extends BaseActivityPresenter<ArcadeGameStartAct> {
    public ArcadeGameStartActPresenter(ArcadeGameStartAct view) {
        super(view);
    }

    //旁观
    public void lookRoom(int id) {
        // Watching uses the "id" key rather than "room_id"; on success, getRoomInfo runs with the
        // same id.
        map.put("id", id);
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().lookTbjRoom(map))
                .subscribe(new CustomObserver() {
                    @Override
                    protected void onDefeated(String msg) {
                    }

                    @Override
                    protected void onCustomNext(Object o) {
                        getRoomInfo(id);
                    }
                })
        );
    }

    //离开房间
    public void leaveRoom(int id) {
        // The outcome of leaving is ignored either way, so callers get no signal when the request
        // ends.
        map.put("id", id);
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().leaveRoom(map))
                .subscribe(new CustomObserver() {
                    @Override
                    protected void onDefeated(String msg) {
                    }

                    @Override
                    protected void onCustomNext(Object o) {
                    }
                })
        );
    }

    //获取房间信息
    public void getRoomInfo(int id) {
        // Reuses the "id" key, and the returned data.data is handed directly to setRoomInfo.
        map.put("id", id);
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().getTbjRoomInfo(map))
                .subscribe(new CustomObserver<Data<TbjGameRoomInfo>>() {
                    @Override
                    protected void onDefeated(String msg) {

                    }

                    @Override
                    protected void onCustomNext(Data<TbjGameRoomInfo> data) {
                        mActivity.setRoomInfo(data.data);
                    }
                })
        );
    }

    //开始游戏
    public void startGame(int id) {
        if (mActivity.competition != null) {
            // competition.start receives mActivity::startGame as its callback; when it returns
            // true, no start request is sent from here.
            boolean isCompetition = mActivity.competition.start(mActivity::startGame);
            if (isCompetition) {
                //如果是比赛弹窗则返回
                return;
            }
        }

        map.put("room_id", id);
        // GameStartObserver is built with the activity, and only its success path is overridden
        // here to call the activity's startGame.
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().startGame(map))
                .subscribe(new GameStartObserver(mActivity) {
                    @Override
                    protected void onCustomNext(Data data) {
                        mActivity.startGame();
                    }
                })
        );
    }


    //暂停游戏
    public void stopLock(int id) {
        // The pause request adds "room_id" without clearing the map, so any earlier keys are sent
        // along with it.
        map.put("room_id", id);
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().stopLock(map))
                .subscribe(new CustomObserver<Data>() {
                    @Override
                    protected void onDefeated(String msg) {
                    }

                    @Override
                    protected void onCustomNext(Data data) {
                    }
                })
        );
    }

    //续游
    public void storeRoom(int id) {
        // Clearing first limits this request to the single "room_id" key.
        map.clear();
        map.put("room_id", id);
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().storeRoom(map))
                .subscribe(new CustomObserver<Data>() {
                    @Override
                    protected void onDefeated(String msg) {
                    }

                    @Override
                    protected void onCustomNext(Data data) {
                    }
                })
        );
    }

    //退币离开
    public void cancel(int id) {
        // Cleared the same way as storeRoom; the response is not acted on.
        map.clear();
        map.put("room_id", id);
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().cancel(map))
                .subscribe(new CustomObserver<Data>() {
                    @Override
                    protected void onDefeated(String msg) {
                    }

                    @Override
                    protected void onCustomNext(Data data) {
                    }
                })
        );
    }

    /**
     *停止游戏
     */
    public void stopGame(int room_id) {
        if (mActivity.competition != null) {
            // Works like startGame: when competition.stop returns true, the stop request is
            // skipped entirely.
            boolean isCompetition = mActivity.competition.stop();
            if (isCompetition) {
                //如果是比赛弹窗则返回
                return;
            }
        }
        map.put("room_id", room_id);
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().stopGame(map))
                .subscribe(new CustomObserver<Data>() {
                    @Override
                    protected void onDefeated(String msg) {
                    }

                    @Override
                    protected void onCustomNext(Data data) {
                    }
                })
        );
    }
}
