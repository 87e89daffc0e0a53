/*
 * Fetches home-screen data: paged article, guide, hotel, scenic-spot and route lists, stamp lists,
 * check-in notices and ads, plus a check-in call. Every method builds a JSON object, posts it
 * through the shared OkNet singleton, and in an anonymous ICallBack parses the returned body
 * before handing typed beans to the caller's ICallBackList or ICallBackT; failures pass straight
 * through onFailed. Paged lists are read from the list field of an inner object, while the stamp,
 * notice and ad lists are read as top-level arrays. The instance keeps the last Context from
 * getInstance and passes it to OkNet for each request.
 */
package com.drarenix.wys.net;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drarenix.wys.App;
import com.drarenix.wys.bean.AdBean;
import com.drarenix.wys.bean.ArticleBean;
import com.drarenix.wys.bean.NewsBean;
import com.drarenix.wys.bean.StampBean;

import java.util.List;

/**
 * 首页相关接口
 */
public class HomeEngine extends OkNet {

    /**
     * Same lazy singleton as the other engines, guarded by OkNet.class; the latest context is
     * kept.
     */
    private static HomeEngine engine;
    private Context mContext;
    private HomeEngine(Context context) {
        super(context);
        mContext=context;
    }

    /**
     * Synchronizing on OkNet.class makes creation and the context swap atomic with respect to
     * OkNet.getInstance, which uses the same monitor.
     */
    public static HomeEngine getInstance(Context context) {
        synchronized (OkNet.class) {
            if (engine == null)
                engine = new HomeEngine(context);
            engine.mContext = context;
        }
        return engine;
    }

    public static String STORY="STORY";
    public static String FUN="FUN";
    public static String COMFORT="COMFORT";
    public static String CHECKIN="CHECKIN";

    /**
     * 获取首页列表
     *
     * @param pageNumber  页码
     * @param channelType 文章类型
     */
    public void getArticleList(int pageNumber, String channelType, final ICallBackList<ArticleBean> callback) {
        // pageNumber and channelType are sent as given; StringPost wraps this object under the
        // request's body key.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pageNumber", pageNumber);
        jsonObject.put("channelType", channelType);
        OkNet.getInstance(mContext).StringPost("/api/open/v1/jszx/article/list", jsonObject, new ICallBack() {
            @Override
            public void onSuccess(String response) {
                // body
                JSONObject jsonBody = JSON.parseObject(response);
                // If articleList or its list key is missing, the exception is caught in
                // OkNet.execute, which shows a toast and ends in the caller's onFailed with an
                // empty message.
                List<ArticleBean> beans = JSON.parseArray(jsonBody.getJSONObject("articleList").getString("list"), ArticleBean.class);
                callback.onSucces(beans);
            }

            @Override
            public void onFailed(String msg) {
                // Failure text from OkNet, such as the network-error message or the server's
                // detail, passes through unchanged.
                callback.onFailed(msg);
            }
        });
    }

