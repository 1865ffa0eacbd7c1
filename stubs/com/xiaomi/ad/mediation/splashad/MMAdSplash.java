/* Stand-in for the Xiaomi ad SDK's MMAdSplash: loads a splash from AdServer and shows it at once. */
package com.xiaomi.ad.mediation.splashad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.AdServer;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.List;

public class MMAdSplash {
    private final String slotId;

    public MMAdSplash(Activity activity, String slotId) {
        this.slotId = slotId;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final SplashAdInteractionListener listener) {
        // The real SDK requests the splash over the network, but this stub reads AdServer when
        // load is called, so ads served afterwards miss this load.
        final List<AdServer.Ad> ads = AdServer.fetch(slotId, 1);
        AdServer.answer(() -> {
            if (ads.isEmpty()) {
                listener.onError(AdServer.noAd(slotId));
                return;
            }
            ViewGroup parent = config.splashContainer != null ? config.splashContainer
                    : AdServer.contentOf(config.splashActivity);
            View view = AdServer.show(parent, ads.get(0), listener::onAdClicked,
                    listener::onAdDismissed, listener::onAdSkip);
            if (view == null) {
                listener.onError(new MMAdError(-2, "no container for the splash"));
                return;
            }
            listener.onAdShow();
            AdServer.endByItself(view);
        });
    }

    public interface SplashAdInteractionListener {
        void onAdSkip();

        void onError(MMAdError error);

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();
    }
}
