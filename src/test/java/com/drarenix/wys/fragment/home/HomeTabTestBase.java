/*
 * Shared setup for the tests of the home screen's sub-tabs: one backend start per class, then a
 * logged-out state with no location for each test. Helpers open a sub-tab, bring a row into view,
 * scroll to the end of a list and read the next started activity. A test calls open before the
 * others, since open builds the main activity.
 */
package com.drarenix.wys.fragment.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.drarenix.wys.App;
import com.drarenix.wys.Backend;
import com.drarenix.wys.R;
import com.drarenix.wys.activity.MainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** The app opened on 推荐, for the tests of its sub-tabs. */
@RunWith(RobolectricTestRunner.class)
public abstract class HomeTabTestBase {
    /**
     * Built by the first open of a test; JUnit makes a new instance for each test, so it starts as
     * null every time.
     */
    MainActivity main;

    @BeforeClass
    public static void server() {
        Backend.start();
    }

    @Before
    public void setUp() {
        App.isLogin = false;
        App.location = null;
    }

    /** Starts the app (once a test), taps sub-tab {@code tab} and returns that page's list. */
    RecyclerView open(int tab, Class<? extends Fragment> page) {
        if (main == null) main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // find matches the exact class, so a subclass is not found and the AssertionError names
        // the class sought.
        Fragment home = find(main.getSupportFragmentManager().getFragments(), HomeFragment.class);
        ((ViewGroup) ((ViewGroup) home.getView().findViewById(R.id.tabs)).getChildAt(0)).getChildAt(tab).performClick();
        // Every sub-page's list is found by the same id.
        return find(home.getChildFragmentManager().getFragments(), page).getView().findViewById(R.id.id_stickynavlayout_innerscrollview);
    }

    private static Fragment find(List<Fragment> fragments, Class<? extends Fragment> page) {
        for (Fragment f : fragments) if (f.getClass() == page) return f;
        throw new AssertionError(page);
    }

    static View row(RecyclerView rev, int position) {
        // Scrolls first because findViewByPosition gives null for a row that is not laid out; one
        // second of looper time lets layout run.
        rev.scrollToPosition(position);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return rev.getLayoutManager().findViewByPosition(position);
    }

    /** A fling to the end of the list. */
    static void scrollToEnd(RecyclerView rev) {
        rev.smoothScrollToPosition(rev.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    static Intent started() {
        // Reads from the application, so starts from any activity are seen; each call takes one
        // start off the queue.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
