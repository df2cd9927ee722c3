/*
 * Binds card-style recharge packages. Charge type 5 or 6 chooses the day count in the daily bonus
 * text and the set of backgrounds and text color. Item clicks move mSelectPosition the same way as
 * in RechargeAdapter and rebind the old and new rows.
 */
package com.cytemex.msh.ui.fragment.recharge.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.android.common_utils.SpanUtils;
import com.android.commonui.weight.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytemex.msh.R;
import com.jaldador.netword.bean.RechargeListBean;

public class RechargeKaAdapter extends BaseQuickAdapter<RechargeListBean, BaseViewHolder> {
    private String priceFormat = "￥%1$s";
    private int mSelectPosition = 0;

    public RechargeKaAdapter() {
        super(R.layout.item_recharge_info_ka);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeListBean item) {

        helper.setText(R.id.tv_title, item.getTitle());
        ImageView ka_image = helper.getView(R.id.ka_image);
        GlideUtils.getInstance().showImage(getContext(), ka_image, item.getImage());
        // desc1 is shown as a percentage with a plus sign, so 20 reads +20%.
        helper.setText(R.id.ka_add_text, "+" + item.getDesc1() + "%");
        helper.setText(R.id.tv_coin, item.getDesc2());

        String title = "";
        int chargeType = item.getCharge_type();
        // Charge type 5 gives the 30-day text and type 6 the 7-day text; any other type keeps
        // title empty and sets no backgrounds or color here.
        if (chargeType == 5) {
            title = "连续30日每日再领"+item.getM_coins()+"币";
            helper.setBackgroundResource(R.id.tv_title,R.mipmap.recharge_item_ka_00_2);
            helper.setBackgroundResource(R.id.lin_data_item,R.mipmap.recharge_item_ka_bg_02);
            helper.setBackgroundResource(R.id.recharge_item_ka_text_ll,R.mipmap.recharge_item_ka_text_bg_2);
            helper.setTextColor(R.id.tv_money_to_coin, Color.parseColor("#004CAE"));
        }else if (chargeType == 6) {
            title = "连续7日每日再领"+item.getM_coins()+"币";
            helper.setBackgroundResource(R.id.tv_title,R.mipmap.recharge_item_ka_00);
            helper.setBackgroundResource(R.id.lin_data_item,R.mipmap.recharge_item_ka_bg_01);
            helper.setBackgroundResource(R.id.recharge_item_ka_text_ll,R.mipmap.recharge_item_ka_text_bg);
            helper.setTextColor(R.id.tv_money_to_coin, Color.parseColor("#4F009F"));
        }

        SpanUtils spanUtils = SpanUtils.getInstance();
        // The span starts just after 领 and its end index is the length minus 1, one before the
        // trailing 币: for 连续7日每日再领100币 that is 8 to 11, around the digits 100.
        helper.setText(R.id.tv_money_to_coin,spanUtils.toColorSpan(title,title.indexOf("领")+1,title.length()-1,-1));

        helper.setText(R.id.tv_money, String.format(priceFormat, item.getPrice()));


        int itemPosition = getItemPosition(item);
    }

    @Override
    protected void setOnItemClick(View v, int position) {
        super.setOnItemClick(v, position);
        // The previous position is kept so that both the old and the new selected rows rebind.
        int tempPosition = mSelectPosition;
        mSelectPosition = position;
        notifyItemChanged(tempPosition);
        notifyItemChanged(mSelectPosition);
    }
}
