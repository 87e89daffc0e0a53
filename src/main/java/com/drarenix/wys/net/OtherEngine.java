/*
 * Wraps the message, points, weather and check-in-detail endpoints. Each method posts a JSON
 * object through the shared OkNet singleton and, in an anonymous ICallBack, parses the returned
 * body into beans or a value for the caller's ICallBackList or ICallBackT; failures are passed on
 * through onFailed. The instance keeps the last Context from getInstance and hands it to OkNet for
 * each request.
 */
package com.drarenix.wys.net;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drarenix.wys.bean.ClockDetailsBean;
import com.drarenix.wys.bean.MessageBean;
import com.drarenix.wys.bean.WeatherBean;

import java.util.List;

/**
 * 其他接口，包含消息，积分，天气，打卡详情
 */
public class OtherEngine extends OkNet {
    public static final String SearchType_guider="guider";
    public static final String SearchType_trip="trip";
    private static OtherEngine engine;
    private Context mContext;
    private OtherEngine(Context context) {
        super(context);
        mContext=context;
    }

    /**
     * Same OkNet.class lock as the other engines; the latest context is kept.
     */
    public static OtherEngine getInstance(Context context) {
        synchronized (OkNet.class) {
            if (engine == null)
                engine = new OtherEngine(context);
            engine.mContext = context;
        }
        return engine;
    }

    /**
     * 查询消息列表
     */
    public void getMessageList(int pageNumber, final ICallBackList<MessageBean> callback){
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("pageNumber",pageNumber);
        // Messages are paged: pageNumber goes into the body, and the beans are read from
        // messageList.list.
        OkNet.getInstance(mContext).StringPost("/api/secure/v1/jszx/get/message", jsonObject, new ICallBack() {
            @Override
            public void onSuccess(String response) {
                // body
                JSONObject jsonBody = JSON.parseObject(response);
                // A missing messageList or list key raises an exception that OkNet.execute
                // catches, ending in onFailed with an empty message.
                List<MessageBean> beans = JSON.parseArray(jsonBody.getJSONObject("messageList").getString("list"), MessageBean.class);
                callback.onSucces(beans);
            }

            @Override
            public void onFailed(String msg) {
                callback.onFailed(msg);
            }
        });
    }

    /**
     * 标记消息已读
     * @param id id
     */
    public void readMessage(int id ){
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("id",id);
        // Fire-and-forget: both handlers are empty, so the result is dropped and the only feedback
        // is OkNet's own toasts.
        OkNet.getInstance(mContext).StringPost("/api/secure/v1/jszx/read/message", jsonObject, new ICallBack() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }

    /**
     * 获取天气接口
     */
    public void getWeather( final ICallBackT<WeatherBean> callback){
        JSONObject jsonObject=new JSONObject();
        OkNet.getInstance(mContext).StringPost("/api/open/v1/jszx/weather", jsonObject, new ICallBack() {
            @Override
            public void onSuccess(String response) {
                // body
                WeatherBean beans = JSON.parseObject(response, WeatherBean.class);
                callback.onSucces(beans);
            }

            @Override
            public void onFailed(String msg) {
                callback.onFailed(msg);
            }
        });
    }

    /**
     * Requests the user's points from a secure endpoint, with an empty body object.
     */
    public void getPoints(final ICallBackT<Integer> callback){
        JSONObject jsonObject=new JSONObject();
        OkNet.getInstance(mContext).StringPost("/api/secure/v1/jszx/get/points", jsonObject, new ICallBack() {
            @Override
            public void onSuccess(String response) {
                JSONObject obj = JSON.parseObject(response);
                // getInteger yields null when points is absent, so the caller may receive null.
                callback.onSucces(obj.getInteger("points"));
            }

            @Override
            public void onFailed(String msg) {
                callback.onFailed(msg);
            }
        });
    }

    /**
     * 获取打卡的详情
     */
    public void getClockDetails(final ICallBackT<ClockDetailsBean> callback){
        JSONObject jsonObject=new JSONObject();
        OkNet.getInstance(mContext).StringPost("/api/secure/v1/jszx/check-in/index ", jsonObject, new ICallBack() {
            @Override
            public void onSuccess(String response) {
                // The body is mapped directly onto ClockDetailsBean.
                callback.onSucces(JSON.parseObject(response,ClockDetailsBean.class));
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
