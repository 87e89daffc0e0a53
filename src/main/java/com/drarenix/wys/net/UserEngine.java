/*
 * Sends account requests through OkNet and turns their replies into local session state shared by
 * the whole app. A successful login parses the reply into a User, writes the account, token and
 * auto-login flag to SPUtils, sets the static App.user, App.token and App.isLogin, then calls the
 * caller's callback and only afterwards posts a "LoginSuccess" EventBus event. Logout clears the
 * same preferences and posts "LoginOut". One shared instance holds the Context that each request
 * hands to OkNet.
 */
package com.drarenix.wys.net;

import android.content.Context;

import cn.sharesdk.framework.PlatformDb;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drarenix.wys.App;
import com.drarenix.wys.bean.MessageEvent;
import com.drarenix.wys.bean.User;
import com.drarenix.wys.utils.AppUtils;
import com.drarenix.wys.utils.DeS;
import com.drarenix.wys.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;

public class UserEngine {
    private Context mContext;
    private static UserEngine engine;

    private UserEngine(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Returns the one shared instance, creating it on the first call; every call overwrites its
     * stored context with the caller's, so requests made afterwards use the most recent caller's
     * context.
     */
    public static UserEngine getInstance(Context context) {
        synchronized (OkNet.class) {
            if (engine == null) {
                engine = new UserEngine(context);
            }
            engine.mContext = context;
        }
        return engine;
    }

    /**
     * 登录
     */
    public void Login(String loginName, String password, String type, final ICallBack callBack) {
        JSONObject object = new JSONObject();
        object.put("imei", AppUtils.getIMEI(mContext));
        object.put("loginName", loginName);
        object.put("password", password);
        object.put("type", type);

        // The loading dialog shown here is dismissed in both callback branches before the caller's
        // callback runs, so the caller never receives a result while it is still open.
        OkNet.getInstance(mContext).showLoad("登录中...");
        OkNet.getInstance(mContext).loginPost("/api/open/v1/account/login", object, new ICallBack() {
            @Override
            public void onFailed(String result) {
                OkNet.getInstance(mContext).dismissLoad();
                callBack.onFailed(result);
            }

            @Override
            public void onSuccess(String result) {
                OkNet.getInstance(mContext).dismissLoad();
                // Only this success path changes session state; on failure the preferences and App
                // fields are left as they were.
                User user = JSON.parseObject(result, User.class);
                // The saved account is the name the user typed, not a field of the reply, whereas
                // the WeChat path stores the login name the server returns.
                SPUtils.getInstance().put("user_account", loginName);

                // The password is not kept on the device; one that an earlier login kept is cleared.
                SPUtils.getInstance().put("user_password", "");
                SPUtils.getInstance().put("token", user.getToken());
                SPUtils.getInstance().put("autoLogin", true);

                App.user = user;
                App.token = user.getToken();
                App.isLogin = true;

                // The caller's callback runs before the LoginSuccess event is posted, so the
                // caller acts on the result ahead of event subscribers.
                callBack.onSuccess(result);
                EventBus.getDefault().post(new MessageEvent("LoginSuccess"));
            }
        });
    }

    /**
     * 微信登录
     */
    public void LoginWx(PlatformDb platformDb, final ICallBack callBack) {
        // The WeChat request body is built from the platform record by key, with only the language
        // fixed; unlike the password login, no loading dialog is shown.
        JSONObject object = new JSONObject();
        object.put("nickName", platformDb.get("nickname"));
        object.put("avatar", platformDb.get("icon"));
        object.put("openId", platformDb.get("openid"));
        object.put("sex", platformDb.get("gender"));
        object.put("city", platformDb.get("city"));
        object.put("country", platformDb.get("country"));
        object.put("language", "zh_CN");
        object.put("province", platformDb.get("province"));
        object.put("unionId", platformDb.get("unionid"));


        OkNet.getInstance(mContext).loginPost("/api/open/v1/account/weChat/login", object, new ICallBack() {
            @Override
            public void onFailed(String result) {
                callBack.onFailed(result);
            }

            @Override
            public void onSuccess(String result) {

                User user = JSON.parseObject(result, User.class);
                SPUtils.getInstance().put("user_password", "");

                // With no typed name on this path, the stored account is the login name taken from
                // the server's User.
                SPUtils.getInstance().put("user_account", user.getLoginName());
                SPUtils.getInstance().put("token", user.getToken());
                SPUtils.getInstance().put("autoLogin", true);

                App.user = user;
                App.token = user.getToken();
                App.isLogin = true;

                callBack.onSuccess(result);
                EventBus.getDefault().post(new MessageEvent("LoginSuccess"));
            }
        });
    }

    /**
     * 退出登录
     */
    public void LoginOut() {
        JSONObject object = new JSONObject();

        // The request body is empty; local session data is cleared only in onSuccess, so if the
        // server call fails, the token and auto-login flag stay in preferences.
        OkNet.getInstance(mContext).StringPost("/api/open/v1/account/loginOut", object, new ICallBack() {
            @Override
            public void onFailed(String result) {

            }

            @Override
            public void onSuccess(String result) {
                SPUtils.getInstance().put("token", "");
                SPUtils.getInstance().put("autoLogin", false);
                SPUtils.getInstance().put("user_password", "");
                // App.LoginOut runs before the LoginOut event is posted.
                App.getInstance().LoginOut();
                EventBus.getDefault().post(new MessageEvent("LoginOut"));

            }
        });
    }

    /**
     * 获取短信验证码
     */
    public void getSmsCode(String mobile, String type, final ICallBack callBack) {
        JSONObject object = new JSONObject();
        object.put("mobile", mobile);
        object.put("type", type);

        // Both outcomes show a toast here before the caller's callback runs, so a caller that also
        // shows a message produces a second one.
        OkNet.getInstance(mContext).loginPost("/api/open/v1/sms/sendLoginCode", object, new ICallBack() {
            @Override
            public void onFailed(String result) {
                DeS.toast(result);
                callBack.onFailed(result);
            }

            @Override
            public void onSuccess(String result) {
                DeS.toast("短信验证码发送成功");
                callBack.onSuccess(result);
            }
        });
    }

    /**
     * 重置密码
     */
    public void restPwd(String password, String rePassword, final ICallBack callBack) {
        JSONObject object = new JSONObject();
        object.put("password", password);
        object.put("rePassword", rePassword);

        // Unlike the login calls, this goes through StringPost; a failure is toasted before
        // reaching the caller, a success is passed on without a toast, and nothing is stored
        // locally.
        OkNet.getInstance(mContext).StringPost("/api/open/v1/account/restPwd", object, new ICallBack() {
            @Override
            public void onFailed(String result) {
                DeS.toast(result);
                callBack.onFailed(result);
            }

            @Override
            public void onSuccess(String result) {
                callBack.onSuccess(result);
            }
        });
    }
}
