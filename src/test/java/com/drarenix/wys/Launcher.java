/*
 * Runs the app on the JVM the way a device would open it. main starts the ApiServer on a port,
 * points the app at it through the wys.server property, runs the nested Screen test with JUnit and
 * exits with 0 on success or 1 on failure. Screen resolves the manifest's launcher activity and
 * runs it through setup. It then gives the main looper about two seconds, renders the decor view
 * to a PNG and prints its visible texts.
 */
package com.drarenix.wys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

import stubserver.ApiServer;

/**
 * Starts the app the way a device would, in Robolectric (its host here), against the server
 * stand-in on 127.0.0.1: the manifest's launcher activity opens, its texts are printed and a
 * screenshot is written to target/screenshot.png.
 */
public class Launcher {

    public static void main(String[] args) throws Exception {
        // The port is the first argument, or 8080 without one; a non-numeric argument throws
        // before the server starts.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ApiServer server = ApiServer.start(port);
        // Set before any test runs so the app's base URL can match it; MainActivityTest asserts
        // that Constant.BASE_URL equals this property.
        System.setProperty("wys.server", "http://127.0.0.1:" + port);
        boolean ok = JUnitCore.runClasses(Screen.class).wasSuccessful();
        server.stop();
        System.exit(ok ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Screen {
        @Test
        public void show() throws Exception {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(main, launch).setup().get();
            // Twenty rounds of a 100 ms sleep and an idle let background network replies post
            // their work to the main looper before the screen is captured.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            View root = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's size after setup's layout, and NATIVE graphics
            // mode makes draw paint real pixels into it.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            for (String text : Views.texts(root)) {
                System.out.println(text);
            }
        }
    }
}
