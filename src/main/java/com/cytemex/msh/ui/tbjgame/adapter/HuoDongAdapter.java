/*
 * Renders recharge offers as rows with a bonus-rate title, an icon loaded through GlideUtils, a
 * coin count and a price. A click on an item records its position in mSelectPosition and asks the
 * list to redraw both the previous position and the new one.
 */
package com.cytemex.msh.ui.tbjgame.adapter;

import android.view.View;
import android.widget.ImageView;

import com.android.commonui.weight.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytemex.msh.R;
import com.jaldador.netword.bean.RechargeListBean;

public class HuoDongAdapter extends BaseQuickAdapter<RechargeListBean, BaseViewHolder> {
    /**
     * Positional placeholder filled with the price, so a price of 6 shows as ￥6.
     */
    private String priceFormat = "￥%1$s";
    private int type, actType = 1;
    private int mSelectPosition = 0;

    public HuoDongAdapter() {
        super(R.layout.item_recharge_huo_dong);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RechargeListBean rechargeListBean) {
        int charge_type = rechargeListBean.getCharge_type();
        // Charge type 1 yields the first-charge label and 2 the activity label, each followed by
        // desc1 and a percent sign, e.g. desc1 5 gives a title ending in 5%; any other type leaves
        // the title empty.
        baseViewHolder.setText(R.id.tv_title, charge_type == 1 ? "首充 收益" + rechargeListBean.getDesc1() + "%" : charge_type == 2 ? "活动 收益" + rechargeListBean.getDesc1() + "%" : "");
        ImageView tv_coin_xing_xing = baseViewHolder.getView(R.id.tv_coin_xing_xing);
        GlideUtils.getInstance().showImage(getContext(), tv_coin_xing_xing, rechargeListBean.getImage());
        baseViewHolder.setText(R.id.tv_coin, String.valueOf(rechargeListBean.getCoins()));
        baseViewHolder.setText(R.id.tv_money, String.format(priceFormat, rechargeListBean.getPrice()));
    }

    @Override
    protected void setOnItemClick(View view, int position) {
        super.setOnItemClick(view, position);
        int oldPosition = mSelectPosition;
        mSelectPosition = position;

        // The old position is notified before the new one; clicking the row that is already
        // selected just notifies that row twice.
        notifyItemChanged(oldPosition);
        notifyItemChanged(mSelectPosition);
    }
}
