/*
 * Collects a short message of up to 30 characters and sends it for a room through yueKaConsume. A
 * TextWatcher cuts the text to 30 characters and keeps the n/30 counter current. tv_next sends the
 * trimmed message with room_id and a fixed yid. The dialog closes on success or when the stream
 * completes. Requests run on the io scheduler and report on the main thread.
 */
package com.yp.arcadegame.weight;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.commonui.baseui.ActivityManager;
import com.android.commonui.baseui.BaseDialogFragment;
import com.luck.picture.lib.tools.ToastUtils;
import com.jaldador.netword.Data;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;
import com.yp.arcadegame.R;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class XiaoLaBaDialog extends BaseDialogFragment {
    private int roomID;

    public XiaoLaBaDialog() {
        setCenter(true);
    }

    /** roomID is kept in the arguments, so a rebuilt dialog sends to the same room. */
    public XiaoLaBaDialog(int roomID) {
        this();
        Bundle bundle = new Bundle();
        bundle.putInt("room_id", roomID);
        setArguments(bundle);
    }

    @Override
    protected void initViews() {

    }

    private EditText xiao_la_ba_edit;
    private TextView xiao_la_ba_num;

    @Override
    protected View createView() {
        // Arguments exist only with the int constructor; getInt gives 0 when room_id is missing.
        roomID = getArguments().getInt("room_id");
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_xiao_la_ba, null);
        xiao_la_ba_edit = (EditText) inflate.findViewById(R.id.xiao_la_ba_edit);
        xiao_la_ba_num = (TextView) inflate.findViewById(R.id.xiao_la_ba_num);
        xiao_la_ba_edit.addTextChangedListener(new TextWatcher() {
            // Must match the 30 that is hard-coded in the counter text below.
            private int maxLength = 30;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > maxLength) {
                    // Deleting inside afterTextChanged fires the watcher again; that second pass
                    // sees exactly maxLength, deletes nothing and stops. Pasting 35 characters
                    // keeps the first 30 and shows 30/30.
                    s.delete(maxLength, s.length());
                }
                xiao_la_ba_num.setText(s.length() + "/30");
            }
        });
        inflate.findViewById(R.id.iv_dissmiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        inflate.findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming happens only when sending; the 30-character limit also counts leading
                // and trailing spaces, and a blank message sends nothing.
                String trim = xiao_la_ba_edit.getText().toString().trim();
                if(TextUtils.isEmpty(trim))return;
                HashMap<String, Object> map = new HashMap<>();
                map.put("room_id", roomID);
                // This dialog always sends yid as 49.
                map.put("yid", 49);
                map.put("message", trim);
                RetrofitUtils.getInstance().yueKaConsume(map).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CustomObserver<Data>(ActivityManager.getLastActivity()) {
                            @Override
                            protected void onDefeated(String errMsg) {
                                // errMsg is shown as given, with no fallback text.
                                ToastUtils.s(getContext(), errMsg);
                            }

                            @Override
                            protected void onCustomNext(Data data) {
                                ToastUtils.s(getContext(), "发送成功");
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
