package com.drarenix.wys.activity;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

    @Test
    public void theMapAndNavigationScreensOpen() throws Exception {
        Activity page = Robolectric.setupActivity(Activity.class);
        MapActivity.start(page);
        MapNaviActivity.start(page, 117.948, 27.654);
        for (Intent next; (next = shadowOf(page).getNextStartedActivity()) != null; )
            assertFalse(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get().isFinishing());
    }
}
