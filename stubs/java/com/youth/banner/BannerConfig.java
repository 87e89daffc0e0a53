// Stand-in for banner 1.4.x's BannerConfig (no registry serves youth banner 1.4): indicator style and gravity constants.
package com.youth.banner;

import android.view.Gravity;

public class BannerConfig {
    public static final int CIRCLE_INDICATOR = 1;
    public static final int CENTER = Gravity.CENTER_HORIZONTAL;
}
