/*
 * Drives a login screen with two modes, password and SMS code, plus a WeChat sign-in path.
 * onCreate requests the phone-state permission, binds the views and fills the account field. Tab
 * clicks set the mode field and switch the visible inputs through SelectMode; the login button
 * checks the fields for the current mode, and then toLogin sends them through UserEngine. The code
 * button checks the number, requests a code and runs a 60-second countdown that blocks the button
 * until it ends or the request fails. A successful login finishes the activity and also opens
 * MainActivity unless the canToMain extra was true.
 */
package com.drarenix.wys.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.drarenix.wys.App;
import com.drarenix.wys.R;
import com.drarenix.wys.base.BaseActivity;
import com.drarenix.wys.net.ICallBack;
import com.drarenix.wys.net.OkNet;
import com.drarenix.wys.net.UserEngine;
import com.drarenix.wys.utils.Constant;
import com.drarenix.wys.utils.DeS;
import com.drarenix.wys.utils.SPUtils;
import com.drarenix.wys.utils.TelNumMatch;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.HashMap;

public class LoginWithSMSActivity extends BaseActivity {

    /**
     * Colours for the active tab's underline and for blanking the inactive one. They are filled in
     * initView before SelectMode first uses them.
     */
    int selectColor, UnselectColor;
    @BindView(R.id.login_tab_psw)
    TextView loginTabPsw;
    @BindView(R.id.login_tab_pswline)
    TextView loginTabPswline;
    @BindView(R.id.login_tab_msg)
    TextView loginTabMsg;
    @BindView(R.id.login_tab_msgline)
    TextView loginTabMsgline;
    @BindView(R.id.login_et_accout)
    EditText loginEtAccout;
    @BindView(R.id.login_et_password)
    EditText loginEtPassword;
    @BindView(R.id.login_et_msgpsw)
    EditText loginEtMsgpsw;
    @BindView(R.id.login_msg_layout)
    LinearLayout loginMsgLayout;
    @BindView(R.id.login_btn_go)
    Button loginBtnGo;
    @BindView(R.id.login_msg_getCode)
    TextView loginMsgGetCode;
    @BindView(R.id.login_forget)
    TextView loginForget;
    boolean isChecked = true;

