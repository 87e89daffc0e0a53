/*
 * Stateless static helpers. They cover the time, UUID, version, MD5 and device-id values, a
 * confirm-then-dial flow, guarded EventBus registration on the default bus, and dp-to-px
 * conversion.
 */
package com.drarenix.wys.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.drarenix.wys.widget.Dialog.DialogHelper;

import org.greenrobot.eventbus.EventBus;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * App-wide helpers: the values of the signed request envelope, the device id, dialling, EventBus
 * registration and dp conversion.
 */
public class AppUtils {

    /**
     * Milliseconds since the epoch, written as decimal digits.
     */
    public static String getCurTimeLong() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static String getUUID() {
        return UUID.randomUUID().toString();
    }

    public static String getVerName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // Callers get "" and never null, whether the version name is missing or the package
            // lookup fails.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes.
     */
    public static String toMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff maps the signed byte to 0–255, so %02x always gives two digits. For
                // example, byte -1 becomes "ff" and 10 becomes "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform has to provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The IMEI where the system still hands it out, else the ANDROID_ID.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // tm is null where there is no telephony service, and getDeviceId may return null or
            // "". Either way the code falls through to ANDROID_ID.
            String id = tm == null ? null : tm.getDeviceId();
            if (!TextUtils.isEmpty(id)) {
                return id;
            }
        } catch (SecurityException e) {
            // API 29+ refuses the IMEI to ordinary apps.
        }
        // Returns "" if ANDROID_ID is also null.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    /**
     * Asks for confirmation, then opens the dialler with the number.
     */
    public static void call(DialogHelper dialogHelper, Context context, String tel) {
        // Only the positive button dials. The negative button just dismisses the dialog.
        dialogHelper.alert("拨打电话", "确定要拨打" + tel + "?", "确定", (dialog, which) -> {
            dialog.dismiss();
            // ACTION_DIAL opens the dialler with the number filled in and leaves placing the call
            // to the user.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
            // NEW_TASK allows context to be a non-activity context, such as the application.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }, "取消", (dialog, which) -> dialog.dismiss(), true);
    }

    public static void registerEvent(Object subscriber) {
        // EventBus throws when the same subscriber registers twice, so the check makes repeated
        // calls harmless.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregisterEvent(Object subscriber) {
        // In the same way, a subscriber that is not registered is skipped instead of being
        // unregistered.
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28 px, not 27.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
