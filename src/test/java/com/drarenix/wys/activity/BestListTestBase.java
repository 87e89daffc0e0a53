/*
 * Shared test for the Best list screens: each subclass supplies the activity, its first row's text
 * and the URL that row should open. The single test runs against the Backend and waits for the
 * first page. It checks that the header image loads and scrolls down to load the rest. It then
 * pulls down to refresh back to one page and taps the first row to compare the started activity's
 * web_url extra. row scrolls a position into view and idles the looper, so the layout manager has
 * a view at that position.
 */
package com.drarenix.wys.activity;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.drarenix.wys.Backend;
import com.drarenix.wys.R;
import com.drarenix.wys.Views;
import com.drarenix.wys.utils.Constant;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A Best list (7 seeded items, pages of 5): header image, pages, refresh, a row's detail page. */
@RunWith(RobolectricTestRunner.class)
public abstract class BestListTestBase {
    private final Class<? extends Activity> screen;
    private final String firstRow, firstUrl;

    BestListTestBase(Class<? extends Activity> screen, String firstRow, String firstUrl) {
        this.screen = screen;
        this.firstRow = firstRow;
        this.firstUrl = firstUrl;
    }

    @BeforeClass
    public static void server() {
        Backend.start();
    }

    @Test
    public void pagesRefreshesAndOpensRows() {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        RecyclerView rev = activity.findViewById(R.id.rev);
        // the refresh header, the image header, the rows and the load-more footer while more may come
        Backend.await(() -> rev.getAdapter().getItemCount() == 2 + 5 + 1);
        // Position 0 is the refresh header and 1 the image header, so rows begin at position 2.
        ImageView header = (ImageView) rev.getLayoutManager().findViewByPosition(1);
        Backend.await(() -> header.getDrawable() != null);
        assertTrue(Views.texts(row(rev, 2)).contains(firstRow));

        rev.smoothScrollToPosition(7);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The second page brings the rest of the 7 items and the footer goes: 2 headers plus 7
        // rows is 9.
        Backend.await(() -> rev.getAdapter().getItemCount() == 2 + 7);

        // Back at the top first, so the downward drag below reaches the refresh header.
        row(rev, 0);
        long t = SystemClock.uptimeMillis();
        // A drag from y 100 to 600 in steps of 50, all with the same timestamp, pulls the refresh
        // header down; the await below expects the list back to one page of 5 plus its footer.
        rev.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 150; y <= 600; y += 50) {
            rev.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        rev.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
        Backend.await(() -> rev.getAdapter().getItemCount() == 2 + 5 + 1);

        row(rev, 2).performClick();
        // A URL starting with "/" is expected with Constant.BASE_URL in front; any other value is
        // compared as given.
        assertEquals(firstUrl.startsWith("/") ? Constant.BASE_URL + firstUrl : firstUrl,
                shadowOf(activity).getNextStartedActivity().getStringExtra("web_url"));
    }

    private static View row(RecyclerView rev, int position) {
        rev.scrollToPosition(position);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return rev.getLayoutManager().findViewByPosition(position);
    }
}
