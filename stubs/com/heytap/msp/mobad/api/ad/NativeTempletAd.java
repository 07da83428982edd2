/*
 * Stand-in for OPPO's mobile ad SDK (com.heytap.msp.mobad.api): the native template ad. A load
 * answers with one ad view of the requested size; rendering it reports render success and show.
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
    private final NativeAdSize adSize;
    private final INativeTempletAdListener listener;

    public NativeTempletAd(Activity activity, String posId, NativeAdSize adSize, INativeTempletAdListener listener) {
        super(activity, posId);
        this.adSize = adSize;
        this.listener = listener;
    }

    public void loadAd() {
        post(() -> {
            String error = loadError();
            if (error != null) {
                listener.onAdFailed(new NativeAdError(ERROR_CODE, "native " + error));
            } else {
                listener.onAdSuccess(Collections.singletonList(new TempletView()));
            }
        }, 0);
    }

    private class TempletView implements INativeTempletAdView {
        private final View adView = placeholder("AD " + posId, Color.rgb(0x2E, 0x7D, 0x32));

        TempletView() {
            float density = activity.getResources().getDisplayMetrics().density;
            adView.setMinimumWidth(Math.round(adSize.getWidthInDp() * density));
            adView.setMinimumHeight(Math.round(adSize.getHeightInDp() * density));
        }

        @Override
        public View getAdView() {
            return adView;
        }

        @Override
        public void render() {
            // Unlike the SDK, rendering never fails here: it always reports render success, then
            // show.
            post(() -> {
                listener.onRenderSuccess(this);
                listener.onAdShow(this);
            }, 0);
        }
    }
}
