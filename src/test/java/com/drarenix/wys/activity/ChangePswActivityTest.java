/*
 * Checks the change-password screen against the Backend. It must be reachable from both account
 * info and settings, reject an empty or mismatched password with a toast, and finish after a
 * successful change. changePswFrom taps an entry on a screen and returns the intent it started,
 * and the settings intent launches the screen under test. FindPswActivityTest.loginAndRestore then
 * sets the old password again, so the account is left as the other tests expect it.
 */
package com.drarenix.wys.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.drarenix.wys.Backend;
import com.drarenix.wys.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChangePswActivityTest {

    @BeforeClass
    public static void server() {
        Backend.start();
    }

    private Intent changePswFrom(Class<? extends Activity> screen, int entry) {
        Activity activity = Robolectric.setupActivity(screen);
        activity.findViewById(entry).performClick();
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChangePswActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void changesThePasswordFromSettingsOrAccountInfo() {
        // Starts from fresh server data and logs in with the FindPswActivityTest account whose
        // password this test changes.
        Backend.fresh();
        Backend.login(FindPswActivityTest.MOBILE, FindPswActivityTest.PASSWORD);
        changePswFrom(AccountInfoActivity.class, R.id.ll_changePsw);
        ChangePswActivity activity = Robolectric.buildActivity(ChangePswActivity.class,
                changePswFrom(SettingActivity.class, R.id.rlChangePwd)).setup().get();
        EditText psw = activity.findViewById(R.id.etPsw), rePsw = activity.findViewById(R.id.etRePsw);
        // Each row holds the password, its repeat and the expected toast; only the last row
        // succeeds, and that finishes the screen.
        String[][] cases = {{"", "", "密码不能为空"}, {"abcdef", "abcdeg", "两次输入的密码不一致"},
                {"abcdef", "abcdef", "密码修改成功"}};
        for (String[] c : cases) {
            psw.setText(c[0]);
            rePsw.setText(c[1]);
            activity.findViewById(R.id.btnSubmit).performClick();
            Backend.await(() -> c[2].equals(ShadowToast.getTextOfLatestToast()));
        }
        assertTrue(activity.isFinishing());
        FindPswActivityTest.loginAndRestore("abcdef");
    }
}
