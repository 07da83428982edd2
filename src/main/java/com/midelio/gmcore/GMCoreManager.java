/*
 * Static entry points the game's activity calls. Init must come first: it sets the activity that
 * the channel, ad and analytics managers read, and it starts the channel, which may start ads,
 * before analytics. The resume and pause calls forward to both the ad and analytics managers.
 */
package com.midelio.gmcore;

import android.app.Activity;

public class GMCoreManager {
    //初始化sdk包括渠道sdk，广告sdk
    public static void Init(Activity activity) {
        GMChannel.getInstance().initSDK(activity);
        GMTjManager.InitSDK(activity);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode){
        GMAdManager.getInstance().onRequestPermissionsResult(activity, requestCode);
    }

    public static void ExitGame(Activity activity) {
        GMChannel.getInstance().exitGame();
    }

    public static void onResume() {
        GMAdManager.getInstance().onResume();
        GMTjManager.onResume();
    }

    public static void onPause() {
        GMAdManager.getInstance().onPause();
        GMTjManager.onPause();
    }

    public static void onDestroy() {
        GMChannel.getInstance().onDestory();
    }
}
