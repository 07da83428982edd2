package com.midelio.oppochannel;

import android.app.Activity;
import android.util.Log;

import com.midelio.gmcore.GMBaseChannel;

/**
 * OPPO channel: no login or payment SDK is used here, so it only logs and ends the game on exit.
 */
public class GMOppoChannel extends GMBaseChannel {

    @Override
    public void initSDK(Activity activity) {
        Log.d("gmlog", "oppo channel initSDK");
    }

    @Override
    public void gameExit(Activity activity) {
        Log.d("gmlog", "oppo channel gameExit");
        activity.finish();
        // Finishing alone would leave the process and the engine in it running. Killing it ends
        // the game outright.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onDestory(Activity activity) {
        Log.d("gmlog", "oppo channel onDestory");
    }
}
