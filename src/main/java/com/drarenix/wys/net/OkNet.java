/*
 * Central HTTP layer built on OkGo. init configures the shared OkHttp client. StringPost,
 * loginPost and h5StringPost each wrap the caller's JSON under a body key, add timestamp, uuid and
 * version (plus the login name and an MD5 sign where available), then call execute. execute checks
 * connectivity, posts the JSON, unpacks the server envelope into RootBean, and either hands its
 * body string to the ICallBack or handles session and error codes itself with toasts. One instance
 * is shared, and each getInstance call replaces its Context, which then drives the network check,
 * the request tag, the version lookup and the loading dialog.
 */
package com.drarenix.wys.net;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.drarenix.wys.App;
import com.drarenix.wys.activity.LoginWithSMSActivity;
import com.drarenix.wys.bean.RootBean;
import com.drarenix.wys.utils.AppUtils;
import com.drarenix.wys.utils.Constant;
import com.drarenix.wys.utils.DeS;
import com.drarenix.wys.utils.HttpLogger;
import com.drarenix.wys.utils.NetUtil;
import com.drarenix.wys.utils.SPUtils;
import com.drarenix.wys.widget.LoadProgressDialog;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * @description 网络请求的基本配置
 */
public class OkNet {

    private static OkNet mOkNet;
    private Context mContext;

    private boolean isShowLoad = true;
    /**
     * The activity the current dialog was built for; showLoad rebuilds the dialog when the context
     * differs from it.
     */
    private FragmentActivity fragmentActivity;
    private LoadProgressDialog loadProgressDialog;

    /**
     * Lazy singleton. The latest Context is kept for the network check, the request tag and the
     * loading dialog.
     */
    public static OkNet getInstance(Context mContext) {
        synchronized (OkNet.class) {
            if (mOkNet == null) {
                mOkNet = new OkNet(mContext);
            }
            mOkNet.mContext = mContext;
        }
        return mOkNet;
    }

    /**
     * Public so that the engine subclasses can call super(context); those engines still send
     * requests through the singleton.
     */
    public OkNet(Context context) {
        this.mContext = context;
    }

    /**
     * 全局初始化
     */
    public static void init(Application application) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //打印日志
        builder.addNetworkInterceptor(new HttpLoggingInterceptor(new HttpLogger()).setLevel(HttpLoggingInterceptor.Level.BODY));
        builder.connectTimeout(10000L, TimeUnit.MILLISECONDS);
        builder.readTimeout(10000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(10000L, TimeUnit.MILLISECONDS);

        // OkGo must be initialised with this client before any request is made. Connect, read and
        // write are each limited to 10 s, and a failed request is retried once.
        OkGo.getInstance().init(application).setOkHttpClient(builder.build()).setRetryCount(1);
    }


    private PostRequest<String> postRequest(String url) {
        // Tagging with the current context lets OkGo cancel all requests of that context by tag.
        return OkGo.<String>post(url).tag(mContext);
    }

