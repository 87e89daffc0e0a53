/*
 * Shows a progress dialog from subscription until completion or error, then toasts the error's
 * display message. Subclasses override onNext to consume values.
 */
package com.drarenix.wys.exception;

import android.app.Dialog;
import android.content.Context;

import com.drarenix.wys.utils.DialogTool;
import com.drarenix.wys.utils.ToastUtils;

import io.reactivex.disposables.Disposable;

public abstract class SimpleProgressObserver<T> extends MyObserver<T> {

    private Context context;
    private Dialog dialog;

    public SimpleProgressObserver(Context context) {
        this.dialog =  DialogTool.creatDialog(dialog, context);
        this.context = context;
    }
    @Override
    public void onSubscribe(Disposable d) {
        dialog.show();
    }

    @Override
    public void onError(Throwable e) {
        // MyObserver skips onError(ApiException) for a not-logged-in error, so the dialog closes here.
        dialog.dismiss();
        super.onError(e);
    }

    @Override
    protected void onError(ApiException e) {
        dialog.dismiss();
        ToastUtils.showMessage(context, e.getDisplayMessage());
    }

    @Override
    public void onNext(T t) {

    }

    @Override
    public void onComplete() {
        dialog.dismiss();
    }
}
