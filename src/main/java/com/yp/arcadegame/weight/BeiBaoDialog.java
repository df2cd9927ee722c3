/*
 * Centered dialog fragment with four tab labels above a four-column grid. mSelectType records the
 * selected tab; each tab click restyles the labels, then reloads page 1 of getBeiBaoList with tab
 * = mSelectType - 1 and cancels any load still in flight, so an older response cannot replace a
 * newer tab's list. Tapping an item on tabs 1 to 3 opens a GameTiSiDialog2 confirmation.
 * Confirming posts setBeiBaoExchange for that item's id and then reloads the current tab; items on
 * tab 4 ignore taps.
 */
package com.yp.arcadegame.weight;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.common_utils.ClickUtils;
import com.android.common_utils.XToastUtils;
import com.android.commonui.baseui.BaseDialogFragment;
import com.android.commonui.dialog.DialogOnClickListener;
import com.android.commonui.dialog.GameTiSiDialog2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.BeiBaoBean;
import com.jaldador.netword.bean.BeiBaoListBean;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;
import com.yp.arcadegame.R;
import com.yp.arcadegame.adapter.BeiBaoAdapter;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BeiBaoDialog extends BaseDialogFragment implements View.OnClickListener {


    private RecyclerView bei_bao_recycler;
    private TextView bei_bao_item_01;

    private TextView bei_bao_item_02;

    private TextView bei_bao_item_03;

    private TextView bei_bao_item_04;
    private BeiBaoAdapter mAdapter;

    /**
     * Selected tab, 1 to 4, read by both setItemView and getData. It starts at 1, so the first
     * load requests tab 0.
     */
    private int mSelectType = 1;

    public BeiBaoDialog() {
        setCenter(true);
    }

    @Override
    protected View createView() {
        // Inflating with a null parent means the root's layout_ attributes are not applied by this
        // call.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_bei_bao, null);
        bei_bao_item_01 = view.findViewById(R.id.bei_bao_item_01);
        bei_bao_item_02 = view.findViewById(R.id.bei_bao_item_02);
        bei_bao_item_03 = view.findViewById(R.id.bei_bao_item_03);
        bei_bao_item_04 = view.findViewById(R.id.bei_bao_item_04);
        bei_bao_recycler = view.findViewById(R.id.bei_bao_recycler);
        bei_bao_item_01.setOnClickListener(this);
        bei_bao_item_02.setOnClickListener(this);
        bei_bao_item_03.setOnClickListener(this);
        bei_bao_item_04.setOnClickListener(this);
        view.findViewById(R.id.iv_dissmiss).setOnClickListener(this);
        return view;
    }

    @Override
    protected void initViews() {

        bei_bao_recycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mAdapter = new BeiBaoAdapter();
        bei_bao_recycler.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Taps refused by ClickUtils.canClick are dropped.
                if(!ClickUtils.canClick()){return;}
                // Items on tab 4 cannot be exchanged, so the tap ends here.
                if(mSelectType==4){return;}
                // The bean is captured now, and its id is read only when the user confirms.
                BeiBaoBean bean = (BeiBaoBean) adapter.getData().get(position);
                new GameTiSiDialog2(getContext(), bean.getName(), bean.getImage(), new DialogOnClickListener() {
                    @Override
                    public void onClick(boolean sure) {
                        // The confirm button is throttled separately from the item tap.
                        if(!ClickUtils.canClick()){return;}
                        if (sure) {
                            setBeiBaoExchange(bean.getId());
                        }
                    }
                }).show();
            }
        });

        // setItemView is not called here, so the initial label backgrounds come from the layout,
        // while the data loads for tab 0.
        getData();


    }

    @Override
    public void onClick(View v) {
        // One throttle covers every click, including close, so a close right after a tab switch
        // can be ignored.
        if(!ClickUtils.canClick()){return;}
        if (v.getId() == R.id.iv_dissmiss) {
            dismiss();
        } else if (v.getId() == R.id.bei_bao_item_01) {
            mSelectType = 1;
            setItemView();
            getData();
        } else if (v.getId() == R.id.bei_bao_item_02) {
            mSelectType = 2;
            setItemView();
            getData();
        } else if (v.getId() == R.id.bei_bao_item_03) {
            mSelectType = 3;
            setItemView();
            getData();
        } else if (v.getId() == R.id.bei_bao_item_04) {
            mSelectType = 4;
            setItemView();
            getData();
        }
    }


    /**
     * Exactly one label gets bg_puple_top_5_1; for mSelectType 3, item_03 is highlighted and the
     * other three use bg_puple_top_5_0.
     */
    private void setItemView() {
        bei_bao_item_01.setBackgroundResource(mSelectType == 1 ? R.drawable.bg_puple_top_5_1 : R.drawable.bg_puple_top_5_0);
        bei_bao_item_02.setBackgroundResource(mSelectType == 2 ? R.drawable.bg_puple_top_5_1 : R.drawable.bg_puple_top_5_0);
        bei_bao_item_03.setBackgroundResource(mSelectType == 3 ? R.drawable.bg_puple_top_5_1 : R.drawable.bg_puple_top_5_0);
        bei_bao_item_04.setBackgroundResource(mSelectType == 4 ? R.drawable.bg_puple_top_5_1 : R.drawable.bg_puple_top_5_0);
    }


    /**
     * Holds the latest getBeiBaoList subscription so that getData can cancel it before starting
     * the next one.
     */
    private Subscription mSubscribe;

    private void getData() {


        Map<String, Object> map = new HashMap<>();
        // The server tab is zero-based, so mSelectType 2 sends tab 1. The page is fixed at 1, so
        // only the first page is ever requested.
        map.put("tab", mSelectType - 1);
        map.put("page", 1);
        // Cancelling the older load drops its response; after quick switches from tab 1 to 3, only
        // the tab 3 list reaches the adapter.
        if (mSubscribe != null && !mSubscribe.isUnsubscribed())
            mSubscribe.unsubscribe();
        mSubscribe = RetrofitUtils.getInstance().getBeiBaoList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Data<BeiBaoListBean>>() {
                    @Override
                    protected void onCustomNext(Data<BeiBaoListBean> beiBaoListBeanData) {
                        // Replaces the grid contents with the list from the response body.
                        mAdapter.setNewInstance(beiBaoListBeanData.data.getData());
                    }

                    @Override
                    protected void onDefeated(String message) {

                    }
                });
    }

    private void setBeiBaoExchange(int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        // This subscription is not stored in mSubscribe, so tab changes do not cancel it.
        RetrofitUtils.getInstance().setBeiBaoExchange(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Data>() {
                    @Override
                    protected void onCustomNext(Data data) {
                        XToastUtils.toast(data.message);
                        // The reload uses mSelectType at response time, so if the tab changed
                        // meanwhile, the newly selected tab is the one fetched.
                        getData();
                    }

                    // A failed exchange gives no feedback, and the list is left as it was.
                    @Override
                    protected void onDefeated(String message) {

                    }
                });
    }
}
