/*
 * Loads a template native ad sized from config and shows it in a container placed at a given
 * height on the screen. loadAd reads the id and the dp width and height from the
 * supplierconfig.json asset and starts a load. onAdSuccess caches the first returned view and
 * marks the ad ready. openAd inflates the gama_nativead layout over the activity once, then
 * positions the container, puts the cached view in it and renders it. A close or a render failure
 * tears everything down through closeAd and starts the next load, so the next openAd needs the ad
 * to be ready again.
 */
package com.midelio.oppoads;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.RelativeLayout;

import com.heytap.msp.mobad.api.ad.NativeTempletAd;
import com.heytap.msp.mobad.api.listener.INativeTempletAdListener;
import com.heytap.msp.mobad.api.params.INativeTempletAdView;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.heytap.msp.mobad.api.params.NativeAdSize;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 原生广告的写法
 */

public class GMNativeAd {

    private Activity mActivity = null;
    /**
     * The live ad object. loadAd and closeAd destroy it before replacing or dropping it.
     */
    private NativeTempletAd mNativeAd = null;   //要展示的广告数据
    /**
     * The first view from the latest onAdSuccess. A non-null value means openAd has something to
     * show.
     */
    private INativeTempletAdView mAdView = null;   // 保存获取到的广告
    private boolean mIsAdReady = false;     // 是否广告缓存成功
    /**
     * Null until the first openAd and again after closeAd; openAd inflates the layout whenever it
     * is null.
     */
    private ViewGroup mAdContainer = null;// 广告容器

    public void loadAd(Activity activity){
        mActivity = activity;

        // The cached view belongs to the ad being destroyed, so it is cleared too. openAd then has
        // nothing to show until the new load succeeds.
        if( null != mNativeAd){
            mAdView = null;
            mNativeAd.destroyAd();
        }

        String nativeId = getNativeId();
        if( null == nativeId || nativeId.length() == 0){
            Log.d("gmlog","NativeId:配置错误");
            return;
        }

        // 创建NativeTempletAd
        int nativeWidth = getWidth();
        int nativeHeight = getHeight();
        NativeAdSize nativeAdSize = new NativeAdSize.Builder()
                .setWidthInDp(nativeWidth)
                .setHeightInDp(nativeHeight).build();
        mNativeAd = new NativeTempletAd(mActivity, nativeId, nativeAdSize, mListener);
        // 加载广告
        mNativeAd.loadAd();
        // Readiness is cleared after the request, and only onAdSuccess sets it again.
        mIsAdReady = false;
    }

    //判断广告是否缓存成功
    public boolean isAdLoadSuccess(){
        // A not-ready ad restarts the load, which destroys any ad still loading, and this call
        // still returns false.
        if(false == mIsAdReady){
            loadAd(mActivity);
        }
        return mIsAdReady;
    }

    /**
     * Hides and empties the container and takes its layout off the activity, destroys the ad,
     * then drops every reference and leaves the ad not ready, so the next isAdLoadSuccess loads a
     * fresh one. The next openAd inflates a new layout, and nothing is shown until a new
     * onAdSuccess.
     */
    public void closeAd(){
        if(null != mAdContainer){
            mAdContainer.setVisibility(View.INVISIBLE);
            mAdContainer.removeAllViews();
            View adMainView = (View) mAdContainer.getParent();
            ((ViewGroup) adMainView.getParent()).removeView(adMainView);
        }
        if(null != mNativeAd){
            mNativeAd.destroyAd();
        }

        mIsAdReady = false;
        mAdView = null;
        mAdContainer = null;
        mNativeAd = null;
    }

    /**
     * top is the top offset as a fraction of screen height, and the ad is centred horizontally.
     * Example: a 1080x2400 px screen at density 1, width 320 and top 0.5 give x = 540 - 160 =
     * 380 and y = 1200.
     */
    public void openAd(float top){
        if( null == mAdContainer) {
            RelativeLayout.LayoutParams adViewparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            adViewparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // A subject of 0 turns the CENTER_HORIZONTAL rule off, so only the bottom alignment
            // applies.
            adViewparams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);

            // The layout is inflated without a parent, then attached with addContentView so that
            // it covers the activity's own content at full size.
            View adMainView = LayoutInflater.from(mActivity).inflate(R.layout.gama_nativead, null);
            mActivity.addContentView(adMainView,adViewparams);

            // Looked up inside the inflated root. closeAd treats this view's parent as the root to
            // remove.
            mAdContainer = adMainView.findViewById(R.id.native_container_id);
        }

