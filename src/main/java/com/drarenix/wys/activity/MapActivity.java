/*
 * A screen with no behaviour of its own beyond the base activity, opened through start.
 */
package com.drarenix.wys.activity;

import android.content.Context;
import android.content.Intent;

import com.drarenix.wys.base.BaseActivity;

public class MapActivity extends BaseActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, MapActivity.class));
    }

}
