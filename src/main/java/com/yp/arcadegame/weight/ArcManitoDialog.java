/*
 * Dialog listing the winners of one room. The constructor styles the window and builds an adapter
 * that shows each record's avatar and message. It then starts a request for the room's prize list,
 * whose result replaces the adapter data on the main thread. Everything happens in the
 * constructor, so the request is sent as soon as the dialog is created, even before show is
 * called.
 */
package com.yp.arcadegame.weight;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.commonui.weight.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.PrizeBean;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;
import com.yp.arcadegame.R;

import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 房间大神榜：本房间的中奖记录（game/winner/index）。
 */
public class ArcManitoDialog extends Dialog {

    public ArcManitoDialog(Activity activity, int roomId) {
        super(activity);
        Window window = getWindow();
        if (window != null) {
            // The transparent background lets the layout's own shape show, and the area behind the
            // dialog is dimmed by half.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.5f);
        }
        setContentView(R.layout.pop_arc_manito);
        findViewById(R.id.iv_dissmiss).setOnClickListener(v -> dismiss());
        RecyclerView ry_data = findViewById(R.id.ry_data);
        ry_data.setLayoutManager(new LinearLayoutManager(activity));
        BaseQuickAdapter<PrizeBean.DataDTO, BaseViewHolder> adapter = new BaseQuickAdapter<PrizeBean.DataDTO, BaseViewHolder>(R.layout.item_arc_jp_prize) {
            @Override
            protected void convert(BaseViewHolder helper, PrizeBean.DataDTO item) {
                // The avatar comes from the record's nested user info and is loaded as a circular
                // image.
                GlideUtils.getInstance().showImageCir(getContext(), helper.getView(R.id.iv_avatar), item.getUser_info().getAvatar());
                helper.setText(R.id.tv_context, item.getMessage());
            }
        };
        ry_data.setAdapter(adapter);
        // The request is scoped to this room by the room_id entry.
        HashMap<String, Object> map = new HashMap<>();
        map.put("room_id", roomId);
        // The prize list is fetched on an io thread and delivered on the main thread, since the
        // adapter must be touched from the UI thread.
        RetrofitUtils.getInstance().getPrizeListInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Data<List<PrizeBean.DataDTO>>>() {
                    @Override
                    protected void onCustomNext(Data<List<PrizeBean.DataDTO>> data) {
                        // The whole list is replaced by the response; onDefeated does nothing, so
                        // in that case the list keeps what it showed before.
                        adapter.setNewInstance(data.data);
                    }

                    @Override
                    protected void onDefeated(String message) {
                    }
                });
    }
}
