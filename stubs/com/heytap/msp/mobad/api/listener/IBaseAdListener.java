/*
 * Stand-in for OPPO's mobile ad SDK (com.heytap.msp.mobad.api): what the banner and interstitial listeners share.
 */
package com.heytap.msp.mobad.api.listener;

public interface IBaseAdListener {
    void onAdReady();

    void onAdClose();

    void onAdShow();

    void onAdFailed(String message);

    void onAdFailed(int code, String message);

    void onAdClick();
}
