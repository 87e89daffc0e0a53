// Stand-in for QMUI's QMUIDeviceHelper (no registry serves QMUI 1.x): ROM checks from android.os.Build.
package com.qmuiteam.qmui.util;

import android.os.Build;

import java.util.Locale;

public class QMUIDeviceHelper {

    public static boolean isFlyme() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase(Locale.ROOT).contains("flyme");
    }

    public static boolean isMIUI() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
