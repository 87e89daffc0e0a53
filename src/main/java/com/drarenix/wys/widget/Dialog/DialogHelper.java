/*
 * Holds one loading dialog per activity, created on first use, and builds one-off two-button alert
 * dialogs on the same activity. Repeated showProgressDialog calls reuse that dialog and only
 * change its text. dismissProgressDialog hides it.
 */
package com.drarenix.wys.widget.Dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.drarenix.wys.widget.LoadProgressDialog;

/**
 * Loading and confirm dialogs shown over one activity.
 */
public class DialogHelper {
    private Activity mActivity;
    private LoadProgressDialog mProgressDialog;

    public DialogHelper(Activity activity) {
        mActivity = activity;
    }

    /**
     * 显示加载框，已显示时只更新文字
     */
    public void showProgressDialog(String content) {
        // A finishing activity can no longer host a window, so the request is dropped instead of
        // showing a dialog on it.
        if (mActivity.isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new LoadProgressDialog(mActivity);
        }
        mProgressDialog.showDg(content);
    }

    /**
     * Safe to call when nothing is showing.
     */
    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 确认框
     *
     * @param cancelable 能否用返回键关闭
     */
    public void alert(String title, String msg,
                      String positiveText, DialogInterface.OnClickListener positiveListener,
                      String negativeText, DialogInterface.OnClickListener negativeListener,
                      boolean cancelable) {
        // A new dialog is built on each call. A null listener still shows its button, and tapping
        // it just closes the dialog.
        new AlertDialog.Builder(mActivity)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .setCancelable(cancelable)
                .show();
    }
}
