/*
 * Holds app-wide state in static fields (screen size, location, login token, current user and ids)
 * and sets up libraries when the process starts. The system calls attachBaseContext first, which
 * installs MultiDex, then onCreate, which records the screen size, runs init and then picks the
 * server URLs in changeUrl. Screens report themselves through setNowActivity and
 * addActivity/finishActivity. LoginOut and exit use those records to close screens, and exit also
 * clears WebView cookies.
 */
package com.drarenix.wys;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.amap.api.location.AMapLocation;
import com.bilibili.boxing.BoxingCrop;
import com.bilibili.boxing.BoxingMediaLoader;
import com.drarenix.wys.activity.LoginWithSMSActivity;
import com.drarenix.wys.bean.User;
import com.drarenix.wys.net.OkNet;
import com.drarenix.wys.utils.Constant;
import com.drarenix.wys.utils.DeS;
import com.drarenix.wys.utils.boxing.BoxingGlideLoader;
import com.drarenix.wys.utils.boxing.BoxingUcrop;
import com.tencent.bugly.Bugly;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class App extends MultiDexApplication {
    /**
     * Set in onCreate to the running application, so code that reads it before then sees null.
     */
    public static App mContext;

    public static int SCREEN_WIDTH, SCREEN_HEIGHT;
    public static AMapLocation location;//当前定位位置

    public static String token, cuApplyId;
    public static int cuHotelId = 9;
    public static User user;
    public static boolean isLogin;
    /**
     * Held weakly so that a closed screen can still be garbage collected, after which
     * getNowActivity returns null.
     */
    private static WeakReference<Activity> activityWeakRef;

    /**
     * volatile so that the unsynchronized first check in getInstance sees an instance written by
     * another thread.
     */
    private static volatile App instance;

    /**
     * Passed to Bugly and DeS, and read by changeUrl. With false, the release URLs are used unless
     * wys.server is set.
     */
    public boolean isDebug = false; //true-Debug模式   false-Release模式

    public App() {
        // The system runs this constructor when it creates the application, so instance is already
        // set before onCreate and getInstance normally returns that object.
        instance = this;
    }

    /**
     * 单例模式获取唯一的App实例
     */
    public static App getInstance() {
        if (null == instance) {
            synchronized (App.class) {
                if (instance == null) {
                    instance = new App();
                    // Reached only if no App object has been constructed yet, and onCreate is then
                    // called by hand on the new object.
                    instance.onCreate();
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Has to be assigned before init, because DeS.initContext receives mContext.
        mContext = this;

        // Read once here, in pixels, from the display metrics at startup.
        SCREEN_WIDTH = getResources().getDisplayMetrics().widthPixels;
        SCREEN_HEIGHT = getResources().getDisplayMetrics().heightPixels;
        init();
        changeUrl();

    }

    private void init() {
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", isDebug);
        OkNet.init(this);
        DeS.initContext(mContext, isDebug);
        // init runs on the main thread, which keeps the default priority that input and drawing need.
        Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
        //Boxing
        BoxingMediaLoader.getInstance().init(new BoxingGlideLoader());
        BoxingCrop.getInstance().init(new BoxingUcrop());
    }

    private void changeUrl() {
        // The system property wys.server (e.g. http://127.0.0.1:8080) points the app at another server.
        String server = System.getProperty("wys.server");
        // A set system property takes precedence over isDebug, and each branch gives both URLs the
        // same value.
        if (server != null) {
            Constant.BASE_URL = server;
            Constant.BASE_H5URL = server;
        } else if (isDebug) {//指定哪个是测试，正式环境的baseUrl
            Constant.BASE_H5URL = "http://test.example/app";
            Constant.BASE_URL = "http://test.example/app";
        } else {
            Constant.BASE_URL = "https://guide.example/app";
            Constant.BASE_H5URL = "https://guide.example/app";
        }
    }

    /**
     * 注销账号操作
     */
    public void LoginOut() {
        // Clears the login state held in the static fields. The token becomes an empty string, not
        // null.
        user = null;
        isLogin = false;
        token = "";
        // May be null when no screen was recorded or it has been collected, hence the null check
        // below.
        Activity nowActivity = getNowActivity();
        // The screen on top is closed unless it is the main screen.
        if (nowActivity != null && !nowActivity.getClass().getSimpleName().equals("MainActivity"))
            nowActivity.finish();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Has to run here, before onCreate, so that classes in the secondary dex files can be
        // loaded.
        MultiDex.install(this);
    }

    /**
     * Returns the login flag. When the flag is false, it first shows a toast and opens the SMS
     * login screen with the given context, so callers can simply return on false.
     */
    public static boolean isLogin(Context context) {
        if (!isLogin) {
            DeS.toast("您还未登录，请登录后重试~");
            LoginWithSMSActivity.start(context);
        }
        return isLogin;
    }


    public static Activity getNowActivity() {
        return activityWeakRef != null ? activityWeakRef.get() : null;
    }

    public static void setNowActivity(Activity activity) {
        // Each call replaces the previous reference, so only the latest screen is tracked.
        activityWeakRef = new WeakReference<Activity>(activity);
    }

    /**
     * Kept as strong references in the order added. An activity stays here until finishActivity
     * removes it.
     */
    private List<Activity> activities = new ArrayList<Activity>();

    /**
     * 添加 Activity
     */
    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * 移除 Activity
     */
    public void finishActivity(Activity activity) {
        // Only drops the activity from the list and does not finish it. A null argument is
        // ignored.
        if (activity != null)
            activities.remove(activity);
    }

    /**
     * 销毁所有Activity
     */
    public void exit() {
        // Finishes each listed activity, but the list itself is not emptied here.
        for (Activity activity : activities) {
            if (activity != null) activity.finish();
        }

        removeAllCookie();
    }

    private void removeAllCookie() {
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Session cookies are removed first, then all the rest, and sync pushes the removal to
        // storage.
        cookieManager.removeSessionCookie();// 移除
        cookieManager.removeAllCookie();
        cookieSyncManager.sync();
    }

    /**
     * 是否在前台
     *
     * @param canonicalName 传 XX.class.getCanonicalName();
     */
    public static boolean isForeground(Context context, String canonicalName) {
        // Returns false for a null context before getSystemService is reached.
        if (context == null || TextUtils.isEmpty(context.getClass().getName()))
            return false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most one task, the top one, and compares its top activity's class name with
        // canonicalName. For example, "com.drarenix.wys.activity.LoginWithSMSActivity" matches
        // only while that screen is on top, and an empty task list gives false.
        List<ActivityManager.RunningTaskInfo> runningTopActivity =  am.getRunningTasks(1);
        return runningTopActivity != null && runningTopActivity.size() > 0 ? canonicalName
                .equals(runningTopActivity.get(0).topActivity.getClassName()) : false;
    }

}
