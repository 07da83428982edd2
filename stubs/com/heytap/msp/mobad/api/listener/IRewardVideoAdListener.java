/*
 * Stand-in for OPPO's mobile ad SDK (com.heytap.msp.mobad.api): the reward video ad's listener.
 */
package com.heytap.msp.mobad.api.listener;

public interface IRewardVideoAdListener {
    void onAdSuccess();

    void onAdFailed(int code, String message);

    void onAdClick();

    void onVideoPlayComplete();

    void onVideoPlayError(String message);

    void onVideoPlayClose();

    void onReward();
}
