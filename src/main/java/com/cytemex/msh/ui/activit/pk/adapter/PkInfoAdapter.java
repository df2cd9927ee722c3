/*
 * Binds PkRoomItemBean entries to pk_info_item rows. Each row shows the avatar loaded through
 * GlideUtils, the username, and the join time and final score, each after a fixed label. A
 * selected index starts at 0 and changes through item clicks or setSelectPosition.
 */
package com.cytemex.msh.ui.activit.pk.adapter;

import android.view.View;
import android.widget.ImageView;

import com.android.commonui.weight.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytemex.msh.R;
import com.jaldador.netword.bean.PkRoomItemBean;

public class PkInfoAdapter extends BaseQuickAdapter<PkRoomItemBean, BaseViewHolder> {


    public PkInfoAdapter() {
        super(R.layout.pk_info_item);
    }

    private int mSelectPosition = 0;

    @Override
    protected void convert(BaseViewHolder helper, PkRoomItemBean pkRoomItemBean) {

        ImageView avatar = helper.getView(R.id.pk_info_item_avatar);
        GlideUtils.getInstance().showImage(getContext(), avatar, pkRoomItemBean.getAvatar());

        helper.setText(R.id.pk_info_item_name, pkRoomItemBean.getUsername());
        helper.setText(R.id.pk_info_item_time, "参与时间:" + pkRoomItemBean.getAddtime());
        helper.setText(R.id.pk_info_item_score, "最终成绩:" + pkRoomItemBean.getCoins());
    }

    @Override
    protected void setOnItemClick(View v, int position) {
        super.setOnItemClick(v, position);
        // Keeps the old index so that both the previously selected row and the new one are
        // rebound. Clicking the already selected row notifies that row twice.
        int last = mSelectPosition;
        mSelectPosition = position;
        notifyItemChanged(last);
        notifyItemChanged(mSelectPosition);
    }

    /**
     * Rebinds every row because the previous selection is not tracked here.
     */
    public void setSelectPosition(int position) {
        mSelectPosition = position;
        notifyDataSetChanged();
    }
}
