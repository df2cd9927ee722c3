/*
 * Binds each barrage item into an item_danmu row, loading its image into iv_show through
 * GlideUtils and showing its title in tv_nav, while the base quick adapter inflates and recycles
 * the rows.
 */
package com.cytemex.msh.ui.tbjgame.dialog;

import android.widget.ImageView;

import com.android.commonui.weight.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytemex.msh.R;
import com.jaldador.netword.bean.DanMuBean;

public class DanMuAdapter extends BaseQuickAdapter<DanMuBean, BaseViewHolder> {

    public DanMuAdapter() {
        super(R.layout.item_danmu);
    }

    @Override
    protected void convert(BaseViewHolder holder, DanMuBean item) {
        ImageView iv_show = holder.getView(R.id.iv_show);
        GlideUtils.getInstance().showImage(getContext(),iv_show,item.getImage());
        holder.setText(R.id.tv_nav,item.getTitle());

    }
}
