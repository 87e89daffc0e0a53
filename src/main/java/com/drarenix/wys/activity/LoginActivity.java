/*
 * Shows the password login screen: onCreate binds the views, requests the phone-state permission
 * and prefills the form from stored account values. The login button requires that permission, a
 * valid phone number and a non-blank password before toLogin sends the request. The permission
 * answer arrives asynchronously into hasPer, so a tap before the user answers is treated as
 * refused. On success the auto-login choice is saved, the main screen starts and this screen
 * finishes; on failure the returned message is shown as a toast.
 */
package com.drarenix.wys.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarenix.wys.R;
import com.drarenix.wys.base.BaseActivity;
import com.drarenix.wys.net.ICallBack;
import com.drarenix.wys.net.UserEngine;
import com.drarenix.wys.utils.DeS;
import com.drarenix.wys.utils.SPUtils;
import com.drarenix.wys.utils.TelNumMatch;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_login_id)
    EditText etLoginId;
    @BindView(R.id.iv_phone_clear)
    ImageView ivPhoneClear;
    @BindView(R.id.et_login_psw)
    EditText etLoginPsw;
    @BindView(R.id.iv_psw_clear)
    ImageView ivPswClear;
    @BindView(R.id.iv_show_psw)
    ImageView ivShowPsw;
    @BindView(R.id.iv_auto_login)
    ImageView ivAutoLogin;
    @BindView(R.id.tv_forget_psd)
    TextView tvForgetPsd;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_about_us)
    TextView tvAboutUs;

    /**
     * Starts false and is changed only by the permission callback; the login button reads it on
     * every tap.
     */
    private boolean hasPer;

    /**
     * Starts this screen from any context without extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }


    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must follow setContentView, because binding looks views up in the inflated layout;
        // setView below uses the bound fields.
        ButterKnife.bind(this);
        // The lambda parameter shadows the field, hence this.hasPer; a denial shows a toast but
        // leaves the screen open so the button check keeps refusing.
        new RxPermissions(this).request(Manifest.permission.READ_PHONE_STATE).subscribe(hasPer -> {
            this.hasPer = hasPer;
            if (!this.hasPer) {
                DeS.toast_l("拒绝授权，无法进行登录~");
            }
        });

        setView();
    }

    /**
     * 设置界面
     */
    private void setView() {
        // Values saved under user_account and user_password are read back; an empty or missing
        // value leaves that field unchanged.
        String phone = SPUtils.getInstance().getString("user_account");
        String psd = SPUtils.getInstance().getString("user_password");
        if (!TextUtils.isEmpty(phone)) {
            etLoginId.setText(phone);
        }
        if (!TextUtils.isEmpty(psd)) {
            etLoginPsw.setText(psd);
        }
        // setFlags replaces all paint flags, so anti-aliasing is switched back on separately right
        // after.
        tvAboutUs.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvAboutUs.getPaint().setAntiAlias(true);
        tvForgetPsd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvForgetPsd.getPaint().setAntiAlias(true);
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.btn_login, R.id.iv_auto_login, R.id.tv_forget_psd, R.id.tv_AutoLogin,
            R.id.iv_phone_clear, R.id.iv_psw_clear, R.id.iv_show_psw, R.id.tv_about_us})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // Checks run in order and stop at the first failure: permission, phone format,
                // then the trimmed password, so a password made only of spaces counts as empty.
                if (!hasPer) {
                    DeS.toast_l("拒绝授权，无法进行登录~");
                    return;
                }
                if (!TelNumMatch.isValidPhoneNumber(etLoginId.getText().toString())) {
                    DeS.toast("请输入正确手机号码");
                    return;
                }
                if (TextUtils.isEmpty(etLoginPsw.getText().toString().trim())) {
                    DeS.toast("登录密码不能为空");
                    return;
                }
                toLogin();
                break;
            case R.id.iv_auto_login:
            case R.id.tv_AutoLogin:
                // The icon and its label toggle the same selected state, which toLogin later saves
                // as the auto-login choice.
                ivAutoLogin.setSelected(!ivAutoLogin.isSelected());
                break;
            case R.id.iv_phone_clear:
                break;
            case R.id.iv_psw_clear:
                break;
            case R.id.iv_show_psw:
                // The icon's selected state doubles as the show-password flag: selected shows
                // plain text, unselected masks it again.
                if (ivShowPsw.isSelected()) {
                    ivShowPsw.setSelected(false);
                    etLoginPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    ivShowPsw.setSelected(true);
                    etLoginPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.tv_about_us:
                AboutUsActivity.start(mContext);
                break;
            case R.id.tv_forget_psd:
                FindPswActivity.start(mContext);
                break;
        }
    }

    /**
     * 登录
     */
    private void toLogin() {
        // Both values are trimmed, so leading or trailing spaces typed into the password are not
        // sent.
        String phone = etLoginId.getText().toString().trim();
        String psd = etLoginPsw.getText().toString().trim();
        UserEngine.getInstance(this).Login(phone, psd, "PASSWORD", new ICallBack() {
            @Override
            public void onSuccess(String msg) {
                // The auto-login choice is stored as a boolean under autoLogin, and only after a
                // successful login.
                SPUtils.getInstance().put("autoLogin", ivAutoLogin.isSelected());
                MainActivity.start(mContext);
                // Finishing removes this screen, so pressing back from the main screen does not
                // return to login.
                finish();
            }

            @Override
            public void onFailed(String msg) {
                // Failures only show the message; the entered values stay in the form for another
                // try.
                DeS.toast(msg);
            }
        });
    }
}
