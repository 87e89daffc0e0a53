/*
 * Drives the guide tab of the main screen through its JavaScript bridge, with a logged-in user and
 * a set location. It opens the tab and checks the page loaded, then makes bridge calls the way the
 * web page would. Image choosing is checked by the size that is uploaded, location by the script
 * sent back, and the last four calls by the screens they start, in order.
 */
package com.drarenix.wys.fragment;

import android.webkit.WebView;

import com.drarenix.wys.App;
import com.drarenix.wys.Backend;
import com.drarenix.wys.activity.InteractiveJs;
import com.drarenix.wys.activity.MainActivity;
import com.drarenix.wys.utils.Constant;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static com.drarenix.wys.activity.WebActivityTest.at;
import static com.drarenix.wys.activity.WebActivityTest.opened;
import static com.drarenix.wys.activity.WebActivityTest.pickAndUpload;
import static com.drarenix.wys.activity.WebActivityTest.web;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebFragmentTest {

    @BeforeClass
    public static void server() {
        Backend.start();
    }

    @Test
    public void guideTabUploadsLocatesAndNavigates() throws Exception {
        Backend.login();
        App.location = at(27.654, 117.948);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView webView = web(ComplainFragmentTest.openTab(main, "导游", WebFragment.class));
        assertEquals(Constant.H5Url.guider, shadowOf(webView).getLastLoadedUrl());

        InteractiveJs js = (InteractiveJs) shadowOf(webView).getJavascriptInterface(InteractiveJs.TAG);
        js.imageChoose("pic1", false);
        assertEquals("400x300", pickAndUpload(main, webView));

        js.getLocations();
        // The location answer is read only after the main looper has run its queued work.
        ShadowLooper.idleMainLooper();
        assertEquals("getLocation('','27.654,117.948')", shadowOf(webView).getLastEvaluatedJavascript());

        // Clears earlier starts so that only the four calls below are counted.
        shadowOf(main).clearNextStartedActivities();
        // The expected string holds one entry per call, in order; the second call, with longitude
        // -1, gives '-' where the others name the screen started.
        assertEquals(" MapActivity - MapNaviActivity LoginWithSMSActivity", opened(main, js::openMapActivity,
                () -> js.startNavi("27.6", "-1"), () -> js.startNavi("27.6", "117.9"), js::toLogin));
    }
}
