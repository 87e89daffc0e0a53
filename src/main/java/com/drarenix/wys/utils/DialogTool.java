package com.drarenix.wys.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The progress dialog of SimpleProgressObserver.
 */
public class DialogTool {

    /**
     * Returns dialog when it is already made, else a new non-cancelable progress dialog.
     */
    public static Dialog creatDialog(Dialog dialog, Context context) {
        if (dialog != null) {
            return dialog;
        }
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("请稍候...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }
}
