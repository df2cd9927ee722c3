/*
 * Renders recharge card rows from RechargeListBean and keeps one row highlighted as selected.
 * convert fills in the title, image, bonus, coin text and price, then picks the row background by
 * comparing the row's position with mSelectPosition. setOnItemClick moves that index and rebinds
 * the old and new rows, so only one row shows the highlight.
 */
package com.yp.arcadegame.fragment.recharge.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.android.commonui.weight.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaldador.netword.bean.RechargeListBean;
import com.yp.arcadegame.R;

public class RechargeKaAdapter extends BaseQuickAdapter<RechargeListBean, BaseViewHolder> {
    private String priceFormat = "￥%1$s";
    /**
     * Row 0 is highlighted before any click because this starts at 0.
     */
    private int mSelectPosition = 0;      //初始位置为0

    public RechargeKaAdapter() {
        super(R.layout.item_recharge_info_ka_room);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeListBean item) {

        helper.setText(R.id.tv_title, item.getTitle());
        String title = item.getTitle();
        // Titles containing "钻石" get the _2 background; null or empty titles get the default one.
        if (!TextUtils.isEmpty(title) && title.contains("钻石")) {
            helper.setBackgroundResource(R.id.tv_title, R.mipmap.recharge_item_ka_00_2);
        } else {
            helper.setBackgroundResource(R.id.tv_title, R.mipmap.recharge_item_ka_00);
        }

        ImageView view = (ImageView) helper.getView(R.id.ka_image);
        GlideUtils.getInstance().showImage(getContext(), view, item.getImage());


        helper.setText(R.id.ka_add_text, "增加\n" + item.getDesc1() + "%");
        helper.setText(R.id.tv_coin, item.getDesc2());

        int charge_type = item.getCharge_type();
        String coin = "";
        // Only charge types 5 and 6 build coin text, with 30 and 7 daily payouts; any other type
        // sets an empty string, which also clears text left over from a recycled row.
        if (charge_type == 5) {
            coin = "立得" + item.getCoins() + "币\n每日得" + item.getM_coins() + "币x30天";
        } else if (charge_type == 6) {
            coin = "立得" + item.getCoins() + "币\n每日得" + item.getM_coins() + "币x7天";
        }

        helper.setText(R.id.tv_money_to_coin, coin);//可兑币
        // priceFormat puts the price after the currency sign, so a price of 30 shows as "￥30".
        helper.setText(R.id.tv_money, String.format(priceFormat, item.getPrice())); //金额


        //默认选中第一个
        int itemPosition = getItemPosition(item);
        boolean equals = mSelectPosition == itemPosition;
        helper.setBackgroundResource(R.id.lin_data_item, equals ? R.drawable.bg_green_left_line_8_t : R.drawable.bg_green_left_8_t);


    }

    @Override
    protected void setOnItemClick(View v, int position) {
        super.setOnItemClick(v, position);
        //切换选中位置
        int tMp = mSelectPosition;
        mSelectPosition = position;
        notifyItemChanged(tMp);
        notifyItemChanged(mSelectPosition);

    }
}
