/*
 * Stand-in, not part of the Xiaomi ad SDK: the ad network behind this project's SDK stand-ins.
 * A run or a test sets here what each ad slot serves; the stand-in SDK classes load from it and
 * show a plain view of each ad, whose controls carry the tags "ad" (a tap on the ad), "close"
 * and "skip".
 */
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdServer {
    /** How long a splash shows before it ends by itself. */
    public static final int SPLASH_MILLIS = 3000;

    /** One ad as a slot serves it. */
    public static class Ad {
        public String title;
        public String description;
        public String iconUrl;
        public List<String> imageUrls = new ArrayList<>();
        public String brand;
        public String ctaText;
        public int interactionType;
        public int patternType;

        public Ad(String title) {
            this.title = title;
        }
    }

    private static final Map<String, List<Ad>> slots = new HashMap<>();

    private AdServer() {
    }

    public static synchronized void serve(String slotId, Ad... ads) {
        slots.put(slotId, Arrays.asList(ads));
    }

    public static synchronized void clear() {
        slots.clear();
    }

    /** The first count ads that the slot serves; none where nothing is set for it. */
    public static synchronized List<Ad> fetch(String slotId, int count) {
        List<Ad> ads = slots.getOrDefault(slotId, Collections.<Ad>emptyList());
        return new ArrayList<>(ads.subList(0, Math.min(count, ads.size())));
    }

    public static MMAdError noAd(String slotId) {
        return new MMAdError(-1, "no ad served for slot " + slotId);
    }

    /** Callbacks arrive on the main thread, whichever thread asked. */
    public static void answer(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    public static ViewGroup contentOf(Activity activity) {
        return activity == null ? null : (ViewGroup) activity.findViewById(android.R.id.content);
    }

    /**
     * Adds a plain view of the ad to parent and returns it; null where parent is null. Close
     * removes the view, then runs onClose; skip, where onSkip is given, runs it alone.
     */
    public static View show(ViewGroup parent, Ad ad, final Runnable onClick, final Runnable onClose,
                            final Runnable onSkip) {
        if (parent == null) {
            return null;
        }
        final LinearLayout view = new LinearLayout(parent.getContext());
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(Color.WHITE);
        TextView body = new TextView(parent.getContext());
        body.setText(ad.title);
        body.setTextColor(Color.BLACK);
        body.setTag("ad");
        body.setOnClickListener(v -> onClick.run());
        view.addView(body);
        view.addView(control(view, "close", () -> {
            if (view.getParent() != null) {
                remove(view);
                onClose.run();
            }
        }));
        if (onSkip != null) {
            view.addView(control(view, "skip", onSkip));
        }
        parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /** A splash ends by itself, as if closed, unless it is no longer on screen by then. */
    public static void endByItself(final View splash) {
        splash.postDelayed(() -> {
            if (splash.isShown()) {
                splash.findViewWithTag("close").performClick();
            }
        }, SPLASH_MILLIS);
    }

    public static void remove(View view) {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private static Button control(View ad, String tag, final Runnable action) {
        Button button = new Button(ad.getContext());
        button.setText(tag);
        button.setTag(tag);
        button.setOnClickListener(v -> action.run());
        return button;
    }
}
