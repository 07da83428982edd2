/*
 * Stand-in for OPPO's mobile ad SDK (com.heytap.msp.mobad.api): the splash ad's listener.
 */
package com.heytap.msp.mobad.api.listener;

public interface ISplashAdListener {
    void onAdShow();

    void onAdFailed(int code, String message);

    void onAdDismissed();
}
