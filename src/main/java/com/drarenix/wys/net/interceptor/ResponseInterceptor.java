/*
 * Passes each request on down the OkHttp chain and returns the response unchanged, first reading
 * every Set-Cookie header and splitting it on semicolons into its parts.
 */
package com.drarenix.wys.net.interceptor;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Response;

public class ResponseInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The rest of the chain runs first, so the headers inspected below come from the actual
        // server response.
        Response response = chain.proceed(chain.request());
        List<String> headers = response.headers("Set-Cookie");
        if (headers != null) {
            for (String header : headers) {
                String[] strs = header.split(";");
                if (strs.length >= 3) {
                    String expires = header.split(";")[1];
                    String path = header.split(";")[2];
                } else if (strs.length == 2) {
                    String expires = header.split(";")[1];
                } else {
                    int length = strs.length;
                }

                if (strs[0].contains("SESSION")) {
                    String session = strs[0];
                }
            }
        }
        return response;
    }
}
