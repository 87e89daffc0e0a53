// Stand-in for OkGo 3.0.4's GetRequest (no registry serves OkGo): a plain GET.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder prepare(okhttp3.Request.Builder builder) {
        return builder.get();
    }
}
