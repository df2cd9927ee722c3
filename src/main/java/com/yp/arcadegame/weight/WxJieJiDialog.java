/*
 * Lets the user report a fault on a room's machine. createView fetches the list of reasons into a
 * WxJieJiAdapter, and tv_next sends the selected reason with the room id through getSubmitFix. The
 * adapter is the shared state: its data and its selected index decide what is sent. Requests run
 * on the io scheduler and report on the main thread.
 */
package com.yp.arcadegame.weight;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.commonui.baseui.ActivityManager;
import com.android.commonui.baseui.BaseDialogFragment;
import com.luck.picture.lib.tools.ToastUtils;
import com.jaldador.netword.Data;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;
import com.yp.arcadegame.R;
import com.yp.arcadegame.adapter.WxJieJiAdapter;

import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 机台报修
 */
public class WxJieJiDialog extends BaseDialogFragment {
    private int roomID;

    public WxJieJiDialog() {
        setCenter(true);
    }

    /**
     * roomID is sent as room_id together with the chosen reason. It is kept in the arguments, so
     * a rebuilt dialog reports the same room.
     */
    public WxJieJiDialog(int roomID) {
        this();
        Bundle bundle = new Bundle();
        bundle.putInt("room_id", roomID);
        setArguments(bundle);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected View createView() {
        // getInt returns 0 when the key is absent; arguments exist only when the dialog is built
        // with the int constructor, so the no-argument form leaves getArguments() null.
        roomID = getArguments().getInt("room_id");
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_jie_ji_bx, null);
        RecyclerView ry_data = inflate.findViewById(R.id.ry_data);
        ry_data.setLayoutManager(new LinearLayoutManager(getContext()));
        WxJieJiAdapter adapter = new WxJieJiAdapter();
        ry_data.setAdapter(adapter);
        inflate.findViewById(R.id.iv_dissmiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The reason list is requested on each createView; if the request fails, the list stays
        // empty and nothing can be selected.
        RetrofitUtils.getInstance().getFixList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Data<List<String>>>(ActivityManager.getLastActivity()) {
                    @Override
                    protected void onDefeated(String errMsg) {

                    }

                    @Override
                    protected void onCustomNext(Data<List<String>> listData) {
                        adapter.setNewInstance(listData.data);
                    }
                });
        inflate.findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An index of -1 means no row is selected, and the tap is ignored without a
                // message.
                if (adapter.getSelectIndex() == -1) return;
                // The reason is read from the adapter's current data, so it is the text of the row
                // the user picked from the fetched list.
                String s = adapter.getData().get(adapter.getSelectIndex());
                HashMap<String,Object> map = new HashMap<>();
                map.put("room_id", roomID);
                map.put("reason", s);
                RetrofitUtils.getInstance().getSubmitFix(map).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CustomObserver<Data>(ActivityManager.getLastActivity()) {
                            @Override
                            protected void onDefeated(String errMsg) {
                                // errMsg is shown as given, with no fallback text.
                                ToastUtils.s(getContext(), errMsg);
                            }

                            @Override
                            protected void onCustomNext(Data data) {
                                ToastUtils.s(getContext(), "提交成功");
                                dismiss();
                            }

                            // Closes the dialog whenever the stream completes, whether or not
                            // onCustomNext ran.
                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                dismiss();
                            }
                        });
            }
        });
        return inflate;
    }
}
