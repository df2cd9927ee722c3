/*
 * Asks the server to stop the play at one room seat because of an idle timeout, then reports on
 * the main thread whether the stop was accepted and how many seconds are left. The request runs on
 * the io scheduler, and the returned Subscription lets the caller cancel it. A reply counts only
 * when the server confirms that it checked the timeout and echoes the same play id. Any other
 * reply, a non-200 code or an error leaves the stop not accepted, with 5 seconds as the fallback.
 */
package com.yp.arcadegame;

import com.jaldador.netword.modules.RetrofitUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

final class ArcadeIdleStop {

    interface Callback{
        void complete(boolean accepted, int timeLeft);
    }

    static Subscription request(int roomId, int position, int playId, Callback cb) {
        Map<String,Object> body = new HashMap<>();
        body.put("room_id", roomId);
        body.put("position", position);
        body.put("play_id", playId);
        body.put("reason", "idle_timeout");
        return RetrofitUtils.getInstance()
                .idleStopGame(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // Anything other than a 200 code with a map payload is treated as a refusal.
                    if (data.code == 200 && data.data instanceof Map) {
                        Map<?, ?> result = (Map<?, ?>) data.data;
                        boolean checked = Boolean.TRUE.equals(result.get("idle_timeout_checked"));
                        Object returnedPlayId = result.get("play_id");
                        boolean validPlay = checked
                                && returnedPlayId instanceof Number
                                && ((Number) returnedPlayId).intValue() == playId;
                        Object timeLeft = result.get("time_left");
                        // Example: a matching reply with stop_accepted true and time_left 0 gives
                        // (true, 1), because the time is raised to at least 1; a missing time_left
                        // gives 5.
                        cb.complete(validPlay && Boolean.TRUE.equals(result.get("stop_accepted")),
                                validPlay && timeLeft instanceof Number
                                        ? Math.max(1, ((Number) timeLeft).intValue()) : 5);
                    } else {
                        cb.complete(false, 5);
                    }
                }, throwable -> cb.complete(false, 5));
    }
}
