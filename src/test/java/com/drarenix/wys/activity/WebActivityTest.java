/*
 * Tests WebActivity in two ways. One is a detail page opened from the best-views list, covering
 * the favourite star, the share sheet and tel: links. The other is the help page with its JS
 * bridge, covering image pick and upload, opening screens, location, the login callback, switching
 * tabs and going back. setUp clears the static App.location and signs in before each test. The
 * static helpers web, tap, pickAndUpload, opened and at are shared with other tests. The events
 * list fills only while this instance is registered on EventBus.
 */
package com.drarenix.wys.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.hardware.input.InputManagerGlobal;
import android.location.Location;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.drarenix.wys.App;
import com.drarenix.wys.Backend;
import com.drarenix.wys.R;
import com.drarenix.wys.Views;
import com.drarenix.wys.bean.MessageEvent;
import com.drarenix.wys.utils.Constant;
import com.yalantis.ucrop.UCrop;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInputManagerGlobal;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    /**
     * Holds msg1 of each MessageEvent received between register and unregister.
     */
    private final List<String> events = new ArrayList<>();

    @BeforeClass
    public static void server() {
        Backend.start();
    }

    @Before
    public void setUp() {
        // App.location is static, so a fix set by an earlier test would otherwise still be there.
        App.location = null;
        Backend.login();
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        events.add(event.msg1);
    }

    public static WebView web(View root) {
        // Returns the first WebView found under root.
        return (WebView) Views.find(root, v -> v instanceof WebView);
    }

    static String tap(View view) {
        // Resets the toasts first so the await only sees a toast raised by this click; the method
        // returns that toast's text.
        ShadowToast.reset();
        view.performClick();
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void detailPageFavouritesSharesAndDials() {
        BestViewActivity list = Robolectric.buildActivity(BestViewActivity.class).setup().get();
        Backend.await(() -> !list.mViews.isEmpty());
        list.mRev.scrollToPosition(2);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        String name = list.mViews.get(0).getName();
        Views.click(list.getWindow().getDecorView(), name);
        Intent intent = shadowOf(list).getNextStartedActivity();
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        View page = activity.getWindow().getDecorView();
        // The detail page takes its title from the tapped item's name and loads the URL from the
        // intent extra.
        assertEquals(name, ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        assertEquals(intent.getStringExtra(WebActivity.WEB_URL), shadowOf(web(page)).getLastLoadedUrl());

        EventBus.getDefault().register(this);
        View star = activity.findViewById(R.id.title_right_img);
        // The list item's favourite flag "1" decides the star's starting state.
        boolean was = list.mViews.get(0).getIsFavorite().equals("1");
        assertEquals(was, star.isSelected());
        // Two taps always toggle the star twice. For an item that is not a favourite, this gives
        // "收藏成功true 取消收藏false"; otherwise the order is reversed.
        String taps = tap(star) + star.isSelected() + " " + tap(star) + star.isSelected();
        assertEquals(was ? "取消收藏false 收藏成功true" : "收藏成功true 取消收藏false", taps);
        EventBus.getDefault().unregister(this);
        // Each of the two toggles posts one MessageEvent with this msg1.
        assertEquals("[favotire, favotire]", events.toString());

        // The first pass runs before the share target's package is installed and shows 分享失败. The
        // loop then installs it, so the second pass shows 分享成功.
        for (String result : new String[]{"分享失败", "分享成功"}) {
            activity.findViewById(R.id.title_right_text).performClick();
            View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertEquals(result, tap(Views.find(sheet, v -> v.hasOnClickListeners() && Views.texts(v).contains("分享到微信"))));
            PackageInfo wechat = new PackageInfo();
            wechat.packageName = "com.tencent.mm";
            shadowOf(activity.getPackageManager()).installPackage(wechat);
        }

        // For a tel: link, the client returns true instead of loading the link and shows a confirm
        // dialog; confirming it starts ACTION_DIAL with the same URI.
        assertTrue(shadowOf(web(page)).getWebViewClient().shouldOverrideUrlLoading(web(page), "tel:05995250000"));
        View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Views.texts(ask).contains("确定要拨打05995250000?"));
        Views.click(ask, "确定");
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:05995250000", dial.getAction() + " " + dial.getDataString());
    }

    /** Answers the picker started from host with a JPEG (cropped 8:10 if asked); returns the uploaded image's size. */
    public static String pickAndUpload(Activity host, WebView webView) throws Exception {
        pick(host);
        // Waits for the page callback to carry the uploaded image's URL.
        Backend.await(() -> String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()).startsWith("remoteImageUrl('pic1','http"));
        // Splitting remoteImageUrl('pic1','http…') on quotes gives "remoteImageUrl(", "pic1", ",",
        // the URL and ")", so the URL is at index 3.
        String[] urls = shadowOf(webView).getLastEvaluatedJavascript().split("'");
        BufferedImage image = ImageIO.read(new URL(urls[3]));
        return image.getWidth() + "x" + image.getHeight();
    }

    private static void pick(Activity host) throws Exception {
        // The web screen starts the picker for result with request code 10001.
        ShadowActivity.IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(10001, pick.requestCode);
        // Also takes the plain started entry off the queue, so later checks of host's started
        // screens begin after the picker.
        shadowOf(host).getNextStartedActivity();
        BoxingActivity boxing = Robolectric.buildActivity(BoxingActivity.class, pick.intent).setup().get();
        Intent get = shadowOf(boxing).getNextStartedActivity();
        // Answers the gallery request with a 400×300 JPEG in host's cache directory.
        shadowOf(boxing).receiveResult(get, Activity.RESULT_OK, new Intent().setData(jpeg(new File(host.getCacheDir(), "a.jpg"), 400, 300)));
        Intent crop = shadowOf(boxing).getNextStartedActivity();
        // A crop screen starts only when cropping was asked for. Its ratio of 0.8 is 8:10, and the
        // 240×300 answer keeps that ratio (240 / 300 = 0.8).
        if (crop != null) {
            assertEquals(0.8f, crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0) / crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0), 0.001f);
            Uri out = jpeg(new File(((Uri) crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI)).getPath()), 240, 300);
            shadowOf(boxing).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        }
        // Hands boxing's result code and intent back to host as the answer to the picker request.
        shadowOf(host).receiveResult(pick.intent, shadowOf(boxing).getResultCode(), shadowOf(boxing).getResultIntent());
    }

    private static Uri jpeg(File file, int width, int height) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank bitmap is enough, since only the image size is checked after upload.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    /** Runs each call as the page would; names the screen that each one opened (- for none). */
    public static String opened(Activity activity, Runnable... calls) {
        StringBuilder opened = new StringBuilder();
        for (Runnable call : calls) {
            // Each call runs first, then the started queue is read, so every entry in the result
            // belongs to one call.
            call.run();
            Intent next = shadowOf(activity).getNextStartedActivity();
            // substring(10) drops the ten characters ".activity.", so ".activity.MainActivity"
            // becomes "MainActivity".
            opened.append(next == null ? " -" : " " + next.getComponent().getShortClassName().substring(10));
        }
        return opened.toString();
    }

    public static AMapLocation at(double lat, double lng) {
        Location fix = new Location("gps");
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        return new AMapLocation(fix, "", "");
    }

    /** The system's input dispatch, which Robolectric lacks: an injected key reaches the focused window. */
    @Implements(value = InputManagerGlobal.class, isInAndroidSdk = false)
    public static class InputDispatch extends ShadowInputManagerGlobal {
        /**
         * This must be set before a key is injected; the posted dispatch reads it when the main
         * looper runs.
         */
        static Activity focused;

        @Implementation
        protected boolean injectInputEvent(InputEvent event, int mode) {
            // The key is posted instead of sent directly, so it reaches the activity only when the
            // main looper next runs. The event is cast, so only key events can be handled.
            new Handler(Looper.getMainLooper()).post(() -> focused.dispatchKeyEvent((KeyEvent) event));
            return true;
        }
    }

    private static String secret() {
        // Takes the part of the cookie for this host after "web_secret_param=". The decoded text
        // must hold the mobile number and the token, and the encoded value is returned because
        // that is what the page receives.
        String cookie = CookieManager.getInstance().getCookie(".app-host.example").substring("web_secret_param=".length());
        String secret = new String(Base64.decode(cookie, Base64.NO_WRAP));
        assertTrue(secret.contains(Backend.MOBILE) && secret.contains(App.user.getToken()));
        return cookie;
    }

    @Test
    @Config(shadows = InputDispatch.class)
    public void webPageAndItsJsBridge() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String url = Constant.BASE_H5URL + "/wap/open/myself/help";
        WebActivity.start(main, url, "帮助与反馈", false);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Empties main's queue so it starts fresh for the later checks.
        shadowOf(main).clearNextStartedActivities();
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView webView = web(activity.getWindow().getDecorView());
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        secret();

        InteractiveJs js = (InteractiveJs) shadowOf(webView).getJavascriptInterface(InteractiveJs.TAG);
        // With cropping on, the upload is the 240×300 crop output rather than the 400×300 pick.
        js.imageChoose("pic1", true);
        assertEquals("240x300", pickAndUpload(activity, webView));
        String base = Constant.BASE_URL;
        // Pointing BASE_URL at a missing path makes the upload fail. It is a shared static, so it
        // is restored once the failure toast appears, and the loading dialog must be closed by
        // then.
        Constant.BASE_URL = base + "/gone";
        js.imageChoose("pic1", false);
        pick(activity);
        Backend.await(() -> ShadowToast.showedToast("文件上传失败请重试！"));
        Constant.BASE_URL = base;
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // startNavi with "0" opens nothing, while "27.6" opens MapNaviActivity; each of the other
        // bridge calls opens the screen named in the same position.
        assertEquals(" MainActivity LoginActivity ScanCodeActivity MapActivity LoginWithSMSActivity - MapNaviActivity",
                opened(activity, () -> js.enterMainView(false), js::enterLoginView, js::appClockInAction,
                        js::openMapActivity, js::toLogin, () -> js.startNavi("0", "117.9"), () -> js.startNavi("27.6", "117.9")));

        App.location = at(27.654, 117.948);
        // The answer reaches the page through a posted evaluateJavascript call, so the looper is
        // idled before the check.
        js.getLocations();
        ShadowLooper.idleMainLooper();
        assertEquals("getLocations('27.654','117.948')", shadowOf(webView).getLastEvaluatedJavascript());

        // Signing in again while the page is open makes it receive loginCallBack with the current
        // cookie value.
        Backend.login();
        assertEquals("loginCallBack('" + secret() + "')", shadowOf(webView).getLastEvaluatedJavascript());

        // Switches main's pager to item 2 and finishes the web screen.
        js.showMainnTab("2");
        ShadowLooper.idleMainLooper();
        assertEquals(2, main.mViewPager.getCurrentItem());
        assertTrue(activity.isFinishing());

        WebActivity other = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // A second screen built from the same intent becomes the key target, so the back key that
        // backLastView injects finishes it.
        InputDispatch.focused = other;
        ((InteractiveJs) shadowOf(web(other.getWindow().getDecorView())).getJavascriptInterface(InteractiveJs.TAG)).backLastView();
        Backend.await(other::isFinishing);
    }
}
