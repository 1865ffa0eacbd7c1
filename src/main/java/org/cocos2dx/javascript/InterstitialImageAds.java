/*
 * Shows a full-screen image interstitial on demand. showImageInterstitialAd starts a fresh load
 * each time. A successful load is shown straight away from onFullScreenInterstitialAdLoaded, with
 * this object registered for the ad's interaction callbacks. A load error, render failure, close
 * or skip each reports back to the activity through hideImageInterstitialAd. Unlike the video
 * interstitial, no cooldown limits how often it is requested.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

public class InterstitialImageAds implements MMAdFullScreenInterstitial.FullScreenInterstitialAdListener, MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener {
    private static final String TAG = "InterstitialImageAds";

    private AppActivity this_activity = null;    // 游戏Activity

    private MMAdFullScreenInterstitial mInterstitialAd_Image = null;
    /**
     * Holds the ad only between load and display; onAdShown clears it.
     */
    private MutableLiveData<MMFullScreenInterstitialAd> mAd = new MutableLiveData<>();

    public void init(AppActivity activity) {
        Log.e(TAG, "==== 初始化 (图片)插屏 ====");
        this.this_activity = activity;
        //图片插屏广告
        mInterstitialAd_Image = new MMAdFullScreenInterstitial(this_activity, "YOUR_IMAGE_INTERSTITIAL_AD_ID");
        // init must run first, because loadInterstitialImage uses both this_activity and the ad
        // manager.
        mInterstitialAd_Image.onCreate();
    }

    /**
     * 拉取插屏广告
     * */
    private void loadInterstitialImage() {
        MMAdConfig mimoConfig=new MMAdConfig();
        mimoConfig.supportDeeplink = true;
        mimoConfig.imageHeight = 1920;
        mimoConfig.imageWidth = 1080;
        mimoConfig.viewWidth = 1080;
        // Portrait 1080 by 1920 is used for both the image and the view.
        mimoConfig.viewHeight = 1920;
        mimoConfig.setInsertActivity(this_activity);
        mInterstitialAd_Image.load(mimoConfig,this);
    }

    /**
     * 1.插屏广告请求成功的回调
     * */
    @Override
    public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        Log.e(TAG, "==== (图片)插屏请求成功 ====");
        if (mmFullScreenInterstitialAd != null) {
            // MutableLiveData.setValue may only be called on the main thread, so this callback and
            // onAdShown are expected there.
            mAd.setValue(mmFullScreenInterstitialAd);
            mAd.getValue().setInteractionListener(this);
            // The ad is shown inside the load callback, so there is no preloading: every request
            // waits for a full load before anything appears.
            mAd.getValue().showAd(this_activity);
        }
    }

    /**
     * 2.插屏广告请求失败的回调
     * */
    @Override
    public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
        Log.e(TAG, "==== (图片)插屏请求失败 ====错误码: "+ mmAdError);
        // Every failure path ends with the same activity hook as a normal close, so the activity
        // gets the same signal whether or not an ad appeared.
        closeInterstitial_Image();
    }

    /**
     * 3.插屏广告展示回调
     * */
    @Override
    public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        // Drops the stored reference once the ad is displayed; later callbacks still receive the
        // ad as an argument.
        Log.e(TAG, "==== (图片)插屏广告_显示 ====");
        // 释放插屏广告资源
        mAd.setValue(null);
    }

    /**
     * 4.插屏广告点击的回调
     * */
    @Override
    public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        Log.e(TAG, "==== (图片)插屏广告_点击 ====");
    }

    /**
     * 5.非强制插屏广告完成
     * */
    @Override
    public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        // Completion only logs; the activity hook runs on close or skip instead.
        Log.e(TAG, "==== (图片)插屏广告_完成 ====");
    }

    /**
     * 6.插屏广告关闭的回调
     * */
    @Override
    public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        Log.e(TAG, "==== (图片)插屏广告_关闭 ====");
        closeInterstitial_Image();
    }

    /**
     * 7.非强制插屏广告跳过
     * */
    @Override
    public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        Log.e(TAG, "==== (图片)插屏广告_跳过 ====");
        closeInterstitial_Image();
    }

    /**
     * 8.插屏广告渲染失败的回调
     * */
    @Override
    public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int i, String s) {
        Log.e(TAG, "==== (图片)插屏广告_显示失败 ====error: "+ i+" 错误描述: "+ s);
        closeInterstitial_Image();
    }

    //展示图片插屏广告
    public void showImageInterstitialAd(){
        Log.e(TAG, "==== 请求显示(图片)插屏 ====");
        // No check is made for a load already in progress, so two quick calls make two requests.
        loadInterstitialImage();
    }

    //关闭图片插屏广告
    private void closeInterstitial_Image(){
        this_activity.hideImageInterstitialAd();
    }

}
