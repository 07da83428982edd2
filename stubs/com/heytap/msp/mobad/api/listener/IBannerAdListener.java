/*
 * Stand-in for OPPO's mobile ad SDK (com.heytap.msp.mobad.api): the banner ad's listener.
 */
package com.heytap.msp.mobad.api.listener;

public interface IBannerAdListener extends IBaseAdListener {
}
