/*
 * Binds PkCreateItemBean entries to pk_item_ka cards, each with a title, an image loaded through
 * GlideUtils and an "x" count. The selected card's frame gets the bg_green_4_t_ver background, and
 * every other frame gets bg_blue_4_00. Clicks move the selection and redraw only the two affected
 * rows, while setSelectPosition redraws all rows.
 */
package com.cytemex.msh.ui.activit.pk.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.commonui.weight.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytemex.msh.R;
import com.jaldador.netword.bean.PkCreateItemBean;

public class PkKaAdapter extends BaseQuickAdapter<PkCreateItemBean, BaseViewHolder> {


    public PkKaAdapter() {
        super(R.layout.pk_item_ka);
    }

    /**
     * Index of the highlighted card in the adapter's data. It starts at 0, so the first card is
     * highlighted before any click.
     */
    private int mSelectPosition = 0;

    @Override
    protected void convert(BaseViewHolder helper, PkCreateItemBean pkCreateItemBean) {

        TextView pk_ka_text = helper.findView(R.id.pk_ka_text);
        pk_ka_text.setText(pkCreateItemBean.getTitle());

        ImageView pk_ka_image = helper.getView(R.id.pk_ka_image);
        GlideUtils.getInstance().showImage(getContext(), pk_ka_image, pkCreateItemBean.getImage());

        int num = pkCreateItemBean.getNum();
        // At zero or below, the count text is cleared.
        if (num > 0) {
            helper.setText(R.id.pk_ka_num, "x" + num);
        } else {
            helper.setText(R.id.pk_ka_num, "");
        }

        // Finds the bean's index in the adapter data rather than asking the holder, then compares
        // it with mSelectPosition to pick the frame background.
        int position = getItemPosition(pkCreateItemBean);
        FrameLayout pk_ka_frame = helper.findView(R.id.pk_ka_frame);
        if (position == mSelectPosition) {
            pk_ka_frame.setBackgroundResource(com.android.commonui.R.drawable.bg_green_4_t_ver);
        } else {
            pk_ka_frame.setBackgroundResource(com.android.commonui.R.drawable.bg_blue_4_00);
        }

    }

    @Override
    protected void setOnItemClick(View v, int position) {
        super.setOnItemClick(v, position);
        // Example: with card 0 selected, tapping card 3 sets last to 0 and mSelectPosition to 3.
        // Rebinding rows 0 and 3 turns row 0 to bg_blue_4_00 and row 3 to bg_green_4_t_ver.
        int last = mSelectPosition;
        mSelectPosition = position;
        notifyItemChanged(last);
        notifyItemChanged(mSelectPosition);
    }

    /**
     * Needs a full refresh because the old index is discarded and cannot be targeted.
     */
    public void setSelectPosition(int position) {
        mSelectPosition = position;
        notifyDataSetChanged();
    }
}
