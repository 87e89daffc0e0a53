/*
 * Shows the about screen: the app name from resources and the installed version name from
 * AppUtils.getVerName. It reads no state besides the version and has nothing to save.
 */
package com.drarenix.wys.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.drarenix.wys.R;
import com.drarenix.wys.base.BaseActivity;
import com.drarenix.wys.utils.AppUtils;

/**
 * 关于我们: the app's name and version.
 */
public class AboutUsActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        setStatusWithTittleBar("关于我们");
        TextView tvAppName = findViewById(R.id.tvAppName);
        TextView tvVersion = findViewById(R.id.tvVersion);
        tvAppName.setText(R.string.app_name);
        // The version comes from the installed package at run time, so it matches the build with
        // no constant to keep in step.
        tvVersion.setText("版本号：" + AppUtils.getVerName(mContext));
    }
}
