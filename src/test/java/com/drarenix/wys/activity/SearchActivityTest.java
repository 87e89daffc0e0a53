package com.drarenix.wys.activity;

import android.view.ViewGroup;

import com.drarenix.wys.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void showsHistoryChipsToastsATapAndCancels() {
        SearchActivity search = Robolectric.setupActivity(SearchActivity.class);
        ViewGroup history = search.findViewById(R.id.flowLayoutHistory);
        assertEquals(20, history.getChildCount());
        Backend.tap(((ViewGroup) history.getChildAt(3)).getChildAt(0));
        assertEquals("历史3", ShadowToast.getTextOfLatestToast());
        Backend.tap(search.findViewById(R.id.tvCancel));
        assertTrue(search.isFinishing());
    }
}