    /**
     * 执行请求并统一处理返回结果
     */
    private void execute(PostRequest<String> request, JSONObject paramData, final ICallBack callBack) {

        // -1 means no network. The request is not sent, and the caller gets onFailed.
        if (NetUtil.getNetWorkState(mContext) == -1) {
           DeS.toast("网络连接异常，请检查网络设置");
            getInstance(mContext).dismissLoad();
            callBack.onFailed("网络连接异常，请检查网络设置");
            return;
        }
        request.upJson(paramData.toJSONString());
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The dialog is closed before parsing, so it goes away for every outcome,
                // including a parse error.
                getInstance(mContext).dismissLoad();
                try {
                    RootBean root = JSON.parseObject(response.body(), RootBean.class);
                    // A code or a status equal to 200 counts as success; only the envelope's body
                    // string reaches the callback.
                    if (root.getCode() == 200 || root.getStatus() == 200) {
                        // This call is inside the try, so an exception thrown by an engine's
                        // parsing or by the caller's handler is caught below and also leads to
                        // onFailed("").
                        callBack.onSuccess(root.getBody());
                    } else if (root.getCode() == 1001) {
                        DeS.toast_l("您的登录状态异常，请重新登录");
                        new Handler().postDelayed(()->{
                            App.getInstance().LoginOut();
                            LoginWithSMSActivity.start(mContext);
                        },1500);
                    } else if (root.getCode() == 1004) {
                        DeS.toast_l("您还未登录，请登录~");
                        new Handler().postDelayed(()->{
                            LoginWithSMSActivity.start(mContext);
                        },1500);
                    } else if (root.getCode() == 9999) {
                        DeS.toast_l("系统出错，请稍后重试~");
                    } else {
                        // 其它错误
                        callBack.onFailed(root.getDetail());
                    }
                } catch (Exception e) {
                    DeS.toast("获取数据异常");
                    DeS.e(e.getMessage());
                    callBack.onFailed("");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                getInstance(mContext).dismissLoad();
                // 检测常见异常
                if(response.code() == 404 ) {
                    DeS.toast("服务器异常请稍后重试");
                }
                DeS.e(response.toString());
                // HTTP and transport errors arrive here; a 404 also shows a toast before the
                // message is passed on.
                callBack.onFailed(response.message());
            }
        });
    }

    /**
     * Post请求接口
     *
     * @param jsonObject     请求参数
     */
    public void StringPost(String url, JSONObject jsonObject, final ICallBack callBack) {
        PostRequest<String> request = postRequest(Constant.BASE_URL + url);
        String loginName = SPUtils.getInstance().getString("user_account");
        // A missing account becomes an empty string, so the sign concatenation does not contain
        // the text "null".
        if (TextUtils.isEmpty(loginName)) {
            loginName = "";
        }
        String token = SPUtils.getInstance().getString("token");
        // The same applies to the token, which is not sent itself and only enters the MD5 sign.
        if (TextUtils.isEmpty(token)) {
            token = "";
        }
        String timestamp = AppUtils.getCurTimeLong();
        String uuid = AppUtils.getUUID();
        String version = AppUtils.getVerName(mContext);
        // The sign is the MD5 of loginName + timestamp + uuid + version + token, in that order;
        // with no account and no token it reduces to MD5(timestamp + uuid + version).
        String sign = loginName + timestamp + uuid + version + token;
        JSONObject paramData = new JSONObject();
        // A null argument leaves out the body key; the metadata fields are still sent.
        if (jsonObject != null) {
            paramData.put("body", jsonObject);
        }
        paramData.put("timestamp", timestamp);
        paramData.put("uuid", uuid);
        paramData.put("version", version);
        paramData.put("loginName", loginName);
        paramData.put("sign", AppUtils.toMD5(sign));
        // 执行请求
        execute(request, paramData, callBack);
    }

    /**
     * 登录的post请求
     */
    public void loginPost(String url, JSONObject jsonObject, final ICallBack callBack) {
        // No loginName or sign is added here, and the body key is put even when jsonObject is
        // null.
        PostRequest<String> request = postRequest(Constant.BASE_URL + url);
        String timestamp = AppUtils.getCurTimeLong();
        String uuid = AppUtils.getUUID();
        String version = AppUtils.getVerName(mContext);
        JSONObject paramData = new JSONObject();
        paramData.put("body", jsonObject);
        paramData.put("timestamp", timestamp);
        paramData.put("uuid", uuid);
        paramData.put("version", version);
        // 执行请求
        execute(request, paramData, callBack);
    }

    /**
     * H5 请求接口
     *
     * @param jsonObject
     *            请求参数
     */
    public void h5StringPost(String url, JSONObject jsonObject,
                                final ICallBack callBack) {

        PostRequest<String> request = postRequest(Constant.BASE_H5URL + url);

        String loginName = SPUtils.getInstance().getString("user_account");
        String token = SPUtils.getInstance().getString("token");

        String timestamp = AppUtils.getCurTimeLong();
        String uuid = AppUtils.getUUID();
        String version = AppUtils.getVerName(mContext);


        String sign;

        JSONObject paramData = new JSONObject();
        if (jsonObject != null) {
            paramData.put("body", jsonObject);
        }
        paramData.put("timestamp", timestamp);
        paramData.put("uuid", uuid);
        paramData.put("version", version);



        // loginName is added only when it is present, and sign only when both loginName and token
        // are present, so a request without an account carries neither.
        if (!TextUtils.isEmpty(loginName)) {

            paramData.put("loginName", loginName);
        }
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(loginName)){
            sign = loginName + timestamp + uuid + version + token;

            paramData.put("sign", AppUtils.toMD5(sign));
        }
        // 执行请求
        execute(request, paramData, callBack);
    }


    public void showLoad(String content) {
        try {
            // The dialog is created for each new context, and only when the context is a
            // FragmentActivity; otherwise nothing shows.
            if ((loadProgressDialog == null || fragmentActivity != mContext) && mContext!=null && mContext instanceof FragmentActivity && isShowLoad) {
                loadProgressDialog = new LoadProgressDialog(mContext);
                fragmentActivity = (FragmentActivity) mContext;
            }
            // The dialog is shown only if it is not already visible and its activity is not
            // finishing; exceptions are printed rather than thrown.
            if (loadProgressDialog != null
                    && !loadProgressDialog.isShowing() && isShowLoad
                    && fragmentActivity != null
                    && !fragmentActivity.isFinishing()) {
                loadProgressDialog.showDg(content);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void dismissLoad() {
        try {
            // Uses the same guards as showLoad, so a dialog belonging to a finishing activity is
            // left alone.
            if (loadProgressDialog != null && loadProgressDialog.isShowing()
                    && fragmentActivity != null
                    && !fragmentActivity.isFinishing()) {
                loadProgressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
