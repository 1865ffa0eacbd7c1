/*
 * Checks the three interstitial kinds and what the game hears from each. The plain interstitial is
 * preloaded at start and retried after a failure. The image kind loads only when asked for. The
 * video kind logs a skip without telling the game, and blocks requests for 30 seconds after a
 * close. The game's notices are read from the log, and they add up over a test.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.xiaomi.ad.mediation.AdServer;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class InterstitialsTest extends GameTest {
    /**
     * The image and video kinds each load from their own slot.
     */
    private static final String IMAGE_SLOT = "YOUR_IMAGE_INTERSTITIAL_AD_ID";
    private static final String VIDEO_SLOT = "YOUR_VIDEO_INTERSTITIAL_AD_ID";

    @Test
    public void preloadedInterstitialShowsAndItsCloseReachesTheGame() throws Exception {
        // The plain interstitial loads from the slot named 暂无.
        AdServer.serve("暂无", new AdServer.Ad("插屏广告"));
        startGame();
        AppActivity.showInterstitial();
        // The test thread is the UI thread, so runOnUiThread runs the show at once and no idle is
        // needed.
        assertNotNull(adControl("ad"));
        // The game hears nothing while the ad is still on screen.
        assertEquals(Collections.emptyList(), gameHeard());
        adControl("close").performClick();
        assertEquals(Collections.singletonList("playInterstitialFinish()"), gameHeard());
    }

    @Test
    public void withNothingLoadedTheGameHearsAtOnceAndALoadStarts() throws Exception {
        // Nothing is served, so the startup load fails.
        startGame();
        assertEquals("a failure with no show asked tells the game nothing",
                Collections.emptyList(), gameHeard());
        AdServer.serve("暂无", new AdServer.Ad("插屏广告"));
        // Nothing is loaded, so the game is told at once that the interstitial finished, and a new
        // load starts.
        AppActivity.showInterstitial();
        assertNull(adControl("ad"));
        assertEquals(Collections.singletonList("playInterstitialFinish()"), gameHeard());
        // Idling delivers that load's answer, so the next request has an ad to show.
        idle();
        AppActivity.showInterstitial();
        assertNotNull(adControl("ad"));
        adControl("close").performClick();
    }

    @Test
    public void aFailedLoadIsTriedAgain3sLater() throws Exception {
        startGame();
        AdServer.serve("暂无", new AdServer.Ad("插屏广告"));
        // The wait is real time, not idleFor, and the idle after it delivers the retried load's
        // answer posted to the main thread.
        Thread.sleep(3500);
        idle();
        AppActivity.showInterstitial();
        assertNotNull(adControl("ad"));
        adControl("close").performClick();
    }

    @Test
    public void imageInterstitialLoadsOnRequestAndItsCloseReachesTheGame() throws Exception {
        AdServer.serve(IMAGE_SLOT, new AdServer.Ad("图片插屏"));
        startGame();
        // Nothing shows before the request, so the image kind does not preload.
        assertNull(adControl("ad"));
        AppActivity.showImageInterstitial();
        idle();
        assertNotNull(adControl("ad"));
        adControl("close").performClick();
        assertEquals(Collections.singletonList("hideImageInterstitialAd()"), gameHeard());
    }

    @Test
    public void imageInterstitialSkipAndLoadErrorReachTheGame() throws Exception {
        AdServer.serve(IMAGE_SLOT, new AdServer.Ad("图片插屏"));
        startGame();
        AppActivity.showImageInterstitial();
        idle();
        // A skip reaches the game the same way as a close.
        adControl("skip").performClick();
        assertEquals(Collections.singletonList("hideImageInterstitialAd()"), gameHeard());

        // With the slot emptied, the next load errors, and the game gets a second notice.
        AdServer.clear();
        AppActivity.showImageInterstitial();
        idle();
        assertEquals(Arrays.asList("hideImageInterstitialAd()", "hideImageInterstitialAd()"), gameHeard());
    }

    @Test
    public void videoInterstitialSkipOnlyLogsAndACloseBlocksRequestsFor30s() throws Exception {
        AdServer.serve(VIDEO_SLOT, new AdServer.Ad("视频插屏"));
        startGame();
        AppActivity.showVideoInterstitial();
        idle();
        // For the video kind, a skip tells the game nothing.
        adControl("skip").performClick();
        assertEquals(Collections.emptyList(), gameHeard());
        adControl("close").performClick();
        assertEquals(Collections.singletonList("hideVideoInterstitialAd()"), gameHeard());

        // A request right after the close shows no ad, and the game hears nothing more, so the
        // count stays at 1.
        AppActivity.showVideoInterstitial();
        idle();
        assertNull(adControl("ad"));
        assertEquals(1, gameHeard().size());
    }

    @Test
    public void videoInterstitialLoadErrorReachesTheGame() throws Exception {
        // No video is served, so the load error alone sends the hide notice.
        startGame();
        AppActivity.showVideoInterstitial();
        idle();
        assertTrue(gameHeard().contains("hideVideoInterstitialAd()"));
    }
}
