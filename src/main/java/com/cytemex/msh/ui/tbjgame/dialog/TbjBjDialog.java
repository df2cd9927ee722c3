/*
 * Lists a room's contract or lock offers, fetched when the dialog is built, and acts on the picked
 * row when next is tapped. Type 1 selects the contract endpoints and texts; any other type selects
 * the lock ones. Each request toasts its outcome: success closes the dialog, failure leaves it
 * open for another try.
 */
package com.cytemex.msh.ui.tbjgame.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.common_utils.XToastUtils;
import com.android.commonui.baseui.ActivityManager;
import com.cytemex.msh.R;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.TbjLockRoomBean;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Contract (type 1) or lock (type 2) offers for a room. A backpack card (bb_id) is redeemed
 * directly; a paid contract goes to the room's PayDialog through ShowPayDialog, a lock is bought
 * with diamonds.
 */
public class TbjBjDialog extends Dialog {
    /**
     * 1 means contract; every other value is treated as lock.
     */
    private final int type;
    private final int roomId;
    private final BJAdapter adapter;

    public TbjBjDialog(Activity context, int type, int roomId) {
        super(context);
        this.type = type;
        this.roomId = roomId;
        // Transparent window background lets the layout's own shape show, with the screen behind
        // dimmed to half.
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.5f);
        }
        setContentView(R.layout.dialog_tbj_bj);
        ((TextView) findViewById(R.id.room_bj_title)).setText(type == 1 ? "包机" : "锁机");
        findViewById(R.id.iv_dissmiss).setOnClickListener(v -> dismiss());
        // The rules dialog is the room's to show; this only posts the request.
        findViewById(R.id.room_bj_gui_ze).setOnClickListener(v -> EventBus.getDefault().post(new ShowRuleDialog()));
        RecyclerView ryData = findViewById(R.id.ry_data);
        ryData.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BJAdapter(type);
        ryData.setAdapter(adapter);
        findViewById(R.id.tv_next).setOnClickListener(v -> next());
        HashMap<String, Object> map = new HashMap<>();
        map.put("room_id", roomId);
        Observable<Data<List<TbjLockRoomBean>>> list = type == 1
                ? RetrofitUtils.getInstance().getTbjBJRoom(map)
                : RetrofitUtils.getInstance().getTbjLockRoom(map);
        // Loads on io and lands on the main thread; until it arrives, or after a failure, the
        // adapter stays empty and next only shows the pick-a-plan toast.
        list.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Data<List<TbjLockRoomBean>>>(ActivityManager.getLastActivity()) {
                    @Override
                    protected void onCustomNext(Data<List<TbjLockRoomBean>> data) {
                        adapter.setNewInstance(data.data);
                    }

                    @Override
                    protected void onDefeated(String error) {
                        XToastUtils.toast(error);
                    }
                });
    }

    private void next() {
        // A negative index means no row is picked.
        if (adapter.getSelectIndex() < 0) {
            XToastUtils.toast(type == 1 ? "请选择包机套餐" : "请选择锁机时长");
            return;
        }
        TbjLockRoomBean item = adapter.getData().get(adapter.getSelectIndex());
        // No request here: the pay flow is handed to the room and this dialog closes at once.
        if (type == 1 && item.getBb_id() == 0) {
            EventBus.getDefault().post(new ShowPayDialog(item.getId(), roomId));
            dismiss();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("room_id", roomId);
        Observable<Data> request;
        // A backpack card goes to bborder for contracts or bbstore for locks; only a lock without
        // a card reaches startLock, sent with the offer id.
        if (item.getBb_id() != 0) {
            map.put("bb_id", item.getBb_id());
            request = type == 1 ? RetrofitUtils.getInstance().bborder(map) : RetrofitUtils.getInstance().bbstore(map);
        } else {
            map.put("id", item.getId());
            request = RetrofitUtils.getInstance().startLock(map);
        }
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Data>(ActivityManager.getLastActivity()) {
                    @Override
                    protected void onCustomNext(Data data) {
                        XToastUtils.toast(type == 1 ? "包机成功" : "锁机成功");
                        dismiss();
                    }

                    @Override
                    protected void onDefeated(String error) {
                        XToastUtils.toast(error);
                    }
                });
    }

    /**
     * Asks the room to show the game rules.
     */
    public static class ShowRuleDialog {
    }

    /**
     * Asks the room to open the contract order for offer id in room roomid.
     */
    public static class ShowPayDialog {
        /**
         * Offer id and room id the room needs to open the pay order.
         */
        private final int id;
        private final int roomid;

        public ShowPayDialog(int id, int roomid) {
            this.id = id;
            this.roomid = roomid;
        }

        public int getId() {
            return id;
        }

        public int getRoomid() {
            return roomid;
        }
    }
}
