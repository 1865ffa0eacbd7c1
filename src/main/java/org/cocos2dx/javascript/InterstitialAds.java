/*
 * Loads an interstitial ad when init runs, records when one is ready, and on a show request either
 * displays it or starts a reload and reports the request as finished at once. A failed load, a
 * close and a render failure all go through closeInterstitialView. That method clears the ready
 * flag, tells the AppActivity only if a show was requested, and schedules a new load three seconds
 * later. init must run before showInterstitialAds, and the context passed to it must be an
 * AppActivity.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.miui.zeus.mimo.sdk.InterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

public class InterstitialAds implements InterstitialAd.InterstitialAdLoadListener, InterstitialAd.InterstitialAdInteractionListener {

    private Context this_activity = null;
    private static final String TAG = "InterstitialAds";
    private InterstitialAd mInterstitialAd;
    /**
     * Set true only by onAdLoadSuccess and cleared by closeInterstitialView, so a shown ad is
     * never shown again.
     */
    private boolean isExistAd = false;
    /**
     * Marks that the game is waiting for a finish callback, so closeInterstitialView calls
     * playInterstitialFinish at most once per show request.
     */
    private boolean isShowAdStatus = false;

    public void init(Context activity) {
        Log.e(TAG, "==== init 插屏广告 ====");
        this_activity = activity;
        mInterstitialAd = new InterstitialAd();
        loadInterstitialAds();
    }

    //接口回调
    @Override
    public void onAdLoadSuccess() {
        Log.e(TAG, "==== 插屏请求成功 ====");
        isExistAd = true;
    }

    @Override
    public void onAdLoadFailed(int errorCode, String errorMsg) {
        Log.e(TAG, "==== 插屏请求失败 ====" + "code: " + errorCode + "错误描述: " + errorMsg);
        // A failed load takes the close path, so a pending show request is still answered and a
        // retry is scheduled.
        closeInterstitialView();
    }

    @Override
    public void onAdClick() {
        Log.e(TAG, "==== 插屏广告被点击 ====");
    }

    @Override
    public void onAdShow() {
        Log.e(TAG, "==== 插屏广告展示 ====");
    }

    @Override
    public void onAdClosed() {
        Log.e(TAG, "==== 插屏广告关闭 ====");
        closeInterstitialView();
    }

    @Override
    public void onRenderFail(int errorCode, String errorMsg) {
        //插屏广告渲染失败
        Log.e(TAG, "==== 插屏广告渲染失败 ====");
        closeInterstitialView();
    }

    @Override
    public void onVideoStart() {
        Log.e(TAG, "==== 插屏开始播放 ====");
    }

    @Override
    public void onVideoPause() {
        Log.e(TAG, "==== 插屏暂停播放 ====");
    }

    @Override
    public void onVideoResume() {
        Log.e(TAG, "==== 插屏恢复播放 ====");
    }

    @Override
    public void onVideoEnd() {
        Log.e(TAG, "==== 插屏播放结束 ====");
    }

    //请求插屏广告
    private void loadInterstitialAds() {
        if (mInterstitialAd != null) {
            mInterstitialAd.loadAd("暂无", this);
        }
    }

    //展示插屏广告
    public void showInterstitialAds() {
        Log.e(TAG, "==== 请求显示插屏 ====");
        isShowAdStatus = true;
        if (isExistAd) {
            mInterstitialAd.show((Activity) this_activity, this);
        } else {
            // With no ready ad, a load starts here, and closeInterstitialView below reports the
            // finish and schedules one more load after three seconds.
            loadInterstitialAds();
            closeInterstitialView();
        }
    }

    //关闭广告页面
    private void closeInterstitialView() {
        // Cleared before the notification so that a later show request loads a fresh ad rather
        // than reusing this one.
        isExistAd = false;
        if (isShowAdStatus) {
            isShowAdStatus = false;
            ((AppActivity) this_activity).playInterstitialFinish();
        }
        delayLoad();
    }

    //延时加载
    private void delayLoad() {
        // Each call creates its own Timer thread, and cancelling it inside the task ends that
        // thread after the single run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                loadInterstitialAds();
                timer.cancel();
            }
        }, 3000);
    }
}
