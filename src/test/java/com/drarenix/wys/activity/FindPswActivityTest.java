/*
 * Walks the forgot-password screen through each validation toast in order, from an empty phone to
 * a wrong code. It then sets a new password with the SMS code the Backend server recorded and
 * checks that the screen finishes. tap fills the four fields from values 0 to 3 and waits until
 * the latest toast equals values[4], so every call needs five values. loginAndRestore, also used
 * by ChangePswActivityTest, logs in with the new password and calls restPwd to put PASSWORD back,
 * waiting for its success callback.
 */
package com.drarenix.wys.activity;

import android.widget.EditText;
import android.widget.TextView;

import com.drarenix.wys.App;
import com.drarenix.wys.Backend;
import com.drarenix.wys.R;
import com.drarenix.wys.net.ICallBack;
import com.drarenix.wys.net.UserEngine;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FindPswActivityTest {
    /**
     * The account that both password tests change; PASSWORD is the value it must hold again when
     * each of those tests ends.
     */
    static final String MOBILE = "13900000000", PASSWORD = "654321";
    private static final int[] FIELDS = {R.id.etPhone, R.id.etCode, R.id.etPsw, R.id.etRePsw};
    private FindPswActivity activity;

    @BeforeClass
    public static void server() {
        Backend.start();
    }

    /** Fills phone, code, password and its repeat, taps the button and waits for the toast. */
    private void tap(int button, String... values) {
        for (int i = 0; i < FIELDS.length; i++) ((EditText) activity.findViewById(FIELDS[i])).setText(values[i]);
        activity.findViewById(button).performClick();
        Backend.await(() -> values[4].equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logs in with the new password, then sets the old one again. */
    static void loginAndRestore(String password) {
        Backend.login(MOBILE, password);
        AtomicBoolean restored = new AtomicBoolean();
        UserEngine.getInstance(App.mContext).restPwd(PASSWORD, PASSWORD, new ICallBack() {
            @Override
            public void onSuccess(String result) {
                restored.set(true);
            }
        });
        Backend.await(restored::get);
    }

    @Test
    public void setsANewPasswordWithAnSmsCode() {
        Backend.fresh();
        activity = Robolectric.setupActivity(FindPswActivity.class);
        TextView getCode = activity.findViewById(R.id.tvGetCode);
        tap(R.id.btnSubmit, "", "", "", "", "电话号码不能为空");
        // An unregistered number is refused, and the get-code button must still be clickable
        // afterwards.
        tap(R.id.tvGetCode, "13700000000", "", "", "", "该手机号尚未注册");
        assertTrue(getCode.isClickable());
        tap(R.id.tvGetCode, MOBILE, "", "", "", "短信验证码发送成功");
        assertTrue(getCode.getText().toString().endsWith("秒后重试"));
        tap(R.id.btnSubmit, MOBILE, "", "", "", "验证码不能为空");
        tap(R.id.btnSubmit, MOBILE, "000000", "", "", "密码不能为空");
        tap(R.id.btnSubmit, MOBILE, "000000", "abcdef", "abcdeg", "两次输入的密码不一致");
        tap(R.id.btnSubmit, MOBILE, "000000", "abcdef", "abcdef", "验证码错误或已过期");
        // lastSmsCode reads the code the server sent to MOBILE on the earlier get-code tap, while
        // the 000000 used above is expected to be rejected.
        tap(R.id.btnSubmit, MOBILE, Backend.server.lastSmsCode(MOBILE), "abcdef", "abcdef", "密码设置成功");
        assertTrue(activity.isFinishing());
        loginAndRestore("abcdef");
    }
}
