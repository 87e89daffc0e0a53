/*
 * Checks the profile tab and the settings screen. setUp builds MainActivity signed out, moves the
 * pager to item 4 and keeps that MyFragment's view in page. open taps a view and names what it
 * started. The first test covers the signed-out entries, then signs in and checks every entry. The
 * second covers changing the password, dialling and logging out, after which the profile page must
 * also show the signed-out state.
 */
package com.drarenix.wys.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.drarenix.wys.*;
import com.drarenix.wys.activity.*;
import com.drarenix.wys.utils.SPUtils;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    /**
     * Set in setUp from the MyFragment attached to the main screen.
     */
    private View page;

    @BeforeClass
    public static void server() { Backend.start(); }

    @Before
    public void setUp() {
        App.isLogin = false;
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(4);
        // If more than one MyFragment is attached, the last one's view is kept.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MyFragment) page = f.getView();
    }

    /** Taps the view; names the screen that opened (with a web page's title) or the number dialled. */
    private static String open(View view) {
        Backend.tap(view);
        // Started screens are read from the application context's queue, where they are recorded.
        Intent next = shadowOf(App.mContext).getNextStartedActivity();
        String title = next.getStringExtra("title");
        // A dial intent has no component and gives its data, such as "tel:000-00000000". Any other
        // intent gives its short class name after ".activity.", plus " title" if it has a title,
        // as in "WebActivity 帮助与反馈".
        return next.getComponent() == null ? next.getDataString() : next.getComponent().getShortClassName().substring(10) + (title == null ? "" : " " + title);
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUserAndOpensEachEntry() {
        // While signed out, collect opens the SMS login and shows a toast.
        assertEquals("LoginWithSMSActivity", open(page.findViewById(R.id.collect)));
        assertEquals("您还未登录，请登录后重试~", ShadowToast.getTextOfLatestToast());
        assertEquals("WebActivity 帮助与反馈", open(page.findViewById(R.id.opinion)));
        assertEquals("tel:000-00000000", open(page.findViewById(R.id.phone)));
        Backend.login();
        View avatar = page.findViewById(R.id.ivAvatar);
        // A numeric integral and a finished avatar request show that the profile has loaded after
        // login.
        Backend.await(() -> text(R.id.tvIntegral).matches("\\d+") && ((Request) avatar.getTag()).isComplete());
        assertEquals("武夷游客", text(R.id.tvUserName));
        String opened = "";
        for (int id : new int[]{R.id.titleSetting, R.id.titleMessage, R.id.collect, R.id.stamp, R.id.message, R.id.Ticket,
                R.id.Hotel, R.id.Road, R.id.Guide, R.id.Complain, R.id.lowCarbon, R.id.tvIntegral})
            opened += open(page.findViewById(id)).replace("WebActivity ", "") + ",";
        assertEquals("SettingActivity,MessageActivity,MyCollectActivity,StampActivity,常用信息,门票,民宿,线路,导游,我的投诉,低碳武夷,积分商城,", opened);
    }

    @Test
    public void settingsChangePasswordDialAndLogOutEverywhere() {
        Backend.login();
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        assertEquals(Backend.MOBILE, ((TextView) settings.findViewById(R.id.tvUserName)).getText().toString());
        assertEquals("ChangePswActivity", open(settings.findViewById(R.id.rlChangePwd)));
        Backend.tap(settings.findViewById(R.id.tvTel));
        // The phone row asks first; its positive button starts the dial.
        assertEquals("tel:000-00000000", open(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE)));
        Backend.tap(settings.findViewById(R.id.tvLogout));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出当前账号", shadowOf(confirm).getMessage().toString());
        Backend.tap(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        // Logging out clears App.isLogin and the stored token, resets the profile page to 未登录, and
        // finishes settings.
        Backend.await(() -> !App.isLogin);
        assertEquals("", SPUtils.getInstance().getString("token"));
        assertEquals("未登录", text(R.id.tvUserName));
        assertTrue(settings.isFinishing());
    }
}
