/*
 * Full-screen activity that builds the splash ad from the intent's "splashId" extra and closes
 * itself when the ad fails or is dismissed. The listener decides when the activity finishes, and
 * onDestroy releases the ad.
 */
package com.midelio.oppoads;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.heytap.msp.mobad.api.ad.SplashAd;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;

/**
 * Splash 广告的写法: shows the splash ad for the extra "splashId" and finishes when it ends, so the
 * game is back in front.
 */
public class GMSplashAd extends Activity {

    private SplashAd mSplashAd = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String splashId = getIntent().getStringExtra("splashId");
        Log.d("gmlog", "splash splashId = " + splashId);
        // Constructing the SplashAd is the only request made here; no separate load or show call
        // follows. A missing extra passes a null id through.
        mSplashAd = new SplashAd(this, splashId, mListener);
    }

    @Override
    protected void onDestroy() {
        if (null != mSplashAd) {
            mSplashAd.destroyAd();
        }
        super.onDestroy();
    }

    private ISplashAdListener mListener = new ISplashAdListener() {
        @Override
        public void onAdShow() {
            Log.d("gmlog", "splash onAdShow");
        }

        @Override
        public void onAdFailed(int code, String message) {
            Log.d("gmlog", "splash onAdFailed ErrorCode = " + code + " Error = " + message);
            // Finishing on failure as well as on dismissal means a failed request never leaves the
            // user stuck on an empty splash screen.
            finish();
        }

        @Override
        public void onAdDismissed() {
            Log.d("gmlog", "splash onAdDismissed");
            finish();
        }
    };
}
