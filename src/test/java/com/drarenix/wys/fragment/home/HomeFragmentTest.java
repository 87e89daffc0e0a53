/*
 * Tests the home screen of the main activity: the notice marquee, the ad banner, pull-to-refresh,
 * the tiles and the loading of its sub-pages on first show. Each test starts logged out with no
 * location, builds the activity, fixes a position, and wraps each child fragment of HomeFragment
 * in a Page that counts its adapter's changes. Setup goes on only once the location, notices and
 * banner are in and page 0 has more rows than page 1. That way each test starts with the first
 * sub-page loaded and the others untouched.
 */
package com.drarenix.wys.fragment.home;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarenix.wys.App;
import com.drarenix.wys.Backend;
import com.drarenix.wys.R;
import com.drarenix.wys.activity.MainActivity;
import com.drarenix.wys.activity.MainActivityTest;
import com.drarenix.wys.utils.Constant;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private MainActivity activity;
    private View home;
    private ViewGroup marquee;
    /**
     * One Page per child fragment, in the child fragment manager's order, which the tests index
     * like the sub-tabs.
     */
    private final List<Page> pages = new ArrayList<>();

    /** Counts the changes of a sub-page's list. */
    static class Page extends RecyclerView.AdapterDataObserver {
        final RecyclerView list;
        int changes;

        /**
         * The fragment's view must already exist, since the list is found in it and the observer
         * is registered on its adapter.
         */
        Page(Fragment page) {
            list = page.getView().findViewById(R.id.id_stickynavlayout_innerscrollview);
            list.getAdapter().registerAdapterDataObserver(this);
        }

        /**
         * Only whole-set change notices reach onChanged; item range inserts or removals go to
         * other observer methods and are not counted.
         */
        @Override
        public void onChanged() {
            changes++;
        }
    }

    @BeforeClass
    public static void server() {
        Backend.start();
    }

    @Before
    public void openHome() {
        // Resets static state that an earlier test may have left behind.
        App.isLogin = false;
        App.location = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MainActivityTest.PERMISSIONS);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This fix, 27.7 and 118.0, shows up as geoobj=118.0|27.7 in the place links tested below.
        MainActivityTest.fix(27.7, 118.0);
        Fragment fragment = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get();
        home = fragment.getView();
        marquee = home.findViewById(R.id.upview1);
        for (Fragment page : fragment.getChildFragmentManager().getFragments()) pages.add(new Page(page));
        // rows(0) > rows(1) holds once page 0 has loaded while page 1, not yet shown, has not.
        Backend.await(() -> App.location != null && marquee.getChildCount() > 0 && banner().getAdapter() != null
                && rows(0) > rows(1));
    }

    private int rows(int page) {
        return pages.get(page).list.getAdapter().getItemCount();
    }

    private ViewPager banner() {
        // The banner keeps its ViewPager as its first child; callers call banner() again because a
        // reload swaps the adapter.
        return (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
    }

    /** Taps a view; names the screen it opened, with its url for a web page. */
    private String open(int id) {
        home.findViewById(id).performClick();
        // Runs the looper first so that a start posted after the click is recorded.
        ShadowLooper.idleMainLooper();
        // Each call takes the next start off the queue, so a test checks one tap per call.
        Intent next = shadowOf(activity).getNextStartedActivity();
        String url = next.getStringExtra("web_url");
        // Drops the package part: a start of com.x.WebActivity with url u gives "WebActivity u".
        return next.getComponent().getClassName().replaceAll(".*\\.", "") + (url == null ? "" : " " + url);
    }

    @Test
    public void showsAdsAndNoticesAndPullReloadsThemAndEverySubPage() {
        List<String> notices = new ArrayList<>();
        for (int i = 0; i < marquee.getChildCount(); i++) notices.add(((TextView) marquee.getChildAt(i)).getText().toString());
        assertTrue(notices.contains("九曲溪竹筏今日正常开航"));

        // Every ad page tapped: those with a link open it, the one without opens nothing.
        HashSet<String> opened = new HashSet<>();
        for (int i = 0; i < banner().getChildCount(); i++) {
            banner().getChildAt(i).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            // An ad page with no link starts nothing, so null is returned and nothing is added to
            // the set.
            if (next != null) opened.add(next.getStringExtra("web_url"));
        }
        assertEquals(new HashSet<>(Arrays.asList(Constant.BASE_URL + "/wap/open/app/article/detail/1?type=1",
                Constant.BASE_URL + "/wap/open/app/article/detail/41?type=1")), opened);

        View notice = marquee.getChildAt(0);
        // Keeps the first notice view and the adapter from before the pull; a reload shows up when
        // both have been replaced.
        Object ads = banner().getAdapter();
        for (Page page : pages) page.changes = 0;
        ViewGroup refresh = home.findViewById(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Down, two moves and up at the same x and at y 40, 340, 640 and 940: a 900 px drag
        // downwards, which the refresh layout is to take as a pull.
        for (int i = 0; i < 4; i++) refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 100, i * 300 + 40, 0));
        // Every sub-page must report a change, not only the one on screen.
        Backend.await(() -> marquee.getChildAt(0) != notice && banner().getAdapter() != ads
                && pages.stream().allMatch(page -> page.changes > 0));
    }

    @Test
    public void tilesOpenTheirPagesThoseOfTheUserOnlyWhenLoggedIn() {
        assertEquals("ScanCodeActivity", open(R.id.ivScanner));
        assertEquals("BestViewActivity", open(R.id.scenic));
        assertEquals("BestRoadActivity", open(R.id.road));
        assertEquals("BestGuiderActivity", open(R.id.guide));
        assertEquals("BestHotelActivity", open(R.id.hotel));
        // Only the start of these two URLs is checked.
        assertTrue(open(R.id.BigImage1).startsWith("WebActivity http://heatmap.example"));
        assertEquals("WebActivity " + Constant.BASE_URL + "/wap/open/online/service/heat/raft", open(R.id.BigImage2));
        assertTrue(open(R.id.BigImage3).startsWith("WebActivity http://tickets.example"));
        String[] keywords = {"厕所", "便利店", "药店", "停车"};
        int[] places = {R.id.wc, R.id.store, R.id.pharmacy, R.id.park};
        for (int i = 0; i < places.length; i++) {
            // Each place link ends with its keyword, a city code, a zoom level and the fix as
            // longitude|latitude.
            assertTrue(open(places[i]).endsWith("keywords=" + keywords[i] + "&city=350782&zoom=18&geoobj=118.0|27.7"));
        }

        // mine[0] is the message tile, which opens a native screen; mine[1] to mine[5] pair with
        // paths[0] to paths[4], hence the i + 1 below.
        int[] mine = {R.id.message, R.id.lowCarbonMap, R.id.lowCarbonClock, R.id.lowCarbonShop,
                R.id.lowCarbonStrategy, R.id.lowCarbonRanking};
        for (int id : mine) {
            assertEquals("LoginWithSMSActivity", open(id));
            assertEquals("您还未登录，请登录后重试~", ShadowToast.getTextOfLatestToast());
        }
        Backend.login();
        assertEquals("MessageActivity", open(R.id.message));
        String[] paths = {"map", "checkin/index", "points/mall", "strategy/list", "rank"};
        for (int i = 0; i < paths.length; i++) {
            assertEquals("WebActivity " + Constant.BASE_URL + "/wap/secure/lowcarbon/" + paths[i], open(mine[i + 1]));
        }
    }

    @Test
    public void subPagesLoadOnceWhenFirstShown() throws InterruptedException {
        // The tab strip's first child holds the tab views, indexed like pages.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tabs)).getChildAt(0);
        // No sub-page other than the first has changed before any tab is tapped.
        assertEquals(0, pages.get(1).changes + pages.get(2).changes + pages.get(3).changes);
        tabs.getChildAt(1).performClick();
        Backend.await(() -> pages.get(1).changes > 0);
        int loaded = pages.get(1).changes;
        tabs.getChildAt(0).performClick();
        tabs.getChildAt(1).performClick();
        // A real-time pause lets any background load come back before the looper runs; a count
        // still equal to loaded shows there was no second load.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertEquals(loaded, pages.get(1).changes);
        assertEquals(0, pages.get(2).changes + pages.get(3).changes);
    }
}
