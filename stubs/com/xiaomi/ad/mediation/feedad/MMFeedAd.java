/*
 * Stand-in for the Xiaomi ad SDK's MMFeedAd: one loaded native ad, which the app renders itself.
 * registerView reports the show when the ad's view is on screen, and a tap on a click view.
 */
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.AdServer;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;

import java.util.ArrayList;
import java.util.List;

public class MMFeedAd {
    private final AdServer.Ad ad;

    MMFeedAd(AdServer.Ad ad) {
        this.ad = ad;
    }

    public String getTitle() {
        return ad.title;
    }

    public String getDescription() {
        return ad.description;
    }

    public MMAdImage getIcon() {
        return new MMAdImage(ad.iconUrl);
    }

    public List<MMAdImage> getImageList() {
        List<MMAdImage> images = new ArrayList<>();
        for (String url : ad.imageUrls) {
            images.add(new MMAdImage(url));
        }
        return images;
    }

    public String getBrand() {
        return ad.brand;
    }

    public String getCTAText() {
        return ad.ctaText;
    }

    public int getInteractionType() {
        return ad.interactionType;
    }

    public int getPatternType() {
        return ad.patternType;
    }

    public void registerView(Context context, ViewGroup adView, View closeView, List<View> clickViews,
                             List<View> creativeViews, FrameLayout.LayoutParams logoParams,
                             final FeedAdInteractionListener listener, Object videoListener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(this));
        }
        if (adView.isShown()) {
            listener.onAdShown(this);
        }
    }

    public interface FeedAdInteractionListener {
        void onAdShown(MMFeedAd ad);

        void onAdClicked(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);
    }
}
