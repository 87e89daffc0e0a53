/*
 * Tests the story sub-tab: a header with a pager of five guides and an indicator, then a paged
 * list of stories. It scrolls the pager and reads the indicator's fields by reflection, then taps
 * a guide and the more button. It then loads the second page by scrolling to the end, and posts a
 * favourite change event that must bring the list back to page one.
 */
package com.drarenix.wys.fragment.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drarenix.wys.Backend;
import com.drarenix.wys.R;
import com.drarenix.wys.Views;
import com.drarenix.wys.activity.BestGuiderActivity;
import com.drarenix.wys.bean.MessageEvent;
import com.drarenix.wys.utils.Constant;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.ReflectionHelpers.getField;

public class FindStoryFragmentTest extends HomeTabTestBase {

    @Test
    public void guidesPagerAndStoriesFromPageOneAfterRefresh() {
        RecyclerView rev = open(2, FindStoryFragment.class);
        // the refresh header, the guides header, 20 stories (of 22) and the load-more footer
        Backend.await(() -> rev.getAdapter().getItemCount() == 23);
        View header = row(rev, 1);
        RecyclerView pager = header.findViewById(R.id.revPager);
        View indicator = header.findViewById(R.id.indicator);
        Backend.await(() -> pager.getAdapter().getItemCount() == 5);
        // mCount and mSelected are private fields of the indicator read by reflection, so renaming
        // them in that view breaks this test.
        assertEquals(5, (int) getField(indicator, "mCount"));
        pager.smoothScrollToPosition(2);
        // Three seconds of looper time let the smooth scroll finish and the indicator follow it.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(2, (int) getField(indicator, "mSelected"));
        pager.getLayoutManager().findViewByPosition(2).performClick();
        assertEquals(Constant.H5Url.guideDetails + 3, started().getStringExtra("web_url"));
        header.findViewById(R.id.more).performClick();
        assertEquals(BestGuiderActivity.class.getName(), started().getComponent().getClassName());

        scrollToEnd(rev);
        // 2 + 22 is the two headers and all 22 stories; the footer is gone once the last page is
        // in.
        Backend.await(() -> rev.getAdapter().getItemCount() == 2 + 22);
        // a refresh (here from a favourite change) starts again from page 1
        EventBus.getDefault().post(new MessageEvent("favotire"));
        Backend.await(() -> rev.getAdapter().getItemCount() != 2 + 22);
        // 23 again means page one: two headers, 20 stories and the footer.
        assertEquals(23, rev.getAdapter().getItemCount());
        assertTrue(Views.texts(row(rev, 2)).contains("大红袍母树的传说"));
    }
}
