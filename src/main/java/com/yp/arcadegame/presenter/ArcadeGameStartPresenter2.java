/*
 * Presenter for ArcadeGameStartAct2 that sends room requests tagged with a seat index. playIndex
 * stays 0 until setPlayIndex is called, and it goes out as "position" beside room_id for start,
 * continue, cash-out, stop and rank calls. Watching, leaving and room-info calls only call into
 * the activity and make no request. A successful continue or cash-out calls getRoomInfo, which
 * redraws the room. Start and stop give the activity's competition object the first chance to
 * handle the action.
 */
package com.yp.arcadegame.presenter;

import com.android.common_utils.ClickUtils;
import com.android.common_utils.socket.bean.CoinCdEvent;
import com.android.commonui.baseui.BaseActivityPresenter;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.DataBean;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;
import com.jaldador.netword.queries.GameStartObserver;
import com.yp.arcadegame.ArcadeGameStartAct2;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** 进入房间 */
public class ArcadeGameStartPresenter2 extends BaseActivityPresenter<ArcadeGameStartAct2> {

    /**
     * The seat index is sent as "position"; call setPlayIndex before the tagged requests, or 0 is
     * sent.
     */
    private int playIndex;

    public void setPlayIndex(int playIndex) {
        this.playIndex = playIndex;
    }

    public ArcadeGameStartPresenter2(ArcadeGameStartAct2 view) {
        super(view);
    }

    //旁观
    public void lookRoom(int id) {
        // The id is forwarded only to the activity's joinRoomPresence; no request is made.
        mActivity.joinRoomPresence(id);
    }

    //离开房间
    public void leaveRoom(int id) {
        // The id is unused here because leaveRoomPresence takes no arguments.
        mActivity.leaveRoomPresence();
    }

    //获取房间信息
    public void getRoomInfo(int id) {
        // The id is ignored; the room is redrawn from the activity's own state, as getGamePosition
        // and roomLookInfo also do.
        mActivity.refreshRoomDisplay();
    }

    //开始游戏
    public void startGame(int id) {
        if (mActivity.competition != null) {
            // mActivity::startGame is handed to competition.start; a true result means this method
            // returns without sending a request.
            boolean isCompetition = mActivity.competition.start(mActivity::startGame);
            if (isCompetition) {
                //如果是比赛弹窗则返回
                return;
            }
        }
        map.put("room_id", id);
        map.put("position", playIndex);
        // The shared map is not cleared first, so keys left by earlier calls go out with room_id
        // and position.
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().startGame(map))
                .subscribe(new GameStartObserver(mActivity) {
                    @Override
                    protected void onCustomNext(Data data) {
                        mActivity.startGame();
                    }
                })
        );
    }




    //续游
    public void storeRoom(int id) {
        map.put("position", playIndex);
        map.put("room_id", id);
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().storeRoom(map))
                .subscribe(new CustomObserver<Data>() {
                    @Override
                    protected void onDefeated(String msg) {
                    }

                    @Override
                    protected void onCustomNext(Data data) {
                        // Continuing successfully redraws the room through getRoomInfo, and so
                        // does a successful cancel below.
                        getRoomInfo(id);
                    }
                })
        );
    }

    //退币离开
    public void cancel(int id) {
        map.put("room_id", id);
        map.put("position", playIndex);
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().cancel(map))
                .subscribe(new CustomObserver<Data>() {
                    @Override
                    protected void onDefeated(String msg) {
                    }

                    @Override
                    protected void onCustomNext(Data data) {
                        getRoomInfo(id);
                    }
                })
        );
    }

    /** 获取房间剩余时间 */
    public void getCoinCd(int id, int index) {
        // A local map shadows the shared one, so only room_id and the given index are sent
        // (playIndex is not). The subscription uses explicit io and main-thread schedulers and is
        // not added to mRxManage.
        HashMap<String, Object> map = new HashMap<>();
        map.put("room_id", id);
        map.put("position", index);
        RetrofitUtils.getInstance()
                .coincd(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Data>() {
                    @Override
                    protected void onCustomNext(Data data) {
                        int seconds = 0;
                        // A cast or parse failure, or a missing "seconds" value, leaves seconds at
                        // 0, and a CoinCdEvent is still posted.
                        try {
                            if (data != null && data.data != null) {
                                Object obj = ((Map) data.data).get("seconds");
                                if (obj != null) {
                                    // Parsing the string form accepts both numbers and text, so
                                    // 12.0 or "12.7" becomes 12 after truncation.
                                    seconds = (int) Double.parseDouble(String.valueOf(obj));
                                }
                            }
                        } catch (Exception e) {
                        }
                        EventBus.getDefault().post(new CoinCdEvent(seconds));
                    }

                    @Override
                    protected void onDefeated(String msg) {
                    }
                });

    }

    /**
     * 停止游戏
     */
    public void stopGame(int room_id) {
        if (mActivity.competition != null) {
            boolean isCompetition = mActivity.competition.stop();
            if (isCompetition) {
                //如果是比赛弹窗则返回
                return;
            }
        }

        map.put("room_id", room_id);
        map.put("position", playIndex);
        // The stop request bypasses mRxManage and sets its schedulers directly.
        RetrofitUtils.getInstance()
                .stopGame(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver() {
                    @Override
                    protected void onDefeated(String msg) {
                    }

                    @Override
                    protected void onCustomNext(Object o) {
                    }

                });
    }

    public void getGamePosition(int id) {
        mActivity.refreshRoomDisplay();
    }

    public void roomLookInfo(int id) {
        mActivity.refreshRoomDisplay();
    }

    public void getMyMingCi(int id) {
        // The request is skipped whenever ClickUtils.canClick2(100) returns false.
        if (!ClickUtils.canClick2(100)) {
            return;
        }
        map.put("room_id", id);
        map.put("position", playIndex);
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().getMyMingCi(map))
                .subscribe(new CustomObserver<Data<DataBean>>() {
                    @Override
                    protected void onDefeated(String msg) {
                    }

                    @Override
                    protected void onCustomNext(Data<DataBean> data) {
                        // data.data.getMingci() is passed to setTvYyView as it is.
                        mActivity.setTvYyView(data.data.getMingci());
                    }
                })
        );
    }
}
