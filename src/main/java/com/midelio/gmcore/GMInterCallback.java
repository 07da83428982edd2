/*
 * Events from interstitial and fullscreen ads; GMAdManager calls onClose itself when no ad can be
 * shown.
 */
package com.midelio.gmcore;

//插屏、全屏广告回调
public interface GMInterCallback {
    void onSkipVideo();
    
    //广告关闭
    void onClose();

    void onShowComplete();

    void onError(String error);

    void onClick();

    void onClickDislike(String message);
}
