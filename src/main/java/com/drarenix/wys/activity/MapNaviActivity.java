/*
 * Declares a screen opened through start, which launches it with a plain intent carrying no
 * extras.
 */
package com.drarenix.wys.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

public class MapNaviActivity extends AppCompatActivity {
    public static void start(Context context,double lon, double lat) {
        context.startActivity(new Intent(context, MapNaviActivity.class));
    }

}
