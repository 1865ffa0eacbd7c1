/*
 * Checks the four native ad variants. Each one shows at its fixed place in the content frame. The
 * tests check what each variant renders from the loaded ad and how the game's offset and full mode
 * change it. They also check when a clicked ad may be clicked again, the alive variant's 30 second
 * reload, and the statistics events. Pictures are real PNG files in a temporary folder. A
 * picture's width tells which of an ad's pictures was shown.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyMap;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.never;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.i3game.xqds.mi.R;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.ad.mediation.AdServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.mockito.MockedStatic;
import org.mockito.Mockito;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;

import javax.imageio.ImageIO;

public class NativeAdvanceTest extends GameTest {
    // the overlays' places in the content frame, after the banner container
    private static final int NATIVE = 1;
    private static final int MIN = 2;
    private static final int ALIVE = 3;
    private static final int INSERT = 4;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The title, description and call to action end up in title_tv, desc_tv and click_bn.
     */
    private AdServer.Ad feedAd(String title) {
        AdServer.Ad ad = new AdServer.Ad(title);
        ad.description = "描述";
        ad.ctaText = "下载";
        return ad;
    }

    /**
     * Writes a square black PNG of the given width to a temporary file and returns its file URL
     * for an ad to point at.
     */
    private String picture(String name, int width) throws Exception {
        File file = folder.newFile(name + ".png");
        ImageIO.write(new BufferedImage(width, width, BufferedImage.TYPE_INT_RGB), "png", file);
        return "file://" + file.getAbsolutePath();
    }

    /**
     * Pictures arrive asynchronously, so this polls for up to 5 seconds, sleeping 20 ms and idling
     * the main looper each round. It then returns the drawable's width, which identifies the file,
     * for example 10 for the icon.
     */
    private static int shownWidth(ImageView view) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (view.getDrawable() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
        }
        assertNotNull("no picture shown", view.getDrawable());
        return view.getDrawable().getIntrinsicWidth();
    }

    private View overlay(int place) {
        return content().getChildAt(place);
    }

    private String text(int place, int id) {
        return ((TextView) overlay(place).findViewById(id)).getText().toString();
    }

    @Test
    public void showAdRendersTheLoadedAdShiftedByOffyAndHideAdHidesIt() throws Exception {
        AdServer.Ad ad = feedAd("原生广告");
        ad.iconUrl = picture("icon", 10);
        AdServer.serve("YOUR_NATIVE_AD_ID", ad);
        startGame();
        AppActivity.showNativeAd("NativeAdvance", false, 40, "");
        assertEquals(View.VISIBLE, overlay(NATIVE).getVisibility());
        assertEquals("原生广告", text(NATIVE, R.id.title_tv));
        assertEquals("描述", text(NATIVE, R.id.desc_tv));
        assertEquals("下载", text(NATIVE, R.id.click_bn));
        // The offset of 40 becomes a vertical translation of the ad container.
        assertEquals(40f, overlay(NATIVE).findViewById(R.id.native_ad_container).getTranslationY(), 0f);
        // In the NativeAdvance variant, img_iv shows the icon.
        assertEquals(10, shownWidth(overlay(NATIVE).findViewById(R.id.img_iv)));

        AppActivity.hideNativeAd("NativeAdvance");
        assertEquals(View.GONE, overlay(NATIVE).getVisibility());
    }

    @Test
    public void insertShowsTheLargeImageAndItsCloseReachesTheGame() throws Exception {
        AdServer.Ad ad = feedAd("插屏原生");
        ad.iconUrl = picture("icon", 10);
        // The insert variant shows the first large image, 30 wide, instead of the icon (10) or the
        // second image (20).
        ad.imageUrls.add(picture("large", 30));
        ad.imageUrls.add(picture("second", 20));
        AdServer.serve("YOUR_NATIVE_AD_ID", ad);
        startGame();
        AppActivity.showNativeAd("NativeAdvanceInsert", false, 0, "");
        assertEquals(30, shownWidth(overlay(INSERT).findViewById(R.id.img_iv)));

        overlay(INSERT).findViewById(R.id.close_iv).performClick();
        assertEquals(View.GONE, overlay(INSERT).getVisibility());
        // Closing the insert hides it and tells the game the native ad finished.
        assertEquals(Collections.singletonList("showNativeFinish()"), gameHeard());
    }

    @Test
    public void aClickedAdIsRefusedUntilANewOneLoads() {
        AdServer.serve("YOUR_NATIVE_AD_ID", feedAd("原生广告"));
        startGame();
        AppActivity.showNativeAd("NativeAdvance", false, 0, "");
        View touchAd = overlay(NATIVE).findViewById(R.id.touch_ad);
        // After a click, showing again leaves touch_ad unclickable, so the same ad cannot be
        // clicked twice.
        touchAd.performClick();
        AppActivity.showNativeAd("NativeAdvance", false, 0, "");
        assertFalse(touchAd.isClickable());

        idleFor(1000); // the load that render scheduled brings a new ad
        AppActivity.showNativeAd("NativeAdvance", false, 0, "");
        assertTrue(touchAd.isClickable());
    }

    @Test
    public void inFullModeAClickClosesTheAd() throws Exception {
        AdServer.serve("YOUR_NATIVE_AD_ID", feedAd("原生广告"));
        startGame();
        // Full mode is on, so a click on the ad closes it just like the close button.
        AppActivity.showNativeAd("NativeAdvanceInsert", true, 0, "");
        overlay(INSERT).findViewById(R.id.touch_ad).performClick();
        assertEquals(View.GONE, overlay(INSERT).getVisibility());
        assertEquals(Collections.singletonList("showNativeFinish()"), gameHeard());
    }

    @Test
    public void aliveRendersEachLoadAndReloadsEvery30s() {
        AdServer.serve("YOUR_NATIVE_AD_ID", feedAd("第一条"));
        startGame();
        // The alive variant renders each load at once, even while its overlay is still hidden.
        assertEquals("第一条", text(ALIVE, R.id.title_tv));
        assertEquals(View.GONE, overlay(ALIVE).getVisibility());
        AppActivity.showNativeAd("NativeAdvanceAlive", false, 0, "");
        assertEquals(View.VISIBLE, overlay(ALIVE).getVisibility());

        AdServer.serve("YOUR_NATIVE_AD_ID", feedAd("第二条"));
        // After 30 seconds of simulated time, a reload renders the newly served ad.
        idleFor(30000);
        assertEquals("第二条", text(ALIVE, R.id.title_tv));
    }

    @Test
    public void showAndClickWithStatisticsDataReachUmeng() {
        AdServer.serve("YOUR_NATIVE_AD_ID", feedAd("原生广告"));
        startGame();
        // The static mock opens after startGame, so only the show and the click are checked. Each
        // event name is statisticsData plus _show or _click, and each carries one "type" entry.
        try (MockedStatic<MobclickAgent> umeng = Mockito.mockStatic(MobclickAgent.class)) {
            AppActivity.showNativeAd("NativeAdvance", false, 0, "ad_getgold");
            overlay(NATIVE).findViewById(R.id.touch_ad).performClick();
            umeng.verify(() -> MobclickAgent.onEventObject(any(), eq("ad_getgold_show"),
                    eq(Collections.<String, Object>singletonMap("type", "获得金币原生-展示"))));
            umeng.verify(() -> MobclickAgent.onEventObject(any(), eq("ad_getgold_click"),
                    eq(Collections.<String, Object>singletonMap("type", "获得金币原生-点击"))));
        }
    }

    @Test
    public void emptyStatisticsDataSendsNothing() {
        AdServer.serve("YOUR_NATIVE_AD_ID", feedAd("原生广告"));
        startGame();
        try (MockedStatic<MobclickAgent> umeng = Mockito.mockStatic(MobclickAgent.class)) {
            // An empty statisticsData sends no event, while the ad still shows.
            AppActivity.showNativeAd("NativeAdvanceMin", false, 0, "");
            assertEquals(View.VISIBLE, overlay(MIN).getVisibility());
            umeng.verify(() -> MobclickAgent.onEventObject(any(), anyString(), anyMap()), never());
        }
    }
}
