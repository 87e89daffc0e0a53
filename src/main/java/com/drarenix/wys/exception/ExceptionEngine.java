/*
 * Maps any Throwable from a request chain to an ApiException that carries a numeric code and a
 * user-facing message. handleException tests the error's type in order. HTTP failures become 1003,
 * ServerException keeps its own code and message, Gson, org.json and java.text parse failures
 * become 1001, connection failures become 1002, and everything else becomes 1000. The class holds
 * no state and exposes only this static method.
 */
package com.drarenix.wys.exception;

import android.util.Log;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * Observer异常处理类
 */

public class ExceptionEngine {
    //系统默认
    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;


    /**
     * For example, a retrofit HttpException with status 404 yields code 1003 and message "网络错误".
     * An IOException that is not a ConnectException falls through to code 1000 with "未知错误". A null
     * argument fails every instanceof test and also lands in the last branch.
     */
    public static ApiException handleException(Throwable e) {
        ApiException ex;
        if (e instanceof HttpException) {             //HTTP错误
            HttpException httpExc = (HttpException) e;
            ex = new ApiException(e, 1003);
            // Every listed status falls through to default, so any HTTP code, listed or not, gets
            // the same message. The status constants serve only as these case labels.
            switch (httpExc.code()) {
                case UNAUTHORIZED:
                case FORBIDDEN:
                case NOT_FOUND:
                case REQUEST_TIMEOUT:
                case GATEWAY_TIMEOUT:
                case INTERNAL_SERVER_ERROR:
                case BAD_GATEWAY:
                case SERVICE_UNAVAILABLE:
                default:
                    ex.setDisplayMessage("网络错误");  //均视为网络错误
                    break;
            }
            // Logs the HTTP status and its message under the tag "code  " before returning.
            Log.e("code  ",httpExc.code()+"  "+httpExc.getMessage());
            return ex;
        } else if (e instanceof ServerException) {    //服务器返回的错误
            ServerException resultException = (ServerException) e;
            // The server's own code and message pass through unchanged instead of being replaced
            // by a fixed pair.
            ex = new ApiException(resultException, resultException.getCode());
            ex.setDisplayMessage(resultException.getMsg());
            return ex;
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            ex = new ApiException(e, 1001);
            ex.setDisplayMessage("解析错误");            //均视为解析错误
            return ex;
        } else if (e instanceof ConnectException) {
            ex = new ApiException(e, 1002);
            ex.setDisplayMessage("连接失败");  //均视为网络错误
            return ex;
        } else {
            ex = new ApiException(e, 1000);
            ex.setDisplayMessage("未知错误");          //未知错误
            return ex;
        }
    }
}
