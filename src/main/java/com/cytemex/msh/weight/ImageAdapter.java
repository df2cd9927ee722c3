/*
 * Supplies pages to a banner carousel. Each page is a plain ImageView created in code and
 * stretched to fill its parent. On bind, the image address of the matching BannerBean is loaded
 * into it through the shared Glide helper.
 */
package com.cytemex.msh.weight;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.commonui.weight.GlideUtils;
import com.jaldador.netword.bean.BannerBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageAdapter extends BannerAdapter<BannerBean, ImageAdapter.BannerViewHolder> {

    public ImageAdapter(List<BannerBean> datas) {
        super(datas);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        //注意，必须设置为match_parent，否则ImageView不能全屏
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // FIT_XY scales the image independently on both axes, ignoring its aspect ratio, so it
        // always covers the whole banner area.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return new BannerViewHolder(imageView);
    }


    @Override
    public void onBindView(BannerViewHolder holder, BannerBean data, int position, int size) {
        GlideUtils.getInstance().showImage(holder.imageView.getContext(), holder.imageView, data.getImage());
    }

    /**
     * The holder only keeps the ImageView, so binding needs no view lookup.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(ImageView view) {
            super(view);
            this.imageView = view;
        }
    }

}
