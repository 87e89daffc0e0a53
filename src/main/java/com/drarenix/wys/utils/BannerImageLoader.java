/*
 * Image loader for the banner widget that stretches each image to fill its view, ignoring aspect
 * ratio, and lets Glide fetch whatever path object it is given.
 */
package com.drarenix.wys.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class BannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        //Glide 加载图片简单用法
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        Glide.with(context).load(path).into(imageView);
    }
}
