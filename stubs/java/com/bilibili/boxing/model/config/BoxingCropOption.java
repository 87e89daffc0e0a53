// Stand-in for Boxing 1.0.x's BoxingCropOption (no registry serves Boxing): where the cropped image goes and its aspect ratio.
package com.bilibili.boxing.model.config;

import android.net.Uri;

public class BoxingCropOption {

    private final Uri destination;
    private float aspectRatioX;
    private float aspectRatioY;

    public BoxingCropOption(Uri destination) {
        this.destination = destination;
    }

    public BoxingCropOption aspectRatio(float x, float y) {
        aspectRatioX = x;
        aspectRatioY = y;
        return this;
    }

    public Uri getDestination() {
        return destination;
    }

    public float getAspectRatioX() {
        return aspectRatioX;
    }

    public float getAspectRatioY() {
        return aspectRatioY;
    }
}
