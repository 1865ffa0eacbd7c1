/*
 * Native ad variant using the interstitial layout; its name makes render prefer the large image,
 * and closing it also calls AppActivity.showNativeFinish after the base hook.
 */
package org.cocos2dx.javascript;

import com.i3game.xqds.mi.R;

/**
 * 插屏显示
 */
public class NativeAdvanceInsert extends NativeAdvance {

    public NativeAdvanceInsert() {
        layoutId = R.layout.activity_native_advance_insert;
        name = "NativeAdvanceInsert";
    }

    /**
     * 点击广告事件
     */
    @Override
    protected void onClickAd() {
        super.onClickAd();
    }

    /**
     * 显示广告
     */
    @Override
    protected void onShowAd() {
        super.onShowAd();
    }

    /**
     * 关闭广告
     */
    @Override
    protected void onClose() {
        super.onClose();
        AppActivity.showNativeFinish();
    }
}
