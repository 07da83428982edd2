/*
 * Stand-in for OPPO's mobile ad SDK (com.heytap.msp.mobad.api): the splash ad. Made, it loads and
 * shows itself over the activity's content, and is dismissed after SHOW_MILLIS.
 */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;

import com.heytap.msp.mobad.api.listener.ISplashAdListener;

public class SplashAd extends StandInAd {
    static final long SHOW_MILLIS = 3000;

    public SplashAd(Activity activity, String posId, ISplashAdListener listener) {
        super(activity, posId);
        post(() -> {
            String error = loadError();
            if (error != null) {
                listener.onAdFailed(ERROR_CODE, "splash " + error);
                return;
            }
            activity.addContentView(placeholder("AD " + posId, Color.rgb(0xEF, 0x6C, 0x00)),
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onAdShow();
            post(listener::onAdDismissed, SHOW_MILLIS);
        }, 0);
    }
}
