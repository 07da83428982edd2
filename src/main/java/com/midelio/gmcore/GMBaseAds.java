/*
 * Abstract contract that each channel's ad implementation extends. GMAdManager creates the
 * subclass by class name, so it needs a public no-argument constructor, and it forwards lifecycle,
 * splash, banner, native, reward, interstitial and fullscreen calls to it.
 */
package com.midelio.gmcore;

import android.app.Activity;

//不同渠道广告实现的类
public abstract class GMBaseAds {
    public abstract void onResume();
    public abstract void onPause();
    //初始化
    public abstract void initAdSDK(Activity activity);
    //开机页面
    public abstract void openSplash(Activity activity);
    //banner
    public abstract void openBanner(Activity activity);
    //关闭banner
    public abstract void closeBanner();

    //原生广告
    public abstract void openNative(Activity activity, float top);
    //关闭原生广告
    public abstract void closeNative();
    //激励视频
    public abstract boolean isRewardVideoReady();
    /**
     * If this throws, GMAdManager calls onVideoClose(false) itself.
     */
    public abstract void openRewardVideo(Activity activity, GMRewardCallback rewardAdCall);
    //插屏
    public abstract boolean isInterstitialReady();
    public abstract void openInterstitial(Activity activity, GMInterCallback interCall);

    //全屏
    public abstract boolean isFullscreenReady();
    public abstract void openFullscreenAd(Activity activity, GMInterCallback interCall);

}
