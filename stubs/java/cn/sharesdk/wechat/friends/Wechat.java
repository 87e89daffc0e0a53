// Stand-in for ShareSDK's Wechat platform (closed SDK, no registry): WeChat, valid when com.tencent.mm is installed.
package cn.sharesdk.wechat.friends;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    public Wechat(Context context) {
        super(context, "com.tencent.mm");
    }
}
