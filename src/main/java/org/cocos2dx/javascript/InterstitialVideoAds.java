/*
 * Shows a full-screen video interstitial on request, then blocks further requests for 30 seconds
 * after the user closes it. showVideoInterstitialAd loads only while timerEnd is true, and a
 * successful load is shown at once with this object as the interaction listener. onAdClosed starts
 * the block through forbidShowAd, whose timer restores timerEnd. Load errors, render failures and
 * closes report back through the activity's hideVideoInterstitialAd. Load errors and render
 * failures do not start the block, so a new request can follow them at once.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

public class InterstitialVideoAds implements MMAdFullScreenInterstitial.FullScreenInterstitialAdListener, MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener {
    private static final String TAG = "InterstitialVideoAds";

    private AppActivity this_activity = null;    // 游戏Activity

    private MMAdFullScreenInterstitial mInterstitialAd_Video = null;
    private MutableLiveData<MMFullScreenInterstitialAd> mAd = new MutableLiveData<>();

    /**
     * The current cooldown timer, replaced each time forbidShowAd runs.
     */
    private Timer timer = null;
    /**
     * Starts true so the first request is allowed; it is false only while a cooldown is pending.
     */
    private boolean timerEnd = true;

    public void init(AppActivity activity) {
        Log.e(TAG, "==== 初始化 (视频)插屏 ====");
        this.this_activity = activity;
        //视频插屏广告
        mInterstitialAd_Video = new MMAdFullScreenInterstitial(this_activity, "YOUR_VIDEO_INTERSTITIAL_AD_ID");
        // init must run before showVideoInterstitialAd, which uses the ad manager created here.
        mInterstitialAd_Video.onCreate();
    }

    /**
     * 拉取插屏广告
     * */
    private void loadInterstitialVideo() {
        MMAdConfig mimoConfig=new MMAdConfig();
        mimoConfig.supportDeeplink = true;
        mimoConfig.imageHeight = 1920;
        mimoConfig.imageWidth = 1080;
        mimoConfig.viewWidth = 1080;
        mimoConfig.viewHeight = 1920;
        mimoConfig.setInsertActivity(this_activity);
        mInterstitialAd_Video.load(mimoConfig,this);
    }

    /**
     * 1.插屏广告请求成功的回调
     * */
    @Override
    public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        Log.e(TAG, "==== (视频)插屏请求成功 ====");
        if (mmFullScreenInterstitialAd != null) {
            // LiveData setValue requires the main thread, so this callback and onAdShown must
            // arrive there.
            mAd.setValue(mmFullScreenInterstitialAd);
            mAd.getValue().setInteractionListener(this);
            // The ad is shown directly on load, so each request waits for a full load before the
            // video appears.
            mAd.getValue().showAd(this_activity);
        }else{
            Log.e(TAG, "==== (视频)插屏数据异常，禁止显示 ====");
        }
    }

    /**
     * 2.插屏广告请求失败的回调
     * */
    @Override
    public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
        Log.e(TAG, "==== (视频)插屏请求失败 ====错误码: "+ mmAdError);
        closeInterstitialView();
    }

    /**
     * 3.插屏广告展示回调
     * */
    @Override
    public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        // Clears the stored ad once it is displayed; later callbacks receive the ad as an
        // argument.
        Log.e(TAG, "==== (视频)插屏广告_显示 ====");
        // 释放插屏广告资源
        mAd.setValue(null);
    }

    /**
     * 4.插屏广告点击的回调
     * */
    @Override
    public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        Log.e(TAG, "==== (视频)插屏广告_点击 ====");
    }

    /**
     * 5.非强制插屏广告完成
     * */
    @Override
    public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        Log.e(TAG, "==== (视频)插屏广告_完成 ====");
    }

    /**
     * 6.插屏广告关闭的回调
     * */
    @Override
    public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        // The block starts before the activity hook runs, so a show request made from that hook is
        // already refused.
        Log.e(TAG, "==== (视频)插屏广告_关闭 ====");
        //禁止展示广告
        forbidShowAd(30);
        closeInterstitialView();
    }

    /**
     * 7.非强制插屏广告跳过
     * */
    @Override
    public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        // Skipping only logs; both the block and the activity hook are tied to onAdClosed.
        Log.e(TAG, "==== (视频)插屏广告_跳过 ====");
    }

    /**
     * 8.插屏广告渲染失败的回调
     * */
    @Override
    public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int i, String s) {
        Log.e(TAG, "==== (视频)插屏广告_显示失败 ====error: "+ i+" 错误描述: "+ s);
        closeInterstitialView();
    }

    /**
     * 展示视频插屏广告
     * */
    public void showVideoInterstitialAd(){
        Log.e(TAG, "==== 请求显示(视频)插屏 ====");
        // A request during the cooldown is dropped, not queued: after a close at t=0, calls until
        // t=30 s are ignored, and the next call after that loads.
        if(timerEnd){
            loadInterstitialVideo();
        }else {
            Log.e(TAG, "==== 禁止显示(视频)插屏,(视频)插屏关闭后30秒禁止再次展示 ====");
        }
    }

    /**
     * 关闭插屏广告
     * */
    private void closeInterstitialView(){
        this_activity.hideVideoInterstitialAd();
    }

    /**
     * 禁止展示广告
     * seconds 单位：s
     * */
    private void forbidShowAd(int seconds){
        // The flag is cleared first, so the block takes effect at once, before the timer is even
        // scheduled.
        timerEnd = false;
        if (timer != null) {
            // Cancelling the old timer restarts the wait: if forbidShowAd runs at t=0 and again at
            // t=10 s, requests unblock at t=40 s.
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                // The flag is set from the Timer's background thread.
                timerEnd = true;
                // TimerTask.cancel ends this one-shot task; the Timer object is cancelled on the
                // next forbidShowAd call.
                cancel();
            }
        }, seconds*1000);
    }
}