    /**
     * 获取导游页面
     *
     * @param pageNumber 页码
     */
    public void getGuideList(int pageNumber, final ICallBackList<ArticleBean> callback,final ICallBackT<String> image) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pageNumber", pageNumber);
        OkNet.getInstance(mContext).StringPost("/api/open/v1/jszx/guide/list", jsonObject, new ICallBack() {
            @Override
            public void onSuccess(String response) {
                // body
                JSONObject jsonBody = JSON.parseObject(response);
                // image is optional. When it is given, it receives imgUrl before the list is
                // parsed, so it has already been called even if list parsing then fails and
                // onFailed("") follows.
                if(image!=null) {
                    image.onSucces(jsonBody.getString("imgUrl"));
                }
                // This list lives under guideBeanList.list, a different wrapper key from the other
                // list endpoints.
                List<ArticleBean> beans = JSON.parseArray(jsonBody.getJSONObject("guideBeanList").getString("list"), ArticleBean.class);
                callback.onSucces(beans);
            }

            @Override
            public void onFailed(String msg) {
                callback.onFailed(msg);
            }
        });
    }

    /**
     * 获取宾馆列表
     *
     * @param pageNumber 页码
     */
    public void getHotelList(int pageNumber, final ICallBackList<ArticleBean> callback, final ICallBackT<String> image) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pageNumber", pageNumber);
        OkNet.getInstance(mContext).StringPost("/api/open/v1/jszx/hotel/list", jsonObject, new ICallBack() {
            @Override
            public void onSuccess(String response) {
                // body
                JSONObject jsonBody = JSON.parseObject(response);
                // Same order as getGuideList: the header image goes out first, then the
                // hotelList.list beans.
                String imgUrl = jsonBody.getString("imgUrl");
                if(image!=null) {
                    image.onSucces(imgUrl);
                }
                List<ArticleBean> beans = JSON.parseArray(jsonBody.getJSONObject("hotelList").getString("list"), ArticleBean.class);
                callback.onSucces(beans);
            }

            @Override
            public void onFailed(String msg) {
                callback.onFailed(msg);
            }
        });
    }

    /**
     * 获取景点列表
     *
     * @param pageNumber 页码
     */
    public void getViewList(int pageNumber, final ICallBackList<ArticleBean> callback,final ICallBackT<String> image) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pageNumber", pageNumber);
        OkNet.getInstance(mContext).StringPost("/api/open/v1/jszx/scenic/list", jsonObject, new ICallBack() {
            @Override
            public void onSuccess(String response) {
                // body
                JSONObject jsonBody = JSON.parseObject(response);
                if(image!=null) {
                    image.onSucces(jsonBody.getString("imgUrl"));
                }
                // Scenic spots are read from scenicList.list after the optional image callback.
                List<ArticleBean> beans = JSON.parseArray(jsonBody.getJSONObject("scenicList").getString("list"), ArticleBean.class);
                callback.onSucces(beans);
            }

            @Override
            public void onFailed(String msg) {
                callback.onFailed(msg);
            }
        });
    }

    /**
     * 获取路线列表
     *
     * @param pageNumber 页码
     */
    public void getRoadList(int pageNumber, final ICallBackList<ArticleBean> callback,final ICallBackT<String> image) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pageNumber", pageNumber);
        OkNet.getInstance(mContext).StringPost("/api/open/v1/jszx/line/list", jsonObject, new ICallBack() {
            @Override
            public void onSuccess(String response) {
                // body
                JSONObject jsonBody = JSON.parseObject(response);
                if(image!=null) {
                    image.onSucces(jsonBody.getString("imgUrl"));
                }
                // Routes come from lineList.list; the image callback has already fired by this
                // point.
                List<ArticleBean> beans = JSON.parseArray(jsonBody.getJSONObject("lineList").getString("list"), ArticleBean.class);
                callback.onSucces(beans);
            }

            @Override
            public void onFailed(String msg) {
                callback.onFailed(msg);
            }
        });
    }


    //获取打卡列表
    public void getStampList(double lat, double lng , final ICallBackT<String> callback) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("lat", lat);
        jsonObject.put("lng", lng);
        OkNet.getInstance(mContext).StringPost("/api/secure/v1/jszx/stamp/list", jsonObject, new ICallBack() {
            @Override
            public void onSuccess(String response) {
                // The raw body string is passed through unparsed, so the caller decodes the stamp
                // data itself.
                callback.onSucces(response);
            }

            @Override
            public void onFailed(String msg) {
                callback.onFailed(msg);
            }
        });
    }

    //按当前位置打卡
    public void  CheckStamp(String id,final ICallBackT<String> callback){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        // The position comes from App.location at call time, not from a parameter; if App.location
        // is null, the call throws before any request is sent.
        jsonObject.put("lat", App.location.getLatitude());
        jsonObject.put("lng", App.location.getLongitude());
        OkNet.getInstance(mContext).StringPost("/api/secure/v1/jszx/check-in/stamp", jsonObject, new ICallBack() {
            @Override
            public void onSuccess(String response) {
                // The raw body is returned unparsed, as in getStampList.
                callback.onSucces(response);
            }

            @Override
            public void onFailed(String msg) {
                callback.onFailed(msg);
            }
        });
    }

    public void getHomeStampList( final ICallBackList<StampBean> callback){
        // An empty object still becomes the body field, because StringPost leaves out body only
        // when the argument is null.
        JSONObject jsonObject = new JSONObject();
        OkNet.getInstance(mContext).StringPost("/api/open/v1/jszx/stamp/list", jsonObject, new ICallBack() {
            @Override
            public void onSuccess(String response) {
                // body
                JSONObject jsonBody = JSON.parseObject(response);
                // stampList is read directly as an array, without the inner list wrapper used by
                // the paged endpoints.
                List<StampBean> beans = JSON.parseArray(jsonBody.getString("stampList"), StampBean.class);
                callback.onSucces(beans);
            }

            @Override
            public void onFailed(String msg) {
                callback.onFailed(msg);
            }
        });
    }

    /**
     * 获取打卡的通知
     */
    public void getNoticeList( final ICallBackList<NewsBean> callback){
        JSONObject jsonObject = new JSONObject();
        OkNet.getInstance(mContext).StringPost("/api/open/v1/jszx/checkin/news", jsonObject, new ICallBack() {
            @Override
            public void onSuccess(String response) {
                // body
                JSONObject jsonBody = JSON.parseObject(response);
                // newsList is likewise read as a top-level array of NewsBean.
                List<NewsBean> beans = JSON.parseArray(jsonBody.getString("newsList"), NewsBean.class);
                callback.onSucces(beans);
            }

            @Override
            public void onFailed(String msg) {
                callback.onFailed(msg);
            }
        });
    }

    /**
     * 获取广告专题
     */
    public void getAdList( final ICallBackList<AdBean> callback){
        JSONObject jsonObject = new JSONObject();
        OkNet.getInstance(mContext).StringPost("/api/open/v1/jszx/ad/list", jsonObject, new ICallBack() {
            @Override
            public void onSuccess(String response) {
                // body
                JSONObject jsonBody = JSON.parseObject(response);
                // adList is a top-level array mapped to AdBean.
                List<AdBean> beans = JSON.parseArray(jsonBody.getString("adList"), AdBean.class);
                callback.onSucces(beans);
            }

            @Override
            public void onFailed(String msg) {
                callback.onFailed(msg);
            }
        });
    }


    /**
     * Two-method listener that carries a body string and an image string, or a bare failure
     * signal.
     */
    public interface onSearchListener {

        void onSuccess(String body, String img);

        void onFaile();

    }
}
