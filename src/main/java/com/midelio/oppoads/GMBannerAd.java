/*
 * Shows a banner ad from the ad SDK along the bottom of an activity's screen. openAd reads the
 * banner id from the bundled supplierconfig.json asset, builds a new BannerAd, puts its view into
 * a container laid over the activity's content, and then starts the load. The listener's close and
 * failure callbacks call closeAd, which empties and hides the container on the UI thread. After
 * that, a banner appears only after another openAd call. The container's size depends on
 * orientation and is worked out in pixels from screen metrics and dp values.
 */
package com.midelio.oppoads;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.heytap.msp.mobad.api.ad.BannerAd;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Banner 广告的写法
 */
public class GMBannerAd {

    private BannerAd mBannerAd = null;
    /**
     * Set by openAd. closeAd uses it both as the has-opened flag and to reach the UI thread, and
     * the container check compares the container's context against it.
     */
    private Activity mActivity = null;
    /**
     * Static, so one container is shared by every GMBannerAd instance and outlives the instance
     * that built it. Later openAd calls in the same activity only swap its child view.
     */
    private static  ViewGroup mBannerContainer;// banner 广告容器

    public void openAd(final Activity activity){
        mActivity = activity;

        // getBannerId returns the empty string when the asset can't be read or a nested key is
        // missing.
        String bannerId=getBannerId();
        if( null == bannerId || bannerId.length() == 0){
            Log.d("gmlog","bannerId:配置错误");
        }
        //1.创建BannerAd,请保证adId的正确性
        mBannerAd = new BannerAd(activity, bannerId);
        //2.创建监听器并设置给BannerAd
        mBannerAd.setAdListener(mListener);
        //3.将广告View添加到容器上
        View adView = mBannerAd.getAdView();
        if(null != adView && null != mBannerAd) {

            // The container and its wrapping layout are built on the first open in each activity.
            // They are reused afterwards, so their size is fixed by the orientation at that open.
            if(null == mBannerContainer || mBannerContainer.getContext() != mActivity) {

                // Portrait uses the full screen width in pixels and a height of 55 dp. At density
                // 3, 55 dp becomes 165 px.
                int bannerwidth = getScreenWidth();
                int bannerHeight = dip2px(mActivity,55);

                // Landscape uses a fixed 320 x 50 dp slot instead of the full width. At density 2
                // that is 640 x 100 px.
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                {
                    // 横屏
                    bannerwidth=  dip2px(mActivity,320);
                    bannerHeight =dip2px(mActivity,50);
                }

                mBannerContainer = new FrameLayout(mActivity);
                mBannerContainer.setBackgroundColor(Color.parseColor("#ffffff"));
                // The container sits bottom-centre in a full-screen RelativeLayout. addContentView
                // lays that layout over the activity's existing content rather than replacing it.
                RelativeLayout.LayoutParams bannerparams = new RelativeLayout.LayoutParams(bannerwidth, bannerHeight);
                bannerparams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
                bannerparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
                bannerparams.setMargins( 0,0, 0,0);
                RelativeLayout layout = new RelativeLayout(mActivity);
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
                layout.addView(mBannerContainer,bannerparams);
                mActivity.addContentView(layout,params1);
            }

            mBannerContainer.setVisibility(View.VISIBLE);
            // Clearing first removes the previous banner's view, so the container only ever holds
            // the latest one.
            mBannerContainer.removeAllViews();
            mBannerContainer.addView(adView);
            //4.调用loadAd
            mBannerAd.loadAd();
        }
    }

    public void closeAd(){
        // banner 尚未打开过时没有可关闭的内容
        if(null == mActivity){
            return;
        }
        // closeAd is called both from listener callbacks and from GMOppoAds. runOnUiThread makes
        // the view changes on the UI thread, running at once when already there and posting
        // otherwise.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A set mActivity does not guarantee a container, because openAd builds one only
                // when the ad view is non-null.
                if(null == mBannerContainer){
                    return;
                }
                mBannerContainer.removeAllViews();
                // The container stays in the layout, hidden together with its white background,
                // for the next openAd to reuse.
                mBannerContainer.setVisibility(View.INVISIBLE);
            }
        });
    }

    private IBannerAdListener mListener = new IBannerAdListener() {
        @Override
        public void onAdReady() {
            Log.d("gmlog","banner onAdReady");
        }

        @Override
        public void onAdClose() {
            Log.d("gmlog","banner onAdClose");
            // A closed banner is removed rather than reloaded, so a new one needs another openAd.
            closeAd();
        }

        @Override
        public void onAdShow() {
            Log.d("gmlog","banner onAdShow");
        }

        @Override
        public void onAdFailed(String message) {
            Log.d("gmlog","banner onAdFailed Error = " + message);
            closeAd();
        }

        /**
         * code (Integer): 错误码
         * message (String): 错误信息
         */
        @Override
        public void onAdFailed(int code, String message) {
            Log.d("gmlog","banner onAdFailed Error = " + message);
            closeAd();
        }

        @Override
        public void onAdClick() {
            Log.d("gmlog","banner onAdClick");
        }
    };

    private String getBannerId(){
        // 解析 Json 配置文件获得广告 id
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = mActivity.getAssets();
        // The whole asset is read line by line into one string, dropping the line breaks, which
        // JSON parsing does not need.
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
            adId = obj.getString("bannerId");
        } catch (JSONException err){
            err.printStackTrace();
        }
        return adId;
    }


    /**
     * 获取屏幕的宽度
     *
     * @return
     */
    private int getScreenWidth() {
        WindowManager wm = mActivity.getWindowManager();
        //获得屏幕信息
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        return dm.widthPixels;
    }

    /**
     * dip 转为 px
     *
     * @param context
     * @param dipValue
     * @return
     */
    private int dip2px(Context context, float dipValue) {
        // applyDimension multiplies by the display density and the cast truncates: 55 dp at
        // density 2.75 is 151.25, which gives 151 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue,
                context.getResources().getDisplayMetrics());
    }

}
