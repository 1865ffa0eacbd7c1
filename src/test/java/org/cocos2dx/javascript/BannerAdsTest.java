/*
 * Checks the banner: it stays hidden until asked for, where its container sits, and how it keeps
 * working. The tests show it reloads on a 30 second timer, and a user's close stops further
 * showing. The banner container is found as child 0 of the content frame.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.AdServer;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BannerAdsTest extends GameTest {

    private View bannerContainer() {
        return content().getChildAt(0);
    }

    @Test
    public void showBannerShowsItFullWidthAtTheBottomAndHideRemovesIt() {
        AdServer.serve("YOUR_BANNER_AD_ID", new AdServer.Ad("横幅广告"));
        startGame();
        assertNull("the preloaded banner waits to be asked for", adControl("ad"));
        AppActivity.showBanner();
        idle();
        assertEquals(View.VISIBLE, bannerContainer().getVisibility());
        assertNotNull(adControl("ad"));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bannerContainer().getLayoutParams();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);
        assertEquals(Gravity.BOTTOM, params.gravity & Gravity.VERTICAL_GRAVITY_MASK);

        AppActivity.hideBanner();
        assertEquals(View.GONE, bannerContainer().getVisibility());
    }

    @Test
    public void aBannerAskedForBeforeTheFirstLoadEndsShowsInTheContainer() {
        AdServer.serve("YOUR_BANNER_AD_ID", new AdServer.Ad("横幅广告"));
        // Only create, not setup, and no idle, so showBanner is asked for before the first banner
        // load has answered.
        game = Robolectric.buildActivity(AppActivity.class).create().get();
        AppActivity.showBanner();
        idle();
        // The late banner goes into the existing container rather than adding a seventh child.
        assertEquals(6, content().getChildCount());
        // The ad view sits in a wrapper inside the container, hence two getParent calls.
        assertSame(bannerContainer(), adControl("ad").getParent().getParent());
    }

    @Test
    public void showReloadsAfter30sAndAUserCloseBlocksShowing() {
        AdServer.serve("YOUR_BANNER_AD_ID", new AdServer.Ad("横幅广告"));
        startGame();
        AppActivity.showBanner();
        idle();
        View first = adControl("ad");
        // After 30 seconds of simulated time, the reload replaces the shown ad view with a new
        // one.
        idleFor(30000);
        assertNotNull(adControl("ad"));
        assertNotSame(first, adControl("ad"));

        // After a user's close, a later showBanner shows nothing.
        adControl("close").performClick();
        AppActivity.showBanner();
        idle();
        assertNull(adControl("ad"));
    }
}
