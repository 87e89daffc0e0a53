package com.drarenix.wys.exception;

import com.drarenix.wys.App;
import com.drarenix.wys.utils.ToastUtils;

import io.reactivex.Observer;

/**
 * Routes every failure into the abstract onError(ApiException). A message containing "尚未登录" shows
 * a re-login toast and skips that hook, and any other throwable is wrapped with code 123.
 */
public abstract class MyObserver<T> implements Observer<T> {
    protected abstract void onError(ApiException e);
    @Override
    public void onError(Throwable e) {
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            if(apiException.getDisplayMessage().contains("尚未登录")){
                ToastUtils.showMessage(App.mContext,"尚未登录或该用户在其他地方登录，请重新登录！");

            }else {
                onError(apiException);
            }
        } else {
            onError(new ApiException(e, 123));
        }
    }

}
