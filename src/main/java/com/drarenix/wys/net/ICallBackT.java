/*
 * Single-object callback: engines pass parsed values to onSucces and errors to onFailed.
 */
package com.drarenix.wys.net;

public abstract class ICallBackT<T> implements  BaseCallBack {


    //成功的回调
    public void onSuccess(String response){ }

    public void onSucces(T bean) { }

    //失败回调
    public void onFailed(String msg){ }


}
