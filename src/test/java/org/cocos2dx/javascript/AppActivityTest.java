/*
 * Starts the game activity and checks the overlays it adds, the web page and the splash video's
 * reports to the game. Each test drives the public static entry points, as the game script would.
 * It then reads the content frame and the scripts the game heard.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.i3game.xqds.mi.R;
import com.xiaomi.ad.mediation.AdServer;

import org.junit.Test;

public class AppActivityTest extends GameTest {

    @Test
    public void gameStartPutsEveryPartsOverlayInTheContentFrameHidden() {
        startGame();
        // banner container, the four native ads, the web page
        assertEquals(6, content().getChildCount());
        for (int i = 0; i < content().getChildCount(); i++) {
            assertEquals(View.GONE, content().getChildAt(i).getVisibility());
        }
    }

    @Test
    public void openUrlShowsThePageAndItsCloseBlanksIt() {
        startGame();
        AppActivity.openUrl("https://example.com/rules.html");
        // The web page is the last of the six overlays.
        View page = content().getChildAt(5);
        WebView webView = page.findViewById(R.id.webView);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals("https://example.com/rules.html", shadowOf(webView).getLastLoadedUrl());

        page.findViewById(R.id.btn_close).performClick();
        assertEquals(View.GONE, page.getVisibility());
        // Closing loads a blank page as well as hiding the overlay, so the page left behind stops
        // showing.
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void inGameVideoShowsFullScreenAndItsEndReachesTheGame() throws Exception {
        // The in-game video loads from the same slot as the splash screen.
        AdServer.serve("YOUR_SPLASH_AD_ID", new AdServer.Ad("视频广告"));
        startGame();
        AppActivity.showSplashVideo(true);
        idle();
        assertNotNull(adControl("ad"));
        adControl("close").performClick();
        assertTrue(gameHeard().contains("playVideoFinish(1)"));
    }

    @Test
    public void inGameSplashLoadFailureReachesTheGame() throws Exception {
        startGame();
        // Nothing is served for the slot, so the load fails, and the failure is the only thing the
        // game hears.
        AppActivity.showSplashVideo(false);
        idle();
        assertEquals(java.util.Collections.singletonList("videoSplashFinish()"), gameHeard());
    }
}
