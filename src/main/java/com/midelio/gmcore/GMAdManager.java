/*
 * Picks one ad implementation for the running build, loads it by class name and forwards each ad
 * request from the game to it. initAdSdk must run first: it stores the activity in the static
 * mActivity, asks getClassPath for a class name taken from the package-name suffix or from the
 * supplierconfig.json asset, creates that class as a GMBaseAds and initialises it. Later calls all
 * go through the shared baseAds field. While that field is null they do nothing, report "not
 * ready", or fire the close callback so the game can go on.
 */
package com.midelio.gmcore;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class GMAdManager {
    /**
     * Drives the repeating banner refresh; openBanner starts it and closeBanner stops it.
     */
    private GMTimer   bannerTimer = new GMTimer();
    /**
     * Set by initAdSdk before getClassPath runs, because getClassPath and every forwarded ad call
     * read it.
     */
    public static Activity mActivity=null;
    private static GMAdManager mSingleton = null;
    /**
     * Stays null until a class loads; a failed load in a later initAdSdk call leaves any earlier
     * instance in place.
     */
    private GMBaseAds baseAds=null;
    private GMAdManager(){}

    // Static method
    public static GMAdManager getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both passed the outer check from creating two instances.
        if (mSingleton == null) {
            synchronized (GMAdManager.class) {
                if (mSingleton == null) {
                    mSingleton = new GMAdManager();
                }
            }
        }
        return mSingleton;
    }

    /**
     * The request code is not inspected. Ad initialisation simply runs again once the permission
     * dialog closes, and this is how ads start when GMChannel.requestPermissions had to ask.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode){
        initAdSdk(activity);
    }

    public void initAdSdk(Activity activity){
        mActivity = activity;
        String strAdClassPath = getClassPath();
        if (strAdClassPath.length() > 0) {
            try {
                // The named class must extend GMBaseAds and have a public no-argument constructor.
                // A missing class, failed construction or failed cast is caught and leaves baseAds
                // unchanged.
                baseAds = (GMBaseAds) this.getClass().getClassLoader().loadClass(strAdClassPath).newInstance();

            } catch (Exception ex) {

            }
        } else {
            Log.d("gmlog", "ad path = null;没有找到广告对应的路径");
            Log.d("gmlog", "可能渠道配置错误,请检查supplierconfig.json文件中tj/channel 中的配置");
            Log.d("gmlog", "支持渠道:GMTAP、GMHYKB、GMVIVO、GMOPPO、GMJGAME、GMGOOGLE、GMXIAOMI、GMMEIZU、GM360、GM233、GM4399、GMTRANSSION、GMMMY、GMNOADS");
        }
        // Reached on both paths, so an empty path or a failed load ends here with only a log line
        // and no SDK initialisation.
        if (baseAds != null) {
            baseAds.initAdSDK(mActivity);
        } else {
                Log.d("gmlog",  "baseAds = null 没有找到对应的广告");
        }
    }

    public void onResume(){
        if (baseAds != null) {
            try {
                baseAds.onResume();
            } catch (Exception ex) {
            }
        }
    }

    public void onPause(){
        if (baseAds != null) {
            try {
                baseAds.onPause();
            } catch (Exception ex) {
            }
        }
    }

    //游戏开机页
    public void  openSplash(){
        if (baseAds != null) {
            try {
                baseAds.openSplash(mActivity);
            } catch (Exception ex) {
            }
        }
    }

    public void openBanner(){
        if (baseAds != null) {
            // Period 40000 ms with zero delay, so the banner opens at once and again every 40
            // seconds, on the Timer's own background thread rather than the caller's. startTimer
            // stops any earlier timer first, so repeated calls keep a single schedule.
            bannerTimer.startTimer(40000, new TimerTask() {
                @Override
                public void run() {
                    try {
                        baseAds.openBanner(mActivity);
                    } catch (Exception ex) {
                    }
                }
            });
        }
    }
    /**
     * The timer stops even if closeBanner throws, so the banner is not reopened.
     */
    public void closeBanner(){
        if (baseAds != null) {
            try {
                baseAds.closeBanner();
            } catch (Exception ex) {
            }
            //停止计时器
            bannerTimer.stopTimer();
        }
    }
    //原生广告
    public void openNativeAd(float top){
        if (baseAds != null) {
            try {
                baseAds.openNative(mActivity, top);
            } catch (Exception ex) {
            }
        }
    }

    public void closeNativeAd(){
        if (baseAds != null) {
            try {
                baseAds.closeNative();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Returns false both with no implementation and when the check throws, so callers cannot tell
     * those cases from an ad that is simply not loaded.
     */
    public boolean isRewardVideoReady(){
        if (baseAds != null) {
            try {
                return baseAds.isRewardVideoReady();
            } catch (Exception ex) {
            }
        }
        return false;
    }

    /**
     * With no ad implementation, or one that throws, the callback still fires with isReward=false
     * so the game does not wait forever.
     */
    public void openRewardVideo(GMRewardCallback rewardAdCall) {
        if (baseAds != null) {
            try {
                baseAds.openRewardVideo(mActivity,rewardAdCall);
            } catch (Exception ex) {
                rewardAdCall.onVideoClose(false);
            }
        } else {
            rewardAdCall.onVideoClose(false);
        }
    }

    //插屏
    public boolean isInterstitialAdReady() {
        if (baseAds != null) {
            try {
                return baseAds.isInterstitialReady();
            } catch (Exception ex) {
            }
        }
        return false;
    }

    /**
     * Without an implementation, or when it throws, onClose is called at once so game flow
     * continues.
     */
    public void openInterstitialAd(GMInterCallback interCall) {
        if (baseAds != null) {
            try {
                baseAds.openInterstitial(mActivity, interCall);
            } catch (Exception ex) {
                interCall.onClose();
            }
        } else {
            interCall.onClose();
        }
    }

    //全屏
    public boolean isFullScreenAd() {
        if (baseAds != null) {
            try {
                return baseAds.isFullscreenReady();
            } catch (Exception ex) {
            }
        }
        return false;
    }

    public void openFullScreenAd(GMInterCallback interCall) {
        if (baseAds != null) {
            try {
                baseAds.openFullscreenAd(mActivity, interCall);
            } catch (Exception ex) {
                interCall.onClose();
            }
        } else {
            interCall.onClose();
        }
    }

    /**
     * Looks the name up through PackageManager and returns null if that lookup throws.
     */
    private String getPackageName(Context context) {
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return  info.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Works in two stages. Package-name suffixes are tested as independent ifs, so if several
     * matched, the last one would win, and any match returns before the asset is read. Only when
     * no suffix matches is the channel read from supplierconfig.json.
     */
    private String getClassPath() {
        String packageName=getPackageName(mActivity);
        String strAdPath = "";

        // Example: "com.midelio.pplongwuyu.nearme.gamecenter" selects the OPPO ads class.
        if (packageName.endsWith("nearme.gamecenter")) {
            strAdPath="com.midelio.oppoads.GMOppoAds";
        }
        if (packageName.endsWith("vivo")) {
            strAdPath="com.midelio.vivoads.GMVivoAds";
        }

        if (packageName.endsWith("mi")) {
            strAdPath="com.midelio.xiaomiads.GMXiaomiAds";
        }
        if (packageName.endsWith("aligames") || packageName.endsWith("uc")) {
            strAdPath="com.midelio.jgameads.GMAliAds";
        }

        if (packageName.endsWith("m233")) {
            strAdPath="com.midelio.m233ads.GM233Ads";
        }
        if (packageName.endsWith("m4399")) {
            strAdPath="com.midelio.gm4399ads.GM4399AdManager";
        }
        if (packageName.endsWith("mz")) {
            strAdPath="com.midelio.meizuads.GMMeizuAds";
        }
        if (packageName.endsWith("qihoo")) {
            strAdPath="com.midelio.m360ads.GM360Ads";
        }

        if (packageName.endsWith("aha")) {
            strAdPath="com.midelio.transsionads.GMTranssionAds";
        }

        if (strAdPath.length() > 0) {
            return strAdPath;
        }
        //从json supplierconfig.json获取渠道名称
        StringBuilder stringBuilder=new StringBuilder();
        // Lines are joined without separators.
        try (InputStream inputStream = mActivity.getAssets().open("supplierconfig.json")) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line = "";
            while ((line = reader.readLine()) != null){
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        String strContent = stringBuilder.toString();
        if (strContent.length()==0) return "";
        String strJson="";
        String strChannelName="";
        try {
            JSONObject jsonObject = new JSONObject(strContent);
            //获取supplier的value值
            strJson = jsonObject.getString("supplier");

            jsonObject = new JSONObject(strJson);
            strJson = jsonObject.getString("tj");

            jsonObject = new JSONObject(strJson);
            strChannelName = jsonObject.getString("channel");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Example: channel "GMMMY" maps to GMcsjAds. A channel with no branch here keeps strAdPath
        // empty.
        if (strChannelName.equals("GMTAP") || strChannelName.equals("GMHYKB")) {
            strAdPath = "com.midelio.csjads.GMcsjAds";
        }
        if (strChannelName.equals("GMGOOGLE")) {
            strAdPath = "com.midelio.googleads.GMGoogleAds";
        }
        if (strChannelName.equals("GMMMY")) {
            strAdPath = "com.midelio.csjads.GMcsjAds";
        }

        // "GMNOADS" and any unmatched channel both yield an empty string, and initAdSdk then logs
        // the missing-path messages and loads nothing.
        if (!strChannelName.equals("GMNOADS")) {
            return strAdPath;
        }
        return "";
    }
}
