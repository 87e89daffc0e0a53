/*
 * Lets the Boxing picker draw images from absolute file paths through Glide. Thumbnails are
 * decoded at the requested size and centre-cropped. Raw images are decoded at that size without
 * cropping, and the load's outcome is reported to Boxing's optional callback.
 */
package com.drarenix.wys.utils.boxing;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bilibili.boxing.loader.IBoxingCallback;
import com.bilibili.boxing.loader.IBoxingMediaLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;

/**
 * Boxing's media loader on Glide: centre-cropped thumbnails and raw images with a callback.
 */
public class BoxingGlideLoader implements IBoxingMediaLoader {

    @Override
    public void displayThumbnail(ImageView img, String absPath, int width, int height) {
        Glide.with(img)
                .load(new File(absPath))
                .apply(new RequestOptions().override(width, height).centerCrop())
                .into(img);
    }

    @Override
    public void displayRaw(ImageView img, String absPath, int width, int height, final IBoxingCallback callback) {
        Glide.with(img)
                .load(new File(absPath))
                .apply(new RequestOptions().override(width, height))
                .listener(new RequestListener<Drawable>() {
                    // Both listener methods return false, so Glide still does its default handling
                    // and sets the image or error drawable on the view. The callback only observes
                    // the outcome.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // The callback may be null. Glide may also pass a null exception here, and
                        // it is forwarded as is.
                        if (callback != null) {
                            callback.onFail(e);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                        return false;
                    }
                })
                .into(img);
    }
}
