/* Stand-in for the Xiaomi mimo SDK's InterstitialAd: loads one interstitial from AdServer, shows it on request. */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.view.View;

import com.xiaomi.ad.mediation.AdServer;

import java.util.List;

public class InterstitialAd {
    private AdServer.Ad loaded;

    public void loadAd(final String slotId, final InterstitialAdLoadListener listener) {
        // The real SDK requests the ad over the network, but this stub reads AdServer when loadAd
        // is called, so ads served afterwards miss this load.
        final List<AdServer.Ad> ads = AdServer.fetch(slotId, 1);
        AdServer.answer(() -> {
            if (ads.isEmpty()) {
                listener.onAdLoadFailed(-1, AdServer.noAd(slotId).errorMessage);
            } else {
                loaded = ads.get(0);
                listener.onAdLoadSuccess();
            }
        });
    }

    public void show(Activity activity, final InterstitialAdInteractionListener listener) {
        View view = loaded == null ? null : AdServer.show(AdServer.contentOf(activity), loaded,
                listener::onAdClick, listener::onAdClosed, null);
        loaded = null;
        if (view == null) {
            listener.onRenderFail(-1, "nothing loaded, or no activity to show in");
        } else {
            listener.onAdShow();
        }
    }

    public interface InterstitialAdLoadListener {
        void onAdLoadSuccess();

        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    public interface InterstitialAdInteractionListener {
        void onAdClick();

        void onAdShow();

        void onAdClosed();

        void onRenderFail(int errorCode, String errorMsg);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoEnd();
    }
}
