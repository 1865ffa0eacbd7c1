package org.cocos2dx.javascript;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

/**
 * 友盟统计: AppActivity sets it up once, then the ad classes report their events through it.
 */
public class umengManager {
    private static umengManager instance = null;
    private Context appContext = null;

    public static umengManager getInstance() {
        if (instance == null) {
            instance = new umengManager();
        }
        return instance;
    }

    public void init(Context context) {
        appContext = context;
        UMConfigure.preInit(context, "YOUR_UMENG_APP_KEY", "xiaomi");
        UMConfigure.init(context, "YOUR_UMENG_APP_KEY", "xiaomi", UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    /**
     * 上报自定义事件, with one key and its value
     */
    public void onEventMap(String event, String key, String value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        MobclickAgent.onEventObject(appContext, event, map);
    }
}
