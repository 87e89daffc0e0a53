/*
 * From a signed-out main screen, opens the complaint tab. Its two entries must start WebActivity
 * with a given title and URL, and its phone card must confirm before dialling 12315. Switching to
 * the service tab must then show only that tab's title. openTab is package-visible so other
 * fragment tests can reuse it.
 */
package com.drarenix.wys.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.drarenix.wys.App;
import com.drarenix.wys.Backend;
import com.drarenix.wys.R;
import com.drarenix.wys.Views;
import com.drarenix.wys.activity.MainActivity;
import com.drarenix.wys.activity.WebActivity;
import com.drarenix.wys.utils.Constant;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ComplainFragmentTest {

    @BeforeClass
    public static void server() {
        Backend.start();
    }

    /** Taps the main tab as the user would; returns the view of its page. */
    static View openTab(MainActivity main, String tab, Class<?> page) {
        // Finds the tabs view whose texts include the label, then clicks that label inside it.
        Views.click(Views.find(main.getWindow().getDecorView(), v -> v.getId() == R.id.tabs && Views.texts(v).contains(tab)), tab);
        // Clears whatever switching tabs started, so later reads of main's queue see only starts
        // from the page.
        shadowOf(main).clearNextStartedActivities();
        // Returns the view of the first attached fragment of the given class, or null if none is
        // attached.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) return fragment.getView();
        }
        return null;
    }

    @Test
    public void complaintPagesAndTheirPhoneThenTheServiceTab() {
        // isLogin is static and is cleared here, so the screens are built signed out whatever
        // earlier tests did.
        App.isLogin = false;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = openTab(main, "投诉", ComplainFragment.class);
        // Each pair holds an entry's label and the URL its web screen must load.
        String[][] pages = {{"面对面投诉", Constant.BASE_H5URL + Constant.H5Url.face},
                {"在线投诉", "http://ucomplain.12301.cn/view/complaintsheetnewest"}};
        for (String[] page : pages) {
            Views.click(root, page[0]);
            // Idling lets the click's posted work start the web screen before the queue is read.
            ShadowLooper.idleMainLooper();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(".activity.WebActivity", intent.getComponent().getShortClassName());
            assertEquals(page[0] + " " + page[1], intent.getStringExtra("title") + " " + intent.getStringExtra(WebActivity.WEB_URL));
        }

        root.findViewById(R.id.cardPhone).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要拨打12315?", shadowOf(ask).getMessage().toString());
        // After the confirm, the positive button starts ACTION_DIAL for tel:12315.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:12315", dial.getAction() + " " + dial.getDataString());

        // The service tab's page holds a single text.
        assertEquals("[服务]", Views.texts(openTab(main, "服务", ServeFragment.class)).toString());
    }
}
