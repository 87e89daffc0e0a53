/*
 * Checks the favourites screen against the local backend, which is started once for the class.
 * Each test signs in its own number, adds articles through CollectEngine, and then builds
 * MyCollectActivity and reads its list through the texts of the shown rows. The rev field is set
 * in each test right after setup, and shows and loadMore read it, so it must be set before either
 * is called. The first test covers opening a detail, switching tabs, and selecting and deleting in
 * manage mode. The second covers paging and that a reload or a delete starts again at page one.
 */
package com.drarenix.wys.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drarenix.wys.*;
import com.drarenix.wys.net.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import cn.refactor.library.SmoothCheckBox;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCollectActivityTest {
    /**
     * The list under test; each test sets it after setupActivity, before calling any helper.
     */
    private RecyclerView rev;

    @BeforeClass
    public static void server() { Backend.start(); }

    /** Waits until the list shows these titles (none: the empty view). */
    private void shows(String... titles) {
        // With no titles given it waits for the empty view's text instead. containsAll lets other
        // rows or texts be present as well.
        Backend.await(() -> Views.texts(rev).containsAll(Arrays.asList(titles.length > 0 ? titles : new String[]{"暂无数据"})));
    }

    /** Adds these articles (all of type 1) to the signed-in user's favourites. */
    private static void favour(int... ids) {
        for (int id : ids) {
            // A one-element array lets the anonymous callback store the result where the await
            // lambda can read it, because captured locals must be effectively final.
            String[] added = {null};
            CollectEngine.getInstance(App.mContext).addCollect(id, "1", new ICallBackT<String>() {
                public void onSucces(String isFavorite) { added[0] = isFavorite; }
            });
            // Waits for each add to report "1" before the next one starts, so the adds reach the
            // backend one at a time and in order.
            Backend.await(() -> "1".equals(added[0]));
        }
    }

    /** Scrolls from the top to the end, which loads the next page; returns the rows then (with the refresh header and footer). */
    private int loadMore() {
        // The count is taken first so the await below can see the page being appended.
        int before = rev.getAdapter().getItemCount();
        // Scrolling to the top and idling settles the layout, so the smooth scroll below runs the
        // whole length of the list and reaches the end.
        rev.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        rev.smoothScrollToPosition(before - 1);
        // Three seconds of main-looper time let the smooth scroll finish and trigger the load of
        // the next page.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Backend.await(() -> rev.getAdapter().getItemCount() != before);
        return rev.getAdapter().getItemCount();
    }

    @Test
    public void listsManagesAndDeletesFavourites() {
        // Each test uses a different number, so the favourites added here belong to this user.
        Backend.loginSms("13700000016");
        favour(1, 31);
        MyCollectActivity page = Robolectric.setupActivity(MyCollectActivity.class);
        rev = page.findViewById(R.id.rev);
        TextView manage = page.findViewById(R.id.title_right_text);
        // Adapter position 0 is the refresh header, so position 1 is the first data row, and it
        // opens article 31 with type 1.
        shows("溪畔民宿推荐", "九曲溪竹筏漂流全攻略");
        Backend.tap(rev.findViewHolderForAdapterPosition(1).itemView);
        assertTrue(shadowOf(page).getNextStartedActivity().getStringExtra("web_url").endsWith("/detail/31?type=1"));
        // Only articles (type 1) were favoured, so the product tab shows the empty view and the
        // content tab shows them again.
        Backend.tap(page.findViewById(R.id.tvProduct));
        shows();
        Backend.tap(page.findViewById(R.id.tvContent));
        shows("溪畔民宿推荐", "九曲溪竹筏漂流全攻略");
        // This tap enters manage mode: the right text becomes 取消 and each row shows its checkbox.
        Backend.tap(page.findViewById(R.id.title_right_rl));
        assertEquals("取消", manage.getText().toString());
        View row = rev.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.scb).getVisibility());
        // In manage mode a tap selects the row instead of opening it, and the right text becomes
        // 删除, so the next tap on title_right_rl deletes the selection.
        Backend.tap(row);
        assertEquals("删除", manage.getText().toString());
        Backend.tap(page.findViewById(R.id.title_right_rl));
        // shows only checks containment, so this first waits for the deleted title to be gone.
        Backend.await(() -> !Views.texts(rev).contains("溪畔民宿推荐"));
        shows("九曲溪竹筏漂流全攻略");
        assertEquals("管理", manage.getText().toString());
    }

    @Test
    public void reloadsStartAgainAtPageOneAndRowsShowTheSelection() {
        Backend.loginSms("13700000017");
        // 41 favourites make pages of 20, 20 and 1.
        favour(1, 3, 4, 5, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 31, 32, 34, 41, 43,
                61, 62, 63, 64, 65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77); // 41: three pages
        MyCollectActivity page = Robolectric.setupActivity(MyCollectActivity.class);
        rev = page.findViewById(R.id.rev);
        // 22 rows are 20 favourites plus the refresh header and footer; the second page brings the
        // count to 42.
        Backend.await(() -> rev.getAdapter().getItemCount() == 22);
        assertEquals(42, loadMore());
        // Tapping the content tab reloads the list. The count drops back to 22, and loadMore then
        // gives 42 again, so the reload asks for page two next rather than page three.
        Backend.tap(page.findViewById(R.id.tvContent));
        Backend.await(() -> rev.getAdapter().getItemCount() == 22);
        assertEquals(42, loadMore());

        // Enters manage mode and checks the first data row.
        Backend.tap(page.findViewById(R.id.title_right_rl));
        rev.scrollToPosition(1);
        ShadowLooper.idleMainLooper();
        Backend.tap(rev.findViewHolderForAdapterPosition(1).itemView);
        rev.smoothScrollToPosition(12); // the checked row's view comes back for another row
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // After the scroll, no visible checkbox may be checked, so a reused row view shows its own
        // row's state and not the old check.
        assertNull(Views.find(rev, v -> v instanceof SmoothCheckBox && ((SmoothCheckBox) v).isChecked()));
        // Deleting leaves 40 favourites. The list reloads to one page (20 + 2 = 22), and the next
        // page brings it to 42.
        Backend.tap(page.findViewById(R.id.title_right_rl));
        Backend.await(() -> rev.getAdapter().getItemCount() == 22);
        assertEquals(42, loadMore());
    }
}
