/*
 * Shows a list of strings with one selectable at a time. A tap stores its position and redraws
 * only the old and new rows, and convert shows the selected icon on the row whose position
 * matches.
 */
package com.yp.arcadegame.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yp.arcadegame.R;

/**
 * 报修原因列表，单选；getSelectIndex() 为 -1 表示未选。
 */
public class WxJieJiAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private int mSelectIndex = -1;

    public WxJieJiAdapter() {
        super(R.layout.item_wx);
        setOnItemClickListener((adapter, view, position) -> {
            int old = mSelectIndex;
            mSelectIndex = position;
            // The old row is redrawn only if one was chosen; tapping the selected row again keeps
            // it selected.
            if (old != -1) notifyItemChanged(old);
            notifyItemChanged(position);
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_context, item);
        helper.setImageResource(R.id.iv_select, helper.getLayoutPosition() == mSelectIndex ? R.mipmap.icon_select_ed : R.mipmap.icon_cb_unselect);
    }

    public int getSelectIndex() {
        return mSelectIndex;
    }
}
