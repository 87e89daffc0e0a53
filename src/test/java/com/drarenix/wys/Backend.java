package com.drarenix.wys;

import com.drarenix.wys.net.ICallBack;
import com.drarenix.wys.net.UserEngine;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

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
            System.setProperty("wys.server", "http://127.0.0.1:" + server.port());
        }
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

    /** Signs the seeded user in through the app's own UserEngine. */
    public static void login() {
        App.isLogin = false;
        UserEngine.getInstance(RuntimeEnvironment.getApplication()).Login(MOBILE, PASSWORD, "PASSWORD", new ICallBack() { });
        await(() -> App.isLogin);
    }
}
