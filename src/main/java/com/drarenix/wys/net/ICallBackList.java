/*
 * Base list callback: engines deliver parsed lists through onSucces and errors through onFailed.
 */
package com.drarenix.wys.net;

import java.util.List;

public abstract class ICallBackList<T> implements BaseCallBack {


    //成功的回调
    public void onSuccess(String response) { }

    /** 成功的回调 */
    public void onSucces(List<T> bean) { }

    //失败回调
    public void onFailed(String msg) { }
}
