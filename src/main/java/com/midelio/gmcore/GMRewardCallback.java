/*
 * Events from a rewarded video; GMAdManager calls onVideoClose(false) when no ad can be shown.
 */
package com.midelio.gmcore;

//激励视频回调
public interface GMRewardCallback {
    //视频广告关闭时候经过判断是否播放完成
    void onVideoClose(boolean isReward);

    void onVideoShowComplete();

    void onVideoError(String error);

    void onVideoClick();
}
