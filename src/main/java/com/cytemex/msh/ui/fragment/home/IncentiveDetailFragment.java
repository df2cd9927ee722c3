/*
 * Shows the invited people as rows of loosely typed maps instead of a bean. initView attaches the
 * adapter, and initData asks IncentiveDetailPresenter for the data. setIncentiveInfoData accepts
 * whatever object it is given and shows it only when it is a List.
 */
package com.cytemex.msh.ui.fragment.home;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.commonui.baseui.BaseFragment;
import com.android.commonui.weight.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytemex.msh.R;
import com.cytemex.msh.presenter.IncentiveDetailPresenter;


import java.util.List;
import java.util.Map;

/**
 * People the user invited (user/invite/nums). The rows come as JSON objects: nickname, avatar, created_at and amount.
 */
public class IncentiveDetailFragment extends BaseFragment<IncentiveDetailPresenter> {

    /**
     * Each row is a Map read by key, so a row that lacks a key or holds a value of another type is
     * noticed only when convert runs.
     */
    private final BaseQuickAdapter<Map<String, Object>, BaseViewHolder> adapter =
            new BaseQuickAdapter<Map<String, Object>, BaseViewHolder>(R.layout.item_incentive_detail) {
                @Override
                protected void convert(BaseViewHolder holder, Map<String, Object> item) {
                    holder.setText(R.id.tv_nickname, String.valueOf(item.get("nickname")));
                    holder.setText(R.id.tv_time, String.valueOf(item.get("created_at")));
                    // Only amount is checked for null, so a row without it shows an empty money
                    // field.
                    holder.setText(R.id.tv_money, item.get("amount") == null ? "" : String.valueOf(item.get("amount")));
                    GlideUtils.getInstance().showImageCir(getContext(), (ImageView) holder.getView(R.id.iv_avatar), (String) item.get("avatar"));
                }
            };

    @Override
    protected int setContentView() {
        return R.layout.fragment_incentive_list;
    }

    @Override
    protected void initPersent() {
        mPresenter = new IncentiveDetailPresenter(this);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        RecyclerView ryData = view.findViewById(R.id.ry_data);
        ryData.setLayoutManager(new LinearLayoutManager(getContext()));
        ryData.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter.getIncentiveInfo();
    }

    @SuppressWarnings("unchecked")
    public void setIncentiveInfoData(Object data) {
        // Any value that is not a List, null included, is ignored and the current rows stay. The
        // cast to maps is unchecked, so the element type is not verified until binding.
        if (data instanceof List) {
            adapter.setNewInstance((List<Map<String, Object>>) data);
        }
    }
}
