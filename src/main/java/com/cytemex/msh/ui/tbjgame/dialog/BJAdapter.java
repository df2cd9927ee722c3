/*
 * Lists package or lock options with a single-choice check mark. Tapping a row's lin_back stores
 * its position in selectIndex and redraws the whole list. The title text depends on the item and
 * on the type passed to the constructor.
 */
package com.cytemex.msh.ui.tbjgame.dialog;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytemex.msh.R;
import com.jaldador.netword.bean.TbjLockRoomBean;

public class BJAdapter extends BaseQuickAdapter<TbjLockRoomBean, BaseViewHolder> {
    /**
     * selectIndex starts at -1, so no row is checked until the first tap.
     */
    private int type, selectIndex = -1;
    private String priceTitleFormat = "￥%1$s充%2$d币，包机%3$d分钟", lockTitleFormat = "锁机%1$d分钟（消耗%2$d钻石）", minutesFormat = "%1$d分钟", priceFormat = "￥%1$s";

    public BJAdapter(int type) {
        super(R.layout.item_bj);
        this.type = type;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    @Override
    protected void convert(BaseViewHolder holder, TbjLockRoomBean item) {
        int index = getItemPosition(item);
        if (index == selectIndex) {
            holder.setImageResource(R.id.iv_select, R.mipmap.icon_checked);
        } else {
            holder.setImageResource(R.id.iv_select, R.mipmap.icon_cb_unselect);
        }
        holder.getView(R.id.lin_back).setOnClickListener(v -> {
            selectIndex = index;
            notifyDataSetChanged();
        });
        // A nonzero bb_id shows the server title. Otherwise type 1 formats price, coins and
        // minutes, e.g. 30, 300 and 60 give ￥30充300币，包机60分钟, and any other type uses the lock
        // format with minutes and coins.
        if (item.getBb_id() != 0) {
            holder.setText(R.id.tv_title, item.getTitle());
        } else {
            if (type == 1) {
                holder.setText(R.id.tv_title, String.format(priceTitleFormat, item.getPrice(), item.getCoins(), item.getTimes()));
            } else {
                holder.setText(R.id.tv_title, String.format(lockTitleFormat, item.getTimes(), item.getCoins()));
            }
        }
    }
}
