/*
 * Fills the same item_person_bill layout as BillAdapter with a room title and time, gold spent
 * with "-" and integral earned with "+". For example, gold 20 and integral 5 show "-20" and "+5".
 */
package com.cytemex.msh.ui.fragment.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytemex.msh.R;
import com.jaldador.netword.bean.GameRecordBean;

public class GameRecordAdapter extends BaseQuickAdapter<GameRecordBean.DataDTO, BaseViewHolder> {
    public GameRecordAdapter() {
        super(R.layout.item_person_bill);
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    protected void convert(BaseViewHolder baseViewHolder, GameRecordBean.DataDTO bean) {
        baseViewHolder.setText(R.id.tv_title, bean.getRoom_title());
        baseViewHolder.setText(R.id.tv_time, bean.getCreated_at());
        baseViewHolder.setText(R.id.tv_price_1, "-" + bean.getGold());
        baseViewHolder.setText(R.id.tv_price_2, "+" + bean.getIntegral());
    }
}
