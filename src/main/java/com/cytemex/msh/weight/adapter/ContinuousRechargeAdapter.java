package com.cytemex.msh.weight.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytemex.msh.R;
import com.jaldador.netword.bean.ContinuousRechargeBean;

/**
 * One cell per day of the continuous recharge offer. Days before curContinuous are done, the day
 * equal to it is today's purchase.
 */
public class ContinuousRechargeAdapter extends BaseQuickAdapter<ContinuousRechargeBean.ListDTO, BaseViewHolder> {
    private final int curContinuous;

    public ContinuousRechargeAdapter(int curContinuous) {
        super(R.layout.item_countinuous_recharge);
        this.curContinuous = curContinuous;
    }

    @Override
    protected void convert(BaseViewHolder holder, ContinuousRechargeBean.ListDTO item) {
        int day = getItemPosition(item) + 1;
        holder.setText(R.id.tv_title, "第" + day + "天");
        holder.setText(R.id.tv_money, "￥" + item.getPrice());
        holder.setText(R.id.tv_status, day < curContinuous ? "已领取" : day == curContinuous ? "今日" : item.getDesc2());
    }
}
