/*
 * Native ad variant that only swaps in the compact layout and name.
 */
package org.cocos2dx.javascript;

import com.i3game.xqds.mi.R;

public class NativeAdvanceMin extends NativeAdvance {

    public NativeAdvanceMin() {
        layoutId = R.layout.activity_native_advance_min;
        name = "NativeAdvanceMin";
    }

}
