/*
 * Drives the splash activity and checks when it hands over to the game. The game starts when the
 * splash ad ends by itself, at once on a load error, and only after resume when skipped while
 * paused. The back key is ignored. A splash that is not the task root finishes without starting
 * anything.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.xiaomi.ad.mediation.AdServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SplashAdsTest extends GameTest {

    /**
     * Takes the next started intent off the activity's queue, so a later call sees only later
     * starts. It returns that intent's class name, or null where none was started.
     */
    private static String started(ActivityController<SplashAds> splash) {
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void splashShowsItsAdThenTheGameStarts() {
        AdServer.serve("YOUR_SPLASH_AD_ID", new AdServer.Ad("开屏广告"));
        ActivityController<SplashAds> splash = Robolectric.buildActivity(SplashAds.class).setup();
        idle();
        assertNotNull(splash.get().findViewById(android.R.id.content).findViewWithTag("ad"));
        // While the ad is on screen, the game is not started.
        assertNull(started(splash));

        // The ad ends by itself after SPLASH_MILLIS, as if closed. This starts the game and
        // finishes the splash.
        idleFor(AdServer.SPLASH_MILLIS);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        // The game activity is started from the splash's own intent, and it stays open.
        game = Robolectric.buildActivity(AppActivity.class, next).setup().get();
        assertFalse(game.isFinishing());
    }

    @Test
    public void loadErrorStartsTheGameAtOnce() {
        // Nothing is served, so the load error starts the game without waiting.
        ActivityController<SplashAds> splash = Robolectric.buildActivity(SplashAds.class).setup();
        idle();
        assertEquals(AppActivity.class.getName(), started(splash));
    }

    @Test
    public void skipWhilePausedJumpsOnResumeAndBackIsIgnored() {
        AdServer.serve("YOUR_SPLASH_AD_ID", new AdServer.Ad("开屏广告"));
        ActivityController<SplashAds> splash = Robolectric.buildActivity(SplashAds.class).setup();
        idle();
        // Back is ignored, and the splash stays open.
        splash.get().onBackPressed();
        assertFalse(splash.get().isFinishing());

        splash.pause();
        // A skip while paused starts nothing until the activity resumes.
        splash.get().findViewById(android.R.id.content).findViewWithTag("skip").performClick();
        assertNull(started(splash));
        splash.resume();
        assertEquals(AppActivity.class.getName(), started(splash));
    }

    @Test
    public void notTheTaskRootFinishesAtOnce() {
        ActivityController<SplashAds> splash = Robolectric.buildActivity(SplashAds.class);
        // Must be set before create, because the task root check happens in onCreate; the splash
        // then finishes and starts nothing.
        shadowOf(splash.get()).setIsTaskRoot(false);
        splash.create();
        assertTrue(splash.get().isFinishing());
        idle();
        assertNull(started(splash));
    }
}
