/*
 * Scan result callback: a ZXing Result on success, an error message on failure.
 */
package com.drarenix.wys.interfaces;

import com.google.zxing.Result;

public interface OnRxScanerListener {
    //扫描成功
    void onSuccess(String type, Result result);
    //扫描失败
    void onFail(String type, String errorMsg);
}
