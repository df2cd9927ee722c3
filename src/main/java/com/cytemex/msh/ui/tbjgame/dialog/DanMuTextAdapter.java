/*
 * Shows each barrage item's message in the single dan_mu_text view of an item_danmu_text row, with
 * no image and no click handling.
 */
package com.cytemex.msh.ui.tbjgame.dialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytemex.msh.R;
import com.jaldador.netword.bean.DanMuBean;

public class DanMuTextAdapter extends BaseQuickAdapter<DanMuBean, BaseViewHolder> {

    public DanMuTextAdapter() {
        super(R.layout.item_danmu_text);
    }

    @Override
    protected void convert(BaseViewHolder holder, DanMuBean item) {
        holder.setText(R.id.dan_mu_text,item.getMessage());

    }
}
