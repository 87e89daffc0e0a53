/*
 * Shows an account screen with two ButterKnife-bound text views; tapping the ll_changePsw row
 * opens ChangePswActivity.
 */
package com.drarenix.wys.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarenix.wys.R;
import com.drarenix.wys.base.BaseActivity;

public class AccountInfoActivity extends BaseActivity {

    @BindView(R.id.tv_account)
    TextView tvAccount;

    @BindView(R.id.tv_phone)
    TextView tvPhone;

    /**
     * Launches the screen with a plain Intent, so no extras are passed to it.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AccountInfoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        // Binding must come after setContentView, because the generated binder looks up the views
        // in the layout that call inflates.
        ButterKnife.bind(this);
        setStatusWithTittleBar("账号信息");
    }

    @OnClick(R.id.ll_changePsw)
    public void onViewClicked() {
        ChangePswActivity.start(mContext);
    }
}
