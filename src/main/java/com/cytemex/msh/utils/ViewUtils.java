/*
 * Fills a LinearLayout with a row of overlapping round avatar images, one per string in the list.
 * Each method first clears the row, then for each entry builds an image view sized in dp, gives
 * every view after the first a negative left margin so it slides under its neighbour, adds it, and
 * loads the entry through GlideUtils.showImageCir. The addUserHead2Lin2 variants also draw a white
 * border, show R.mipmap.logo first and skip loading for empty entries. The overloads that take an
 * int use it as the side length and overlap by half of it.
 */
package com.cytemex.msh.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.commonui.weight.GlideUtils;
import com.cytemex.msh.R;
import com.luck.picture.lib.tools.ScreenUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class ViewUtils {
    /**
     * Fixed 33dp circles, each after the first overlapping the previous by 16dp. Example with
     * three entries: margins are 0, -16dp, -16dp, so the row spans 33 + 17 + 17 = 67dp.
     */
    public static void addUserHead2Lin(Context context, LinearLayout lin, ArrayList<String> imgs) {
        // Clearing first makes a repeated call replace the row rather than append to it.
        lin.removeAllViews();
        for (int i=0;i<imgs.size();i++) {
            RoundedImageView imageView = new RoundedImageView(context);
            LinearLayout.LayoutParams contentLp1 = new LinearLayout.LayoutParams(
                    ScreenUtils.dip2px(context, 33), ScreenUtils.dip2px(context, 33));
            // Only the first view keeps a zero margin, so the row starts flush with the layout's
            // left edge.
            int marg = i==0?0:ScreenUtils.dip2px(context, -16);
            contentLp1.setMargins(marg, 0, 0 , 0);
            imageView.setOval(true);
            imageView.setLayoutParams(contentLp1);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            lin.addView(imageView);
            GlideUtils.getInstance().showImageCir(context, imageView, imgs.get(i), 90);
        }
    }

    /**
     * The margin argument is the width and height in dp, not a gap. A plain ImageView is used, so
     * any rounding comes only from showImageCir.
     */
    public static void addUserHead2Lin(Context context, LinearLayout lin, ArrayList<String> imgs, int margin) {
        lin.removeAllViews();
        for (int i=0;i<imgs.size();i++) {
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams contentLp1 = new LinearLayout.LayoutParams(
                    ScreenUtils.dip2px(context, margin), ScreenUtils.dip2px(context, margin));
            // Integer division truncates: margin 25 gives an overlap of -12dp, and margin 1 gives
            // 0.
            int marg = i==0?0:ScreenUtils.dip2px(context, -margin/2);
            contentLp1.setMargins(marg, 0, 0 , 0);
            imageView.setLayoutParams(contentLp1);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            lin.addView(imageView);
            GlideUtils.getInstance().showImageCir(context, imageView, imgs.get(i), 90);
        }
    }

    /**
     * Bordered variant of the sized overload; example margin 30 makes 30dp circles overlapping by
     * 15dp.
     */
    public static void addUserHead2Lin2(Context context, LinearLayout lin, ArrayList<String> imgs, int margin) {
        lin.removeAllViews();
        for (int i=0;i<imgs.size();i++) {
            RoundedImageView imageView = new RoundedImageView(context);
            imageView.setOval(true);
            imageView.setBorderColor(Color.WHITE);
            imageView.setBorderWidth(1.0f);
            LinearLayout.LayoutParams contentLp1 = new LinearLayout.LayoutParams(
                    ScreenUtils.dip2px(context, margin), ScreenUtils.dip2px(context, margin));
            int marg = i==0?0:ScreenUtils.dip2px(context, -margin/2);
            contentLp1.setMargins(marg, 0, 0 , 0);
            imageView.setLayoutParams(contentLp1);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            lin.addView(imageView);
            // The logo is set before the empty check, so an empty entry keeps the logo instead of
            // staying blank.
            imageView.setImageResource(R.mipmap.logo);
            String modifyavatar = imgs.get(i);
            if (!TextUtils.isEmpty(modifyavatar)) {
                GlideUtils.getInstance().showImageCir(context, imageView, modifyavatar, 90);
            }

        }
    }

    /**
     * Same as addUserHead2Lin2 with a size of 24: 24dp circles overlapping by 12dp.
     */
    public static void addUserHead2Lin2(Context context, LinearLayout lin, ArrayList<String> imgs) {
        lin.removeAllViews();
        for (int i=0;i<imgs.size();i++) {
            RoundedImageView imageView = new RoundedImageView(context);
            imageView.setOval(true);
            imageView.setBorderColor(Color.WHITE);
            imageView.setBorderWidth(1.0f);
            LinearLayout.LayoutParams contentLp1 = new LinearLayout.LayoutParams(
                    ScreenUtils.dip2px(context, 24), ScreenUtils.dip2px(context, 24));
            int marg = i==0?0:ScreenUtils.dip2px(context, -12);
            contentLp1.setMargins(marg, 0, 0 , 0);
            imageView.setLayoutParams(contentLp1);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            lin.addView(imageView);
            imageView.setImageResource(R.mipmap.logo);
            String modifyavatar = imgs.get(i);
            if (!TextUtils.isEmpty(modifyavatar)) {
                GlideUtils.getInstance().showImageCir(context, imageView, modifyavatar, 90);
            }

        }
    }
}
