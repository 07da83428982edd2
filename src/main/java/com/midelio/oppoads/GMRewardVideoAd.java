package com.midelio.oppoads;

import android.app.Activity;
import android.util.Log;

import com.midelio.gmcore.GMRewardCallback;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;

import java.io.IOException;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * RewardVideo 广告的写法
 */
public class GMRewardVideoAd {

    private Activity mActivity = null;
    private RewardVideoAd mRewardVideoAd = null;
    private boolean mIsAdReady = false;          //广告是否缓存成功
    private boolean mIsReward = false;           //本次播放是否获得奖励
    private GMRewardCallback mAdCallback = null;

    /**
     * Replaces any earlier ad and clears the ready flag before the new request; isAdLoadSuccess
     * stays false until onAdSuccess. With an empty id it returns early.
     */
    public void loadAd(Activity activity){
        // Kept so isAdLoadSuccess and closeAd can reload with the same activity. getVideoId also
        // reads the assets through it.
        mActivity = activity;

        String videoId = getVideoId();
        if( null == videoId || videoId.length() == 0){
            Log.d("gmlog","videoId:配置错误");
            return;
        }

        // The previous ad is destroyed before a new one replaces it.
        if (mRewardVideoAd != null) {
            mRewardVideoAd.destroyAd();
        }
        mIsAdReady = false;
        mRewardVideoAd = new RewardVideoAd(mActivity, videoId, mListener);
        mRewardVideoAd.loadAd();
    }

    //判断广告是否缓存成功，未就绪时重新加载
    public boolean isAdLoadSuccess(){
        // Each check made while not ready starts a fresh request through loadAd. So the answer
        // stays false until onAdSuccess arrives.
        if(false == mIsAdReady){
            loadAd(mActivity);
        }
        return mIsAdReady;
    }

    /**
     * Shows a loaded ad; with none, the callback gets onVideoClose(false) at once.
     */
    public void openAd(GMRewardCallback callback){
        mAdCallback = callback;

        if(isAdLoadSuccess()){
            // The ad being shown is not ready for another open.
            mIsAdReady = false;
            mIsReward = false;
            mRewardVideoAd.showAd();
        }else{
            callback.onVideoClose(false);
        }
    }

    // Every shown ad ends here: the caller hears whether it was rewarded, then the next ad loads.
    private void closeAd(){
        // This is the callback from the most recent openAd.
        mAdCallback.onVideoClose(mIsReward);
        loadAd(mActivity);
    }

    private IRewardVideoAdListener mListener = new IRewardVideoAdListener() {
        @Override
        public void onAdSuccess() {
            mIsAdReady = true;
            Log.d("gmlog","RewardVideo onAdSuccess");
        }

        @Override
        public void onAdFailed(int code, String message) {
            // A failed load leaves the flag false. The next isAdLoadSuccess starts another
            // request.
            mIsAdReady = false;
            Log.d("gmlog","RewardVideo onAdFailed ErrorCode = " + code + " Error = " + message);
        }

        @Override
        public void onAdClick() {
            Log.d("gmlog","RewardVideo onAdClick");
            mAdCallback.onVideoClick();
        }

        @Override
        public void onVideoPlayComplete() {
            Log.d("gmlog","RewardVideo onVideoPlayComplete");
            mAdCallback.onVideoShowComplete();
        }

        @Override
        public void onVideoPlayError(String message) {
            Log.d("gmlog","RewardVideo onVideoPlayError Error = " + message);
            // An error ends the show like a close. The caller gets onVideoError, then onVideoClose
            // with any reward reached so far.
            mAdCallback.onVideoError(message);
            closeAd();
        }

        @Override
        public void onVideoPlayClose() {
            Log.d("gmlog","RewardVideo onVideoPlayClose reward = " + mIsReward);
            closeAd();
        }

        @Override
        public void onReward() {
            Log.d("gmlog","RewardVideo onReward");
            // The reward is only recorded here. The caller learns of it at close, through
            // onVideoClose.
            mIsReward = true;
        }
    };

    /**
     * Reads supplier.oppo.videoId from supplierconfig.json; returns "" on error.
     */
    private String getVideoId(){
        // 解析 Json 配置文件获得广告 id
        try (Scanner scanner = new Scanner(mActivity.getAssets().open("supplierconfig.json")).useDelimiter("\\A")) {
            // With the \A delimiter, scanner.next() is the whole file. Each level is read as text
            // and parsed again.
            JSONObject supplier = new JSONObject(new JSONObject(scanner.next()).getString("supplier"));
            return new JSONObject(supplier.getString("oppo")).getString("videoId");
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        // An empty id makes loadAd log the config error and stop.
        return "";
    }
}
