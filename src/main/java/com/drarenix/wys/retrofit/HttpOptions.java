/*
 * Builds the JSON request body: session fields and a signature at the top level, with the
 * request's own fields nested under "body". The session fields are read once, at construction.
 */
package com.drarenix.wys.retrofit;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.drarenix.wys.App;
import com.drarenix.wys.utils.AppUtils;
import com.drarenix.wys.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 控制post中json参数的控件
 */
public class HttpOptions {

    public Map<String, Object> bodyMap = new HashMap<>();
    public Map<String, Object> paramsMap = getBaseParams();
    public MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

    public void addBodyMap() {
        // Stores a reference, so entries put into bodyMap afterwards still appear; without this
        // call, build sends no "body" key.
        paramsMap.put("body", bodyMap);
    }

    public RequestBody build() {
        return RequestBody.create(mediaType,
                new Gson().toJson(paramsMap));
    }

    private Map<String, Object> getBaseParams() {
        String loginName = SPUtils.getInstance().getString("user_account");
        String token = SPUtils.getInstance().getString("token");
        String timeStamp = AppUtils.getCurTimeLong();
        String uuid = AppUtils.getUUID();
        String version = AppUtils.getVerName(App.mContext);

        Map<String, Object> params = new HashMap<>();
        params.put("loginName", loginName);
        params.put("token", token);
        params.put("timestamp", timeStamp);
        params.put("uuid", uuid);
        params.put("version", version);

        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(loginName)) {
            // Example: name a, time 1000, uuid u, version 1.0, token t give MD5 of "a1000u1.0t";
            // with no token or name, sign is left out.
            params.put("sign", AppUtils.toMD5(loginName + timeStamp + uuid + version + token));
        }
        return params;
    }
}
