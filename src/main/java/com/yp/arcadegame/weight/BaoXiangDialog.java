/*
 * Centered dialog fragment that shows, in a five-column grid, the BeiBaoBean list that
 * getBaoXiangList returns for the constructor's id. The list loads once when the views are
 * initialised. The confirm button does no work of its own and only reports to an optional
 * OnClickListenerCallBack. drawprize is a separate entry point that posts room_id and box_id and
 * dismisses the dialog on success.
 */
package com.yp.arcadegame.weight;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.commonui.baseui.BaseDialogFragment;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.BeiBaoBean;
import com.jaldador.netword.bean.BoxsGiftBean;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;
import com.yp.arcadegame.R;
import com.yp.arcadegame.adapter.BaoXiangAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BaoXiangDialog extends BaseDialogFragment implements View.OnClickListener {


    private RecyclerView bei_bao_recycler;
    private BaoXiangAdapter mAdapter;

    private int mSelectType = 1;
    /**
     * Optional; while it is null, the confirm button does nothing.
     */
    private OnClickListenerCallBack onClickListenerCallBack;
    private int mId;

    /**
     * mId is the only input to the list request, and setCenter(true) is applied before any view
     * exists.
     */
    public BaoXiangDialog(int mId) {
        setCenter(true);
        this.mId = mId;
    }

    @Override
    protected View createView() {
        // Inflating with a null parent means the root's layout_ attributes are not applied by this
        // call.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_bao_xiang, null);
        bei_bao_recycler = view.findViewById(R.id.bao_xiang_recycler);

        view.findViewById(R.id.iv_dissmiss).setOnClickListener(this);
        view.findViewById(R.id.bao_xiang_btn).setOnClickListener(this);
        return view;
    }

    @Override
    protected void initViews() {

        bei_bao_recycler.setLayoutManager(new GridLayoutManager(getContext(), 5));
        mAdapter = new BaoXiangAdapter();
        bei_bao_recycler.setAdapter(mAdapter);


        // Relies on createView having run first, since bei_bao_recycler is assigned there.
        getData();


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_dissmiss) {
            dismiss();
        } else if (v.getId() == R.id.bao_xiang_btn) {
            if (onClickListenerCallBack != null) {
                // This class only ever passes true.
                onClickListenerCallBack.onListener(true);
            }
        }
    }


    public void setOnClickListenerCallBack(OnClickListenerCallBack onClickListenerCallBack) {
        this.onClickListenerCallBack = onClickListenerCallBack;
    }


    public interface OnClickListenerCallBack {
        void onListener(boolean sure);
    }


    private void getData() {


        Map<String, Object> map = new HashMap<>();
        map.put("id", mId);
        // The subscription is not kept. A failed load is ignored, and the adapter keeps whatever
        // list it had.
        RetrofitUtils.getInstance().getBaoXiangList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Data<ArrayList<BeiBaoBean>>>() {
                    @Override
                    protected void onCustomNext(Data<ArrayList<BeiBaoBean>> beiBaoListBeanData) {
                        mAdapter.setNewInstance(beiBaoListBeanData.data);
                    }

                    @Override
                    protected void onDefeated(String message) {

                    }
                });
    }

    /**
     * Does not use the fragment's views. On success it only dismisses the dialog, and the returned
     * BoxsGiftBean is not read.
     */
    public void drawprize(int roomId, int boxId) {

        Map<String, Object> map = new HashMap<>();
        map.put("room_id", roomId);
        map.put("box_id", boxId);
        RetrofitUtils.getInstance().drawprize(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Data<BoxsGiftBean>>() {
                    @Override
                    protected void onCustomNext(Data<BoxsGiftBean> dataData) {
                        dismiss();
                    }

                    @Override
                    protected void onDefeated(String message) {
                    }
                });

        map.put("room_id", roomId);
        map.put("box_id", boxId);
    }

}
