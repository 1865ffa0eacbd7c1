/* Stand-in for the Xiaomi ad SDK's MMFullScreenInterstitialAd: one loaded full-screen ad. */
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.view.View;

import com.xiaomi.ad.mediation.AdServer;

public class MMFullScreenInterstitialAd {
    private final AdServer.Ad ad;
    private FullScreenInterstitialAdInteractionListener listener;

    MMFullScreenInterstitialAd(AdServer.Ad ad) {
        this.ad = ad;
    }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        View view = AdServer.show(AdServer.contentOf(activity), ad, () -> listener.onAdClicked(this),
                () -> listener.onAdClosed(this), () -> listener.onAdVideoSkipped(this));
        if (view == null) {
            listener.onAdRenderFail(this, -1, "no activity to show in");
        } else {
            listener.onAdShown(this);
        }
    }

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message);
    }
}
