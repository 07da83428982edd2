/*
 * Static entry points that the game's JavaScript layer calls with action or ad-type strings,
 * routed to the clipboard, vibrator and connectivity services and to GMAdManager. Results go back
 * to JavaScript by evaluating a bridge_callback call with a JSON string, queued on the GL thread
 * through AppActivity.runOnGLThread rather than run on the caller's or the ad SDK's thread. Every
 * method relies on AppActivity.getInstance() already holding the activity. Unrecognised strings
 * are ignored, except in isAdReady, which answers true for them.
 */
package org.cocos2dx.javascript;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;

import com.midelio.gmcore.GMAdManager;
import com.midelio.gmcore.GMInterCallback;
import com.midelio.gmcore.GMRewardCallback;
import com.midelio.gmcore.GMTools;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class JavaBridge {


    /**
     * Switching on a String throws NullPointerException for a null action. For "copyText", data
     * goes to the clipboard as plain text labelled "copyText", then JavaScript gets a fixed
     * payload whose data is "123", not the copied text. "test" and unknown actions do nothing.
     */
    public static void customBridgeFunc(String action, String data) {
        Log.d("zzhlog", "customBridgeFunc action: " + action + " data: " + data);
        switch (action) {
            case "copyText":
                {
                    ClipboardManager clipboard = (ClipboardManager) AppActivity.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText("copyText", data));
                    // The JSON is wrapped in single quotes inside bridge_callback('...'), so any
                    // payload sent this way must not contain a single quote.
                    AppActivity.getInstance().runOnGLThread(new  Runnable() {
                        @Override
                        public void run() {
                            String str = "{\"action\":\"custom\",\"data\":\"123\"}";
                            Cocos2dxJavascriptJavaBridge.evalString("bridge_callback('" + str + "')");
                        }
                    });
                }
                break;
            case "test":
                {
                }
                break;

            default:
                break;
        }
    }
    /**
     * Only "banner", "interstitialAd" and "video" open anything; other types are ignored, and a
     * null type throws NullPointerException.
     */
    public static void openAd(String type) {
        Log.d("zzhlog", "openAd " + type);
        switch(type){
            case "banner":
                {
                    GMAdManager.getInstance().openBanner();
                }
                break;
            case "interstitialAd":
                {
                    // The ready check's answer is not used, so the ad is requested whether or not
                    // it is ready.
                    GMAdManager.getInstance().isInterstitialAdReady();
                    // Of these handlers only onClose sends anything to JavaScript; error, dislike,
                    // show, click and skip events are dropped here.
                    GMAdManager.getInstance().openInterstitialAd(new GMInterCallback(){

                        @Override
                        public void onError(String errmsg) {
                            
                        }

                        @Override
                        public void onClickDislike(String reason) {
                            
                        }

                        @Override
                        public void onShowComplete() {
                            
                        }

                        @Override
                        public void onClick() {
                           
                        }

                        @Override
                        public void onSkipVideo() {
                            
                        }

                        @Override
                        public void onClose() {
                            AppActivity.getInstance().runOnGLThread(new  Runnable() {
                                @Override
                                public void run() {
                                    // Evaluates
                                    // bridge_callback('{"action":"ad","data":"interstitialAd_success"}')
                                    // on every close, whether the ad was clicked, skipped or
                                    // simply dismissed.
                                    String str = "{\"action\":\"ad\",\"data\":\"interstitialAd_success\"}";
                                Cocos2dxJavascriptJavaBridge.evalString("bridge_callback('" + str + "')");
                                }
                            });
                         
                        }
                        
                    });
                }
                break;
            case "video":
                {
                    // As with the interstitial, the readiness answer is not used before the reward
                    // video is opened.
                    GMAdManager.getInstance().isRewardVideoReady();
                    GMAdManager.getInstance().openRewardVideo(new GMRewardCallback(){

                        @Override
                        public void onVideoClose(boolean isReward) {
                            
                            // isReward picks the payload: true sends data "video_success", false
                            // sends "video_close", so JavaScript grants the reward only on the
                            // first.
                            AppActivity.getInstance().runOnGLThread(new  Runnable() {
                                @Override
                                public void run() {
                                    Log.d("aaaaaaaaaaa result", "" + isReward);
                                    if(isReward){
                                        String str = "{\"action\":\"ad\",\"data\":\"video_success\"}";
                                    Cocos2dxJavascriptJavaBridge.evalString("bridge_callback('" + str + "')");
                                    }else{
                                        String str = "{\"action\":\"ad\",\"data\":\"video_close\"}";
                                    Cocos2dxJavascriptJavaBridge.evalString("bridge_callback('" + str + "')");
                                    }
                                    
                                }
                            });



                        }

                        // These three handlers are empty, so a failed or clicked video is reported
                        // to JavaScript only if onVideoClose later fires.
                        @Override
                        public void onVideoError(String errmsg) {
                            
                        }

                        @Override
                        public void onVideoShowComplete() {
                        
                        }

                        @Override
                        public void onVideoClick() {
                          
                            
                        }
                
                    });
                }
                break;
            default:
                break;
        }
    }
    /**
     * Shows the native ad with its top at top, a fraction of the screen height; the other margins
     * are only logged.
     */
    public static void openNativeAd(float top, float bottom, float left, float right) {
        Log.d("zzhlog", "openNativeAd ");
        Log.d("zzhlog", "top:" + top + " bottom:" + bottom + " left:" + left + " right:" + right);
        GMAdManager.getInstance().openNativeAd(top);
    }
    /**
     * Handles only "nativeAd" and "banner"; interstitials and reward videos have no close path
     * here, and other types are ignored.
     */
    public static void closeAd(String type) {
        Log.d("zzhlog", "closeAd " + type);
        switch(type){
            case "nativeAd":
                {
                    GMAdManager.getInstance().closeNativeAd();
                }
                break;
            case "banner":
                {
                    GMAdManager.getInstance().closeBanner();
                }
                break;
            default:
                break;
        }
    }
    /**
     * The interstitial's and the reward video's real state (a not-ready answer starts a reload);
     * true for any other type.
     */
    public static boolean isAdReady(String type) {
        Log.d("zzhlog", "isAdReady " + type);
        switch(type){
            case "interstitialAd":
                return GMAdManager.getInstance().isInterstitialAdReady();
            case "video":
                return GMAdManager.getInstance().isRewardVideoReady();
            // For example, isAdReady("banner") returns true without asking the ad manager.
            default:
                return true;
        }
    }
    /**
     * delay is passed to createOneShot as the duration in milliseconds, which must be positive, or
     * an IllegalArgumentException is thrown. VibrationEffect requires API level 26. A device
     * without a vibrator gets nothing and no error.
     */
    public static void vibrate(int delay) {
        Log.d("zzhlog", "vibrate " + delay);
        Vibrator vibrator = (Vibrator)AppActivity.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator.hasVibrator()) {
            VibrationEffect vibrationEffect = VibrationEffect.createOneShot(delay, VibrationEffect.DEFAULT_AMPLITUDE);
            vibrator.vibrate(vibrationEffect);
		}
    }
    public static void openUserPrivacy() {
        Log.d("zzhlog", "openUserPrivacy ");
        GMTools.openPrivacy();
    }
    /**
     * Opens the same privacy page as openUserPrivacy, without logging.
     */
    public static void openPrivacyPolicy() {
        GMTools.openPrivacy();
    }
    /**
     * Returns 1 for a connected mobile network, 2 for connected Wi-Fi, -1 for
     * any other available network, and 0 when there is no network or it is unavailable.
     */
    public static int getNetworkType() {
		Log.d("zzhlog", "getNetworkType ");
        ConnectivityManager connMgr = (ConnectivityManager)AppActivity.getInstance()
						.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null result means no active network and falls through to 0.
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if(networkInfo != null && networkInfo.isAvailable()){
			// Both branches also require CONNECTED, so a network that is available but still
			// CONNECTING returns -1. For example, connected Wi-Fi gives 2, and connected Ethernet
			// gives -1.
			if ((networkInfo.getState()==NetworkInfo.State.CONNECTED)&&(networkInfo.getType()==ConnectivityManager.TYPE_MOBILE)) {
				return 1;
			} else if((networkInfo.getState()==NetworkInfo.State.CONNECTED)&&(networkInfo.getType()==ConnectivityManager.TYPE_WIFI)){
				return 2;
            }else{
				return -1;
            }
        }
		return 0;
    }
}
