// Stand-in for QMUI's QMUIKeyboardHelper (no registry serves QMUI 1.x): soft-keyboard state and hiding via InputMethodManager.
package com.qmuiteam.qmui.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class QMUIKeyboardHelper {

    public static boolean isKeyboardVisible(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Tests only isAcceptingText; QMUI measures the visible window height instead.
        return imm != null && imm.isAcceptingText();
    }

    public static boolean hideKeyboard(View view) {
        if (view == null) {
            return false;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm != null && imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
