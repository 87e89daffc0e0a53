/*
 * Lets a signed-in user set a new password. The two fields are trimmed and checked locally
 * (neither empty, both equal) before anything goes to the network. Only then is UserEngine.restPwd
 * called; success shows a toast and closes the screen.
 */
package com.drarenix.wys.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.drarenix.wys.R;
import com.drarenix.wys.base.BaseActivity;
import com.drarenix.wys.net.ICallBack;
import com.drarenix.wys.net.UserEngine;
import com.drarenix.wys.utils.DeS;

/**
 * 修改密码: the new password entered twice, sent with UserEngine.restPwd.
 */
public class ChangePswActivity extends BaseActivity {
    /**
     * Holds the first password entry; it is read only when submit runs.
     */
    private EditText etPsw;
    /**
     * Holds the repeated entry; restPwd gets both values, not just the first.
     */
    private EditText etRePsw;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ChangePswActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_psw);
        setStatusWithTittleBar("修改密码");
        etPsw = findViewById(R.id.etPsw);
        etRePsw = findViewById(R.id.etRePsw);
        findViewById(R.id.btnSubmit).setOnClickListener(view -> submit());
    }

    /**
     * Leading and trailing spaces are dropped, so "  abc " and "abc" count as the same password
     * and a field of only spaces counts as empty.
     */
    private void submit() {
        String password = etPsw.getText().toString().trim();
        String rePassword = etRePsw.getText().toString().trim();
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(rePassword)) {
            DeS.toast("密码不能为空");
            return;
        }
        if (!password.equals(rePassword)) {
            DeS.toast("两次输入的密码不一致");
            return;
        }
        // restPwd shows the server's message itself on failure.
        UserEngine.getInstance(mContext).restPwd(password, rePassword, new ICallBack() {
            @Override
            public void onSuccess(String result) {
                // finish only runs on success, so after a failure the user stays here with the
                // entries kept to try again.
                DeS.toast("密码修改成功");
                finish();
            }
        });
    }
}
