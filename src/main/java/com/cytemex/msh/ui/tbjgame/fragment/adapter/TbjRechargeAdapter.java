/*
 * Shows each recharge entry as a coin count and a formatted price, and marks one chosen row by
 * swapping the background of its item container. The choice lives in mSelectPosition; a click
 * stores the new position and refreshes both the previous and the new row, so the old highlight is
 * cleared.
 */
package com.cytemex.msh.ui.tbjgame.fragment.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytemex.msh.R;
import com.jaldador.netword.bean.RechargeListBean;

/**
 * Desc  充值商城充值物品数据展示
 */
public class TbjRechargeAdapter extends BaseQuickAdapter<RechargeListBean, BaseViewHolder> {
    /**
     * The price fills the first format argument after the currency sign, so a price of "6" becomes
     * "￥6".
     */
    private String pricePattern = "￥%1$s";

    private int type;
    /**
     * -1 means no row chosen yet, which matches no adapter position.
     */
    private int mSelectPosition = -1;
    private int actType=1;


    public TbjRechargeAdapter(int type) {
        super(R.layout.item_recharge_info);
        this.type = type;
    }
    public void setActType(int actType){
        this.actType = actType;
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeListBean item) {
        helper.setText(R.id.tv_coin, String.valueOf(item.getCoins()))
                .setText(R.id.tv_money, String.format(pricePattern, item.getPrice()));

        boolean isSelect = getItemPosition(item) == mSelectPosition;
        helper.setBackgroundResource(R.id.lin_data_item, isSelect ? R.mipmap.recharge_item_bg_02 : R.mipmap.recharge_item_bg_01);
    }

    @Override
    protected void setOnItemClick(View v, int position) {
        super.setOnItemClick(v, position);
        // Old position is kept so its row can be redrawn with the plain background.
        int tempSelect = mSelectPosition;
        mSelectPosition = position;
        notifyItemChanged(tempSelect);
        notifyItemChanged(mSelectPosition);
    }
}
