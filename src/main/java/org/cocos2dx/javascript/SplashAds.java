/*
 * Launch activity that shows a full-screen splash ad, then starts AppActivity and finishes. The ad
 * loads into a FrameLayout set as the content view, with a timeout taken from the "timeout" extra,
 * 1000 when absent. canJump ties the SDK's skip and dismiss callbacks to the lifecycle: such a
 * callback while resumed navigates at once, one while paused only sets the flag so the next
 * onResume navigates. A load error navigates immediately.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

public class SplashAds extends Activity implements MMAdSplash.SplashAdInteractionListener {

    private static final String TAG = "SplashAds";
    private ViewGroup mContainer;

    private MMAdSplash mSplashAd = null;
    private boolean canJump = false;
    private int timeout = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 不是任务栈根时直接结束
        if (!this.isTaskRoot()) {
            finish();
            return;
        }
        Log.e(TAG, "==== 显示 SplashAds ====");
        timeout = getIntent().getIntExtra("timeout", 1000);
        mSplashAd = new MMAdSplash(this, "YOUR_SPLASH_AD_ID");
        mSplashAd.onCreate();
        init();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paused, for example after an ad click opens another screen, so a later skip or dismiss
        // waits for onResume.
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: the ad is dismissed while paused, setting canJump to true; the next onResume
        // sees it and goes to the main activity.
        if (canJump) {
            goToMain();
        }
        canJump = true;
    }

    /**
     * 初始化视图以及加载开屏广告
     */
    public void init() {
        Log.e(TAG, "==== init 开屏广告 ====");
        mContainer = new FrameLayout(this);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mContainer.setLayoutParams(flp);
        setContentView(mContainer);
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        adConfig.splashAdTimeOut = timeout;
        adConfig.setSplashActivity(this);
        adConfig.setSplashContainer(mContainer);
        adConfig.sloganColor = 255;
        mSplashAd.load(adConfig, this);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored so the splash can only end through the ad callbacks.
        return;
    }

    /**
     * 跳过开屏广告回调
     */
    @Override
    public void onAdSkip() {
        Log.e(TAG, "==== 跳过_开屏广告 ====" + canJump);
        if (canJump) {
            goToMain();
        } else {
            canJump = true;
        }
    }

    /**
     * 拉取开屏广告失败
     * @param mmAdError
     */
    @Override
    public void onError(MMAdError mmAdError) {
        Log.e(TAG, "==== 拉取开屏广告失败 ====" + "错误: " + mmAdError);
        // A failed load skips the canJump check and goes straight to the main activity.
        goToMain();
    }

    /**
     * 广告展示
     */
    @Override
    public void onAdShow() {
        Log.e(TAG, "==== 显示开屏广告 ====");
    }

    /**
     * 广告被点击
     */
    @Override
    public void onAdClicked() {
        Log.e(TAG, "==== 点击开屏广告 ====");

    }

    /**
     * 广告关闭回调
     */
    @Override
    public void onAdDismissed() {
        Log.e(TAG, "==== 关闭开屏广告 ====");
        if (canJump) {
            goToMain();
        } else {
            canJump = true;
        }
    }

    /**
     * 跳转主页
     */
    private void goToMain() {
        // Hiding runs on the UI thread because SDK callbacks may call goToMain from another
        // thread.
        dismissContainer();
        startActivity(new Intent(this, AppActivity.class));
        finish();
    }

    /**
     * 隐藏广告容器
     */
    private void dismissContainer() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mContainer.setVisibility(View.GONE);
            }
        });

    }

}
