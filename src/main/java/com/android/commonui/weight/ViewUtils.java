/*
 * Builds a horizontal stack of round avatars inside a LinearLayout. Each url gets a bordered oval
 * RoundedImageView that shows the logo first, then gets a circle-cropped Glide load through
 * GlideUtils.
 */
package com.android.commonui.weight;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.commonui.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * Rows of overlapping round avatars.
 */
public class ViewUtils {
    /**
     * Fixed 24dp avatars, with each later one shifted 12dp left; the logo stays where a url is
     * empty.
     */
    public static void addUserHead2Lin2(Context context, LinearLayout lin, List<String> imgs) {
        // The layout is cleared first, so calling this again replaces the row instead of appending
        // to it. An empty list leaves the layout empty.
        lin.removeAllViews();
        float density = context.getResources().getDisplayMetrics().density;
        for (int i = 0; i < imgs.size(); i++) {
            RoundedImageView imageView = new RoundedImageView(context);
            imageView.setOval(true);
            imageView.setBorderColor(Color.WHITE);
            imageView.setBorderWidth(1.0f);
            LinearLayout.LayoutParams contentLp1 = new LinearLayout.LayoutParams(
                    (int) (24 * density + 0.5f), (int) (24 * density + 0.5f));
            // The first avatar keeps a zero margin. Later ones get a negative left margin so they
            // overlap the previous one by half. Subtracting 0.5 keeps the rounding symmetric for
            // negatives: at density 3, (int)(-36.5) truncates to -36 px.
            int marg = i == 0 ? 0 : (int) (-12 * density - 0.5f);
            contentLp1.setMargins(marg, 0, 0, 0);
            imageView.setLayoutParams(contentLp1);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            lin.addView(imageView);
            // The logo is set before any load starts, so it remains when the url is empty or the
            // load is skipped.
            imageView.setImageResource(R.mipmap.logo);
            String modifyavatar = imgs.get(i);
            if (!TextUtils.isEmpty(modifyavatar)) {
                // Decoded at 90x90 px regardless of the 24dp view size.
                GlideUtils.getInstance().showImageCir(context, imageView, modifyavatar, 90);
            }
        }
    }
}
