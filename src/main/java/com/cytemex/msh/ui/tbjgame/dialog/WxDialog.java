/*
 * Fetches the repair reasons from getFixList into a selectable list and, on next, sends the chosen
 * reason with the room id to getSubmitFix. The room id travels through the fragment arguments,
 * read each time the view is built. A failed fetch or submit only toasts its message; a successful
 * submit toasts and closes.
 */
package com.cytemex.msh.ui.tbjgame.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.commonui.baseui.ActivityManager;
import com.android.commonui.baseui.BaseDialogFragment;
import com.cytemex.msh.R;
import com.jaldador.netword.Data;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;
import com.luck.picture.lib.tools.ToastUtils;
import com.yp.arcadegame.adapter.WxJieJiAdapter;

import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 机台报修: the reasons come from the server; the chosen one is sent with the room id.
 */
public class WxDialog extends BaseDialogFragment {
    /**
     * Filled from the arguments in createView, then captured by the next-button handler.
     */
    private int roomID;

    /**
     * The no-argument form is what the framework calls when it rebuilds the dialog; the room id
     * then comes from the saved arguments.
     */
    public WxDialog() {
        setCenter(true);
    }

    /** roomID is kept in the arguments, so a rebuilt dialog reports the same room. */
    public WxDialog(int roomID) {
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
        // Read here rather than kept from the constructor so a rebuilt instance gets the same
        // room.
        roomID = getArguments().getInt("room_id");
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_wx, null);
        RecyclerView ry_data = inflate.findViewById(R.id.ry_data);
        ry_data.setLayoutManager(new LinearLayoutManager(getContext()));
        WxJieJiAdapter adapter = new WxJieJiAdapter();
        ry_data.setAdapter(adapter);
        inflate.findViewById(R.id.iv_dissmiss).setOnClickListener(v -> dismiss());
        // Reasons are fetched anew each time the view is built; a failure only toasts and leaves
        // the list empty.
        RetrofitUtils.getInstance().getFixList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Data<List<String>>>(ActivityManager.getLastActivity()) {
                    @Override
                    protected void onDefeated(String errMsg) {
                        ToastUtils.s(getContext(), errMsg);
                    }

                    @Override
                    protected void onCustomNext(Data<List<String>> listData) {
                        adapter.setNewInstance(listData.data);
                    }
                });
        inflate.findViewById(R.id.tv_next).setOnClickListener(v -> {
            // Without a selection the tap does nothing and shows no message.
            if (adapter.getSelectIndex() == -1) return;
            HashMap<String, Object> map = new HashMap<>();
            map.put("room_id", roomID);
            // The reason sent is the row's own text as received from getFixList.
            map.put("reason", adapter.getData().get(adapter.getSelectIndex()));
            RetrofitUtils.getInstance().getSubmitFix(map).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CustomObserver<Data>(ActivityManager.getLastActivity()) {
                        @Override
                        protected void onDefeated(String errMsg) {
                            ToastUtils.s(getContext(), errMsg);
                        }

                        @Override
                        protected void onCustomNext(Data data) {
                            // Closes only on success; after a failure the choice stays for a
                            // retry.
                            ToastUtils.s(getContext(), "提交成功");
                            dismiss();
                        }
                    });
        });
        return inflate;
    }
}
