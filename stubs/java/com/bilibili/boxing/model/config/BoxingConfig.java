// Stand-in for Boxing 1.0.x's BoxingConfig (no registry serves Boxing): single-image mode with an optional crop.
package com.bilibili.boxing.model.config;

public class BoxingConfig {

    public enum Mode {
        SINGLE_IMG
    }

    private BoxingCropOption cropOption;

    public BoxingConfig(Mode mode) {
    }

    public BoxingConfig withCropOption(BoxingCropOption cropOption) {
        this.cropOption = cropOption;
        return this;
    }

    public BoxingCropOption getCropOption() {
        return cropOption;
    }
}