        // With no cached view, the layout is built but left empty, and the ad shows only on a
        // later openAd after onAdSuccess.
        if (null != mAdView) {

            // The cast needs the container's parent in the layout to be an AbsoluteLayout, since x
            // and y are absolute pixel offsets.
            AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) mAdContainer.getLayoutParams();
            // The config width and height are in dp, as the ad was asked for.
            int adWidth = dip2px(mActivity,getWidth());
            params.x = (int)(getScreenWidth()/2.0 - adWidth/2.0);
            // The fraction is applied to the current display height: top 0.25 on a 2400 px tall
            // screen gives y = 600.
            params.y = (int)(getScreenHeight() * top);
            params.width = adWidth;
            // With the 200 dp default height and density 3, the container is 600 px tall.
            params.height = dip2px(mActivity,getHeight());
            mAdContainer.setLayoutParams(params);
            mAdContainer.setBackgroundColor(Color.parseColor("#FFFFFF"));
            // Clearing first keeps a single ad view, so repeated openAd calls with the same cached
            // view re-add it rather than stacking copies.
            mAdContainer.removeAllViews();
            mAdContainer.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams adViewparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                                                                                                            RelativeLayout.LayoutParams.MATCH_PARENT);

            View adView =mAdView.getAdView();
            mAdContainer.addView(adView,adViewparams);
            // render is called only after the view is attached. Its outcome arrives through
            // onRenderSuccess or onRenderFailed.
            mAdView.render();
        }
    }
    /*** 以下是广告回调，请在相应的回调中处理您的业务逻辑**/
    INativeTempletAdListener mListener = new INativeTempletAdListener() {
        //请求广告成功 ,支持同时返回多个广告
        @Override
        public void onAdSuccess(List<INativeTempletAdView> view) {
            Log.d("gmlog","nativeAd onAdSuccess");
            mIsAdReady = true;
            // Only the first of the returned views is kept, and the others are never shown.
            mAdView = view.get(0); // 注意这里要把view缓存，并在其他地方显示该view
        }

        //广告请求失败
        @Override
        public void onAdFailed(NativeAdError nativeAdError) {
            Log.d("gmlog","nativeAd onAdFailed Error = " + nativeAdError);
            // The container stays in place but hidden, and the next openAd with a ready view makes
            // it visible again.
            mIsAdReady = false;
            if(mAdContainer != null) {
                mAdContainer.setVisibility(View.INVISIBLE);
            }
        }

        // 广告被点击
        @Override
        public void onAdClick(INativeTempletAdView adView) {
            Log.d("gmlog","nativeAd onAdClick");
        }

        //广告被展示
        @Override
        public void onAdShow(INativeTempletAdView adView) {
            Log.d("gmlog","nativeAd onAdShow");
        }

        //广告被关闭
        @Override
        public void onAdClose(INativeTempletAdView adView) {

            Log.d("gmlog","nativeAd onAdClose");
            // closeAd leaves mActivity set, so the reload right after it can still read the config
            // and build the request.
            closeAd();
            loadAd(mActivity);
        }

        /** 渲染监听部分 仅模板渲染支持 **/
        // 渲染成功
        @Override
        public void onRenderSuccess(INativeTempletAdView adView) {
            Log.d("gmlog","nativeAd onRenderSuccess");
        }

        // 渲染失败
        @Override
        public void onRenderFailed(NativeAdError nativeAdError , INativeTempletAdView adView) {

            Log.d("gmlog","nativeAd onRenderFailed");
            // A view that cannot render is handled like a close: the layout is removed and a fresh
            // ad requested.
            closeAd();
            loadAd(mActivity);
        }
    };

    private String getNativeId() {
        // 解析 Json 配置文件获得广告 id
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = mActivity.getAssets();
        // getNativeId, getWidth and getHeight each read and parse the whole asset again, so loadAd
        // and openAd read it several times per call.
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
            adId = obj.getString("nativeId");
        } catch (JSONException err){
            err.printStackTrace();
        }

        return adId;
    }

    private int getWidth() {
        // 解析 Json 配置文件获得广告宽度
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = mActivity.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open("supplierconfig.json")))) {
            String line;
            while((line = bf.readLine()) != null){
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        String jsonStr = stringBuilder.toString();

        // Width sits under supplier then nativeConfig, not in the section holding the ids. Any
        // read or parse failure, or a missing key, keeps the 320 dp default.
        int adWidth = 320;

        try {
            // create a JSONObject
            JSONObject obj = new JSONObject(jsonStr);
            String supplier = obj.getString("supplier");

            obj = new JSONObject(supplier);
            String nativeConfig = obj.getString("nativeConfig");

            obj = new JSONObject(nativeConfig);
            adWidth = obj.getInt("nativeAdWidth");
        } catch (JSONException err){
            err.printStackTrace();
        }
        return adWidth;
    }

    private int getHeight() {
        // 解析 Json 配置文件获得广告高度
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = mActivity.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open("supplierconfig.json")))) {
            String line;
            while((line = bf.readLine()) != null){
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        String jsonStr = stringBuilder.toString();

        // The height falls back to 200 dp in the same way when the asset, nativeConfig or
        // nativeAdHeight cannot be read.
        int adHeight = 200;

        try {
            // create a JSONObject
            JSONObject obj = new JSONObject(jsonStr);
            String supplier = obj.getString("supplier");

            obj = new JSONObject(supplier);
            String nativeConfig = obj.getString("nativeConfig");

            obj = new JSONObject(nativeConfig);
            adHeight = obj.getInt("nativeAdHeight");
        } catch (JSONException err){
            err.printStackTrace();
        }
        return adHeight;
    }

    /**
     * dip 转为 px
     *
     * @param context
     * @param dipValue
     * @return
     */
    private int dip2px(Context context, float dipValue) {
        // Example: 320 dp at density 2.625 gives 840.0, cast to 840 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue,
                context.getResources().getDisplayMetrics());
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

        // Pixels across the display as currently rotated. openAd halves it to centre the ad.
        return dm.widthPixels;
    }

    // 获取屏幕的高度
    private int getScreenHeight() {
        WindowManager wm = mActivity.getWindowManager();
        //获得屏幕信息
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        // The current display height in pixels, which openAd multiplies by top.
        return dm.heightPixels;
    }
}
