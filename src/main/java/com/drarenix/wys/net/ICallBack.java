/*
 * BaseCallBack with empty defaults, so anonymous subclasses override only the methods they need.
 */
package com.drarenix.wys.net;

public abstract class ICallBack implements  BaseCallBack {


    //成功的回调
    public void onSuccess(String response){ }

    //失败回调
    public void onFailed(String msg){ }


}
