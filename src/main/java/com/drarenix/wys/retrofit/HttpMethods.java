/*
 * Builds one Retrofit client over Gson and RxJava 2 and exposes the service calls as Observables
 * that do their network work on the IO scheduler and deliver on the Android main thread. Each
 * reply is a Result envelope: ServerResultFunc rejects any code other than 200 by throwing
 * ServerException, and otherwise copies the envelope's metadata onto the inner body and emits that
 * body. Any error, including that ServerException, then passes through HttpResultFunc, which
 * replaces it with ExceptionEngine's mapped exception.
 */
package com.drarenix.wys.retrofit;

import android.util.Log;

import com.google.gson.Gson;
import com.drarenix.wys.bean.HttpBean;
import com.drarenix.wys.bean.Result;
import com.drarenix.wys.exception.ExceptionEngine;
import com.drarenix.wys.exception.ServerException;
import com.drarenix.wys.utils.Constant;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpMethods {
    public static final String TAG = HttpMethods.class.getName();
    /**
     * Retrofit requires a base URL ending in a slash; the service paths have no leading slash, so
     * they resolve beneath it.
     */
    public static final String BASE_URL = Constant.BASE_URL + "/";
    private static final int DEFAULT_TIMEOUT = 5;

    private Retrofit retrofit;
    private SystemService systemService;

    private HttpMethods() {
        Log.e(TAG, " 创建 HttpMethods  ");
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create()) //设置数据解析器
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()) //支持 RxJava
                .client(LogClient())
                .build();
        systemService = retrofit.create(SystemService.class);
    }

    /**
     * The holder class is loaded on the first call, so the client is built lazily and only once,
     * with the JVM's class initialization guarding against concurrent creation.
     */
    public static HttpMethods getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final HttpMethods INSTANCE = new HttpMethods();
    }


    private OkHttpClient LogClient() {

        //手动创建一个带日志拦截器的OkHttpClient
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // With level NONE the interceptor writes nothing; raising the level turns on logging for
        // every call made through this client.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.addInterceptor(httpLoggingInterceptor);

        return builder.build();
    }

    /**
     * 删除收藏
     */
    public Observable<HttpBean> delCollect(RequestBody body) {
        // Order matters here: onErrorResumeNext sits after map, so it also catches the
        // ServerException thrown while unwrapping, and observeOn comes last so subscribers run on
        // the main thread.
        return systemService.delCollect(body)
                .map(new ServerResultFunc<>())
                .onErrorResumeNext(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())//后台线程取数据，主线程显示
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 根据code进行判断，解析影藏data，直接通过model向上传递的数据
     */
    private class ServerResultFunc<T extends HttpBean> implements Function<Result<T>, T> {
        @Override
        public T apply(Result<T> httpResult) throws Exception {
            // Any code other than 200, for example 401, ends the stream with a ServerException
            // carrying code and detail, which HttpResultFunc then converts.
            if (httpResult.getCode() != 200) {
                Log.e(TAG, "ServerResultFunc");
                throw new ServerException(httpResult.getCode(), httpResult.getDetail());
            }
            Log.e(TAG, "httpResult.data:" + new Gson().toJson(httpResult.getBody()));
            // A reply with code 200 and no body still emits an object: an empty HttpBean is set so
            // the envelope fields below have somewhere to go.
            if (httpResult.getBody() == null) {
                ((Result) httpResult).setBody(new HttpBean());
            }
            httpResult.getBody().setCode(httpResult.getCode());
            httpResult.getBody().setDetail(httpResult.getDetail());
            httpResult.getBody().setSign(httpResult.getSign());
            httpResult.getBody().setTimestamp(httpResult.getTimestamp());
            httpResult.getBody().setUuid(httpResult.getUuid());
            httpResult.getBody().setVersion(httpResult.getVersion());
            return (T) httpResult.getBody();
        }
    }

    /**
     * 异常处理
     */
    private class HttpResultFunc<T> implements Function<Throwable, Observable<T>> {

        @Override
        public Observable<T> apply(Throwable throwable) throws Exception {
            // Every error reaching here, whether a network failure or a ServerException, is
            // replaced by what ExceptionEngine.handleException returns, so subscribers get that
            // mapped form instead of the raw throwable.
            Log.e(TAG, "HttpResultFunc" + throwable.getMessage());
            return Observable.error(ExceptionEngine.handleException(throwable));
        }
    }
}
