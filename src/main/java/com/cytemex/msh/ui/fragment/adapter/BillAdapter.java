/*
 * Fills one item_person_bill row per coin record with the title, the creation time and a signed
 * coin amount, and hides the second price field.
 */
package com.cytemex.msh.ui.fragment.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytemex.msh.R;
import com.jaldador.netword.bean.GDRecordBean;

public class BillAdapter extends BaseQuickAdapter<GDRecordBean.DataDTO, BaseViewHolder> {
    public BillAdapter() {
        super(R.layout.item_person_bill);
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    protected void convert(BaseViewHolder baseViewHolder, GDRecordBean.DataDTO bean) {
        baseViewHolder.setText(R.id.tv_title, bean.getTitle());
        baseViewHolder.setText(R.id.tv_time, bean.getCreated_at());
        // Type 1 is shown as a credit with "+", and any other type as a debit. For example, type 2
        // with 50 coins shows "-50".
        baseViewHolder.setText(R.id.tv_price_1, (bean.getType() == 1 ? "+" : "-") + bean.getCoins());
        // The layout is shared with GameRecordAdapter, which fills both price fields; here only
        // tv_price_1 is used.
        baseViewHolder.setGone(R.id.tv_price_2, true);
    }
}
