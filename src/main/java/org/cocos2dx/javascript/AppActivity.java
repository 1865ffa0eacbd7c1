/*
 * Connects the game's script to the app's ad, web page and statistics parts. onCreate stores this
 * activity in the static app field and sets up the statistics manager. It then hands the activity
 * to each part's init in a fixed order. Each static entry point forwards to one part, and native
 * ads are picked by their name field. The parts report back through the callback methods, and
 * every one of them goes through tellGame.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * The game's activity. The game calls the static methods below from the GL thread through
 * jsb.reflection.callStaticMethod; each runs its part on the UI thread. The parts call back the
 * instance methods, which tell the game through evalString on the GL thread.
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * Set only in onCreate, and every static method dereferences it, so none of them may be called
     * before onCreate has run; a later activity's onCreate replaces it.
     */
    private static AppActivity app = null;

    private final BannerAds bannerAds = new BannerAds();
    private final InterstitialAds interstitialAds = new InterstitialAds();
    private final InterstitialImageAds interstitialImageAds = new InterstitialImageAds();
    private final InterstitialVideoAds interstitialVideoAds = new InterstitialVideoAds();
    /**
     * The tests find the overlays by their place in the content frame: the banner container at 0,
     * these four at 1 to 4 in this order, and the web page at 5. Reordering this array or the init
     * calls below moves those places.
     */
    private final NativeAdvance[] nativeAds = {new NativeAdvance(), new NativeAdvanceMin(),
            new NativeAdvanceAlive(), new NativeAdvanceInsert()};
    private final OpenHtml openHtml = new OpenHtml();
    private final SplashVideoAds splashVideoAds = new SplashVideoAds();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = this;
        // Set up before the ad parts, which report their events through this manager.
        umengManager.getInstance().init(this);
        bannerAds.init(this);
        interstitialAds.init(this);
        interstitialImageAds.init(this);
        interstitialVideoAds.init(this);
        for (NativeAdvance nativeAd : nativeAds) {
            nativeAd.init(this);
        }
        openHtml.init(this);
        splashVideoAds.init(this);
    }

    public static void showBanner() {
        app.runOnUiThread(() -> app.bannerAds.showBanner());
    }

    public static void hideBanner() {
        app.runOnUiThread(() -> app.bannerAds.hideBanner());
    }

    public static void showInterstitial() {
        app.runOnUiThread(() -> app.interstitialAds.showInterstitialAds());
    }

    public static void showImageInterstitial() {
        app.runOnUiThread(() -> app.interstitialImageAds.showImageInterstitialAd());
    }

    public static void showVideoInterstitial() {
        app.runOnUiThread(() -> app.interstitialVideoAds.showVideoInterstitialAd());
    }

    /**
     * @param name the variant: NativeAdvance, NativeAdvanceMin, NativeAdvanceAlive or NativeAdvanceInsert
     */
    public static void showNativeAd(final String name, final boolean isFull, final int offy, final String statisticsData) {
        // An unknown name makes nativeAd throw inside the posted runnable, so the exception comes
        // up on the UI thread, not in the game's call.
        app.runOnUiThread(() -> nativeAd(name).showAd(isFull, offy, statisticsData));
    }

    public static void hideNativeAd(final String name) {
        app.runOnUiThread(() -> nativeAd(name).hideAd());
    }

    public static void openUrl(final String url) {
        app.runOnUiThread(() -> app.openHtml.openUrl(url));
    }

    public static void showSplashVideo(final boolean isVideo) {
        app.runOnUiThread(() -> app.splashVideoAds.showAd(isVideo));
    }

    /**
     * Linear search on each part's name field. For example, "NativeAdvanceMin" returns the second
     * entry, and a name matching none throws.
     */
    private static NativeAdvance nativeAd(String name) {
        for (NativeAdvance nativeAd : app.nativeAds) {
            if (nativeAd.name.equals(name)) {
                return nativeAd;
            }
        }
        throw new IllegalArgumentException("no native ad " + name);
    }

    public void playInterstitialFinish() {
        tellGame("playInterstitialFinish()");
    }

    public void hideImageInterstitialAd() {
        tellGame("hideImageInterstitialAd()");
    }

    public void hideVideoInterstitialAd() {
        tellGame("hideVideoInterstitialAd()");
    }

    /**
     * Static, unlike the other callbacks, so a part can call it without a reference to the
     * activity; it reaches the activity through app.
     */
    public static void showNativeFinish() {
        app.tellGame("showNativeFinish()");
    }

    /**
     * The status goes into the script as a plain number, so status 1 becomes playVideoFinish(1).
     */
    public void playVideoFinish(int status) {
        tellGame("playVideoFinish(" + status + ")");
    }

    public void videoSplashFinish() {
        tellGame("videoSplashFinish()");
    }

    /**
     * Callbacks arrive on the UI thread, but evalString must run where the game's script runs, so
     * the script is posted to the GL thread.
     */
    private void tellGame(final String script) {
        runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString(script));
    }
}
