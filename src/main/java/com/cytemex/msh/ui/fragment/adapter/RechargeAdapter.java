/*
 * Fills item_person_bill rows from recharge records, showing title, creation time, coins as "+N"
 * with a currency icon, and price followed by 元.
 */
package com.cytemex.msh.ui.fragment.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytemex.msh.R;
import com.jaldador.netword.bean.RechargeRecordBean;

public class RechargeAdapter extends BaseQuickAdapter<RechargeRecordBean.DataDTO, BaseViewHolder> {

    public RechargeAdapter() {
        super(R.layout.item_person_bill);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeRecordBean.DataDTO item) {
        helper.setText(R.id.tv_title, item.getCharge_title());
        helper.setText(R.id.tv_time, item.getCreated_at());
        helper.setText(R.id.tv_price_1, "+" + item.getCharge_coins());
        // charge_type 2 shows the diamond icon; every other value shows the star icon.
        helper.setImageResource(R.id.tv_price_1_image, (item.getCharge_type() == 2 ? R.mipmap.icon_diamond : R.mipmap.icon_xing_xing));
        helper.setText(R.id.tv_price_2, item.getCharge_price() + "元");
    }
}
