/*
 * Binds each record entry of the superior-user response into an item_get_record row, showing its
 * type title and creation time as plain text, while the base quick adapter handles row inflation
 * and recycling.
 */
package com.cytemex.msh.ui.tbjgame.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytemex.msh.R;
import com.jaldador.netword.bean.SuperiorUserBean;

public class GetRecordAdapter extends BaseQuickAdapter<SuperiorUserBean.DataDTO, BaseViewHolder> {
    public GetRecordAdapter() {
        super(R.layout.item_get_record);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SuperiorUserBean.DataDTO dataDTO) {
        baseViewHolder.setText(R.id.tv_title, dataDTO.getType_title());
        baseViewHolder.setText(R.id.tv_time, dataDTO.getCreated_at());
    }
}
