/*
 * Attaches ListFragment to a bare FragmentActivity and checks that its RecyclerView shows rows "0"
 * through "29". commitNow attaches the fragment at once, so getView can be read right away. The
 * first visible text must be "0", and after scrolling to position 29 the last visible text must be
 * "29".
 */
package com.drarenix.wys.fragment;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.drarenix.wys.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ListFragmentTest {

    @Test
    public void listsThirtyRows() {
        ListFragment list = new ListFragment();
        Robolectric.setupActivity(FragmentActivity.class).getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        // The fragment's root view is the RecyclerView itself.
        RecyclerView rows = (RecyclerView) list.getView();
        ShadowLooper.idleMainLooper();
        assertEquals("0", Views.texts(rows).get(0));
        rows.scrollToPosition(29);
        ShadowLooper.idleMainLooper();
        List<String> last = Views.texts(rows);
        assertEquals("29", last.get(last.size() - 1));
    }
}
