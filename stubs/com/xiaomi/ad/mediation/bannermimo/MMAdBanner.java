/* Stand-in for the Xiaomi ad SDK's MMAdBanner: loads banners from AdServer. */
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.AdServer;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMAdBanner {
    private final String slotId;

    public MMAdBanner(Context context, String slotId) {
        this.slotId = slotId;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final BannerAdListener listener) {
        // This stub reads AdServer at call time instead of fetching over the network as the real
        // SDK does.
        final List<AdServer.Ad> ads = AdServer.fetch(slotId, 1);
        AdServer.answer(() -> {
            if (ads.isEmpty()) {
                listener.onBannerAdLoadError(AdServer.noAd(slotId));
            } else {
                listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(config, ads.get(0))));
            }
        });
    }

    public interface BannerAdListener {
        void onBannerAdLoaded(List<MMBannerAd> ads);

        void onBannerAdLoadError(MMAdError error);
    }
}