    /**
     * 0 shows the password field and 1 shows the SMS code row. onViewClicked reads it to choose
     * which inputs to check and which credential toLogin sends.
     */
    int mode = 0;

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginWithSMSActivity.class));
    }

    /**
     * Passing true makes a successful login only close this screen instead of also opening
     * MainActivity.
     */
    public static void start(Context context, boolean canToMain) {
        Intent intent = new Intent(context, LoginWithSMSActivity.class);
        intent.putExtra("canToMain", canToMain);
        context.startActivity(intent);
    }

    /**
     * Stays false until the permission callback fires, so the login button refuses until then.
     */
    private boolean hasPer;

    @Override
    @SuppressLint("CheckResult")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_with_sms);
        ButterKnife.bind(this);

        RxPermissions rxPermissions = new RxPermissions(this);
        // The result arrives asynchronously. Until it does, hasPer stays false and login taps are
        // refused, so a denial keeps login blocked for the life of this activity.
        rxPermissions.request(Manifest.permission.READ_PHONE_STATE)
                .subscribe(hasPer -> {
                    this.hasPer = hasPer;
                    if (!this.hasPer)
                        DeS.toast_l("拒绝授权，无法进行登录~");
                });

        // 状态栏沉浸
        setStatusWithTittleBar("账号登录");

        // Debug 模式下，切换为正式版地址
        if (App.getInstance().isDebug) {
            // Overwrites the static base addresses, so requests built from Constant after the tap
            // go to the release server. The title action is added only when App reports debug
            // mode.
            setTitleRight("正式版", -1, () -> {
                Constant.BASE_URL = "https://guide.example/jszx";
                Constant.BASE_H5URL = "https://guide.example/jszx";
                DeS.toast("更改为正式版地址！");
            });
        }

        initView();
    }


    private void setStatu() {
        QMUIStatusBarHelper.translucent(this);// 沉浸式状态栏
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
    }

    private void initView() {
        selectColor = ContextCompat.getColor(this, R.color.base_color1);
        UnselectColor = ContextCompat.getColor(this, R.color.transparent);
        // Every new screen starts in password mode, whatever tab was chosen before.
        mode = 0;
        SelectMode(mode);

        loginForget.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        loginForget.getPaint().setAntiAlias(true);//抗锯齿

        // Fills in the stored account. Logins no longer keep the password, so that field stays empty.
        String account = SPUtils.getInstance().getString("user_account");
        // Both stored strings are written into the fields unchanged, so whatever SPUtils returns
        // for user_password is what the password field shows.
        String password = SPUtils.getInstance().getString("user_password");
        loginEtAccout.setText(account);
        loginEtPassword.setText(password);
    }

    /**
     * Only 0 and 1 change the UI; any other value leaves the tabs and inputs as they were. Hiding
     * the password field or the SMS row only removes it from view, and its text stays in place.
     */
    private void SelectMode(int mode) {
        switch (mode) {
            case 0:
                loginTabPswline.setBackgroundColor(selectColor);
                loginTabMsgline.setBackgroundColor(UnselectColor);
                loginTabMsg.setTextColor(getResources().getColor(R.color.black));
                loginTabPsw.setTextColor(getResources().getColor(R.color.base_color1));
                loginEtPassword.setVisibility(View.VISIBLE);
                loginMsgLayout.setVisibility(View.GONE);
                break;
            case 1:
                loginTabMsg.setTextColor(getResources().getColor(R.color.base_color1));
                loginTabPsw.setTextColor(getResources().getColor(R.color.black));
                loginTabPswline.setBackgroundColor(UnselectColor);
                loginTabMsgline.setBackgroundColor(selectColor);
                loginEtPassword.setVisibility(View.GONE);
                loginMsgLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @OnClick({R.id.login_tab_psw, R.id.login_tab_msg, R.id.login_btn_go,
            R.id.login_msg_getCode, R.id.login_forget, R.id.WXLogin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.WXLogin:
                OkNet.getInstance(mContext).showLoad("登录中...");
                Platform platform = ShareSDK.getPlatform(Wechat.NAME);
                platform.SSOSetting(false); // true表示不使用SSO方式授权
                if (!platform.isClientValid()) {
                    //是否安装了微信
                    Toast.makeText(
                            this,
                            "微信未安装,请先安装微信",
                            Toast.LENGTH_SHORT)
                            .show();
                    return;
                }

                // A cached WeChat authorisation is removed so that authorize() asks the user again
                // and onComplete receives fresh data from getDb().
                if (platform.isAuthValid()) {
                    platform.removeAccount(true);
                }
                platform.showUser(null);
                // The listener is attached before authorize() so the result is delivered to it.
                // Only onComplete acts; onError and onCancel do nothing.
                platform.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        /********************在这里已经获取到微信操作用户的信息*************************/

                        UserEngine.getInstance(mContext).LoginWx(platform.getDb(), new ICallBack() {
                            @Override
                            public void onSuccess(String result) {
                                // getBooleanExtra defaults to false, so a plain start() opens
                                // MainActivity, while start(context, true) only closes this screen
                                // and returns to the caller.
                                if (!getIntent().getBooleanExtra("canToMain", false))
                                    MainActivity.start(mContext);
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {

                    }
                });
                platform.authorize();
                break;
            case R.id.login_forget:
                FindPswActivity.start(mContext);
                break;
            case R.id.login_tab_psw:
                mode = 0;
                SelectMode(mode);
                break;
            case R.id.login_msg_getCode:
                getSmsCode();
                break;
            case R.id.login_tab_msg:
                mode = 1;
                SelectMode(mode);
                break;
            case R.id.login_btn_go:
                // The permission check comes first, so no field is checked until READ_PHONE_STATE
                // has been granted.
                if (!hasPer) {
                    DeS.toast_l("拒绝授权，无法进行登录~");
                    return;
                }

                // Checks the trimmed text that toLogin sends.
                if (mode == 0) {
                    if (TextUtils.isEmpty(loginEtAccout.getText().toString())) {
                        DeS.toast("电话号码不能为空");
                        return;
                    }
                    if (TextUtils.isEmpty(loginEtPassword.getText().toString().trim())) {
                        DeS.toast("密码不能为空");
                        return;
                    }
                    toLogin(true);
                } else {
                    if (TextUtils.isEmpty(loginEtAccout.getText().toString())) {
                        DeS.toast("电话号码不能为空");
                        return;
                    }
                    if (TextUtils.isEmpty(loginEtMsgpsw.getText().toString().trim())) {
                        DeS.toast("验证码不能为空");
                        return;
                    }
                    toLogin(false);
                }
                break;
        }
    }

    /**
     * isPassword chooses both the credential and the type string. True sends the password field
     * with "PASSWORD"; false sends the code field with "VERIFY_CODE". All three fields are read,
     * but only two values are sent.
     */
    private void toLogin(boolean isPassword) {
        String account = loginEtAccout.getText().toString().trim();
        String password = loginEtPassword.getText().toString().trim();
        String msgpassword = loginEtMsgpsw.getText().toString().trim();
        UserEngine.getInstance(this).Login(account,
                isPassword ? password : msgpassword,
                isPassword ? "PASSWORD" : "VERIFY_CODE",
                new ICallBack() {
                    @Override
                    public void onSuccess(String result) {
                        if (!getIntent().getBooleanExtra("canToMain", false))
                            MainActivity.start(mContext);
                        finish();
                    }

                    @Override
                    public void onFailed(String message) {
                        // The failure message is shown as received, and the screen stays open for
                        // another try.
                        DeS.toast(message);
                    }
                });
    }

    /**
     * Counts 60 seconds in 1-second ticks. onTick shows whole seconds left by integer division, so
     * 59400 ms gives "59秒后重试", and keeps the code button disabled until onFinish restores its text
     * and colour.
     */
    CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            loginMsgGetCode.setClickable(false);
            loginMsgGetCode.setEnabled(false);
            loginMsgGetCode.setText(millisUntilFinished / 1000 + "秒后重试");
            loginMsgGetCode.setTextColor(getResources().getColor(R.color.gray4));
        }

        @Override
        public void onFinish() {
            loginMsgGetCode.setClickable(true);
            loginMsgGetCode.setEnabled(true);
            loginMsgGetCode.setText("获取验证码");
            loginMsgGetCode.setTextColor(selectColor);
        }
    };

    /**
     * The number is checked with TelNumMatch before any request is made, and a rejected number
     * leaves the button usable.
     */
    private void getSmsCode() {
        if (!TelNumMatch.isValidPhoneNumber(loginEtAccout.getText().toString())) {
            DeS.toast("请输入正确手机号码");
            return;
        }
        // Blocks more taps while the request is in flight. The countdown's onFinish or the failure
        // path makes the button clickable again.
        loginMsgGetCode.setClickable(false);
        UserEngine.getInstance(mContext).getSmsCode(loginEtAccout.getText().toString(), "login", new ICallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The countdown starts only after the server accepts the request, so a failed send
                // does not lock the button for a minute.
                timer.start();
            }

            @Override
            public void onFailed(String message) {
                super.onFailed(message);
                if (timer != null) {
                    // onFinish is called directly to restore the button text, colour and
                    // clickability that were turned off before the request. cancel then stops any
                    // countdown that is already running.
                    timer.onFinish();
                    timer.cancel();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so they cannot update views after the activity is gone.
        timer.cancel();
    }

}
