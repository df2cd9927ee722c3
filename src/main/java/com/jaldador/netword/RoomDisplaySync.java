/*
 * Keeps one room's display up to date while it is visible: a main-thread tick every 5000 ms joins
 * the room to get a presence session, then sends presence pulses, and refreshes room info and seat
 * data, passing the results to a Listener. In selection mode it never joins or pulses and only
 * polls seats. Four Gates each keep at most one request of their kind in flight, and a generation
 * counter bumped by resume and pause drops answers from an earlier visible period. Call resume to
 * start, pause to stop, and close once at the end.
 */
package com.jaldador.netword;

import android.os.Handler;
import android.os.Looper;

import com.android.common_utils.socket.event.RoomDisplayChangedEvent;
import com.android.common_utils.socket.event.SocketConnectedEvent;
import com.google.gson.Gson;
import com.jaldador.netword.bean.GamePositionBean;
import com.jaldador.netword.bean.RoomPresenceBean;
import com.jaldador.netword.bean.TbjGameRoomInfo;
import com.jaldador.netword.modules.RetrofitUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class RoomDisplaySync {
    /**
     * Seconds allowed for each request, including the leave request sent from close.
     */
    private static final long TIMEOUT = 8;
    /**
     * Sent in every request, with negative values sent as 0; outside selection mode seats are
     * polled only when it is above zero.
     */
    private final int position;
    private final int roomId;
    private boolean closed;
    /**
     * Each Gate request captures this value at start, so bumping it makes every response already
     * in flight stale.
     */
    private int generation;
    private boolean visible;
    /**
     * When true, no join, pulse, room info or leave requests are made; only seat data is polled.
     */
    private final boolean selection;
    private final Listener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Gate roomGate = new Gate();
    private final Gate seatGate = new Gate();
    private final Gate joinGate = new Gate();
    private final Gate pulseGate = new Gate();
    /**
     * Outside selection mode, refresh does nothing until a join has succeeded and set this.
     */
    private boolean joined;
    private String session;
    /**
     * Gson JSON of the last seat data passed to the listener, used to skip identical updates.
     */
    private String seatSignature;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!RoomDisplaySync.this.visible || RoomDisplaySync.this.closed) {
                return;
            }
            if (!RoomDisplaySync.this.selection) {
                if (!RoomDisplaySync.this.joined) {
                    RoomDisplaySync.this.join();
                } else {
                    RoomDisplaySync.this.pulse();
                }
            }
            // Before the first join succeeds, this returns at once; the join callback calls
            // refresh itself once a session arrives.
            RoomDisplaySync.this.refresh();
            // Rescheduling sits after the visibility check, so one tick after pause or close the
            // loop stops on its own.
            RoomDisplaySync.this.handler.postDelayed(this, 5000L);
        }
    };

    public interface Listener {
        void room(TbjGameRoomInfo tbjGameRoomInfo);

        void seats(GamePositionBean gamePositionBean);
    }

    /**
     * Registers with EventBus here; only close unregisters, so an instance that is never closed
     * keeps receiving events.
     */
    public RoomDisplaySync(int roomId, int position, boolean selection, Listener listener) {
        this.roomId = roomId;
        this.position = position;
        this.selection = selection;
        this.listener = listener;
        EventBus.getDefault().register(this);
    }

    /**
     * Builds a new map on each call, so callers can add keys without affecting other requests; for
     * example, position -3 is sent as 0.
     */
    private Map<String, Object> params() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", Integer.valueOf(this.roomId));
        params.put("position", Integer.valueOf(Math.max(0, this.position)));
        return params;
    }

    /**
     * Ignored when closed, already visible, or when roomId is not positive. Clearing joined forces
     * a fresh join on the first tick, even if a session is still held.
     */
    public void resume() {
        if (this.closed || this.visible || this.roomId <= 0) {
            return;
        }
        this.visible = true;
        this.generation++;
        this.joined = false;
        this.handler.post(this.tick);
    }

    /**
     * Can be called repeatedly. The session is kept, so a later resume still has it for close to
     * use.
     */
    public void pause() {
        this.visible = false;
        this.generation++;
        this.handler.removeCallbacks(this.tick);
        this.roomGate.cancel();
        this.seatGate.cancel();
        this.joinGate.cancel();
        this.pulseGate.cancel();
    }

    /**
     * Runs only once. The leave request goes through no Gate, so pause cannot cancel it, and its
     * result and any error are dropped.
     */
    public void close() {
        if (this.closed) {
            return;
        }
        pause();
        this.closed = true;
        EventBus.getDefault().unregister(this);
        if (!this.selection && this.session != null) {
            Map<String, Object> params = params();
            params.put("presence_session", this.session);
            RetrofitUtils.getInstance().leaveRoom(params).timeout(TIMEOUT, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).subscribe(data -> {
            }, ignored -> {
            });
        }
        this.session = null;
    }

    /**
     * On code 200, joined becomes true even when no session comes back, and pulse then does
     * nothing. Any other code leaves joined false, so the next tick tries again.
     */
    public void join() {
        if (!this.visible || this.closed || this.selection) {
            return;
        }
        Map<String, Object> params = params();
        params.put("presence_tracking", 1);
        this.joinGate.run(RetrofitUtils.getInstance().lookTrackedRoom(params), data -> {
            if (data.code != 200) {
                return;
            }
            this.session = data.data == null ? null : ((RoomPresenceBean) data.data).presence_session;
            this.joined = true;
            refresh();
        }, this::join);
    }

    /**
     * After the server rejects the session, the next tick sees joined false and calls join instead
     * of pulse.
     */
    private void pulse() {
        if (this.session == null) {
            return;
        }
        Map<String, Object> params = params();
        params.put("presence_session", this.session);
        this.pulseGate.run(RetrofitUtils.getInstance().roomPresence(params), data -> {
            // The session is dropped only when the server explicitly answers accepted = false.
            // After that, joined is reset so the next tick joins again for a new session.
            if (data.code == 200 && data.data != null && !((RoomPresenceBean) data.data).accepted) {
                this.session = null;
                this.joined = false;
            }
        }, this::pulse);
    }

    public void refresh() {
        if (!this.visible || this.closed) {
            return;
        }
        if (!this.selection && !this.joined) {
            return;
        }
        // Room info is only used if its id matches roomId, so an answer for another room is
        // ignored.
        if (!this.selection) {
            this.roomGate.run(RetrofitUtils.getInstance().getTbjRoomInfo(params()), data -> {
                if (data.code == 200 && data.data != null && ((TbjGameRoomInfo) data.data).getId() == this.roomId) {
                    this.listener.room((TbjGameRoomInfo) data.data);
                }
            }, this::refresh);
        }
        // A queued seat call is replayed through refreshSeats rather than refresh, so it does not
        // also start a room request.
        if (this.selection || this.position > 0) {
            this.seatGate.run(RetrofitUtils.getInstance().getGamePosition(params()), data -> {
                if (data.code == 200 && data.data != null) {
                    renderSeats((GamePositionBean) data.data);
                }
            }, this::refreshSeats);
        }
    }

    // Notifies the listener only when the seat data differs from the last one shown.
    private void renderSeats(GamePositionBean data) {
        // seatSignature starts null, so the first non-null seat data always reaches the listener.
        String signature = new Gson().toJson(data);
        if (signature.equals(this.seatSignature)) {
            return;
        }
        this.seatSignature = signature;
        this.listener.seats(data);
    }

    private void refreshSeats() {
        if (!this.visible || this.closed) {
            return;
        }
        this.seatGate.run(RetrofitUtils.getInstance().getGamePosition(params()), data -> {
            if (data.code == 200 && data.data != null) {
                renderSeats((GamePositionBean) data.data);
            }
        }, this::refreshSeats);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changed(RoomDisplayChangedEvent event) {
        if (event.roomId == this.roomId) {
            refresh();
        }
    }

    /**
     * Outside selection mode this joins again even while joined, and replaces the stored session
     * if the join succeeds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void connected(SocketConnectedEvent ignored) {
        if (this.selection) {
            refresh();
        } else {
            join();
        }
    }

    // Runs one request at a time; a call made while one is running is replayed once after it finishes.
    private final class Gate {
        /**
         * True from the start of run until finish, or until cancel resets it.
         */
        private boolean busy;
        /**
         * Any number of calls made while busy merge into a single replay.
         */
        private boolean pending;
        private Subscription request;

        /**
         * Also clears busy and pending, so the next run starts straight away.
         */
        private void cancel() {
            Subscription subscription = this.request;
            if (subscription != null) {
                subscription.unsubscribe();
            }
            this.request = null;
            this.pending = false;
            this.busy = false;
        }

        private <T> void run(Observable<T> o, final Sink<T> sink, final Runnable again) {
            if (this.busy) {
                this.pending = true;
                return;
            }
            this.busy = true;
            // Example: a request starts at generation 3, pause makes it 4 and resume makes it 5;
            // when that old request ends it sees 3, not 5, so it delivers nothing and leaves the
            // gate alone.
            final int epoch = RoomDisplaySync.this.generation;
            // Runs on an io thread and delivers on the main thread, so sinks and finish can touch
            // the outer fields without locks.
            this.request = o.timeout(RoomDisplaySync.TIMEOUT, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<T>() {
                @Override
                public void onNext(T data) {
                    if (RoomDisplaySync.this.visible && !RoomDisplaySync.this.closed && epoch == RoomDisplaySync.this.generation) {
                        sink.accept(data);
                    }
                }

                // Errors, including the timeout, are dropped; the only retry is a pending replay
                // or the next tick.
                @Override
                public void onError(Throwable ignored) {
                    finish();
                }

                @Override
                public void onCompleted() {
                    finish();
                }

                private void finish() {
                    // A stale request must not clear busy, because a newer request may now hold
                    // the gate.
                    if (epoch != RoomDisplaySync.this.generation) {
                        return;
                    }
                    Gate.this.busy = false;
                    Gate.this.request = null;
                    boolean left = Gate.this.pending;
                    Gate.this.pending = false;
                    if (left && RoomDisplaySync.this.visible && !RoomDisplaySync.this.closed) {
                        // Posted rather than called directly, so the replay starts after this
                        // callback has returned.
                        RoomDisplaySync.this.handler.post(again);
                    }
                }
            });
        }
    }

    private interface Sink<T> {
        void accept(T t);
    }
}
