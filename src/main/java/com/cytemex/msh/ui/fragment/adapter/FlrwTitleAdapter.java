/*
 * A selectable title strip. convert highlights the row whose position equals mSelectPosition. Item
 * clicks and setSelectPosition change that index and refresh the affected rows.
 */
package com.cytemex.msh.ui.fragment.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytemex.msh.R;
import com.jaldador.netword.bean.WelfareTaskTitleBean;

public class FlrwTitleAdapter extends BaseQuickAdapter<WelfareTaskTitleBean, BaseViewHolder> {
    /**
     * Index of the highlighted title; it starts at 0, so the first row is selected before any
     * click.
     */
    private int mSelectPosition;

    public FlrwTitleAdapter() {
        super(R.layout.item_flrw_title);
        this.mSelectPosition = 0;
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    protected void convert(BaseViewHolder baseViewHolder, WelfareTaskTitleBean bean) {
        TextView textView = (TextView) baseViewHolder.findView(R.id.flrw_title_text);
        textView.setText(bean.getTitle());
        View view = baseViewHolder.findView(R.id.flrw_title_view);
        // Selected row: the indicator view is visible and the text is white and bold. Rows are
        // recycled, so the unselected branch below must reset each attribute that this branch
        // changes.
        if (getItemPosition(bean) == this.mSelectPosition) {
            view.setVisibility(0);
            textView.setTextColor(-1);
            textView.setTextSize(14.0f);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            return;
        }
        view.setVisibility(4);
        textView.setTextColor(Color.parseColor("#80ffffff"));
        textView.setTextSize(14.0f);
        textView.setTypeface(Typeface.DEFAULT);
        textView.setBackgroundResource(0);
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    protected void setOnItemClick(View v, int position) {
        super.setOnItemClick(v, position);
        int oldPosition = this.mSelectPosition;
        this.mSelectPosition = position;
        notifyItemChanged(oldPosition);
        notifyItemChanged(this.mSelectPosition);
    }

    /**
     * For selection set from code. It redraws every row rather than only the two affected ones.
     */
    public void setSelectPosition(int position) {
        this.mSelectPosition = position;
        notifyDataSetChanged();
    }
}
