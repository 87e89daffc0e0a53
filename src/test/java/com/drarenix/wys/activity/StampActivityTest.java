/*
 * Checks the stamp list: it shows each stamp's name and count, checks in when the location allows,
 * and refuses with a toast when it does not. App.location is set before the activity is built, and
 * the check-in uses this fix.
 */
package com.drarenix.wys.activity;

import android.location.Location;
import android.support.v7.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.drarenix.wys.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class StampActivityTest {

    @BeforeClass
    public static void server() { Backend.start(); }

    @Test
    public void listsTheStampsWithCountsAndChecksIn() {
        Backend.loginSms("13700000017");
        Location here = new Location("gps");
        here.setLatitude(27.6541);
        here.setLongitude(117.9482);
        App.location = new AMapLocation(here, "", "");
        RecyclerView rev = Robolectric.setupActivity(StampActivity.class).findViewById(R.id.rev);
        // The five stamps are laid out as five child rows.
        Backend.await(() -> rev.getChildCount() == 5);
        // The texts alternate between name and count, so the texts at index 2k and 2k + 1 belong
        // to row k.
        assertEquals("[天游峰, 已集0次, 大红袍, 已集0次, 一线天, 已集0次, 九曲溪, 已集0次, 武夷宫, 已集0次]", Views.texts(rev).toString());
        Backend.tap(rev.getChildAt(0));
        // Index 1 is the first row's count, which rises to 1 after a successful check-in.
        Backend.await(() -> Views.texts(rev).get(1).equals("已集1次"));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        // From this location the fifth row refuses the check-in, and its count at index 9 stays at
        // 0.
        Backend.tap(rev.getChildAt(4));
        Backend.await(() -> "当前地址无法签到".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已集0次", Views.texts(rev).get(9));
    }
}
