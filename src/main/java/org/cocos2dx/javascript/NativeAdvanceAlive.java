/*
 * Renders each newly loaded ad at once instead of waiting for showAd, and spaces reloads thirty
 * seconds apart.
 */
package org.cocos2dx.javascript;

import android.os.Handler;

import com.i3game.xqds.mi.R;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.List;

public class NativeAdvanceAlive extends NativeAdvance {
    //延迟间隔请求标识
    private boolean isShowDelay = false;

    public NativeAdvanceAlive() {
        layoutId = R.layout.activity_native_advance_alive;
        name = "NativeAdvanceAlive";
    }

    @Override
    protected void delayLoadAd() {
        // render and load errors both call this; the flag keeps at most one timer pending and is
        // cleared before loadAd runs.
        if (isShowDelay) return;
        isShowDelay = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isShowDelay = false;
                loadAd();
            }
        }, 30000);
    }


    @Override
    public void onFeedAdLoaded(List<MMFeedAd> list) {
        super.onFeedAdLoaded(list);
        // Binds the new ad, but shows it only if showAd has set isShow.
        render();
    }

    @Override
    public void onFeedAdLoadError(MMAdError mmAdError) {
        super.onFeedAdLoadError(mmAdError);
    }

}
