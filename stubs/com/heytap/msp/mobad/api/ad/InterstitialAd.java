/*
 * Stand-in for OPPO's mobile ad SDK (com.heytap.msp.mobad.api): the interstitial ad. A shown ad
 * reports its show, then its close.
 */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

public class InterstitialAd extends StandInAd {
    private IInterstitialAdListener listener;
    private boolean loaded = false;

    public InterstitialAd(Activity activity, String posId) {
        super(activity, posId);
    }

    public void setAdListener(IInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        post(() -> {
            String error = loadError();
            if (error != null) {
                listener.onAdFailed(ERROR_CODE, "interstitial " + error);
            } else {
                loaded = true;
                listener.onAdReady();
            }
        }, 0);
    }

    public void showAd() {
        if (!loaded) {
            post(() -> listener.onAdFailed(ERROR_CODE, "no interstitial ad loaded"), 0);
            return;
        }
        loaded = false;
        // Unlike the SDK, where the close waits for the user to dismiss the ad, the close is
        // posted right after the show.
        post(listener::onAdShow, 0);
        post(listener::onAdClose, 0);
    }
}
