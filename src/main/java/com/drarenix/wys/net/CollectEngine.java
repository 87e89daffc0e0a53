/*
 * Wraps the favorites endpoints. Each method builds a small JSON object, posts it through the
 * shared OkNet singleton's StringPost, and in an anonymous ICallBack unpacks the returned body
 * into typed results for the caller's ICallBackList or ICallBackT. The instance keeps the last
 * Context given to getInstance, and that context is handed to OkNet on every request, so the
 * request tag, the network check and the loading dialog follow it. Failure messages from OkNet
 * reach the caller unchanged through onFailed.
 */
package com.drarenix.wys.net;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drarenix.wys.bean.ArticleBean;

import java.util.List;

/**
 * 收藏相关接口
 */
public class CollectEngine extends OkNet {

    /**
     * One instance per process; it keeps the Context from the latest getInstance call.
     */
    private static CollectEngine engine;
    private Context mContext;
    private CollectEngine(Context context) {
        super(context);
        mContext=context;
    }

    /**
     * Locks on OkNet.class, the same monitor the other engines and OkNet use. Later calls replace
     * the kept context.
     */
    public static CollectEngine getInstance(Context context) {
        synchronized (OkNet.class) {
            if (engine == null)
                engine = new CollectEngine(context);
            engine.mContext = context;
        }
        return engine;
    }

    /**
     * @param pageNumber 页码
     */
    public void getCollectList(int pageNumber, final ICallBackList<ArticleBean> callback) {
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("pageNumber",pageNumber);
        // The request goes through OkNet.getInstance rather than through this instance, so the
        // shared OkNet's context is first replaced with mContext.
        OkNet.getInstance(mContext).StringPost("/api/secure/v1/jszx/favorite/list", jsonObject, new ICallBack() {
            @Override
            public void onSuccess(String response) {
                // body
                JSONObject jsonBody = JSON.parseObject(response);
                // The beans sit under favoriteList.list. If either key is missing, the resulting
                // exception is caught by OkNet.execute, which shows a toast and calls onFailed
                // with an empty message, so the caller ends in onFailed("").
                List<ArticleBean> beans = JSON.parseArray(jsonBody.getJSONObject("favoriteList").getString("list"), ArticleBean.class);
                callback.onSucces(beans);
            }
            @Override
            public void onFailed(String msg) {
                callback.onFailed(msg);
            }
        });
    }

    public void addCollect(int articleId, String articleType, final ICallBackT<String> callback){
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("articleId",articleId);
        jsonObject.put("articleType",articleType);
        OkNet.getInstance(mContext).StringPost("/api/secure/v1/jszx/update/favorite", jsonObject, new ICallBack() {
            @Override
            public void onSuccess(String response) {
                // body
                JSONObject jsonBody = JSON.parseObject(response);
                // isFavorite is passed on as a string, or as null when the key is absent.
                String isFavorite = jsonBody.getString("isFavorite");
                callback.onSucces(isFavorite);
            }
            @Override
            public void onFailed(String msg) {
                callback.onFailed(msg);
            }
        });
    }


    /**
     * @param ids 删除的收藏id
     */
    public void delCollect(String ids, final ICallBackList<ArticleBean> callback){
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("favoriteBeanList",ids);
        OkNet.getInstance(mContext).StringPost("/api/secure/v1/jszx/delete/favorite", jsonObject, new ICallBack() {
            @Override
            public void onSuccess(String response) {
                // body
                JSONObject jsonBody = JSON.parseObject(response);
                List<ArticleBean> beans = JSON.parseArray(jsonBody.getJSONObject("favoriteList").getString("list"), ArticleBean.class);
                callback.onSucces(beans);
            }

            @Override
            public void onFailed(String msg) {
                callback.onFailed(msg);
            }
        });
    }

    public interface onSearchListener {

        void onSuccess(String body, String img);

        void onFaile();

    }
}
