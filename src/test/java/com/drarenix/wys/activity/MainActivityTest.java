/*
 * Tests the main screen. The first test checks the base URL and tab labels and answers the startup
 * permission request. It sends two GPS fixes and checks that only the first is kept, then checks
 * that a single back press only warns. The second test switches through the first four tabs and
 * checks that the fifth sends a signed-out user to SMS login. It also selects a tab through the
 * guide page's JavaScript bridge. Each test starts signed out with no location.
 */
package com.drarenix.wys.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.drarenix.wys.App;
import com.drarenix.wys.Backend;
import com.drarenix.wys.Views;
import com.drarenix.wys.utils.Constant;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The permissions, in order, that the screen must request at startup; assertArrayEquals
     * compares the order as well.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @BeforeClass
    public static void server() {
        Backend.start();
    }

    @Before
    public void signedOut() {
        App.isLogin = false;
        App.location = null;
    }

    /** A position from the device's GPS, as the location stand-in hears it. */
    public static void fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(location);
    }

    @Test
    public void startsAsksPermissionsLocatesOnceAndAsksBeforeExit() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The base URL must be the wys.server property, which holds the local server's address.
        assertEquals(System.getProperty("wys.server"), Constant.BASE_URL);
        assertEquals(Arrays.asList("推荐", "导游", "投诉", "服务", "我的"), Views.texts(activity.mQMUITabSegment));

        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(PERMISSIONS, asked.requestedPermissions);
        // Granting in the shadow application before the result is delivered means any permission
        // check inside the callback also finds them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        int[] granted = new int[PERMISSIONS.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(asked.requestCode, PERMISSIONS, granted);
        assertTrue(activity.hasAllPermissions);

        fix(27.7, 118.0);
        Backend.await(() -> App.location != null);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // A second, different fix three looper-seconds later must be ignored: the asserts below
        // still find 27.7 and 118.0.
        fix(26.1, 119.3);
        ShadowLooper.idleMainLooper();
        // The 500 ms sleep between idles leaves time for any background handling of the second fix
        // to post back before the check.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertEquals(27.7, App.location.getLatitude(), 1e-9);
        assertEquals(118.0, App.location.getLongitude(), 1e-9);

        // One back press only shows the warning and leaves the screen open.
        activity.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void tabsSwitchPagesAndMineAsksForLogin() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab segment's first child holds one view per tab in label order: 0 to 3 switch
        // pages, and 4 is 我的.
        ViewGroup tabs = (ViewGroup) activity.mQMUITabSegment.getChildAt(0);
        for (int i = 0; i < 4; i++) {
            tabs.getChildAt(i).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(i, activity.mViewPager.getCurrentItem());
            assertTrue(activity.mPages.get(i).getUserVisibleHint());
        }
        assertNull(shadowOf(activity).getNextStartedActivity());

        // While signed out, the 我的 tab shows a toast and starts SMS login instead of switching
        // page.
        tabs.getChildAt(4).performClick();
        assertEquals("您还未登录！", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginWithSMSActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The guide page's bridge selects a main tab by its index.
        WebView guide = Views.find(activity.mPages.get(1).getView(), WebView.class);
        // The bridge object is taken from the guide page's WebView by its registered name;
        // showMainnTab takes the tab index as a string.
        InteractiveJs js = (InteractiveJs) shadowOf(guide).getJavascriptInterface(InteractiveJs.TAG);
        js.showMainnTab("2");
        assertEquals(2, activity.mViewPager.getCurrentItem());
        assertTrue(activity.mPages.get(2).getUserVisibleHint());
    }
}
