/*
 * Loads the channel implementation chosen by package-name suffix and forwards init, exit and
 * destroy calls to it. initSDK stores the activity in the static mActivity, logs app info through
 * GMTools, creates the class as a GMBaseChannel and initialises it. It then starts ad
 * initialisation in GMAdManager only if both runtime permissions are already held. Otherwise the
 * permission-result path through GMCoreManager starts ads later.
 */
package com.midelio.gmcore;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

public class GMChannel {
    public static Activity mActivity = null;
    private static GMChannel mSingleton = null;
    /**
     * Null until initSDK loads a class; exitGame and onDestory do nothing while it is null.
     */
    private GMBaseChannel baseChannel = null;
    // Private constructor suppresses
    private GMChannel() {
    }
    // Static method
    public static GMChannel getInstance() {
        if (mSingleton == null) {
            synchronized (GMChannel.class) {
                if (mSingleton == null) {
                    mSingleton = new GMChannel();
                }
            }
        } return mSingleton;
    }

    public void initSDK(Activity activity){
        mActivity = activity;
        GMTools.logAppInfos(mActivity);

        String strChannelPath = getClassPath();

        Log.d("gmlog", "channel path = " + strChannelPath);

        if (strChannelPath.length() > 0) {
            try {
                // A missing class or a failed construction or cast is caught and leaves
                // baseChannel null.
                baseChannel = (GMBaseChannel)this.getClass().getClassLoader().loadClass(strChannelPath).newInstance();
            } catch (Exception ex) {

            }
        }
        // The channel SDK is initialised before the permission check. With no channel class, ads
        // are never initialised from here.
        if (baseChannel != null) {
                baseChannel.initSDK(activity);
            if (requestPermissions()) {
                GMAdManager.getInstance().initAdSdk(activity);
            }
        } else {
            Log.d("gmlog", "baseChannel = null;");
        }
    }

    public void exitGame(){
        if (baseChannel != null) {
            baseChannel.gameExit(mActivity);
        }
    }

    public void onDestory(){
        if (baseChannel != null) {
            baseChannel.onDestory(mActivity);
        }
    }

    /**
     * On API 23 and above, returns true only when both permissions are granted. Otherwise it shows
     * the system request, which answers asynchronously, and returns false. The activity's result
     * callback must then reach GMCoreManager.onRequestPermissionsResult for ads to start. Below
     * API 23 these permissions are granted at install, so it returns true.
     */
    public boolean requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean phonePermissionsOK = mActivity.checkCallingOrSelfPermission(Manifest.permission
                    .READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
            boolean storagePermissionsOK = mActivity.checkCallingOrSelfPermission(Manifest.permission
                    .WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED;

            if (phonePermissionsOK && storagePermissionsOK) {
                return true;
            } else {
                String[] params = { Manifest.permission.READ_PHONE_STATE, Manifest.permission
                        .WRITE_EXTERNAL_STORAGE };
                mActivity.requestPermissions(params, 0x000C81);
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * The first matching suffix returns, and a name matching none falls through to GMCSJChannel.
     * Example: com.example.game gets GMCSJChannel. There is no m233 branch here, unlike
     * GMAdManager, so such names also get the default channel class.
     */
    private String getClassPath() {
        String packageName=AppUtils.getPackageName(mActivity);

        if (packageName.endsWith("nearme.gamecenter")) {
            return "com.midelio.oppochannel.GMOppoChannel";
        }
        if (packageName.endsWith("vivo")) {
            return "com.midelio.vivochannel.GMVivoChannel";
        }
        if (packageName.endsWith("mi")) {
            return "com.midelio.xiaomichannel.GMXiaomiChannel";
        }
        if (packageName.endsWith("aligames")) {
            return "com.midelio.jgamechannel.GMJGameChannel";
        }
        if (packageName.endsWith("uc")) {
            return "com.midelio.jgamechannel.GMJGameChannel";
        }

        if (packageName.endsWith("mz")) {
            return "com.midelio.meizuchannel.GMMeizuChannel";
        }
        if (packageName.endsWith("qihoo")) {
            return "com.midelio.360channel.GM360Channel";
        }

        if (packageName.endsWith("m4399")) {
            return "com.midelio.gm4399ads.GM4399Channel";
        }
        if (packageName.endsWith("aha")) {
            return "com.midelio.transsionads.GMTranssionChannel";
        }

        return "com.midelio.csjads.GMCSJChannel";
    }
}
