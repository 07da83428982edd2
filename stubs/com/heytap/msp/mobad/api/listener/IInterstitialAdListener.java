/*
 * Stand-in for OPPO's mobile ad SDK (com.heytap.msp.mobad.api): the interstitial ad's listener.
 */
package com.heytap.msp.mobad.api.listener;

public interface IInterstitialAdListener extends IBaseAdListener {
}
