package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.AdServer;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Starts the game as Android does and reads what the player sees and the game hears. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected AppActivity game;

    @Before
    public void noAdsServed() {
        AdServer.clear();
    }

    protected void startGame() {
        game = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected ViewGroup content() {
        return game.findViewById(android.R.id.content);
    }

    /** The control with this tag on the ad that the ad SDK shows, or null where none shows. */
    protected View adControl(String tag) {
        return content().findViewWithTag(tag);
    }

    /** The scripts the game has heard, once the GL thread has run all that was sent to it. */
    protected List<String> gameHeard() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        game.runOnGLThread(done::countDown);
        done.await(5, TimeUnit.SECONDS);
        List<String> scripts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
            scripts.add(item.msg);
        }
        return scripts;
    }
}
