/*
 * Renders welfare task rows with an image, a title, a coin reward and a progress label. The
 * progress label compares one adapter-wide amount against each task's own target. The claim
 * button's text, enabled state, text color and background are chosen from the task's user-task and
 * availability fields. This adapter does not attach click handling to the button.
 */
package com.cytemex.msh.ui.fragment.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.commonui.weight.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytemex.msh.R;
import com.jaldador.netword.bean.WelfareListBean;

public class FlrwListAdapter extends BaseQuickAdapter<WelfareListBean, BaseViewHolder> {
    /**
     * The progress value shared by every row, truncated to an int in the constructor; for example,
     * 7.9 becomes 7.
     */
    private int amount;

    public FlrwListAdapter(double amount) {
        super(R.layout.item_fu_li_task);
        this.amount = (int) amount;
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    protected void convert(BaseViewHolder baseViewHolder, WelfareListBean bean) {
        GlideUtils.getInstance().showImage(getContext(), (ImageView) baseViewHolder.getView(R.id.iv_show), bean.getImage());
        baseViewHolder.setText(R.id.tv_title, bean.getTitle());
        baseViewHolder.setText(R.id.tv_money, bean.getCoins() + "");
        TextView getGoldBtn = (TextView) baseViewHolder.getView(R.id.tv_status);
        // Progress is shown as " (current/target)"; an amount of 3 and a task amount of 10 give "
        // (3/10)".
        baseViewHolder.setText(R.id.tv_amount, " (" + this.amount + "/" + bean.getAmount() + ")");
        // A non-null user task means the reward was already claimed. This check takes precedence
        // over availability.
        if (bean.getUserTask() != null) {
            getGoldBtn.setText("已领取");
            getGoldBtn.setEnabled(false);
            getGoldBtn.setTextColor(Color.parseColor("#80ffffff"));
            getGoldBtn.setBackgroundResource(R.drawable.btn_gray_23_t);
        } else {
            int available = bean.getAvailable();
            // Available 0 keeps the claim button disabled with dim text on the green background.
            // Any other value enables it with dark text.
            if (available == 0) {
                getGoldBtn.setText("领取");
                getGoldBtn.setEnabled(false);
                getGoldBtn.setTextColor(Color.parseColor("#80ffffff"));
                getGoldBtn.setBackgroundResource(R.drawable.btn_green_23_t);
            } else {
                getGoldBtn.setText("领取");
                getGoldBtn.setEnabled(true);
                getGoldBtn.setTextColor(Color.parseColor("#6E4310"));
                getGoldBtn.setBackgroundResource(R.drawable.btn_green_23_t_2);
            }
        }
    }
}
