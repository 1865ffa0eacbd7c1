/* Stand-in for the Xiaomi ad SDK's MMAdFeed: loads native feed ads from AdServer. */
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;

import com.xiaomi.ad.mediation.AdServer;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.ArrayList;
import java.util.List;

public class MMAdFeed {
    private final String slotId;

    public MMAdFeed(Context context, String slotId) {
        this.slotId = slotId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, final FeedAdListener listener) {
        // This stub reads AdServer at call time instead of fetching over the network, so ads
        // served later miss this load.
        final List<AdServer.Ad> ads = AdServer.fetch(slotId, config.adCount);
        AdServer.answer(() -> {
            if (ads.isEmpty()) {
                listener.onFeedAdLoadError(AdServer.noAd(slotId));
                return;
            }
            List<MMFeedAd> feed = new ArrayList<>();
            for (AdServer.Ad ad : ads) {
                feed.add(new MMFeedAd(ad));
            }
            listener.onFeedAdLoaded(feed);
        });
    }

    public interface FeedAdListener {
        void onFeedAdLoaded(List<MMFeedAd> ads);

        void onFeedAdLoadError(MMAdError error);
    }
}
