// Stand-in for ShareSDK's ShareSDK (closed SDK, no registry): the platforms by name, bound to the application context.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

    private static final HashMap<String, Platform> platforms = new HashMap<>();

    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            if (Wechat.NAME.equals(name)) {
                platform = new Wechat(appContext());
            } else if (WechatMoments.NAME.equals(name)) {
                platform = new WechatMoments(appContext());
            } else if (WechatFavorite.NAME.equals(name)) {
                platform = new WechatFavorite(appContext());
            } else {
                return null;
            }
            platforms.put(name, platform);
        }
        return platform;
    }

    // The real SDK learns the context from its own provider; here it is the process's Application.
    private static Context appContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
