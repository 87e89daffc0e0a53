/*
 * Tests the network client OkNet and the engine built on it, against the test backend and against
 * a local HTTP server. It covers signed calls that succeed and a server error message passed to
 * the caller. It also covers the toasts and login screen that answer a missing path, a stale
 * token, a logged-out user, no network, a system error code and a body that is not JSON. OkNet is
 * a singleton that holds a context, so it is cleared by reflection before and after each test and
 * rebuilt with this test's activity.
 */
package com.drarenix.wys.net;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.drarenix.wys.*;
import com.drarenix.wys.bean.*;
import com.drarenix.wys.utils.*;
import com.sun.net.httpserver.HttpServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OkNetTest {
    private Activity page;

    @BeforeClass
    public static void server() { Backend.start(); }

    /** OkNet keeps the latest context it gets: here an activity of this test, as the app gives it one. */
    @After
    public void reset() throws Exception {
        // Nulls the private mOkNet singleton so that the next getInstance builds a new one with
        // the context it is given.
        Field single = OkNet.class.getDeclaredField("mOkNet");
        single.setAccessible(true);
        single.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        reset();
        // Assigns page inside the call, so post and toastThen use the same activity.
        OkNet.getInstance(page = Robolectric.setupActivity(Activity.class));
        Backend.login();
    }

    private String[] post(String path) {
        // A one-slot array lets the anonymous callback write the result; it stays null if neither
        // callback runs.
        String[] got = {null};
        OkNet.getInstance(page).StringPost(path, JSON.parseObject("{}"), new ICallBack() {
            public void onSuccess(String body) { got[0] = "ok " + body; }
            public void onFailed(String msg) { got[0] = "failed " + msg; }
        });
        return got;
    }

    /** Waits for the toast, then 1.5 s more; tells what the caller heard (null: nothing) and what opened. */
    private String toastThen(String toast, String[] got) {
        Backend.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        // The extra 1.5 s lets a delayed start after the toast take place before the starts are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(page).getNextStartedActivity();
        // A redirect to login with no callback called gives "null .activity.LoginWithSMSActivity".
        return got[0] + " " + (next == null ? null : next.getComponent().getShortClassName());
    }

    @Test
    public void signedCallsAndFailuresFromTheServer() {
        Object[] got = new Object[2];
        OtherEngine.getInstance(page).getWeather(new ICallBackT<WeatherBean>() {
            public void onSucces(WeatherBean weather) { got[0] = weather; }
        });
        OtherEngine.getInstance(page).getClockDetails(new ICallBackT<ClockDetailsBean>() {
            public void onSucces(ClockDetailsBean details) { got[1] = details.getMyDailyRank(); }
        });
        Backend.await(() -> got[0] != null && got[1] != null);
        // The daily rank must come back as digits only.
        assertTrue(((String) got[1]).matches("\\d+"));
        String[] failed = post("/api/open/v1/jszx/article/list");
        Backend.await(() -> failed[0] != null);
        assertEquals("failed channelType 不能为空", failed[0]);
        // A missing path reaches onFailed with "Not Found null", shows the toast and starts no
        // screen.
        assertEquals("failed Not Found null", toastThen("服务器异常请稍后重试", post("/api/open/v1/no/such")));
        SPUtils.getInstance().put("token", "stale"); // the sign no longer matches the server's token
        assertEquals("null .activity.LoginWithSMSActivity", toastThen("您的登录状态异常，请重新登录", post("/api/secure/v1/jszx/get/points")));
        // The bad-login reply also marks the app as logged out.
        assertFalse(App.isLogin);
        SPUtils.getInstance().put("user_account", "");
        assertEquals("null .activity.LoginWithSMSActivity", toastThen("您还未登录，请登录~", post("/api/secure/v1/jszx/get/points")));
        shadowOf(page.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals("failed 网络连接异常，请检查网络设置 null", toastThen("网络连接异常，请检查网络设置", post("/api/open/v1/jszx/weather")));
    }

    /** Replies the stand-in never gives, from a local server: a system error and a body that is no JSON. */
    @Test
    public void oddReplies() throws Exception {
        // Each case holds the reply body, the toast and the expected result. Code 9999 calls no
        // callback, so the result is "null null". The non-JSON body reaches onFailed with an empty
        // message: "failed " + "" + " " + null gives "failed  null".
        for (String[] c : new String[][]{{"{\"code\":9999}", "系统出错，请稍后重试~", "null null"}, {"<html>", "获取数据异常", "failed  null"}}) {
            // Port 0 lets the system pick a free port.
            HttpServer local = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            local.createContext("/", ex -> {
                // c[0].length() matches the byte count only because both bodies are ASCII.
                ex.sendResponseHeaders(200, c[0].length());
                ex.getResponseBody().write(c[0].getBytes());
                ex.close();
            });
            local.start();
            // Points the next requests at this server through the static BASE_URL.
            Constant.BASE_URL = "http://127.0.0.1:" + local.getAddress().getPort();
            String heard = toastThen(c[1], post("/x"));
            local.stop(0);
            assertEquals(c[2], heard);
        }
    }
}
