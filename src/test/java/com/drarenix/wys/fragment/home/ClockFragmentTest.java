/*
 * Tests the check-in sub-tab of the home screen with a fresh SMS-logged-in account and a simulated
 * GPS fix near the first stamp. Tapping a stamp opens its article page and also tries a check-in:
 * the near stamp gives a success toast and the far one a refusal. The header's more button and a
 * seeded row are checked by the activity they start.
 */
package com.drarenix.wys.fragment.home;

import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;

import com.drarenix.wys.App;
import com.drarenix.wys.Backend;
import com.drarenix.wys.R;
import com.drarenix.wys.utils.Constant;
import com.drarenix.wys.activity.MainActivityTest;
import com.drarenix.wys.activity.StampActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ClockFragmentTest extends HomeTabTestBase {
    /** A new account (SMS login), so the check-ins touch no other test's data. */
    private static final String MOBILE = "13711110000";

    @Before
    public void signInNearTheFirstStamp() {
        Application app = RuntimeEnvironment.getApplication();
        // Grants the permissions the main activity asks for, so that the app may read the
        // simulated fix.
        shadowOf(app).grantPermissions(MainActivityTest.PERMISSIONS);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(27.6545); // about 60 m from 天游峰, 3.5 km from 九曲溪
        here.setLongitude(117.9482);
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(here);
        Backend.loginSms(MOBILE);
    }

    @Test
    public void stampsCheckInAndOpenTheirPagesAndRowsOpenDetails() {
        RecyclerView rev = open(3, ClockFragment.class);
        // the refresh header, the stamps header and the 4 seeded rows (a short page)
        Backend.await(() -> rev.getAdapter().getItemCount() == 6 && App.location != null);
        RecyclerView stamps = row(rev, 1).findViewById(R.id.revStamp);
        // The stamps are a nested list inside header row 1, and five of them are expected there.
        Backend.await(() -> stamps.getAdapter().getItemCount() == 5);

        row(stamps, 0).performClick();
        assertEquals(Constant.BASE_URL + "/wap/open/app/article/detail/301?type=4", started().getStringExtra("web_url"));
        // The article page is started at once, but the check-in answer arrives later as a toast,
        // so the test waits for that text.
        Backend.await(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        row(stamps, 1).performClick();
        assertEquals(Constant.BASE_URL + "/wap/open/app/article/detail/302?type=4", started().getStringExtra("web_url"));
        Backend.await(() -> "当前地址无法签到".equals(ShadowToast.getTextOfLatestToast()));
        row(rev, 1).findViewById(R.id.more).performClick();
        assertEquals(StampActivity.class.getName(), started().getComponent().getClassName());

        // Row 2 is the first seeded row, just after the two headers.
        row(rev, 2).performClick();
        assertEquals(Constant.BASE_URL + "/wap/open/app/article/detail/51?type=1", started().getStringExtra("web_url"));
    }
}
