/*
 * Binds message beans to item_message rows, showing each title and an unread marker.
 */
package com.cytemex.msh.ui.activit.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytemex.msh.R;
import com.jaldador.netword.bean.MessageBean;

/**
 * Message rows: the title, with the unread dot while is_read is 0.
 */
public class MessageAdapter extends BaseQuickAdapter<MessageBean.DataDTO, BaseViewHolder> {

    public MessageAdapter() {
        super(R.layout.item_message);
    }

    @Override
    protected void convert(BaseViewHolder holder, MessageBean.DataDTO item) {
        holder.setText(R.id.tv_title, item.getTitle());
        // Any is_read other than 0 hides the dot; setVisible keeps its space in the row.
        holder.setVisible(R.id.message_wei_du, item.getIs_read() == 0);
    }
}
