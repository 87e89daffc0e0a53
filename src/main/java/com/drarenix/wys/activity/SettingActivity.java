/*
 * Shows a settings screen with the stored account name and handles taps on its rows through one
 * id-based switch. Changing the password and logging out both act only when App.isLogin is true.
 * Logging out first asks for confirmation, and UserEngine's LoginOut runs only from the confirm
 * button.
 */
package com.drarenix.wys.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarenix.wys.App;
import com.drarenix.wys.R;
import com.drarenix.wys.base.BaseActivity;
import com.drarenix.wys.net.UserEngine;
import com.drarenix.wys.utils.AppUtils;
import com.drarenix.wys.utils.SPUtils;

public class SettingActivity extends BaseActivity {
    static final String TAG = "SettingActivity";
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvTel)
    TextView tvTel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        setStatusWithTittleBar("设置");
        // The account name comes from the "user_account" entry in SPUtils and is shown exactly as
        // stored.
        tvUserName.setText(SPUtils.getInstance().getString("user_account"));
    }

    public static void start(Context mContext) {
        mContext.startActivity(new Intent(mContext, SettingActivity.class));
    }

    /**
     * A single handler serves every listed id and picks its action by the id of the clicked view.
     */
    @OnClick({R.id.rlChangePwd, R.id.tvLogout, R.id.tvTel, R.id.tvRefLock,R.id.tvHelp})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rlChangePwd:
               if( App.isLogin){
                   ChangePswActivity.start(mContext);
               }
                break;
            case R.id.tvLogout:
                if( App.isLogin){
                    loginout();
                }
                break;
            case R.id.tvTel:
                // The number dialed is the text currently shown in tvTel, so changing that text in
                // the layout changes the number called.
                String tel = tvTel.getText().toString();
                AppUtils.call(dialogHelper, this, tel);
                break;
        }

    }

    private void loginout() {
        // The title is empty and the message asks the user to confirm leaving the account. Each
        // button listener dismisses the dialog itself, and only the confirm listener calls
        // LoginOut.
        dialogHelper.alert("", "退出当前账号", "确定", (dialog, which) -> {
            Log.d(TAG, "onClick: 确定");
            dialog.dismiss();
            UserEngine.getInstance(mContext).LoginOut();
        }, "取消", (dialog, which) -> {
            Log.d(TAG, "onClick: 取消");
            dialog.dismiss();
        }, true);
    }
}
