/*
 * Tests the password login screen. Each test starts signed out with fresh server data, the Backend
 * account stored in SPUtils and the phone-state permission granted, so the screen opens with both
 * fields filled. The first test checks the phone and empty-password toasts, turns auto login on
 * and logs in. It then checks the stored choice, the cleared stored password, the opened main
 * screen and that the login screen finishes. The second test toggles password visibility and
 * follows the about and forgot-password links. click idles the main looper after a tap, so posted
 * work has run before the asserts.
 */
package com.drarenix.wys.activity;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.drarenix.wys.App;
import com.drarenix.wys.Backend;
import com.drarenix.wys.R;
import com.drarenix.wys.net.OkNet;
import com.drarenix.wys.utils.SPUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity activity;
    private EditText id, psw;

    @BeforeClass
    public static void server() {
        Backend.start();
    }

    @Before
    public void setUp() {
        App.isLogin = false;
        Backend.fresh();
        // The screen reads these keys when it is created, as the first test's opening asserts on
        // the two fields show.
        SPUtils.getInstance().put("user_account", Backend.MOBILE);
        SPUtils.getInstance().put("user_password", Backend.PASSWORD);
        shadowOf(App.mContext).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        activity = Robolectric.setupActivity(LoginActivity.class);
        id = activity.findViewById(R.id.et_login_id);
        psw = activity.findViewById(R.id.et_login_psw);
    }

    private void click(int view) {
        activity.findViewById(view).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void assertOpened(Class<?> screen) {
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storedAccountIsCheckedAndLogsInKeepingTheAutoLoginChoice() {
        AboutUsActivity earlier = Robolectric.setupActivity(AboutUsActivity.class);
        OkNet.getInstance(earlier); // an earlier screen reached the network first
        earlier.finish();
        assertEquals(Backend.MOBILE, id.getText().toString());
        assertEquals(Backend.PASSWORD, psw.getText().toString());
        // Twelve digits, one more than a mobile number has, so the phone check fails before the
        // password is considered.
        id.setText("138000000001");
        click(R.id.btn_login);
        assertEquals("请输入正确手机号码", ShadowToast.getTextOfLatestToast());
        id.setText(Backend.MOBILE);
        psw.setText("");
        click(R.id.btn_login);
        assertEquals("登录密码不能为空", ShadowToast.getTextOfLatestToast());

        psw.setText(Backend.PASSWORD);
        click(R.id.tv_AutoLogin);
        assertTrue(activity.findViewById(R.id.iv_auto_login).isSelected());
        // The looper is not idled here, so the dialog is checked while the login request is still
        // pending; the await then waits for the login to complete.
        activity.findViewById(R.id.btn_login).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // on this screen, not on an earlier one
        Backend.await(() -> App.isLogin);
        SharedPreferences prefs = App.mContext.getSharedPreferences("spUtils", Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("autoLogin", false));
        // With auto login chosen, the stored password key is expected to be empty after login even
        // though setUp stored one.
        assertEquals("", prefs.getString("user_password", ""));
        assertOpened(MainActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsThePasswordAndOpensAboutUsAndForgotPassword() {
        click(R.id.iv_show_psw);
        assertFalse(psw.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(R.id.iv_show_psw);
        assertTrue(psw.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(R.id.tv_about_us);
        assertOpened(AboutUsActivity.class);
        click(R.id.tv_forget_psd);
        assertOpened(FindPswActivity.class);
    }
}
