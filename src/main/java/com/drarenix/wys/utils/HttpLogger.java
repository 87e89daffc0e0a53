/*
 * Collects OkHttp logging lines into one buffer, passes JSON bodies through JsonUtil.formatJson
 * after stripping line breaks and tabs, and prints the whole exchange once via DeS.d when the end
 * line arrives.
 */
package com.drarenix.wys.utils;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpLogger implements HttpLoggingInterceptor.Logger {

    private StringBuffer mMessage = new StringBuffer();

    @Override
    public void log(String message) {
        // 请求或者响应开始
        if (message.startsWith("--> POST")) {
            // Only a "--> POST" line clears the buffer; lines from other requests accumulate until
            // then.
            mMessage.setLength(0);
        }
        // 以{}或者[]形式的说明是响应结果的json数据，需要进行格式化
        if ((message.startsWith("{") && message.endsWith("}"))
                || (message.startsWith("[") && message.endsWith("]"))) {
            message = message.replaceAll("\r|\n|\t*", "");
            message = JsonUtil.formatJson(message);
        }
        mMessage.append(message.concat("\n"));
        // 请求或者响应结束，打印整条日志
        if (message.startsWith("<-- END HTTP")) {
            DeS.d(mMessage.toString());
        }
    }
}
