/*
 * Stand-in for OPPO's mobile ad SDK (com.heytap.msp.mobad.api), which no registry serves. No ad
 * server is reached: init only records the app id and logs it.
 */
package com.heytap.msp.mobad.api;

import android.content.Context;
import android.util.Log;

public class MobAdManager {
    private static final MobAdManager INSTANCE = new MobAdManager();

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitParams initParams) {
        Log.d("MobAdManager", "init appId = " + appId + " debug = " + initParams.debug);
    }
}
