/*
 * Adds a "token" header carrying App.token to every outgoing OkHttp request whenever that token is
 * non-empty, then passes the rebuilt request on down the chain.
 */
package com.drarenix.wys.utils;

import android.content.Context;
import android.text.TextUtils;

import com.drarenix.wys.App;

import java.io.IOException;
import java.util.HashSet;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AddCookiesInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        HashSet<String> preferences = (HashSet<String>) App.mContext.getSharedPreferences("config", Context.MODE_PRIVATE).getStringSet("cookie", null);
        // A null or empty token leaves the request headers unchanged.
        if (!TextUtils.isEmpty(App.token)) {
            builder.addHeader("token", App.token);
        }
        return chain.proceed(builder.build());
    }
}
