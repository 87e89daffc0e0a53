// Stand-in for ShareSDK's WechatMoments platform (closed SDK, no registry): WeChat, valid when com.tencent.mm is installed.
package cn.sharesdk.wechat.moments;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";

    public WechatMoments(Context context) {
        super(context, "com.tencent.mm");
    }
}
