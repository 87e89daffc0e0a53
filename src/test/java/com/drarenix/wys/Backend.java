package com.drarenix.wys;

import android.view.View;

import com.drarenix.wys.net.ICallBack;
import com.drarenix.wys.net.OkNet;
import com.drarenix.wys.net.UserEngine;
import com.drarenix.wys.utils.SPUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import stubserver.ApiServer;

import static org.junit.Assert.assertTrue;

/** The server stand-in for the tests, and waiting for the app's replies from it. */
public final class Backend {
    public static final String MOBILE = "13800000000";
    public static final String PASSWORD = "123456";
    public static ApiServer server;

    /** Starts the server once and points the app at it through the wys.server setting. */
    public static ApiServer start() {
        if (server == null) {
            server = ApiServer.start(0);
        }
        // Set each time: a test class with its own shadows runs in another sandbox, with its own server.
        System.setProperty("wys.server", "http://127.0.0.1:" + server.port());
        return server;
    }

    /** Runs the main looper until the condition holds (replies arrive from OkHttp's threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Drops singletons bound to an earlier test's Application; re-arms ButterKnife's click debounce. */
    public static void fresh() {
        try {
            for (Field f : new Field[]{OkNet.class.getDeclaredField("mOkNet"), UserEngine.class.getDeclaredField("engine"),
                    SPUtils.class.getDeclaredField("instance"), DebouncingOnClickListener.class.getDeclaredField("enabled")}) {
                f.setAccessible(true);
                f.set(null, f.getType() == boolean.class ? (Object) true : null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs the seeded user in through the app's own UserEngine. */
    public static void login() {
        login(MOBILE, PASSWORD);
    }

    /** Signs the given account in through the app's own UserEngine. */
    public static void login(String mobile, String password) {
        App.isLogin = false;
        UserEngine.getInstance(RuntimeEnvironment.getApplication()).Login(mobile, password, "PASSWORD", new ICallBack() { });
        await(() -> App.isLogin);
    }

    /** Signs a new account in (a mobile the seed lacks) by SMS code, through the app's own UserEngine. */
    public static void loginSms(String mobile) {
        App.isLogin = false;
        UserEngine users = UserEngine.getInstance(RuntimeEnvironment.getApplication());
        users.getSmsCode(mobile, "login", new ICallBack() { });
        await(() -> server.lastSmsCode(mobile) != null);
        users.Login(mobile, server.lastSmsCode(mobile), "VERIFY_CODE", new ICallBack() { });
        await(() -> App.isLogin);
    }

    /** Taps a view as a user would, then lets the main looper run (where ButterKnife's click debouncing re-arms). */
    public static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}
