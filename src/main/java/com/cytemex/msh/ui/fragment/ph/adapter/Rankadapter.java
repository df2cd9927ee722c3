/*
 * Binds each RankBean to one row of the item_rank layout. Avatar and nickname come from the nested
 * user. The rank number, points label, coins label, like count and like icon come from the bean
 * itself. The row background is chosen from the ranking.
 */
package com.cytemex.msh.ui.fragment.ph.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.android.commonui.weight.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytemex.msh.R;
import com.jaldador.netword.bean.RankBean;

public class Rankadapter extends BaseQuickAdapter<RankBean,BaseViewHolder> {
    /**
     * The %1$s pattern formats any value from getIntegral. The %1$d pattern takes only integral
     * types, so getCoins must return one or String.format throws.
     */
    private String mString1="%1$s积分";
    private String mString2="%1$d币";
    public Rankadapter() {
        super(R.layout.item_rank);
    }

    @Override
    protected void convert(BaseViewHolder helper, RankBean item) {
        // With no user, the avatar and nickname are cleared explicitly; a reused view holder would
        // otherwise still show the previous row's user.
        if (item.getUser()!=null){
            String nickName = item.getUser().getNickname();
            ImageView mImageView = (ImageView) helper.getView(R.id.iv_avatar);
            GlideUtils.getInstance().showImageCir(getContext(),mImageView,item.getUser().getAvatar());
            helper.setText(R.id.tv_nickname,nickName);
        }else {
            helper.setImageDrawable(R.id.iv_avatar,null);
            helper.setText(R.id.tv_nickname,"");
        }
        helper.setText(R.id.tv_rank, String.valueOf(item.getRanking()));
        helper.setText(R.id.tv_jf,String.format(mString1,item.getIntegral()));
        helper.setText(R.id.tv_jl,String.format(mString2,item.getCoins()));
        helper.setText(R.id.tv_dz_num, String.valueOf(item.getLikes()));
        // Only an is_like of 0 shows the unliked icon; any other value counts as liked.
        if (item.getIs_like()==0){
            helper.setImageResource(R.id.iv_dz,R.mipmap.icon_dz);
        }else {
            helper.setImageResource(R.id.iv_dz,R.mipmap.icon_dzed);
        }
        int ranking = item.getRanking();
        // Ranks 1 to 3 each get their own background image. Every other value, including 0 or a
        // negative rank, gets a flat color. Each branch sets a background, so a recycled row never
        // keeps an old one.
        if (ranking==1){
            helper.setBackgroundResource(R.id.rank_ll,R.mipmap.ph_item_01);
        }else if (ranking==2){
            helper.setBackgroundResource(R.id.rank_ll,R.mipmap.ph_item_02);
        }else if (ranking==3){
            helper.setBackgroundResource(R.id.rank_ll,R.mipmap.ph_item_03);
        }else {
            helper.setBackgroundColor(R.id.rank_ll, Color.parseColor("#21144F"));
        }

    }
}
