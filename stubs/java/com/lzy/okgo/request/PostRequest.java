// Stand-in for OkGo 3.0.4's PostRequest (no registry serves OkGo): a POST whose body is the JSON given to upJson.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {

    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");

    private RequestBody body = RequestBody.create(null, new byte[0]);

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> upJson(String json) {
        body = RequestBody.create(JSON, json);
        return this;
    }

    @Override
    protected okhttp3.Request.Builder prepare(okhttp3.Request.Builder builder) {
        return builder.post(body);
    }
}
