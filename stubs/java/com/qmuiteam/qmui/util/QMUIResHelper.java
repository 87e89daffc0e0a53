// Stand-in for QMUI's QMUIResHelper (no registry serves QMUI 1.x): colours resolved from the context's theme.
package com.qmuiteam.qmui.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;

public class QMUIResHelper {

    public static int getAttrColor(Context context, int attrRes) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attrRes, value, true)) {
            return 0;
        }
        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        // A colour state list file resolves to its resource id, not to a colour value.
        return value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId) : 0;
    }
}
