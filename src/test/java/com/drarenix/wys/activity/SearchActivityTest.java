/*
 * Opens search from the home screen's search box and checks the history chips on SearchActivity:
 * there are 20 of them, a tapped chip shows its text as a toast, and cancel finishes the screen.
 */
package com.drarenix.wys.activity;

import android.content.Intent;
import android.view.ViewGroup;

import com.drarenix.wys.*;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @BeforeClass
    public static void server() {
        Backend.start();
    }

    @Test
    public void homeSearchBoxOpensHistoryChipsThatToastATapAndCancels() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.tap(main.findViewById(R.id.tvSearch));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        // The intent that MainActivity started is used to build SearchActivity, so any extras it
        // carries reach the screen.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, next).setup().get();
        ViewGroup history = search.findViewById(R.id.flowLayoutHistory);
        assertEquals(20, history.getChildCount());
        // Each chip is a ViewGroup, and the tappable view is its first child. The chip at index 3
        // toasts 历史3, so the labels count from 0.
        Backend.tap(((ViewGroup) history.getChildAt(3)).getChildAt(0));
        assertEquals("历史3", ShadowToast.getTextOfLatestToast());
        Backend.tap(search.findViewById(R.id.tvCancel));
        assertTrue(search.isFinishing());
    }
}
