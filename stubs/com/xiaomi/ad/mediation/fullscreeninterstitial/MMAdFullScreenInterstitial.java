/* Stand-in for the Xiaomi ad SDK's MMAdFullScreenInterstitial: loads interstitials from AdServer. */
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;

import com.xiaomi.ad.mediation.AdServer;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.List;

public class MMAdFullScreenInterstitial {
    private final String slotId;

    public MMAdFullScreenInterstitial(Context context, String slotId) {
        this.slotId = slotId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, final FullScreenInterstitialAdListener listener) {
        // This stub reads AdServer at call time instead of fetching over the network, so ads
        // served later miss this load.
        final List<AdServer.Ad> ads = AdServer.fetch(slotId, 1);
        AdServer.answer(() -> {
            if (ads.isEmpty()) {
                listener.onFullScreenInterstitialAdLoadError(AdServer.noAd(slotId));
            } else {
                listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd(ads.get(0)));
            }
        });
    }

    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);

        void onFullScreenInterstitialAdLoadError(MMAdError error);
    }
}
