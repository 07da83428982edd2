/*
 * Stand-in for OPPO's mobile ad SDK (com.heytap.msp.mobad.api): the banner ad.
 */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.heytap.msp.mobad.api.listener.IBannerAdListener;

public class BannerAd extends StandInAd {
    private final View adView;
    private IBannerAdListener listener;

    public BannerAd(Activity activity, String posId) {
        super(activity, posId);
        adView = placeholder("AD " + posId, Color.rgb(0x15, 0x65, 0xC0));
    }

    public void setAdListener(IBannerAdListener listener) {
        this.listener = listener;
    }

    public View getAdView() {
        return adView;
    }

    /**
     * Unlike the SDK, no banner is requested from a server here: a load with an id and a network
     * always fills and reports ready, then show.
     */
    public void loadAd() {
        post(() -> {
            String error = loadError();
            if (error != null) {
                listener.onAdFailed(ERROR_CODE, "banner " + error);
            } else {
                listener.onAdReady();
                listener.onAdShow();
            }
        }, 0);
    }
}
