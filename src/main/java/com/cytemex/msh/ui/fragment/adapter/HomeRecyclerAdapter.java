/*
 * Loads each bean's sy_img into the item_home_recycler image through the shared GlideUtils
 * room-image loader, with no text or click handling.
 */
package com.cytemex.msh.ui.fragment.adapter;

import android.widget.ImageView;

import com.android.commonui.weight.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytemex.msh.R;
import com.jaldador.netword.bean.HomeRecyclerBean;

public class HomeRecyclerAdapter extends BaseQuickAdapter<HomeRecyclerBean, BaseViewHolder> {
    public HomeRecyclerAdapter() {
        super(R.layout.item_home_recycler);
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    protected void convert(BaseViewHolder holder, HomeRecyclerBean bean) {
        GlideUtils.getInstance().showRoomImage(getContext(), (ImageView) holder.getView(R.id.home_recycler_image), bean.getSy_img());
    }
}
