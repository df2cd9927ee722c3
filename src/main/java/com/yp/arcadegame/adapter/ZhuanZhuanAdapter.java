/*
 * Shows one of ten fixed zhuan_zhuan images for each Integer item, choosing the image from the
 * item's value rather than from its list position.
 */
package com.yp.arcadegame.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yp.arcadegame.R;

//创建apapter
public class ZhuanZhuanAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    /**
     * Indexed with item % 10, so this table needs exactly ten entries to cover indices 0 to 9.
     */
    private int[] images = {R.mipmap.zhuan_zhuan_0, R.mipmap.zhuan_zhuan_1, R.mipmap.zhuan_zhuan_2,
            R.mipmap.zhuan_zhuan_3, R.mipmap.zhuan_zhuan_4, R.mipmap.zhuan_zhuan_5,
            R.mipmap.zhuan_zhuan_6, R.mipmap.zhuan_zhuan_7, R.mipmap.zhuan_zhuan_8,
            R.mipmap.zhuan_zhuan_9};

    public ZhuanZhuanAdapter() {
        super(R.layout.item_zhuan_zhuan_image);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        int itemPosition = getItemPosition(item);
        // Values wrap, so item 23 shows images[3]; because Java's % keeps the sign, items are
        // expected to be non-negative.
        helper.setImageResource(R.id.item_zhuan_image, images[item%10]);
    }
}
