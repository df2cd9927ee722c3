/*
 * Lists prize records in a RecyclerView for one type taken from the fragment's arguments.
 * getInstance stores the type under "Type", and initView reads it back and attaches the adapter.
 * initData asks AwardRecordPre for page 1 of that type, and setListData replaces the adapter's
 * rows with the list it is given.
 */
package com.cytemex.msh.ui.fragment.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.commonui.baseui.BaseFragment;
import com.android.commonui.weight.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytemex.msh.R;
import com.cytemex.msh.presenter.AwardRecordPre;
import com.jaldador.netword.bean.PrizeBean;

import java.util.List;

/**
 * One page of AwardsRecordAct: type 0 lists everyone's prizes, type 1 only the user's own.
 */
public class AwardsRecordFragment extends BaseFragment<AwardRecordPre> {

    /**
     * Read from the arguments in initView; initData passes it unchanged to the presenter, so it
     * must be set before that request.
     */
    private int type;

    private final BaseQuickAdapter<PrizeBean.DataDTO, BaseViewHolder> adapter =
            new BaseQuickAdapter<PrizeBean.DataDTO, BaseViewHolder>(R.layout.item_awards_record) {
                @Override
                protected void convert(BaseViewHolder holder, PrizeBean.DataDTO item) {
                    holder.setText(R.id.tv_msg, item.getMessage());
                    // Rows without user_info still show their message but skip the circular avatar
                    // load.
                    if (item.getUser_info() != null) {
                        GlideUtils.getInstance().showImageCir(getContext(), (ImageView) holder.getView(R.id.iv_avatar), item.getUser_info().getAvatar());
                    }
                }
            };

    public static AwardsRecordFragment getInstance(int type) {
        AwardsRecordFragment fragment = new AwardsRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("Type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_awards_record;
    }

    @Override
    protected void initPersent() {
        mPresenter = new AwardRecordPre(this);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Arguments exist only when the fragment came from getInstance, and the key must match the
        // one written there.
        type = getArguments().getInt("Type");
        RecyclerView ryData = view.findViewById(R.id.ry_data);
        ryData.setLayoutManager(new LinearLayoutManager(getContext()));
        ryData.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        // Only page 1 is requested; nothing here asks for later pages.
        mPresenter.getPrizeRecord(1, type);
    }

    public void setListData(List<PrizeBean.DataDTO> list) {
        // Replaces every row instead of appending, which fits the single-page request above.
        adapter.setNewInstance(list);
    }
}
