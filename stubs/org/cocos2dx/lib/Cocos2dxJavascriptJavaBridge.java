/*
 * Stand-in for the Cocos engine's JavaScript bridge: there is no JavaScript engine behind it, so
 * evalString logs each script under this class's name, for a run to read what reached the game.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static void evalString(String script) {
        Log.i(TAG, script);
    }
}
