/*
 * Resets a forgotten password in two network steps. getSmsCode checks the phone number, asks
 * UserEngine for a code of type Constant.CODE_PASSWORD, and starts a 60 s cooldown on the code
 * button. submit validates all four fields, logs in with the phone and code, and only inside that
 * success callback calls restPwd with the new password. The timer field is shared by the request
 * callbacks and onDestroy.
 */
package com.drarenix.wys.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.drarenix.wys.R;
import com.drarenix.wys.base.BaseActivity;
import com.drarenix.wys.net.ICallBack;
import com.drarenix.wys.net.UserEngine;
import com.drarenix.wys.utils.Constant;
import com.drarenix.wys.utils.DeS;
import com.drarenix.wys.utils.TelNumMatch;

/**
 * 找回密码: signs in with the phone and an SMS code, then sets the new password with restPwd.
 */
public class FindPswActivity extends BaseActivity {
    private EditText etPhone;
    private EditText etCode;
    private EditText etPsw;
    private EditText etRePsw;
    /**
     * The code button is both the trigger and the countdown display; its click, enabled state,
     * text and colour are all switched by the timer.
     */
    private TextView tvGetCode;

    public static void start(Context context) {
        context.startActivity(new Intent(context, FindPswActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_psw);
        setStatusWithTittleBar("找回密码");
        etPhone = findViewById(R.id.etPhone);
        etCode = findViewById(R.id.etCode);
        etPsw = findViewById(R.id.etPsw);
        etRePsw = findViewById(R.id.etRePsw);
        tvGetCode = findViewById(R.id.tvGetCode);
        tvGetCode.setOnClickListener(view -> getSmsCode());
        findViewById(R.id.btnSubmit).setOnClickListener(view -> submit());
    }

    /**
     * Cooldown for the code button: 60 s in 1 s ticks, as on the SMS login screen.
     */
    CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Clickable and enabled are set again on every tick, so the button stays locked for
            // the whole countdown even if something re-enabled it.
            tvGetCode.setClickable(false);
            tvGetCode.setEnabled(false);
            // Integer division floors the seconds, e.g. 42,700 ms left shows "42秒后重试".
            tvGetCode.setText(millisUntilFinished / 1000 + "秒后重试");
            tvGetCode.setTextColor(ContextCompat.getColor(mContext, R.color.gray4));
        }

        @Override
        public void onFinish() {
            // Restores the button's click, enabled state, label and colour; getSmsCode's failure
            // path calls this method directly to undo its early lock.
            tvGetCode.setClickable(true);
            tvGetCode.setEnabled(true);
            tvGetCode.setText("获取验证码");
            tvGetCode.setTextColor(ContextCompat.getColor(mContext, R.color.base_color1));
        }
    };

    private void getSmsCode() {
        String phone = etPhone.getText().toString().trim();
        if (!TelNumMatch.isValidPhoneNumber(phone)) {
            DeS.toast("请输入正确手机号码");
            return;
        }
        // Locked before the request so a second tap can't send a second SMS while the first is
        // still pending.
        tvGetCode.setClickable(false);
        UserEngine.getInstance(mContext).getSmsCode(phone, Constant.CODE_PASSWORD, new ICallBack() {
            @Override
            public void onSuccess(String result) {
                // The cooldown starts only after the server accepts, so a failed send doesn't make
                // the user wait 60 s.
                timer.start();
            }

            @Override
            public void onFailed(String message) {
                // onFinish is called directly to give the button back at once, and cancel then
                // stops any countdown that might be running.
                timer.onFinish();
                timer.cancel();
            }
        });
    }

    private void submit() {
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        String password = etPsw.getText().toString().trim();
        String rePassword = etRePsw.getText().toString().trim();
        // The empty check comes before the format check so a blank field gets its own message.
        if (TextUtils.isEmpty(phone)) {
            DeS.toast("电话号码不能为空");
            return;
        }
        if (!TelNumMatch.isValidPhoneNumber(phone)) {
            DeS.toast("请输入正确手机号码");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            DeS.toast("验证码不能为空");
            return;
        }
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(rePassword)) {
            DeS.toast("密码不能为空");
            return;
        }
        if (!password.equals(rePassword)) {
            DeS.toast("两次输入的密码不一致");
            return;
        }
        // restPwd changes the signed-in account's password, so the code login comes first.
        UserEngine.getInstance(mContext).Login(phone, code, "VERIFY_CODE", new ICallBack() {
            @Override
            public void onSuccess(String result) {
                // No failure handler is passed here, so a failed reset gives no toast from this
                // screen.
                UserEngine.getInstance(mContext).restPwd(password, rePassword, new ICallBack() {
                    @Override
                    public void onSuccess(String result) {
                        DeS.toast("密码设置成功");
                        finish();
                    }
                });
            }

            @Override
            public void onFailed(String message) {
                // Only a login failure is shown here; with a wrong or expired code the reset is
                // never sent.
                DeS.toast(message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks, which would otherwise keep writing to tvGetCode after
        // the activity is gone.
        timer.cancel();
    }
}
