/*
 * Connects the ad SDK to the GMBaseAds interface that the game calls, handing each ad type to a
 * wrapper class. initAdSDK must run first: it reads the app id from the supplierconfig.json asset,
 * starts the SDK, creates the banner, interstitial, reward video and native wrappers, preloads all
 * but the banner, and then tries a splash. Until then, or if the config cannot be parsed, every
 * wrapper stays null. The ready checks then return false, interstitial and reward opens answer
 * their callbacks at once, and banner and native calls do nothing. View work is posted to the UI
 * thread of the activity passed in, or of the one saved at init for the close calls.
 */
package com.midelio.oppoads;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.util.Log;

import com.midelio.gmcore.GMBaseAds;
import com.midelio.gmcore.GMInterCallback;
import com.midelio.gmcore.GMRewardCallback;
import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class GMOppoAds extends GMBaseAds {

    /**
     * Saved by initAdSDK. closeBanner and closeNative take no activity and post their work through
     * this one.
     */
    private Activity mActivity = null;

    private GMBannerAd gmBannerAd = null;
    private GMInterstitialAd gmInterstitialAd = null;
    private GMRewardVideoAd gmRewardVideoAd = null;
    private GMNativeAd gmNativeAd = null;

    @Override
    public void initAdSDK(Activity activity) {
        mActivity = activity;

        InitParams initParams = new InitParams.Builder()
                .setDebug(false)              // 是否开启debug模式
                .build();

        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = activity.getAssets();
        try(BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open("supplierconfig.json")))){
            String line;
            while((line=bf.readLine())!=null){
                stringBuilder.append(line);
            }
        }catch(IOException e){
            e.printStackTrace();
        }

        String jsonStr = stringBuilder.toString();
        //解析json
        try {
            // create a JSONObject
            JSONObject obj = new JSONObject(jsonStr);
            String supplier = obj.getString("supplier");

            obj = new JSONObject(supplier);
            String oppo = obj.getString("oppo");

            obj = new JSONObject(oppo);
            // The id passed to SDK init and logged as the app id. The per-type ids are read
            // separately by each wrapper.
            String adId = obj.getString("adId");

            Log.d("gmlog","oppo广告AppId = "+adId);

            // The SDK is initialised before any wrapper exists, so the preloads below run against
            // an initialised SDK.
            MobAdManager.getInstance().init(activity, adId, initParams);
            // The banner is only constructed here. It reads its id and loads when openBanner is
            // called.
            gmBannerAd = new GMBannerAd() ;
            gmInterstitialAd = new GMInterstitialAd();
            gmInterstitialAd.loadAd(activity);
            gmRewardVideoAd = new GMRewardVideoAd();
            gmRewardVideoAd.loadAd(activity);

            gmNativeAd= new GMNativeAd();
            gmNativeAd.loadAd(activity);

            openSplash(activity);
        } catch (JSONException err){
            err.printStackTrace();
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void openSplash(Activity activity) {

        // Landscape skips the splash before the config is even read.
        if(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            //横屏 游戏不支持开屏广告
            Log.d("gmlog","横屏游戏 不支持开屏广告");
            return;
        }

        // 解析 Json 配置文件获得广告 id
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = activity.getAssets();
        try(BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open("supplierconfig.json")))){
            String line;
            while((line=bf.readLine())!=null){
                stringBuilder.append(line);
            }
        }catch(IOException e){
            e.printStackTrace();
        }

        String jsonStr = stringBuilder.toString();

        try {
            // create a JSONObject
            JSONObject obj = new JSONObject(jsonStr);
            String supplier = obj.getString("supplier");

            obj = new JSONObject(supplier);
            String oppo = obj.getString("oppo");

            obj = new JSONObject(oppo);
            String splashId = obj.getString("splashId");

            // An empty splashId turns the splash off. A missing key throws, and the exception is
            // only printed.
            if(splashId.length() > 0) {

                // 在新的activity上弹起开屏广告
                Intent intent = new Intent(activity, GMSplashAd.class);
                intent.putExtra("splashId", splashId);
                activity.startActivity(intent);
            }
        } catch (JSONException err){
            err.printStackTrace();
        }
    }

    @Override
    public void openBanner(Activity activity) {
        if(null != gmBannerAd){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Each openBanner creates a new BannerAd inside the wrapper and reuses the
                    // container within the same activity.
                    gmBannerAd.openAd(activity);
                }
            });
        }
    }

    @Override
    public void closeBanner() {
        if(null != gmBannerAd){
            // GMBannerAd.closeAd posts to the UI thread itself as well; since this already runs
            // there, its work happens at once.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    gmBannerAd.closeAd();
                }
            });
        }
    }

    @Override
    public void openNative(Activity activity, float top) {
        // 触发重新加载广告
        checkAdStatus();
        if(null != gmNativeAd){

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // If that reload has just cleared the cached native view, openAd only builds
                    // the empty container, and nothing shows on this call.
                    gmNativeAd.openAd(top);
                }
            });
        }
    }

    @Override
    public void closeNative() {
        if(null != gmNativeAd){

            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    gmNativeAd.closeAd();
                }
            });
        }
    }



    /**
     * Fullscreen ads are not supported here. This always returns false, and openFullscreenAd
     * answers onClose at once so the game does not wait.
     */
    @Override
    public boolean isFullscreenReady() {
        return false;
    }

    @Override
    public void openFullscreenAd(Activity activity, GMInterCallback gmInterCallback) {
        gmInterCallback.onClose();
    }

    @Override
    public boolean isRewardVideoReady() {
        if(null != gmRewardVideoAd ){
            return gmRewardVideoAd.isAdLoadSuccess();
        }
        // Returns false while the wrapper is null, that is, before a successful initAdSDK.
        return false;
    }

    @Override
    public void openRewardVideo(Activity activity, GMRewardCallback gmRewardCallback) {
        if(null != gmRewardVideoAd){
            gmRewardVideoAd.openAd(gmRewardCallback);
        }else{
            // With no wrapper, the callback is answered at once with false so the caller is not
            // left waiting.
            gmRewardCallback.onVideoClose(false);
        }
    }

    @Override
    public boolean isInterstitialReady() {
        if( null != gmInterstitialAd ){
            return gmInterstitialAd.isAdLoadSuccess();
        }
        return false;
    }

    @Override
    public void openInterstitial(Activity activity, GMInterCallback gmInterCallback) {
        if(null != gmInterstitialAd){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The callback is handed over on the UI thread. GMInterstitialAd answers it on
                    // close or failure, or at once when no ad is cached.
                    gmInterstitialAd.openAd(gmInterCallback);
                }
            });
        }else{
            gmInterCallback.onClose();
        }
    }

    /**
     * 检查各广告的缓存状态，未就绪的广告会重新加载
     */
    private void checkAdStatus(){

        // The results are ignored and the calls are kept for their side effect: the interstitial
        // and native checks start a reload when their ad is not ready.
        if(null != gmInterstitialAd){
            gmInterstitialAd.isAdLoadSuccess();
        }

        if(null !=gmRewardVideoAd){
            gmRewardVideoAd.isAdLoadSuccess();
        }

        if(null != gmNativeAd){
            gmNativeAd.isAdLoadSuccess();
        }
    }
}
