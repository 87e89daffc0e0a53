/*
 * Contract for request outcomes: a raw response string or a failure message.
 */
package com.drarenix.wys.net;

public interface BaseCallBack {
    //成功的回调
    void onSuccess(String response);

    //失败回调
    void onFailed(String msg);

}
