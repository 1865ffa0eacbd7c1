/* Stand-in for the Xiaomi mimo SDK's SplashAd: loads a splash from AdServer into a container and shows it. */
package com.miui.zeus.mimo.sdk;

import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.AdServer;

import java.util.List;

public class SplashAd {
    private View view;

    public void loadAndShow(final ViewGroup container, final String slotId, final SplashAdListener listener) {
        // The real SDK fetches over the network, but this stub reads AdServer at call time, so ads
        // served later miss this load.
        final List<AdServer.Ad> ads = AdServer.fetch(slotId, 1);
        AdServer.answer(() -> {
            if (ads.isEmpty()) {
                listener.onAdLoadFailed(-1, AdServer.noAd(slotId).errorMessage);
                return;
            }
            listener.onAdLoaded();
            view = AdServer.show(container, ads.get(0), listener::onAdClick, listener::onAdDismissed, null);
            if (view == null) {
                listener.onAdRenderFailed();
                return;
            }
            listener.onAdShow();
            AdServer.endByItself(view);
        });
    }

    public void destroy() {
        AdServer.remove(view);
    }

    public interface SplashAdListener {
        void onAdShow();

        void onAdClick();

        void onAdDismissed();

        void onAdLoadFailed(int errorCode, String errorMsg);

        void onAdLoaded();

        void onAdRenderFailed();
    }
}
