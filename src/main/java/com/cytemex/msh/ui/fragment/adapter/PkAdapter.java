/*
 * Renders PK contest cards: room, card name, image and multiplier, creator, start and stop times,
 * estimated prize and people limit. Text is built from positional format patterns. Status 1 hides
 * the winner frame and shows a join or view button whose background depends on the password flag.
 * Any other status shows the winner frame and a blank button. Button taps go into the adapter's
 * item-click path with the bean's current position, so the host's item-click listener handles
 * them.
 */
package com.cytemex.msh.ui.fragment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.commonui.weight.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytemex.msh.R;
import com.jaldador.netword.bean.PkItemBean;

public class PkAdapter extends BaseQuickAdapter<PkItemBean, BaseViewHolder> {
    /**
     * Format patterns with positional arguments. The %1$d patterns need an int (hence
     * Integer.valueOf); the %1$s patterns accept any object.
     */
    private String mString1;
    private String mStringBei;
    private String mStringCoin;
    private String mStringPeople;
    private String mStringTime01;
    private String mStringTime02;

    public PkAdapter() {
        super(R.layout.item_pk);
        this.mString1 = "VIP%1$d";
        this.mStringBei = "%1$d倍";
        this.mStringTime01 = "开始时间：%1$s";
        this.mStringTime02 = "截至时间：%1$s";
        this.mStringCoin = "奖金预计：%1$s";
        this.mStringPeople = "人数限制：%1$d";
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    protected void convert(BaseViewHolder baseViewHolder, final PkItemBean bean) {
        baseViewHolder.setText(R.id.pk_item_name, bean.getRoom_title());
        baseViewHolder.setText(R.id.pk_item_id, String.valueOf(bean.getId()));
        baseViewHolder.setText(R.id.pk_item_ka_name, bean.getPkcard_name() + ":");
        GlideUtils.getInstance().showImage(getContext(), (ImageView) baseViewHolder.getView(R.id.pk_item_ka_image), bean.getPkcard_img());
        // Card multiplier 3 gives "3倍".
        baseViewHolder.setText(R.id.pk_item_multiple, String.format(this.mStringBei, Integer.valueOf(bean.getPkcard_bei())));
        GlideUtils.getInstance().showImage(getContext(), (ImageView) baseViewHolder.getView(R.id.pk_item_avatar_01), bean.getAvatar());
        baseViewHolder.setText(R.id.pk_item_user_01, bean.getNickname());
        baseViewHolder.setText(R.id.pk_item_time, String.format(this.mStringTime01, bean.getStart_tm()));
        baseViewHolder.setText(R.id.pk_item_time_2, String.format(this.mStringTime02, bean.getStop_tm()));
        baseViewHolder.setText(R.id.pk_item_coin_01, String.format(this.mStringCoin, bean.getYj_prize()));
        baseViewHolder.setText(R.id.pk_item_people_num, String.format(this.mStringPeople, Integer.valueOf(bean.getPeople())));
        final TextView pk_item_btn = (TextView) baseViewHolder.getView(R.id.pk_item_btn);
        // The listener is reattached on every bind, replacing the one set for the row's previous
        // item. The position is looked up at click time, so later inserts and removals still
        // resolve to this bean.
        pk_item_btn.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                PkAdapter.this.setOnItemClick(pk_item_btn, PkAdapter.this.getItemPosition(bean));
            }
        });
        // Status 1: the winner frame is hidden, and is_pwd 1 selects the alternate button
        // background.
        if (bean.getStatus() == 1) {
            baseViewHolder.setVisible(R.id.pk_item_frame, false);
            if (bean.getIs_pwd() == 1) {
                pk_item_btn.setBackgroundResource(R.mipmap.pk_item_can_yu_1);
            } else {
                pk_item_btn.setBackgroundResource(R.mipmap.pk_item_can_yu_0);
            }
            // If the user already joined (is_cy 1), only the text changes to view. The listener
            // attached above stays in place.
            if (bean.getIs_cy() == 1) {
                pk_item_btn.setText("立即查看");
                return;
            }
            pk_item_btn.setText("立即参与");
            pk_item_btn.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    PkAdapter.this.setOnItemClick(pk_item_btn, PkAdapter.this.getItemPosition(bean));
                }
            });
            return;
        }
        // Any status other than 1 shows the winner's name, avatar and coins.
        baseViewHolder.setVisible(R.id.pk_item_frame, true);
        baseViewHolder.setText(R.id.pk_item_user_02, bean.getPrize_user());
        GlideUtils.getInstance().showImage(getContext(), (ImageView) baseViewHolder.getView(R.id.pk_item_avatar_02), bean.getPrize_user_avatar());
        baseViewHolder.setText(R.id.pk_item_coin_02, bean.getPrize_coins());
        // The text is cleared, but the listener attached above still forwards taps. is_pwd again
        // chooses between the two backgrounds.
        pk_item_btn.setText("");
        if (bean.getIs_pwd() == 1) {
            pk_item_btn.setBackgroundResource(R.mipmap.pk_item_can_yu_3);
        } else {
            pk_item_btn.setBackgroundResource(R.mipmap.pk_item_can_yu_2);
        }
    }
}
