// Stand-in for Boxing 1.0.x's Boxing (no registry serves Boxing): starts the picker activity and reads its result.
package com.bilibili.boxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bilibili.boxing.model.config.BoxingCropOption;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;

import java.util.ArrayList;

public class Boxing {

    public static final String EXTRA_RESULT = "com.bilibili.boxing.Boxing.result";
    public static final String EXTRA_CROP_DESTINATION = "com.bilibili.boxing.Boxing.crop_destination";
    public static final String EXTRA_CROP_RATIO_X = "com.bilibili.boxing.Boxing.crop_ratio_x";
    public static final String EXTRA_CROP_RATIO_Y = "com.bilibili.boxing.Boxing.crop_ratio_y";

    private final BoxingConfig config;
    private Intent intent;

    private Boxing(BoxingConfig config) {
        this.config = config;
    }

    public static Boxing of(BoxingConfig config) {
        return new Boxing(config);
    }

    public static ArrayList<BaseMedia> getResult(Intent data) {
        return data == null ? null : data.<BaseMedia>getParcelableArrayListExtra(EXTRA_RESULT);
    }

    /**
     * Only the crop option reaches the picker here, as three extras; nothing else from the config
     * is passed on.
     */
    public Boxing withIntent(Context context, Class<?> cls) {
        intent = new Intent(context, cls);
        BoxingCropOption crop = config.getCropOption();
        if (crop != null) {
            intent.putExtra(EXTRA_CROP_DESTINATION, crop.getDestination());
            intent.putExtra(EXTRA_CROP_RATIO_X, crop.getAspectRatioX());
            intent.putExtra(EXTRA_CROP_RATIO_Y, crop.getAspectRatioY());
        }
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
