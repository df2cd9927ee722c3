/*
 * Binds PkCreateItemBean entries to pk_item_select rows that show only a title inside a frame. The
 * row at mSelectPosition, initially 0, gets the bg_green_4_t_ver background, and the others get
 * bg_blue_4_00. Clicks move the highlight by rebinding two rows, while setSelectPosition rebinds
 * all rows.
 */
package com.cytemex.msh.ui.activit.pk.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytemex.msh.R;
import com.jaldador.netword.bean.PkCreateItemBean;

public class PkSelectAdapter extends BaseQuickAdapter<PkCreateItemBean, BaseViewHolder> {


    public PkSelectAdapter() {
        super(R.layout.pk_item_select);
    }

    private int mSelectPosition = 0;

    @Override
    protected void convert(BaseViewHolder helper, PkCreateItemBean pkCreateItemBean) {
        TextView pk_select_text = helper.findView(R.id.pk_select_text);
        pk_select_text.setText(pkCreateItemBean.getTitle());

        // Finds the row's index by looking the bean up in the adapter data, and uses it only to
        // choose the highlight.
        int position = getItemPosition(pkCreateItemBean);
        FrameLayout pk_select_frame = helper.findView(R.id.pk_select_frame);
        if (position == mSelectPosition) {
            pk_select_frame.setBackgroundResource(com.android.commonui.R.drawable.bg_green_4_t_ver);
        } else {
            pk_select_frame.setBackgroundResource(com.android.commonui.R.drawable.bg_blue_4_00);
        }

    }

    @Override
    protected void setOnItemClick(View v, int position) {
        super.setOnItemClick(v, position);
        // Example: selected 2, tap 5. Rows 2 and 5 are rebound, so row 2 loses the highlight and
        // row 5 gains it.
        int last = mSelectPosition;
        mSelectPosition = position;
        notifyItemChanged(last);
        notifyItemChanged(mSelectPosition);
    }

    /**
     * Uses notifyDataSetChanged because the old highlighted row is not remembered.
     */
    public void setSelectPosition(int position) {
        mSelectPosition = position;
        notifyDataSetChanged();
    }
}
