/*
 * Uploads an image as a base64 string. UpLoadImage wraps the name and data in a JSON object and
 * hands the caller's ICallBack straight to OkNet.StringPost, so the caller receives the raw
 * response body. It does not extend OkNet, but it uses the same OkNet.class lock as the other
 * engines and keeps the latest context.
 */
package com.drarenix.wys.net;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

/**
 * 文件上传相关接口
 */
public class FileEngine{

    private static FileEngine engine;
    private Context mContext;
    private FileEngine(Context context) {

        mContext=context;
    }

    public static FileEngine getInstance(Context context) {
        synchronized (OkNet.class) {
            if (engine == null){
                engine = new FileEngine(context);
            }
            engine.mContext = context;
        }
        return engine;
    }

    /**
     * 上传图片
     * @param fileName 文件名称
     * @param imageBase64 文件base64
     */
    public void UpLoadImage(String fileName,String imageBase64, ICallBack callBack) {
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("fileName",fileName);
        jsonObject.put("imageBase64",imageBase64);
        OkNet.getInstance(mContext).StringPost("/api/secure/v1/image/upload/image-base64", jsonObject, callBack);
    }

}
