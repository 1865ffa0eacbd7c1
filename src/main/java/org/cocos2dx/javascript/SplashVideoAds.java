/*
 * Shows a full-screen splash ad in a new FrameLayout placed over the activity's content view.
 * Dismissal, load failure and render failure all call goToMain, which removes that layer and tells
 * the AppActivity which flow has ended. init only stores the context, which must be an Activity
 * that is also an AppActivity, and it must run before showAd.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.SplashAd;

/**
 * 开屏广告管理器
 */
public class SplashVideoAds implements SplashAd.SplashAdListener {

    private Context this_activity = null;
    private static final String TAG = "SplashVideoAds";
    private SplashAd mSplashAd = null;
    private ViewGroup mContainer;
    /**
     * Set by showAd, and it picks which AppActivity callback goToMain makes.
     */
    private boolean isVideo = false;

    public void init(Context context) {
        Log.e(TAG, "==== 初始化 SplashVideoAds ====");
        this_activity = context;
    }

    //接口回调
    @Override
    public void onAdShow() {
        Log.e(TAG, "==== 开屏广告展示 ====");
    }

    @Override
    public void onAdClick() {
        Log.e(TAG, "==== 开屏广告被点击 ====");
    }

    @Override
    public void onAdDismissed() {
        Log.e(TAG, "==== 开屏广告关闭 ====");
        goToMain();
    }

    @Override
    public void onAdLoadFailed(int errorCode, String errorMsg) {
        Log.e(TAG, "==== 开屏广告拉取失败 ====" + "code: " + errorCode + "错误描述: " + errorMsg);
        // A failed load also ends the splash, so the game does not wait for an ad that will never
        // appear.
        goToMain();
    }

    @Override
    public void onAdLoaded() {
        Log.e(TAG, "==== 开屏广告加载成功 ====");
    }

    @Override
    public void onAdRenderFailed() {
        Log.e(TAG, "==== 开屏广告渲染失败 ====");
        goToMain();
    }


    //显示广告
    protected void showAd(boolean isVideo) {
        Log.e(TAG, "==== 显示 SplashVideoAds ====");
        this.isVideo = isVideo;
        //添加广告布局
        mContainer = new FrameLayout(this_activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ((FrameLayout) ((Activity) this_activity).getWindow().getDecorView().findViewById(android.R.id.content)).addView(mContainer, params);

        // Any earlier ad is destroyed before a new one replaces it.
        if (mSplashAd != null) {
            mSplashAd.destroy();
        }
        mSplashAd = new SplashAd();
        mSplashAd.loadAndShow(mContainer, "YOUR_SPLASH_AD_ID", this);
    }

    //跳转至游戏主页
    private void goToMain() {
        ((FrameLayout) ((Activity) this_activity).getWindow().getDecorView().findViewById(android.R.id.content)).removeView(mContainer);
        // When true, the video flow is told to finish with playVideoFinish(1); otherwise the
        // splash flow ends with videoSplashFinish.
        if (isVideo) {
            ((AppActivity) this_activity).playVideoFinish(1);
        } else {
            ((AppActivity) this_activity).videoSplashFinish();
        }
    }

}
