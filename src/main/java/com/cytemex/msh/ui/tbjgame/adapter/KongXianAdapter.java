/*
 * Lists game rooms with a cover image and title and keeps one selected row, drawn with
 * bg_kong_xian_1 and white text while other rows use bg_kong_xian_0 and grey text. Positions and
 * room ids travel through view tags. Tapping a row's frame makes its position the new selection,
 * and tapping the prize area passes the room id to the hosting TBJGameAct to open its dialog.
 * getSelectBean returns the item at the selected index.
 */
package com.cytemex.msh.ui.tbjgame.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.commonui.weight.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytemex.msh.R;
import com.cytemex.msh.ui.tbjgame.TBJGameAct;
import com.jaldador.netword.bean.GameRoomBean;

public class KongXianAdapter extends BaseQuickAdapter<GameRoomBean.DataDTO, BaseViewHolder> {
    /**
     * Starts at 0, so the first room counts as selected before any tap.
     */
    private int mSelectPosition = 0;

    public KongXianAdapter() {
        super(R.layout.item_kong_xian);
    }

    private View.OnClickListener mOnSelectClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag holds the row position set in convert; both the old row and the new row are
            // refreshed so only one is drawn as selected.
            int newSelectPosition = (int) v.getTag();
            int oldSelectPosition = mSelectPosition;

            mSelectPosition = newSelectPosition;
            notifyItemChanged(oldSelectPosition);
            notifyItemChanged(mSelectPosition);
        }
    };

    private View.OnClickListener mOnDialogShowClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = (int) v.getTag();

            // The adapter's context is cast to TBJGameAct, so this listener works only when the
            // list is hosted by that activity.
            Context context = getContext();
            ((TBJGameAct) context).showManitoDialog(id);
        }
    };

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GameRoomBean.DataDTO dataBean) {
        Context context = getContext();
        ImageView imageView = baseViewHolder.getView(R.id.item_kong_xian_cover);
        GlideUtils.getInstance().showRoomImage(context, imageView, dataBean.getImage());

        baseViewHolder.setText(R.id.item_kong_xian_name, dataBean.getTitle());
        View selectView = baseViewHolder.getView(R.id.item_kong_xian_select);
        FrameLayout prizeView = baseViewHolder.getView(R.id.item_kong_xian_prize);

        int layoutPosition = getItemPosition(dataBean);
        if (layoutPosition == mSelectPosition) {
            selectView.setBackgroundResource(R.drawable.bg_kong_xian_1);
            baseViewHolder.setTextColor(R.id.item_kong_xian_name, Color.parseColor("#ffffff"));
        } else {
            selectView.setBackgroundResource(R.drawable.bg_kong_xian_0);
            baseViewHolder.setTextColor(R.id.item_kong_xian_name, Color.parseColor("#333333"));
        }

        FrameLayout frameView = baseViewHolder.getView(R.id.item_kong_xian_frame);
        frameView.setTag(layoutPosition);
        frameView.setOnClickListener(mOnSelectClick);
        prizeView.setTag(dataBean.getId());
        prizeView.setOnClickListener(mOnDialogShowClick);
    }

    public GameRoomBean.DataDTO getSelectBean() {
        return getItem(mSelectPosition);
    }
}
