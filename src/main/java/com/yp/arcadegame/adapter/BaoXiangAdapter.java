/*
 * Binds each BeiBaoBean to an item_bao_xiang row: the name goes into the title, the image is
 * loaded through GlideUtils, and the rate is shown as a percentage.
 */
package com.yp.arcadegame.adapter;

import com.android.commonui.weight.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaldador.netword.bean.BeiBaoBean;
import com.yp.arcadegame.R;

public class BaoXiangAdapter extends BaseQuickAdapter<BeiBaoBean, BaseViewHolder> {

    public BaoXiangAdapter() {
        super(R.layout.item_bao_xiang);
    }

    @Override
    protected void convert(BaseViewHolder helper, BeiBaoBean item) {
        helper.setText(R.id.item_bao_xiang_title,item.getName());
        GlideUtils.getInstance().showImage(getContext(), helper.findView(R.id.item_bao_xiang_image), item.getImage());
        // The rate is concatenated as it is, so a rate of 15 displays as "15%".
        helper.setText(R.id.item_bao_xiang_num,item.getRate()+"%");
    }
}
