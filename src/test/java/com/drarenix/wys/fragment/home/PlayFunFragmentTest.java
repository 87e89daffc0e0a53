/*
 * Tests the first two home sub-tabs: the play list with its article rows, video rows and paging,
 * and the comfort list. The second test logs in and opens the first article in a WebActivity built
 * from the intent the row started. It then taps that page's favourite button twice, expecting the
 * count on row 1 to rise by one and then return.
 */
package com.drarenix.wys.fragment.home;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.drarenix.wys.Backend;
import com.drarenix.wys.R;
import com.drarenix.wys.Views;
import com.drarenix.wys.activity.WebActivity;
import com.drarenix.wys.utils.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cn.jzvd.JzvdStd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PlayFunFragmentTest extends HomeTabTestBase {

    @Test
    public void listsPagesOpensArticlesAndSetsUpVideos() {
        RecyclerView rev = open(0, PlayFunFragment.class);
        // the refresh header, 20 rows (of 22) and the load-more footer
        Backend.await(() -> rev.getAdapter().getItemCount() == 22);
        row(rev, 1).performClick();
        assertEquals(Constant.BASE_URL + "/wap/open/app/article/detail/1?type=1", started().getStringExtra("web_url"));
        JzvdStd video = row(rev, 2).findViewById(R.id.videoPlayer);
        // Row 2 is a video row, and its player must be set up with an .mp4 source.
        assertTrue(video.jzDataSource.getCurrentUrl().toString().endsWith(".mp4"));

        scrollToEnd(rev);
        // 1 + 22 is the header and all 22 rows; the footer is gone after the last page.
        Backend.await(() -> rev.getAdapter().getItemCount() == 1 + 22);
        // Row 22 is the last of the 22 rows, since row 0 is the header.
        assertTrue(Views.texts(row(rev, 22)).contains("竹筏上的九曲十八弯"));

        RecyclerView comfort = open(1, LiveComfortableFragment.class);
        // 1 + 4 is the header and four rows, a single short page.
        Backend.await(() -> comfort.getAdapter().getItemCount() == 1 + 4);
        assertTrue(Views.texts(row(comfort, 1)).contains("溪畔民宿推荐"));
    }

    @Test
    public void aFavouriteChangeRefreshesTheTabs() {
        Backend.login();
        RecyclerView rev = open(0, PlayFunFragment.class);
        Backend.await(() -> rev.getAdapter().getItemCount() == 22);
        String before = count(rev);
        row(rev, 1).performClick();
        // Built from the very intent the row started, so its favourite button acts on that
        // article.
        WebActivity detail = Robolectric.buildActivity(WebActivity.class, started()).setup().get();
        detail.findViewById(R.id.title_right_img).performClick();
        Backend.await(() -> !before.equals(count(rev)));
        // The count is text, so it is waited on as a string and then parsed to check the step of
        // one.
        assertEquals(Integer.parseInt(before) + 1, Integer.parseInt(count(rev)));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.title_right_img).performClick();
        Backend.await(() -> before.equals(count(rev)));
    }

    private static String count(RecyclerView rev) {
        // Goes through row, which scrolls row 1 into view before reading it.
        return ((TextView) row(rev, 1).findViewById(R.id.tvCollect)).getText().toString();
    }
}
