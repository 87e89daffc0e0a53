/*
 * Robolectric tests of the App singleton's session and shutdown behaviour, run against a local
 * test backend started before the class. They check that startup keeps the main thread at default
 * priority, and that LoginOut clears the session fields and finishes a screen on top but not
 * MainActivity. They also check that exit finishes every open screen and removes the base URL's
 * cookies.
 */
package com.drarenix.wys;

import android.os.Process;
import android.webkit.CookieManager;

import com.drarenix.wys.activity.AboutUsActivity;
import com.drarenix.wys.activity.MainActivity;
import com.drarenix.wys.utils.Constant;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @BeforeClass
    public static void server() {
        Backend.start();
    }

    @Test
    public void startKeepsTheMainThreadsPriority() {
        assertEquals(Process.THREAD_PRIORITY_DEFAULT, Process.getThreadPriority(Process.myTid()));
    }

    @Test
    public void loginOutSignsOutAndClosesTheScreenOnTopButNotTheMainOne() {
        Backend.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Signing out with only MainActivity open must leave it running while resetting isLogin,
        // user and token.
        App.getInstance().LoginOut();
        assertFalse(main.isFinishing());
        assertFalse(App.isLogin);
        assertNull(App.user);
        assertEquals("", App.token);

        Backend.login();
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        App.getInstance().LoginOut();
        assertTrue(about.isFinishing());
        assertFalse(main.isFinishing());
        assertFalse(App.isLogin);
    }

    @Test
    public void exitClosesEveryScreenAndDropsTheCookies() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // A cookie is set first, so the null check below shows that exit removed it rather than
        // that none was ever there.
        CookieManager.getInstance().setCookie(Constant.BASE_URL, "token=abc");
        App.getInstance().exit();
        assertTrue(main.isFinishing() && about.isFinishing());
        assertNull(CookieManager.getInstance().getCookie(Constant.BASE_URL));
    }
}
