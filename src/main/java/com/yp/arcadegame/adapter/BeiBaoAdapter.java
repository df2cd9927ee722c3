/*
 * Binds each BeiBaoBean to an item_bei_bao row by loading only its image through GlideUtils into
 * the row's image view; no name, rate or other field is shown.
 */
package com.yp.arcadegame.adapter;

import com.android.commonui.weight.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaldador.netword.bean.BeiBaoBean;
import com.yp.arcadegame.R;

public class BeiBaoAdapter extends BaseQuickAdapter<BeiBaoBean, BaseViewHolder> {

    public BeiBaoAdapter() {
        super(R.layout.item_bei_bao);
    }

    @Override
    protected void convert(BaseViewHolder helper, BeiBaoBean item) {
        GlideUtils.getInstance().showImage(getContext(), helper.findView(R.id.item_bei_bao_image), item.getImage());
    }
}
