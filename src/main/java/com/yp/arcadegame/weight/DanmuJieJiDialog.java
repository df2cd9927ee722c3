/*
 * Center-aligned dialog fragment with a four-column grid of danmu choices, each showing an image
 * and a title, fetched from the network when the views are set up. createView must run before
 * initViews, because initViews uses the RecyclerView that createView stores. Tapping a cell passes
 * that entry to the listener, if one was given, and then closes the dialog.
 */
package com.yp.arcadegame.weight;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.commonui.baseui.BaseDialogFragment;
import com.android.commonui.weight.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.DanMuBean;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;
import com.yp.arcadegame.R;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 街机弹幕：列出 game/barrage/index 的弹幕，点选一条交给 SendDanmuListener 发送。
 */
public class DanmuJieJiDialog extends BaseDialogFragment {
    private SendDanmuListener sendDanmuListener;
    private RecyclerView ry_damu;

    /**
     * The no-argument constructor leaves the listener null, so taps only close the dialog.
     */
    public DanmuJieJiDialog() {
        setCenter(true);
    }

    public DanmuJieJiDialog(SendDanmuListener sendDanmuListener) {
        this.sendDanmuListener = sendDanmuListener;
        setCenter(true);
    }

    @Override
    protected View createView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_danmu_jie_ji, null);
        view.findViewById(R.id.iv_dissmiss).setOnClickListener(v -> dismiss());
        ry_damu = view.findViewById(R.id.ry_damu);
        return view;
    }

    @Override
    protected void initViews() {
        ry_damu.setLayoutManager(new GridLayoutManager(getContext(), 4));
        BaseQuickAdapter<DanMuBean, BaseViewHolder> adapter = new BaseQuickAdapter<DanMuBean, BaseViewHolder>(R.layout.item_arc_danmu) {
            @Override
            protected void convert(BaseViewHolder holder, DanMuBean item) {
                GlideUtils.getInstance().showImage(getContext(), holder.getView(R.id.iv_show), item.getImage());
                holder.setText(R.id.tv_nav, item.getTitle());
            }
        };
        adapter.setOnItemClickListener((a, v, position) -> {
            if (sendDanmuListener != null) {
                // The item is read from the adapter's current data at the tapped position, so it
                // is whatever the last response put there.
                sendDanmuListener.sendDanmu(adapter.getData().get(position));
            }
            dismiss();
        });
        ry_damu.setAdapter(adapter);
        // Fetched on an io thread and handled on the main thread, where the adapter is updated.
        RetrofitUtils.getInstance().getDanmu()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Data<List<DanMuBean>>>() {
                    @Override
                    protected void onCustomNext(Data<List<DanMuBean>> data) {
                        // Replaces the whole grid with the response list; onDefeated does nothing,
                        // so in that case the grid stays as it was.
                        adapter.setNewInstance(data.data);
                    }

                    @Override
                    protected void onDefeated(String message) {
                    }
                });
    }

    public interface SendDanmuListener {
        void sendDanmu(DanMuBean danMuBean);
    }
}
