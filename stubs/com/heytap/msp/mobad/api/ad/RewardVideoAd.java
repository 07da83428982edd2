/*
 * Stand-in for OPPO's mobile ad SDK (com.heytap.msp.mobad.api): the reward video ad. A shown ad
 * plays to its end, grants the reward, then closes.
 */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;

public class RewardVideoAd extends StandInAd {
    private final IRewardVideoAdListener listener;
    private boolean loaded = false;

    public RewardVideoAd(Activity activity, String posId, IRewardVideoAdListener listener) {
        super(activity, posId);
        this.listener = listener;
    }

    public void loadAd() {
        post(() -> {
            String error = loadError();
            if (error != null) {
                listener.onAdFailed(ERROR_CODE, "reward video " + error);
            } else {
                loaded = true;
                listener.onAdSuccess();
            }
        }, 0);
    }

    public void showAd() {
        if (!loaded) {
            post(() -> listener.onVideoPlayError("no reward video ad loaded"), 0);
            return;
        }
        loaded = false;
        post(() -> {
            listener.onVideoPlayComplete();
            listener.onReward();
            listener.onVideoPlayClose();
        }, 0);
    }
}
