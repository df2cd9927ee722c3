/*
 * A category list. The selected row gets a yellow background and the others purple.
 * setSelectPosition moves the highlight and redraws only the old and new rows.
 */
package com.cytemex.msh.ui.fragment.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytemex.msh.R;
import com.jaldador.netword.bean.HomeRecyclerBean;

public class HomeListAdapter extends BaseQuickAdapter<HomeRecyclerBean, BaseViewHolder> {
    /**
     * Index of the highlighted row; it starts at 0.
     */
    private int mSelectPosition;

    public HomeListAdapter() {
        super(R.layout.item_home_list);
        this.mSelectPosition = 0;
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    protected void convert(BaseViewHolder baseViewHolder, HomeRecyclerBean bean) {
        TextView item_home_list_title = (TextView) baseViewHolder.getView(R.id.item_home_list_title);
        item_home_list_title.setText(bean.getName());
        View item_home_list_ll = baseViewHolder.findView(R.id.item_home_list_ll);
        // Both branches set the text to white, so only the background marks the selection.
        if (getItemPosition(bean) == this.mSelectPosition) {
            item_home_list_ll.setBackgroundResource(R.drawable.bg_yellow_6);
            item_home_list_title.setTextColor(-1);
            return;
        }
        item_home_list_ll.setBackgroundResource(R.drawable.bg_purple_6);
        item_home_list_title.setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * Moving from 0 to 3 redraws rows 0 and 3. If the position is unchanged, the same row is
     * notified twice. The position is not range-checked here.
     */
    public void setSelectPosition(int position) {
        int oldPosition = this.mSelectPosition;
        this.mSelectPosition = position;
        notifyItemChanged(oldPosition);
        notifyItemChanged(this.mSelectPosition);
    }
}
