/*
 * Keeps one Socket.IO connection to a relay and turns its pushed JSON messages into typed EventBus
 * events. The "message" listener only enqueues raw strings, and a fixed-rate task on a shared
 * scheduled pool drains the queue one message per tick, parses it and posts events by its type
 * field. connectionEpoch is bumped on connect, disconnect and close, so queued work and pending
 * sends can tell that the connection they captured is gone. sendMsg hops onto the Socket.IO event
 * thread, lets CompetitionSocket.guard intercept, and otherwise emits. Disconnects and failed
 * sends post SocketDisconnectedEvent at most once per 2 s, and closeConnect ends an instance for
 * good.
 */
package com.android.common_utils.socket;

import android.os.SystemClock;

import com.android.common_utils.socket.bean.BarrageEvent;
import com.android.common_utils.socket.bean.ContractEndBus;
import com.android.common_utils.socket.bean.FailMsgEvent;
import com.android.common_utils.socket.bean.JieSuanEvent;
import com.android.common_utils.socket.bean.RewardBus;
import com.android.common_utils.socket.bean.SocketBean;
import com.android.common_utils.socket.bean.TbjCoinEvent;
import com.android.common_utils.socket.bean.TbjCoinLookerEvent;
import com.android.common_utils.socket.bean.TbjLockEvent;
import com.android.common_utils.socket.bean.TbjReserveBean;
import com.android.common_utils.socket.bean.UpRoomInfoEvent;
import com.android.common_utils.socket.bean.WeiGuanInfoEvent;
import com.android.common_utils.socket.bean.XiaoLaBaEvent;
import com.android.common_utils.socket.event.BindClientEvent;
import com.android.common_utils.socket.event.RoomDisplayChangedEvent;
import com.android.common_utils.socket.event.SocketConnectedEvent;
import com.android.common_utils.socket.event.SocketDisconnectedEvent;
import com.google.gson.Gson;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import io.socket.thread.EventThread;

import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Socket.IO 中转连接工具类
 */
public class WsUtils {
    /**
     * Sent as the "server" entry of the auth map and logged on connect.
     */
    private static final String RELAY_SERVER = "old-prod";
    /**
     * Read only in the constructor, so setRelayUrl affects only instances built afterwards, such
     * as the next getInstance after closeConnect.
     */
    private static String RELAY_URL = "http://203.0.113.10:2888";
    private String TAG = "WsUtils";
    private static WsUtils wsUtils;
    /**
     * Filled by the message listener on the Socket.IO thread and drained by the pool task. It is
     * cleared on disconnect and close so messages from a dropped connection are never dispatched.
     */
    private final ConcurrentLinkedQueue<String> readCmdList = new ConcurrentLinkedQueue<>();
    /**
     * Read only when an instance is constructed, so setUid must run before getInstance builds the
     * connection for the uid to reach the auth map.
     */
    private static volatile String authUid = "0";
    /**
     * Set only by closeConnect and never reset; every listener, send and read tick checks it
     * first.
     */
    private volatile boolean closed;
    /**
     * Generation counter; a read task or send holding an older value finds a mismatch and does
     * nothing.
     */
    private volatile long connectionEpoch;
    /**
     * Starts at -2000 so the first notify always passes: now - (-2000) is at least 2000. Reset on
     * connect so the first failure after a reconnect is reported at once.
     */
    private long lastUnavailableAt = -2000L;
    /**
     * Volatile so the send lambda and read task on other threads see the null written by
     * closeConnect.
     */
    private volatile Socket ioSocket;

    private ScheduledFuture futureReadCmdHandler;

