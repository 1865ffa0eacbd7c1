/*
 * Manages one bottom-anchored banner ad in a container view added over the activity content. init
 * builds the container and issues a first load. showBanner and hideBanner toggle the isShow flag.
 * Every load result passes through onBannerAdLoaded, which displays the ad only when isShow and
 * timerEnd are both true. A user dismissal starts forbidShowAd, which clears timerEnd and, when
 * the wait ends, sets it again and reloads, so the banner comes back on its own if it is still
 * wanted. init must run before any other call, since loads and visibility changes use mAdBanner
 * and mContainer.
 */
package org.cocos2dx.javascript;

import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as both the load listener (passed to load) and the interaction listener (passed to show),
 * so one object receives every callback for its banner.
 */
public class BannerAds implements MMBannerAd.AdBannerActionListener, MMAdBanner.BannerAdListener {
    private static final String TAG = "BannerAds";

    private AppActivity this_activity = null;    // 游戏Activity

    private MMAdBanner mAdBanner;
    /**
     * Most recently loaded banner; it is destroyed and replaced when a newer one arrives.
     */
    private MMBannerAd mBannerAd;
    private ViewGroup mContainer;

    /**
     * Set by showBanner and hideBanner, and read when a load completes to decide whether to
     * display the result.
     */
    boolean isShow=false;      //是否显示
    Timer timer = null;        //计时器
    /**
     * False while the post-dismiss block runs; it starts true so the first banner can show.
     */
    boolean timerEnd = true;   //计时器是否停止

    public void init(AppActivity activity) {
        Log.e(TAG, "==== init Banner广告 ====");
        this.this_activity = activity;
        // Destroys a banner kept from an earlier init before the ad manager is rebuilt.
        if(mBannerAd!=null) {
            mBannerAd.destroy();
        }
        mAdBanner = new MMAdBanner(this_activity, "YOUR_BANNER_AD_ID" );
        mAdBanner.onCreate();
        FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Full width and content height, pinned to the bottom centre of android.R.id.content,
        // which is a FrameLayout.
        mLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        mContainer = new FrameLayout(this_activity);
        FrameLayout frameLayout = this_activity.getWindow().getDecorView().findViewById(android.R.id.content);
        frameLayout.addView(mContainer, mLayoutParams);
        //默认隐藏广告
        setBannerView(false);
        // The first load comes after the container exists, so its banner has a place to show.
        loadPortraitAd();
    }

    /**
     * 请求Banner广告
     */
    private void loadPortraitAd() {
        MMAdConfig mAdConfig=new MMAdConfig();
        mAdConfig.supportDeeplink = true;
        mAdConfig.imageWidth = 640;
        mAdConfig.imageHeight = 320;
        // The banner is requested at a 600 by 90 view size from a 640 by 320 image. The SDK
        // renders into mContainer, and the result comes back through onBannerAdLoaded or
        // onBannerAdLoadError.
        mAdConfig.viewWidth = 600;
        mAdConfig.viewHeight = 90;
        mAdConfig.setBannerContainer(mContainer);
        mAdConfig.setBannerActivity(this_activity);
        mAdBanner.load(mAdConfig, this);
    }

    /**
     * Banner广告加载成功回调
     */
    @Override
    public void onBannerAdLoaded(List<MMBannerAd> mAdBanners) {
        Log.e(TAG, "==== 请求Banner成功 ===="+isShow);
        // A null or empty list keeps the previous mBannerAd. Otherwise only the first entry is
        // used, and the older banner is destroyed.
        if (mAdBanners != null && mAdBanners.size() > 0) {
            if (mBannerAd != null) {
                mBannerAd.destroy();
            }
            mBannerAd = mAdBanners.get(0);
        }
        // Loading and showing are decoupled: a banner loaded while hidden or during the block is
        // stored but not shown until a later load finds both flags true.
        if(isShow && timerEnd){
            mBannerAd.show(this);
            setBannerView(true);
        }else{
            if(!isShow){
                Log.e(TAG, "==== 禁止显示Banner广告,显示状态为false ===="+isShow);
            }
            if(!timerEnd){
                Log.e(TAG, "==== 禁止显示Banner广告,Banner广告关闭后20秒禁止显示 ===="+timerEnd);
            }

        }
    }

    /**
     * Banner广告加载失败回调
     */
    @Override
    public void onBannerAdLoadError(MMAdError errorInfo) {
        Log.e(TAG, "==== Banner渲染失败 ====错误描述: "+ errorInfo);
    }

    @Override
    public void onAdRenderFail(int i, String s) {
    }

    /**
     * 广告展示成功回调
     */
    @Override
    public void onAdShow() {
        Log.e(TAG, "==== Banner展示 ====");
    }

    /**
     * 广告点击成功回调
     */
    @Override
    public void onAdClicked() {
        Log.e(TAG, "==== 点击Banner ====");
    }

    /**
     * Banner广告关闭回调
     */
    @Override
    public void onAdDismissed() {
        Log.e(TAG, "==== Banner关闭 ====");
        // A user close blocks showing for 32 seconds; when the block ends, a new banner is
        // requested.
        forbidShowAd(32);
    }

    /**
     * 展示Banner
     */
    public void showBanner() {
        // Nothing is displayed here; display waits for onBannerAdLoaded. The extra load scheduled
        // 30 seconds later refreshes the banner once per call, since delayLoadAd does not
        // reschedule itself.
        Log.e(TAG, "====  请求显示Banner ====");
        isShow = true;
        //展示Banner，但是如果广告没有拿取成功，无法展示
        loadPortraitAd();
        //30秒后再次拉取Banner
        delayLoadAd();
    }

    /**
     * 隐藏Banner
     */
    public void hideBanner() {
        Log.e(TAG, "==== 请求隐藏Banner ====");
        isShow = false;
        // Only the container is hidden and the loaded banner is kept; later loads also stay hidden
        // until showBanner sets isShow again.
        setBannerView(false);
    }

    private void setBannerView(boolean visible){
        //设置广告可见性
        if(visible){
            mContainer.setVisibility(View.VISIBLE);
        }else{
            // GONE rather than INVISIBLE, so the hidden container takes no layout space.
            mContainer.setVisibility(View.GONE);
        }
    }

    //延迟30秒后重新拉取Banner
    protected void delayLoadAd(){
        // A Handler built with no arguments binds to the calling thread's Looper, so the delayed
        // load runs on that thread.
        Handler loadHandler = new Handler();
        loadHandler.postDelayed(new Runnable() { public void run() {
            loadPortraitAd();
        }
        }, 30000);
    }

    /**
     * 禁止展示广告
     * seconds 单位：s
     * */
    private void forbidShowAd(int seconds){
        timerEnd = false;
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // Any earlier block is cancelled first, so a repeat call restarts the full wait: if
        // forbidShowAd runs at t=0 and again at t=10 s, the block ends at t=42 s, not t=32 s.
        timer.schedule(new TimerTask() {
            public void run() {
                timerEnd = true;
                loadPortraitAd();
                // This cancel is the TimerTask's own, so it ends this one-shot task; the Timer
                // itself is cancelled by the next forbidShowAd call.
                cancel();
            }
        }, seconds*1000);
    }
}
