/*
 * Binds each EveryTaskBean to an item_evety_task row. Each row gets an image loaded through
 * GlideUtils, the title, the coin count and a status button. The button's text, enabled state,
 * colour and background come from the bean's user task and its available flag.
 */
package com.cytemex.msh.ui.activit.person.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.commonui.weight.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytemex.msh.R;
import com.jaldador.netword.bean.EveryTaskBean;

public class EveryTaskAdapter extends BaseQuickAdapter<EveryTaskBean, BaseViewHolder> {
    public EveryTaskAdapter() {
        super(R.layout.item_evety_task);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, EveryTaskBean onLineBean) {
        ImageView iv_show = baseViewHolder.getView(R.id.iv_show);
        GlideUtils.getInstance().showImage(getContext(), iv_show, onLineBean.getImage());

        baseViewHolder.setText(R.id.tv_title, onLineBean.getTitle());

        // String concatenation turns the coin value into text for setText.
        baseViewHolder.setText(R.id.tv_money, onLineBean.getCoins() + "");

        TextView tv_status = baseViewHolder.getView(R.id.tv_status);
        // A non-null user task means the task is claimed (已领取). This check wins over availability,
        // and it shows a disabled button with faded text on gray.
        if(onLineBean.getUserTask() != null){
            tv_status.setText("已领取");
            tv_status.setEnabled(false);
            tv_status.setTextColor(Color.parseColor("#80ffffff"));
            tv_status.setBackgroundResource(R.drawable.btn_gray_23_t);
        }else{
            // For an unclaimed task, available 0 shows 领取 disabled on the plain green background.
            // Any other value, including a negative one, enables the button with dark text on the
            // second green style. Each branch sets all four properties, so a recycled row keeps
            // nothing from its previous item.
            if(onLineBean.getAvailable() == 0){
                tv_status.setText("领取");
                tv_status.setEnabled(false);
                tv_status.setTextColor(Color.parseColor("#80ffffff"));
                tv_status.setBackgroundResource(R.drawable.btn_green_23_t);
            }else{
                tv_status.setText("领取");
                tv_status.setEnabled(true);
                tv_status.setTextColor(Color.parseColor("#6E4310"));
                tv_status.setBackgroundResource(R.drawable.btn_green_23_t_2);
            }
        }
    }
}
