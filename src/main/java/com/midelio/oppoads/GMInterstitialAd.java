/*
 * Keeps one interstitial ad loaded in advance and shows it on request, reporting the end through a
 * GMInterCallback. loadAd destroys any previous ad and starts a new load. The listener marks the
 * ad ready, clears readiness once the ad is shown, and reloads after each close. isAdLoadSuccess
 * restarts a load whenever the ad is not ready, and openAd either shows the cached ad or answers
 * the callback at once. The callback is held in mAdCallback from openAd until the close or failure
 * callback that answers it.
 */
package com.midelio.oppoads;

import android.app.Activity;
import android.content.res.AssetManager;
import android.util.Log;

import com.midelio.gmcore.GMInterCallback;
import com.heytap.msp.mobad.api.ad.InterstitialAd;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Interstitial 广告的写法
 */
public class GMInterstitialAd {

    private Activity mActivity = null;
    private InterstitialAd mInterstitial = null;
    /**
     * Only loadAd and the listener write it. It is true from onAdReady until the ad is shown,
     * fails or is replaced.
     */
    private boolean mIsAdReady = false;          //广告是否缓存成功
    private GMInterCallback mAdCallback = null;

    public void loadAd(Activity activity){
        mActivity= activity;

        String interstitialId= getInterstitialId();
        if( null == interstitialId || interstitialId.length() == 0){
            Log.d("gmlog","interstitialId:配置错误");
            // With no id, no ad object is created, and each isAdLoadSuccess call reads the config
            // again and returns false.
            return;
        }

        // Any earlier ad, whether loaded or still loading, is destroyed before it is replaced.
        if (mInterstitial != null) {
            mInterstitial.destroyAd();
        }
        mIsAdReady = false;
        mInterstitial = new InterstitialAd(mActivity, interstitialId);
        mInterstitial.setAdListener(mListener);
        mInterstitial.loadAd();
    }

    //判断广告是否缓存成功
    public boolean isAdLoadSuccess(){
        if(false == mIsAdReady){
            // A not-ready ad starts a fresh load here, so a caller that polls also drives reloads.
            // This call still returns false, because readiness only comes later through onAdReady.
            loadAd(mActivity);
        }
        return mIsAdReady;
    }

    public void openAd(GMInterCallback callback){
        mAdCallback = callback;

        // If no ad is cached, the callback gets onClose right away so the caller does not wait
        // forever. Each open is answered once: an answered callback is dropped.
        if(isAdLoadSuccess()){
            // mInterstitial is non-null here, since mIsAdReady only becomes true through the
            // listener of an ad that loadAd created.
            mInterstitial.showAd();
        }else{
            mAdCallback = null;
            callback.onClose();
        }
    }


    //请在InterstitialAdListener中处理各种回调
    private IInterstitialAdListener mListener = new IInterstitialAdListener() {
        @Override
        public void onAdReady() {
            mIsAdReady = true;
            Log.d("gmlog","Interstitial onAdReady");
        }

        @Override
        public void onAdClose() {

            Log.d("gmlog","Interstitial onAdClose");
            // The open is answered before the next ad is preloaded, so the caller hears about the
            // close even when the reload stops at a missing id.
            mAdCallback.onClose();
            mAdCallback = null;
            loadAd(mActivity);

        }

        @Override
        public void onAdShow() {
            // Clearing readiness on show makes isAdLoadSuccess report false until the next
            // onAdReady.
            mIsAdReady = false;

            Log.d("gmlog","Interstitial onAdShow");
        }

        @Override
        public void onAdFailed(String message) {
            mIsAdReady = false;
            Log.d("gmlog","Interstitial onAdFailed Error = " + message);
            // Null-checked because a failure can arrive from a preload in loadAd, when no open is
            // waiting for an answer.
            if(null != mAdCallback){
                mAdCallback.onClose();
                mAdCallback = null;
            }
        }

        /**
         * code (Integer): 错误码
         * message (String): 错误信息
         */
        @Override
        public void onAdFailed(int code, String message) {
            mIsAdReady = false;
            Log.d("gmlog","Interstitial onAdFailed ErrorCode = " + code);
            Log.d("gmlog","Interstitial onAdFailed Error = " + message);
            if(null != mAdCallback){
                mAdCallback.onClose();
                mAdCallback = null;
            }
        }

        @Override
        public void onAdClick() {
            Log.d("gmlog","Interstitial onAdClick");
        }
    };

    private String getInterstitialId(){
        // 解析 Json 配置文件获得广告 id
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = mActivity.getAssets();
        // On any read or parse failure the method returns the empty string, which loadAd treats as
        // a configuration error.
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open("supplierconfig.json")))) {
            String line;
            while((line = bf.readLine()) != null){
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        String jsonStr = stringBuilder.toString();

        String adId = "";

        try {
            // create a JSONObject
            JSONObject obj = new JSONObject(jsonStr);
            String supplier = obj.getString("supplier");

            obj = new JSONObject(supplier);
            String oppo = obj.getString("oppo");

            obj = new JSONObject(oppo);
            adId = obj.getString("interstitialId");
        } catch (JSONException err){
            err.printStackTrace();
        }
        return adId;
    }

}
