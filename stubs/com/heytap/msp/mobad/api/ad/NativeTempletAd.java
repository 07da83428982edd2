/*
 * Stand-in for OPPO's mobile ad SDK (com.heytap.msp.mobad.api): the native template ad. A load
 * answers with one ad view; rendering it reports render success and show.
 */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.heytap.msp.mobad.api.listener.INativeTempletAdListener;
import com.heytap.msp.mobad.api.params.INativeTempletAdView;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.heytap.msp.mobad.api.params.NativeAdSize;

import java.util.Collections;

public class NativeTempletAd extends StandInAd {
    private final INativeTempletAdListener listener;

    public NativeTempletAd(Activity activity, String posId, NativeAdSize adSize, INativeTempletAdListener listener) {
        super(activity, posId);
        this.listener = listener;
    }

    public void loadAd() {
        post(() -> {
            if (hasNoId()) {
                listener.onAdFailed(new NativeAdError(ERROR_CODE, "native posId is empty"));
            } else {
                listener.onAdSuccess(Collections.singletonList(new TempletView()));
            }
        }, 0);
    }

    private class TempletView implements INativeTempletAdView {
        private final View adView = placeholder("AD " + posId, Color.rgb(0x2E, 0x7D, 0x32));

        @Override
        public View getAdView() {
            return adView;
        }

        @Override
        public void render() {
            post(() -> {
                listener.onRenderSuccess(this);
                listener.onAdShow(this);
            }, 0);
        }
    }
}
