// Stand-in for ShareSDK's WechatFavorite platform (closed SDK, no registry): WeChat, valid when com.tencent.mm is installed.
package cn.sharesdk.wechat.favorite;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class WechatFavorite extends Platform {

    public static final String NAME = "WechatFavorite";

    public WechatFavorite(Context context) {
        super(context, "com.tencent.mm");
    }
}
