/* Stand-in for the Xiaomi ad SDK's MMAdConfig: what a load asks for and where its ad shows. */
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig {
    public boolean supportDeeplink;
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public int adCount = 1;
    public int splashAdTimeOut;
    public int sloganColor;
    public ViewGroup bannerContainer;
    public Activity bannerActivity;
    public Activity insertActivity;
    public ViewGroup splashContainer;
    public Activity splashActivity;

    public void setBannerContainer(ViewGroup container) {
        bannerContainer = container;
    }

    public void setBannerActivity(Activity activity) {
        bannerActivity = activity;
    }

    public void setInsertActivity(Activity activity) {
        insertActivity = activity;
    }

    public void setSplashContainer(ViewGroup container) {
        splashContainer = container;
    }

    public void setSplashActivity(Activity activity) {
        splashActivity = activity;
    }
}
