package com.midelio.gmcore;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.UUID;

/**
 * Device ids read from the system.
 */
public class DeviceUtils {

    public static String getDeviceId(Context context) {
        // Returns null when the system holds no ANDROID_ID.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Built from android.os.Build fields only: needs no permission and is the same on every call on
     * one device.
     */
    public static String getUniquePsuedoID() {
        String device = Build.BOARD + Build.BRAND + Build.DEVICE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        // The two 64-bit halves are the hash of the joined fields and the hash of the fingerprint.
        // Devices with equal builds give the same id.
        return new UUID(device.hashCode(), Build.FINGERPRINT.hashCode()).toString();
    }

    /**
     * Needs READ_PHONE_STATE; without it, or where the system refuses it, returns "".
     */
    public static String getIMEI(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Only SecurityException is caught, and it becomes "". A null from the system is
            // returned as is.
            return telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            Log.d("gmlog", "getIMEI refused: " + e.getMessage());
            return "";
        }
    }
}
