/*
 * Static helpers for app info, the privacy screen and vibration. They all read the activity stored
 * by logAppInfos, so they depend on GMChannel.initSDK, which calls logAppInfos, having run first.
 */
package com.midelio.gmcore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;

public class GMTools {
    static Activity mActivity = null;
    /**
     * Stores the activity before logging, because every getter it calls reads mActivity; logs the
     * app name, version name, version code and package name.
     */
    public static void logAppInfos(Activity activity){
        mActivity = activity;

        Log.d("gmlog",
                getAppName() + " " + getVersionName() + "" + "  " + getVersionCode() + "  " + getPackageName());
    }

    public static void openPrivacy() {
        Intent toPrivacyActivity = new Intent();
        String strScreenOrientation;
        // Sends "portrait" under the key "screenOrientation" when the current configuration is
        // portrait, and a fixed other value otherwise, for GMPrivacyActivity to read.
        if (mActivity.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT) {
            strScreenOrientation = "portrait";
        } else {
            strScreenOrientation = "00000000";
        }
        toPrivacyActivity.putExtra("screenOrientation", strScreenOrientation);
        toPrivacyActivity.setClass(mActivity, GMPrivacyActivity.class);
        mActivity.startActivity(toPrivacyActivity);
    }

    public static String getDeviceId() {
        return DeviceUtils.getDeviceId(mActivity);
    }

    public static String getUniquePsuedoID(Activity activity) {
        return DeviceUtils.getUniquePsuedoID();
    }

    private static String getIMEI() {
        return DeviceUtils.getIMEI(mActivity);
    }

    public static String getAppName() {
        return AppUtils.getAppName(mActivity);
    }

    public static String getVersionName() {
        return AppUtils.getVersionName(mActivity);
    }

    public static int getVersionCode() {
        return AppUtils.getVersionCode(mActivity);
    }

    public static String getPackageName() {
        return AppUtils.getPackageName(mActivity);
    }

    /**
     * Vibrates for a fixed 25 ms, using VibrationEffect at default amplitude on API 26 and above
     * and the deprecated millisecond overload on older devices.
     */
    public static void shortVibrate(int time) {
        Vibrator vibrator = (Vibrator)
                mActivity.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        // With no vibrator service or no vibrator hardware, nothing happens.
        if (vibrator != null && vibrator.hasVibrator()) {
            short vibrateTime = 25;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(vibrateTime,
                        VibrationEffect.DEFAULT_AMPLITUDE));
            } else { // deprecated API for older devices
                vibrator.vibrate(vibrateTime);
            }
        }
    }

    /**
     * time is in milliseconds. On API 26 and above, createOneShot throws for a time of zero or
     * less.
     */
    public static void vibrate(int time) {
        Vibrator vibrator = (Vibrator)
                mActivity.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(time, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(time);
            }
        }
    }
}
