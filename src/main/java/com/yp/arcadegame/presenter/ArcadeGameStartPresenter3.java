/*
 * Presenter that turns the room actions of ArcadeGameStartAct3 into backend requests or direct
 * activity calls. Join, leave and the room, state, position and watch queries make no request and
 * only call back into the activity. Start, store, cancel, stop and rank go through RetrofitUtils
 * with room_id and the seat index from setPlayIndex as position; getCoinCd takes its position as
 * an argument instead. When the activity has a competition object, start and stop are offered to
 * it first, and the backend is called only if it declines. Results return as activity calls or,
 * for the coin wait time, as a CoinCdEvent on the default EventBus.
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
import com.yp.arcadegame.ArcadeGameStartAct3;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ArcadeGameStartPresenter3 extends BaseActivityPresenter<ArcadeGameStartAct3> {

    /**
     * Seat index sent as "position" by the start, store, cancel, stop and rank requests. It stays
     * 0 until setPlayIndex is called, so set it before any of those requests.
     */
    private int playIndex;

    public void setPlayIndex(int playIndex) {
        this.playIndex = playIndex;
    }

    public ArcadeGameStartPresenter3(ArcadeGameStartAct3 mActivity) {
        super(mActivity);
    }

    /**
     * 加入房间
     */
    public void lookRoom(int roomId) {
        mActivity.joinRoomPresence(roomId);
    }

    /**
     * 离开房间
     */
    public void leaveRoom(int roomId) {
        mActivity.leaveRoomPresence();
    }

    /**
     * 房间信息：刷新房间显示
     */
    public void getRoomInfo(int roomId) {
        mActivity.refreshRoomDisplay();
    }

    /**
     * 房间状态：刷新房间显示
     */
    public void refreshRoomState(int roomId) {
        mActivity.refreshRoomDisplay();
    }

    /**
     * 开始游戏
     *
     * 竞技模式由 competition 处理；否则请求后端 startGame。
     */
    public void startGame(int roomId) {
        // competition.start receives mActivity::startGame as its callback. When it returns true,
        // the competition owns the start and no backend request is made.
        if (mActivity.competition != null
                && mActivity.competition.start(mActivity::startGame)) {
            return;
        }
        // room_id and position go into the inherited map, overwriting any values earlier calls
        // left under the same keys.
        map.put("room_id", roomId);
        map.put("position", playIndex);
        mRxManage.add(addThreadMode(
                        RetrofitUtils.getInstance().startGame(map))
                .subscribe(new GameStartObserver(mActivity) {
                    @Override
                    protected void onCustomNext(Data data) {
                        // The activity starts the game only after the backend accepts the request;
                        // failures are left to GameStartObserver, which is built with the
                        // activity.
                        mActivity.startGame();
                    }
                }));
    }

    /**
     * 留座，成功后刷新房间信息
     */
    public void storeRoom(int id) {
        map.put("position", playIndex);
        map.put("room_id", id);
        mRxManage.add(addThreadMode(
                        RetrofitUtils.getInstance().storeRoom(map))
                .subscribe(new CustomObserver<Data>() {

                    @Override
                    protected void onCustomNext(Data data) {
                        // getRoomInfo makes no request; it only calls refreshRoomDisplay. A failed
                        // store is dropped without feedback.
                        getRoomInfo(id);
                    }

                    @Override
                    protected void onDefeated(String message) {
                    }
                }));
    }

    /**
     * 取消留座，成功后刷新房间信息
     */
    public void cancel(int id) {
        map.put("room_id", id);
        map.put("position", playIndex);
        mRxManage.add(addThreadMode(
                        RetrofitUtils.getInstance().cancel(map))
                .subscribe(new CustomObserver<Data>() {

                    @Override
                    protected void onCustomNext(Data data) {
                        getRoomInfo(id);
                    }

                    @Override
                    protected void onDefeated(String message) {
                    }
                }));
    }

    /**
     * 获取投币等待秒数，并通过 EventBus 发出 CoinCdEvent
     */
    public void getCoinCd(int roomId, int position) {
        // Builds its own map rather than the inherited one, so this call neither reads nor changes
        // keys set by the other requests.
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("room_id", roomId);
        stringObjectHashMap.put("position", position);
        RetrofitUtils.getInstance().coincd(stringObjectHashMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Data>() {
                    @Override
                    protected void onCustomNext(Data data) {
                        int seconds = 0;
                        try {
                            if (data != null && data.data != null) {
                                @SuppressWarnings("unchecked")
                                java.util.Map<String, Object> map = (java.util.Map<String, Object>) data.data;
                                Object value = map.get("seconds");
                                // String.valueOf followed by Double.parseDouble accepts both
                                // numeric and string values. The int cast truncates, so 12.7 gives
                                // 12 and "30" gives 30.
                                if (value != null) seconds = (int) Double.parseDouble(String.valueOf(value));
                            }
                        } catch (Exception ignored) {
                        }
                        // Posted even when data is missing or parsing throws; seconds then stays
                        // 0. A failed request posts no event at all.
                        EventBus.getDefault().post(new CoinCdEvent(seconds));
                    }

                    @Override
                    protected void onDefeated(String message) {
                    }
                });
    }

    /**
     * 退出游戏
     *
     * 竞技模式由 competition 处理；否则请求后端 stopGame。
     */
    public void stopGame(int roomId) {
        // A true result from competition.stop() means the competition handled the exit, so no
        // stopGame request is sent.
        if (mActivity.competition != null && mActivity.competition.stop()) {
            return;
        }
        map.put("room_id", roomId);
        map.put("position", playIndex);
        // Threads are scheduled here with subscribeOn(io) and observeOn(main) rather than through
        // addThreadMode, and both success and failure are ignored.
        RetrofitUtils.getInstance().stopGame(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver() {
                    @Override
                    protected void onCustomNext(Object o) {
                    }

                    @Override
                    protected void onDefeated(String message) {
                    }
                });
    }

    /**
     * 我的位置：刷新房间显示
     */
    public void getGamePosition(int roomId) {
        mActivity.refreshRoomDisplay();
    }

    /**
     * 房间观看信息：刷新房间显示
     */
    public void roomLookInfo(int roomId) {
        mActivity.refreshRoomDisplay();
    }


    /**
     * 获取我的名次
     */
    public void getMyMingCi(int roomId) {
        // Calls refused by ClickUtils.canClick2(100) return without sending any request.
        if (!ClickUtils.canClick2(100)) {
            return;
        }
        map.put("room_id", roomId);
        map.put("position", playIndex);

        mRxManage.add(addThreadMode(
                        RetrofitUtils.getInstance().getMyMingCi(map))
                .subscribe(new CustomObserver<Data<DataBean>>() {

                    @Override
                    protected void onCustomNext(Data<DataBean> data) {
                        // Hands the rank from the response body to setTvYyView.
                        mActivity.setTvYyView(data.data.getMingci());
                    }

                    @Override
                    protected void onDefeated(String message) {
                    }
                }));
    }
}
