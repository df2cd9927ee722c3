/*
 * A stateless singleton that wraps Glide for the app's image loads into ImageViews. Every public
 * method first goes through load(), which refuses a missing or destroyed context, then adds its
 * own transform and placeholder options before calling into(). When load() returns null, nothing
 * is requested and the ImageView keeps whatever it already shows.
 */
package com.android.commonui.weight;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.android.commonui.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import android.graphics.drawable.Drawable;

/**
 * Loads network images into ImageViews through Glide; the logo stands in until (or unless) an
 * image arrives.
 */
public class GlideUtils {
    /**
     * Created eagerly with the class. It holds no fields, so sharing it across threads carries no
     * state.
     */
    private static final GlideUtils instance = new GlideUtils();

    public static GlideUtils getInstance() {
        return instance;
    }

    /**
     * Returns null instead of a request when the context is null or is an Activity already
     * destroyed. This keeps Glide.with from being called on a dead Activity, which Glide rejects.
     * Every caller checks for null and silently skips the load.
     */
    private RequestBuilder<Drawable> load(Context context, String url) {
        if (context == null || (context instanceof Activity && ((Activity) context).isDestroyed())) {
            return null;
        }
        return Glide.with(context).load(url);
    }

    public void showImage(Context context, ImageView imageView, String url) {
        RequestBuilder<Drawable> request = load(context, url);
        if (request != null) {
            // The logo is both the placeholder during loading and the image shown when loading
            // fails, including when the url is null or empty.
            request.placeholder(R.mipmap.logo).error(R.mipmap.logo).into(imageView);
        }
    }

    /** Round image, for avatars. */
    public void showImageCir(Context context, ImageView imageView, String url) {
        RequestBuilder<Drawable> request = load(context, url);
        if (request != null) {
            request.apply(RequestOptions.circleCropTransform())
                    .placeholder(R.mipmap.logo).error(R.mipmap.logo).into(imageView);
        }
    }

    /** Round image loaded at size x size pixels. */
    public void showImageCir(Context context, ImageView imageView, String url, int size) {
        RequestBuilder<Drawable> request = load(context, url);
        if (request != null) {
            // override(size) asks Glide to decode at size by size pixels before cropping. For
            // example, ViewUtils passes 90, so the decoded bitmap is 90x90 whatever the view's
            // measured size.
            request.apply(RequestOptions.circleCropTransform().override(size))
                    .placeholder(R.mipmap.logo).error(R.mipmap.logo).into(imageView);
        }
    }

    /** Round image with no placeholder: nothing shows until it loads (badges). */
    public void showImageCirQuiet(Context context, ImageView imageView, String url) {
        RequestBuilder<Drawable> request = load(context, url);
        if (request != null) {
            // No error drawable either, so a failed load leaves the view without that image.
            request.apply(RequestOptions.circleCropTransform()).into(imageView);
        }
    }

    /** Room cover, cropped to fill the view. */
    public void showRoomImage(Context context, ImageView imageView, String url) {
        RequestBuilder<Drawable> request = load(context, url);
        if (request != null) {
            // A CenterCrop transform scales the image to cover the whole view and cuts off the
            // overflow, instead of fitting it inside.
            request.transform(new CenterCrop()).placeholder(R.mipmap.logo).error(R.mipmap.logo).into(imageView);
        }
    }
}
