/*
 * Binds PkRoomItemBean entries to pk_room_item rows showing an image loaded through GlideUtils, a
 * title, the multiple value and a type label. It keeps a selected index, starting at 0, that item
 * clicks and setSelectPosition update.
 */
package com.cytemex.msh.ui.activit.pk.adapter;

import android.view.View;
import android.widget.ImageView;

import com.android.commonui.weight.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytemex.msh.R;
import com.jaldador.netword.bean.PkRoomItemBean;

public class PkRoomAdapter extends BaseQuickAdapter<PkRoomItemBean, BaseViewHolder> {

    public PkRoomAdapter() {
        super(R.layout.pk_room_item);
    }

    private int mSelectPosition = 0;

    @Override
    protected void convert(BaseViewHolder helper, PkRoomItemBean pkRoomItemBean) {
        ImageView imageView = helper.getView(R.id.pk_room_image);
        GlideUtils.getInstance().showImage(getContext(), imageView, pkRoomItemBean.getImage());
        helper.setText(R.id.pk_room_title, pkRoomItemBean.getTitle());
        helper.setText(R.id.pk_room_multiple, pkRoomItemBean.getMultiple());
        // A type of 1 gets the first label, and any other value, including unknown ones, gets the
        // second.
        helper.setText(R.id.pk_room_type, pkRoomItemBean.getType() == 1 ? "推币机" : "街机");
    }

    @Override
    protected void setOnItemClick(View v, int position) {
        super.setOnItemClick(v, position);
        // Saves the old index first, so both the old and the new row are rebound after the change.
        int last = mSelectPosition;
        mSelectPosition = position;
        notifyItemChanged(last);
        notifyItemChanged(mSelectPosition);
    }

    /**
     * Refreshes all rows because the previous index is overwritten.
     */
    public void setSelectPosition(int position) {
        mSelectPosition = position;
        notifyDataSetChanged();
    }
}