    public WsUtils() {
        System.out.println(TAG + "  WsUtils");
        // Websocket transport only, a fresh manager per instance, unlimited reconnects with
        // backoff from 800 ms up to 10 s, randomized by ±25%.
        IO.Options options = new IO.Options();
        options.transports = new String[]{"websocket"};
        options.forceNew = true;
        options.path = "/socket.io/";
        options.reconnection = true;
        options.reconnectionAttempts = Integer.MAX_VALUE;
        options.reconnectionDelay = 800L;
        options.reconnectionDelayMax = 10000L;
        options.randomizationFactor = 0.25;
        options.timeout = 10000L;
        try {
            HashMap<String, String> auth = new HashMap<>();
            auth.put("server", RELAY_SERVER);
            auth.put("uid", authUid);
            options.auth = auth;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // On a malformed URL the constructor returns with ioSocket null and no listeners;
            // sendToOpen then returns false for every send.
            ioSocket = IO.socket(RELAY_URL, options);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            System.out.println(TAG + " 中转地址非法 " + e.getMessage());
            return;
        }
        // Fires on each automatic reconnect too; bumping the epoch invalidates any older read task
        // before a new one starts.
        ioSocket.on("connect", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                if (closed) {
                    return;
                }
                connectionEpoch++;
                lastUnavailableAt = -2000L;
                System.out.println(TAG + " socket.io已连接(中转) " + RELAY_SERVER);
                startgetUserInfoTask();
                EventBus.getDefault().post(new SocketConnectedEvent());
            }
        });
        // Parsing is kept off the Socket.IO event thread; this only queues the payload's string
        // form.
        ioSocket.on("message", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                if (closed || args == null || args.length == 0 || args[0] == null) {
                    return;
                }
                String s = args[0].toString();
                System.out.println(TAG + " onMessage message:" + s);
                readCmdList.add(s);
            }
        });
        // The library keeps reconnecting after this; allowRefresh false marks the event as a drop
        // rather than a failed send.
        ioSocket.on("disconnect", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                if (closed) {
                    return;
                }
                connectionEpoch++;
                System.out.println(TAG + " socket.io断开 " + (args != null && args.length > 0 ? args[0] : ""));
                stopReadCmd();
                readCmdList.clear();
                notifyUnavailable(false);
            }
        });
        // Only logged and not gated by closed; failures are reported to the app through disconnect
        // or failed sends instead.
        ioSocket.on("connect_error", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                System.out.println(TAG + " socket.io连接失败 " + (args != null && args.length > 0 ? args[0] : ""));
            }
        });
        // Asynchronous; the connect listener runs later on the Socket.IO event thread.
        ioSocket.connect();
    }

    public static ScheduledExecutorService scheduledExecutor;//线程池

    /**
     * 设置创建连接时用于鉴权的 uid。
     */
    public static void setUid(String uid) {
        if (uid != null && !uid.trim().isEmpty()) {
            authUid = uid.trim();
        }
    }

    /**
     * 设置中转地址，影响之后创建的连接。
     */
    public static void setRelayUrl(String url) {
        RELAY_URL = url;
    }

    /**
     * Builds a new 12-thread pool when none exists or the previous one was shut down by
     * closeConnect.
     */
    public static synchronized ScheduledExecutorService getScheduledExecutor() {
        if (null == scheduledExecutor || scheduledExecutor.isShutdown()) {
            scheduledExecutor = Executors.newScheduledThreadPool(12);
        }
        return scheduledExecutor;
    }

    /**
     * After closeConnect clears wsUtils, the next call builds a new instance with the current URL
     * and uid.
     */
    public static synchronized WsUtils getInstance() {
        if (wsUtils == null) {
            wsUtils = new WsUtils();
        }
        return wsUtils;
    }

    //发送信息
    public void sendMsg(String msg) {
        // Null, empty or post-close messages are dropped without any unavailable notification.
        if (msg == null || msg.isEmpty() || closed) {
            return;
        }
        // Socket and epoch are captured on the caller's thread so a reconnect or close before the
        // lambda runs is detected.
        final Socket socket = ioSocket;
        final long epoch = connectionEpoch;
        EventThread.exec(() -> {
            // A replaced or nulled socket means this instance was closed; the message is dropped
            // silently.
            if (closed || socket != ioSocket) {
                return;
            }
            if (!sendToOpen(socket, epoch, msg)) {
                // allowRefresh true tells listeners the failure came from a send attempt.
                notifyUnavailable(true);
            }
        });
    }

    /**
     * Returns true when the guard intercepts as well, so intercepted messages count as handled and
     * raise no unavailable event.
     */
    private boolean sendToOpen(final Socket socket, final long epoch, final String msg) {
        if (socket == null || !socket.connected() || epoch != connectionEpoch) {
            return false;
        }
        CompetitionSocket.CoinGuard g = CompetitionSocket.guard;
        if (g != null && g.intercept(msg)) {
            return true;
        }
        socket.emit("message", msg);
        return true;
    }

    // 连接不可用通知，2s 内只发一次。
    private void notifyUnavailable(boolean allowRefresh) {
        // elapsedRealtime is monotonic; e.g. notify at 5000, then 6500 gives 1500 and is dropped,
        // 7000 passes.
        long now = SystemClock.elapsedRealtime();
        if (now - lastUnavailableAt < 2000) {
            return;
        }
        lastUnavailableAt = now;
        EventBus.getDefault().post(new SocketDisconnectedEvent(allowRefresh));
    }

    private synchronized void stopReadCmd() {
        if (futureReadCmdHandler != null) {
            // cancel(false) lets a running tick finish; that tick rechecks the epoch and closed.
            futureReadCmdHandler.cancel(false);
            futureReadCmdHandler = null;
        }
    }

    //关闭链接
    public void closeConnect() {
        // Set before teardown so listeners that still fire during disconnect return immediately.
        closed = true;
        connectionEpoch++;
        try {
            if (ioSocket != null) {
                // Removing all listeners first keeps the disconnect listener from posting an
                // unavailable event.
                ioSocket.off();
                ioSocket.disconnect();
            }
            stopReadCmd();
            readCmdList.clear();
            // Only the current singleton shuts the shared pool, so closing a stale instance does
            // not stop the live one's task.
            synchronized (WsUtils.class) {
                if (wsUtils == this) {
                    if (scheduledExecutor != null) {
                        scheduledExecutor.shutdownNow();
                        scheduledExecutor = null;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(TAG + " closeConnect " + e.getMessage());
        } finally {
            // Runs even if teardown threw, so getInstance will always build a fresh instance
            // afterwards.
            ioSocket = null;
            synchronized (WsUtils.class) {
                if (wsUtils == this) {
                    wsUtils = null;
                }
            }
        }
    }

    /**
     * 定时从队列取出收到的消息并分发
     */
    private synchronized void startgetUserInfoTask() {
        if (closed) {
            return;
        }
        // Cancelling first keeps at most one drain task per instance across repeated connects.
        stopReadCmd();
        final long epoch = connectionEpoch;
        // One message per 10 ms tick, about 100 per second; five queued messages drain in roughly
        // 50 ms.
        futureReadCmdHandler = getScheduledExecutor().scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // While disconnected or stale, ticks return without polling, so queued messages
                // stay in place.
                if (closed || epoch != connectionEpoch || ioSocket == null || !ioSocket.connected()) {
                    return;
                }
                //处理socket传过来的命令
                String taskStr = readCmdList.poll();
                if (taskStr == null) {
                    return;
                }

                try {
                    // The literal "Heartbeat" payload is discarded without parsing.
                    if (!taskStr.equals("Heartbeat")) {// 不是心跳
                        SocketBean socketBean = new Gson().fromJson(taskStr, SocketBean.class);
                        // Parsed twice: Gson for typed fields, JSONObject for the competition
                        // object and unread count.
                        JSONObject rootJson = new JSONObject(taskStr);
                        // Posted before the fail check, so even a failed message of these types
                        // refreshes the room display.
                        if (Arrays.asList("game", "roomlook", "reserve", "lock", "contract").contains(socketBean.getType())) {
                            EventBus.getDefault().post(new RoomDisplayChangedEvent(socketBean.getRoom_id()));
                        }
                        // Posted for any message type carrying a competition object, including
                        // failed ones.
                        JSONObject competitionJson = rootJson.optJSONObject("competition");
                        if (competitionJson != null) {
                            EventBus.getDefault().post(new CompetitionSocket.Update(competitionJson.toString()));
                        }
                        if ("fail".equals(socketBean.getStatues())) {
                            EventBus.getDefault().post(new FailMsgEvent(socketBean.getMessage(), socketBean.getFail_type()));
                            // A fail status ends handling; no type-specific event follows.
                            return;
                        }
                        if ("connect".equals(socketBean.getType())) {
                            EventBus.getDefault().post(new BindClientEvent(socketBean.getClient_id()));
                        } else if ("game".equals(socketBean.getType())) {
                            UpRoomInfoEvent upRoomInfoEvent = new UpRoomInfoEvent(socketBean.getRoom_id(), socketBean.getReserve_uid(), socketBean.getPlay_uid(), socketBean.getTitle());
                            upRoomInfoEvent.setPosition(socketBean.getPosition());
                            EventBus.getDefault().post(upRoomInfoEvent);
                        } else if ("reserve".equals(socketBean.getType())) {
                            TbjReserveBean tbjReserveBean = new TbjReserveBean(socketBean.getCount(), socketBean.getUid()).setPosition(socketBean.getPosition());
                            tbjReserveBean.setRoom_id(socketBean.getRoom_id());
                            tbjReserveBean.setReserve_uid(socketBean.getReserve_uid());
                            EventBus.getDefault().post(tbjReserveBean);
                        } else if ("coin".equals(socketBean.getType())) {
                            EventBus.getDefault().post(new TbjCoinEvent(socketBean.getIntegral_total(), socketBean.getGold(), socketBean.getIntegral_win(), socketBean.getEnergy(), socketBean.getPk_coins()));
                        }else if ("looker_coin".equals(socketBean.getType())) {
                            EventBus.getDefault().post(new TbjCoinLookerEvent(socketBean.getIntegral_total(), socketBean.getGold(), socketBean.getIntegral_win(), socketBean.getRoom_id()));
                        } else if ("lock".equals(socketBean.getType())) {
                            // statues is parsed as an int here; a non-numeric value throws into
                            // the catch below, after the room event was already posted.
                            EventBus.getDefault().post(new TbjLockEvent(socketBean.getUid(), socketBean.getSecond(), Integer.parseInt(socketBean.getStatues())).inRoom(socketBean.getRoom_id()));
                        } else if ("barrage".equals(socketBean.getType())) {
                            EventBus.getDefault().post(new BarrageEvent(socketBean.getBarrage_type(), socketBean.getNickname(), socketBean.getAvatar(), socketBean.getContent(),socketBean.getImgage()));
                        } else if ("contract".equals(socketBean.getType())) {
                            // contract reuses TbjLockEvent with status -1.
                            EventBus.getDefault().post(new TbjLockEvent(socketBean.getUid(), socketBean.getSecond(), -1).inRoom(socketBean.getRoom_id()));
                        } else if ("reward".equals(socketBean.getType())) {
                            EventBus.getDefault().post(new RewardBus(socketBean.getStatues()));
                        } else if ("xlb".equals(socketBean.getType())) {
                            EventBus.getDefault().post(new XiaoLaBaEvent(socketBean.getMessage(), socketBean.getXid()));
                        } else if ("contract_end".equals(socketBean.getType())) {
                            EventBus.getDefault().post(new ContractEndBus(socketBean.getTitle(), socketBean.getCoin(), socketBean.getIntegral(), socketBean.getContent()));
                        } else if ("coinjj".equals(socketBean.getType())) {// 游戏结算
                            // Settlement is suppressed only when a competition object with mode
                            // "official" came with it.
                            if (competitionJson == null || !"official".equals(competitionJson.optString("mode"))) {
                                EventBus.getDefault().post(new JieSuanEvent(socketBean.getIntegral_win()));
                            }
                        } else if ("mail".equals(socketBean.getType()) || "kefu".equals(socketBean.getType())) {// 角标推送
                            // unread comes from the raw JSON; optInt yields 0 when the field is
                            // absent.
                            EventBus.getDefault().post(new LiveBadgeEvent(socketBean.getType(), rootJson.optInt("unread")));
                        } else if ("roomlook".equals(socketBean.getType())) {
                            EventBus.getDefault().post(new WeiGuanInfoEvent(socketBean.getRoom_id()));
                        }
                    }
                } catch (Exception e) {
                    // Catching here keeps the fixed-rate task alive, since an exception escaping
                    // run would stop all later ticks; the bad message is logged and dropped.
                    e.printStackTrace();
                    System.out.println(TAG + " 消息处理失败 " + e.getMessage() + " message:" + taskStr);
                }
            }
        }, 0, 10, TimeUnit.MILLISECONDS);
    }

}
