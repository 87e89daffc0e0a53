/*
 * Connects Boxing's crop step to uCrop. The picked file is opened in uCrop at the option's aspect
 * ratio, and the result intent is turned back into the cropped image's Uri.
 */
package com.drarenix.wys.utils.boxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.bilibili.boxing.loader.IBoxingCrop;
import com.bilibili.boxing.model.config.BoxingCropOption;
import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * Boxing's crop step on uCrop: crops the picked file into the option's destination at its aspect
 * ratio.
 */
public class BoxingUcrop implements IBoxingCrop {

    @Override
    public void onStartCrop(Context context, Fragment fragment, BoxingCropOption cropConfig, String path, int requestCode) {
        UCrop.of(Uri.fromFile(new File(path)), cropConfig.getDestination())
                .withAspectRatio(cropConfig.getAspectRatioX(), cropConfig.getAspectRatioY())
                .start(context, fragment, requestCode);
    }

    @Override
    public Uri onCropFinish(int resultCode, Intent data) {
        // Gives null for a cancelled or failed crop or a missing intent; otherwise gives the
        // output Uri that uCrop put in the intent.
        return resultCode == Activity.RESULT_OK && data != null ? UCrop.getOutput(data) : null;
    }
}
