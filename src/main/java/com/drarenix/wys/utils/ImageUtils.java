package com.drarenix.wys.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.config.BoxingCropOption;
import com.bilibili.boxing_impl.ui.BoxingActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Picks one image through Boxing, answered to the activity's onActivityResult with request code
 * REQUEST_CODE_IMAGE, and encodes bitmaps for upload.
 */
public class ImageUtils {

    public static final int REQUEST_CODE_IMAGE = 10001;

    public static void selectOne(Activity activity) {
        Boxing.of(new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG))
                .withIntent(activity, BoxingActivity.class)
                .start(activity, REQUEST_CODE_IMAGE);
    }

    /**
     * As selectOne, then crops to the aspect ratio x:y into a new file in the cache dir.
     */
    public static void selectOneAndCrop(Activity activity, float x, float y) {
        Uri destination = Uri.fromFile(new File(activity.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg"));
        BoxingConfig config = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG)
                .withCropOption(new BoxingCropOption(destination).aspectRatio(x, y));
        Boxing.of(config)
                .withIntent(activity, BoxingActivity.class)
                .start(activity, REQUEST_CODE_IMAGE);
    }

    /**
     * The JPEG bytes as Base64 on one line, without a data: prefix.
     */
    public static String imageToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
