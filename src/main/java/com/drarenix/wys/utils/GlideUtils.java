/*
 * Loads a URL into an ImageView with Glide in one of four forms: as it is, centre-cropped with
 * rounded corners, cropped to a circle, or with placeholder and error drawables.
 */
package com.drarenix.wys.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading through Glide: plain, with rounded corners, circular, and with placeholder and
 * error images.
 */
public class GlideUtils {

    public static void loadImg(String url, ImageView imageView) {
        // Glide.with(imageView) ties the request to the view's host, so the request stops when
        // that host is destroyed.
        Glide.with(imageView).load(url).into(imageView);
    }

    /**
     * Centre-cropped with corners rounded by radiusDp.
     */
    public static void loadImg(String url, ImageView imageView, int radiusDp) {
        // Converts dp to px and keeps at least 1 px, because RoundedCorners rejects a radius that
        // is not positive. So 0 dp gives 1 px corners.
        int radius = Math.max(1, AppUtils.dip2px(imageView.getContext(), radiusDp));
        // CenterCrop is listed first, so the corners are rounded on the already cropped frame.
        Glide.with(imageView)
                .load(url)
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(radius)))
                .into(imageView);
    }

    public static void loadCircelImg(String url, ImageView imageView) {
        Glide.with(imageView).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    public static void loadImageViewLoding(Context context, String url, ImageView imageView, int placeholderId, int errorId) {
        // The request follows the lifecycle of the context that is passed in, not that of the
        // view.
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().placeholder(placeholderId).error(errorId))
                .into(imageView);
    }
}
