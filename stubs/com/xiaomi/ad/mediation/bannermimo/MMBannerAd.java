/* Stand-in for the Xiaomi ad SDK's MMBannerAd: one loaded banner, shown in the banner container. */
package com.xiaomi.ad.mediation.bannermimo;

import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.AdServer;
import com.xiaomi.ad.mediation.MMAdConfig;

public class MMBannerAd {
    private final MMAdConfig config;
    private final AdServer.Ad ad;
    private View view;

    MMBannerAd(MMAdConfig config, AdServer.Ad ad) {
        this.config = config;
        this.ad = ad;
    }

    /** Takes the place of what the banner container held; without one, shows in the activity. */
    public void show(final AdBannerActionListener listener) {
        ViewGroup parent = config.bannerContainer != null ? config.bannerContainer
                : AdServer.contentOf(config.bannerActivity);
        if (config.bannerContainer != null) {
            config.bannerContainer.removeAllViews();
        }
        view = AdServer.show(parent, ad, listener::onAdClicked, listener::onAdDismissed, null);
        if (view == null) {
            listener.onAdRenderFail(-1, "no container for the banner");
        } else {
            listener.onAdShow();
        }
    }

    public void destroy() {
        AdServer.remove(view);
    }

    public interface AdBannerActionListener {
        void onAdRenderFail(int code, String message);

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();
    }
}
