/*
 * Binds recharge packages into item_recharge_info rows, with the constructor's type choosing which
 * texts show. It tracks a selected position that moves on each item click.
 */
package com.cytemex.msh.ui.fragment.recharge.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.android.commonui.weight.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytemex.msh.R;
import com.jaldador.netword.bean.RechargeListBean;

public class RechargeAdapter extends BaseQuickAdapter<RechargeListBean, BaseViewHolder> {
    private int type;
    private String priceFormat = "￥%1$s";
    private int actType = 1;
    private int mSelectPosition = 0;

    public RechargeAdapter(int type) {
        super(R.layout.item_recharge_info);
        this.type = type;
    }

    public void setActType(int actType) {
        this.actType = actType;
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeListBean item) {
        ImageView tv_coin_xing_xing ;
        // Types 1 and 3 hide the title and the conversion text; other types never change their
        // visibility here.
        if (type == 1||type==3){
            helper.setVisible(R.id.tv_title, false);
            helper.setVisible(R.id.tv_money_to_coin, false);
        }

        // Type 3 shows the package title in the coin field, and every other type shows the coin
        // count.
        if (type==3){
            helper.setText(R.id.tv_coin, item.getTitle());
        }else{
            helper.setText(R.id.tv_coin, String.valueOf(item.getCoins()));
        }
        /**显示图片*/
        tv_coin_xing_xing = helper.getView(R.id.tv_coin_xing_xing);
        GlideUtils.getInstance().showImage(getContext(), tv_coin_xing_xing, item.getImage());


        // The price string replaces %1$s after the ￥ sign, so price 6 shows ￥6.
        helper.setText(R.id.tv_money, String.format(priceFormat, item.getPrice()));


        int itemPosition = getItemPosition(item);
        int chargeType = item.getCharge_type();
        String title = "";

        /**判断前面描述*/
        if (!TextUtils.isEmpty(item.getDesc1())) {
            helper.setText(R.id.tv_title, item.getDesc1());
        }

        if (!TextUtils.isEmpty(item.getDesc2())) {
            title += item.getDesc2();
        }
        // The conversion text is always set, to an empty string when desc2 is empty, so a reused
        // row does not keep old text.
        helper.setText(R.id.tv_money_to_coin, title);
    }

    @Override
    protected void setOnItemClick(View v, int position) {
        super.setOnItemClick(v, position);
        // The old position is saved before it is overwritten, so both the previously selected row
        // and the new one are rebound.
        int tempPosition = mSelectPosition;
        mSelectPosition = position;
        notifyItemChanged(tempPosition);
        notifyItemChanged(mSelectPosition);
    }
}
