/*
 * Tests the SMS login screen against the Backend, each test starting signed out with fresh data
 * and the phone-state permission granted. It covers password login with its field checks and the
 * server's wrong-password message. It covers SMS-code login opened from another screen, which only
 * finishes, a refused permission blocking login, and WeChat sign-in that needs the WeChat package
 * installed. click taps a view and, unless toast is null, waits until the latest toast equals it.
 */
package com.drarenix.wys.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.TextView;

import com.drarenix.wys.App;
import com.drarenix.wys.Backend;
import com.drarenix.wys.R;
import com.drarenix.wys.utils.Constant;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginWithSMSActivityTest {
    private LoginWithSMSActivity activity;

    @BeforeClass
    public static void server() {
        Backend.start();
    }

    @Before
    public void setUp() {
        App.isLogin = false;
        Backend.fresh();
        shadowOf(App.mContext).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    private void open(Intent intent) {
        activity = Robolectric.buildActivity(LoginWithSMSActivity.class, intent).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void click(int id, String toast) {
        activity.findViewById(id).performClick();
        Backend.await(() -> toast == null || toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private void assertOpened(Class<?> screen) {
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passwordLoginChecksItsFieldsAndShowsTheServersDetail() {
        open(null);
        click(R.id.login_btn_go, "电话号码不能为空");
        type(R.id.login_et_accout, Backend.MOBILE);
        click(R.id.login_btn_go, "密码不能为空");
        type(R.id.login_et_password, "000000");
        click(R.id.login_btn_go, "账号或密码错误");
        // The forgot-password link starts its screen while this activity stays in use, and the
        // same activity goes on to log in below.
        click(R.id.login_forget, null);
        assertOpened(FindPswActivity.class);

        type(R.id.login_et_password, Backend.PASSWORD);
        click(R.id.login_btn_go, null);
        Backend.await(() -> App.isLogin);
        assertOpened(MainActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void smsCodeLoginFromAScreenThatCanGoBackOnlyFinishes() {
        // LoginWithSMSActivity.start is called with true from a bare activity, and the intent it
        // started is replayed into the screen under test. With that intent, the screen is expected
        // to finish after login without starting anything.
        Activity web = Robolectric.buildActivity(Activity.class).get();
        LoginWithSMSActivity.start(web, true);
        open(shadowOf(web).getNextStartedActivity());
        click(R.id.login_tab_msg, null);
        TextView getCode = activity.findViewById(R.id.login_msg_getCode);
        // Seven digits are too short for a phone number, so getting a code is refused.
        type(R.id.login_et_accout, "1380000");
        click(R.id.login_msg_getCode, "请输入正确手机号码");
        type(R.id.login_et_accout, Backend.MOBILE);
        click(R.id.login_btn_go, "验证码不能为空");

        String base = Constant.BASE_URL;
        // The code request sent during this tap goes to a path the server does not serve; BASE_URL
        // is restored at once for later requests, and the button becoming clickable again marks
        // the failure as handled.
        Constant.BASE_URL = base + "/gone";
        getCode.performClick();
        Constant.BASE_URL = base;
        Backend.await(getCode::isClickable);
        assertTrue(ShadowToast.showedToast("服务器异常请稍后重试"));

        click(R.id.login_msg_getCode, "短信验证码发送成功");
        assertTrue(getCode.getText().toString().endsWith("秒后重试") && !getCode.isEnabled());
        // Sixty seconds of looper time run the whole countdown, after which the button shows its
        // first label and is enabled again.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertTrue(getCode.getText().toString().equals("获取验证码") && getCode.isEnabled());

        type(R.id.login_et_msgpsw, Backend.server.lastSmsCode(Backend.MOBILE));
        click(R.id.login_btn_go, null);
        Backend.await(() -> App.isLogin);
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void refusedPhoneStateBlocksLogin() {
        shadowOf(App.mContext).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        open(null);
        // The permission request is still unanswered, so the tap is refused; the toast is reset so
        // the check after the denial sees only the toast that the denial shows.
        click(R.id.login_btn_go, "拒绝授权，无法进行登录~"); // tapped before the answer arrives
        ShadowToast.reset();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("拒绝授权，无法进行登录~", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        click(R.id.login_btn_go, "拒绝授权，无法进行登录~");
        assertFalse(App.isLogin);
    }

    @Test
    public void weChatSignInNeedsWeChatInstalled() {
        open(null);
        click(R.id.WXLogin, "微信未安装,请先安装微信");
        // Adding a package named com.tencent.mm to the shadow package manager lets the second tap
        // pass the installed check.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(App.mContext.getPackageManager()).installPackage(weChat);
        // What WeChat's authorization hands to ShareSDK for its user.
        PlatformDb db = ShareSDK.getPlatform(Wechat.NAME).getDb();
        // The nickname put into the ShareSDK platform db is expected as App.user's name after
        // login.
        db.put("openid", "wx-open-id-t4");
        db.put("nickname", "微信游客");
        click(R.id.WXLogin, null);
        Backend.await(() -> App.isLogin);
        assertEquals("微信游客", App.user.getUserName());
        assertOpened(MainActivity.class);
    }
}
