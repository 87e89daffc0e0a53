/*
 * Declares the Retrofit endpoint used by HttpMethods: a JSON body POSTed to a path relative to the
 * base URL, answered with a Result envelope.
 */
package com.drarenix.wys.retrofit;

import com.drarenix.wys.bean.HttpBean;
import com.drarenix.wys.bean.Result;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SystemService {

    /**
     * 删除收藏
     */
    @POST("api/secure/v1/jszx/delete/favorite")
    Observable<Result<HttpBean>> delCollect(@Body RequestBody params);
}
