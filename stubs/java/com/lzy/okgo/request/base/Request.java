// Stand-in for OkGo 3.0.4's base Request (no registry serves OkGo): builds the OkHttp call, retries on IOException, delivers to the callback on the main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public abstract class Request<T, R extends Request> {

    protected final String url;
    protected Object tag;

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    protected abstract okhttp3.Request.Builder prepare(okhttp3.Request.Builder builder);

    public void execute(final Callback<T> callback) {
        final OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        final okhttp3.Request request = prepare(new okhttp3.Request.Builder().url(url).tag(tag)).build();
        final Handler delivery = OkGo.getInstance().getDelivery();
        // No onStart is delivered before the call is enqueued, unlike OkGo, whose Callback gets
        // onStart first.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            private int retried;

            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled() && retried < OkGo.getInstance().getRetryCount()) {
                    retried++;
                    client.newCall(request).enqueue(this);
                    return;
                }
                deliver(delivery, callback, Response.<T>error(0, e.getMessage(), e), false);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                int code = response.code();
                String message = response.message();
                try {
                    if (response.isSuccessful()) {
                        T body = callback.convertResponse(response);
                        deliver(delivery, callback, Response.success(body, code, message), true);
                    } else {
                        deliver(delivery, callback, Response.<T>error(code, message, null), false);
                    }
                } catch (Throwable t) {
                    deliver(delivery, callback, Response.<T>error(code, message, t), false);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static <T> void deliver(Handler delivery, final Callback<T> callback, final Response<T> response, final boolean success) {
        delivery.post(() -> {
            if (success) {
                callback.onSuccess(response);
            } else {
                callback.onError(response);
            }
            callback.onFinish();
        });
    }
}
