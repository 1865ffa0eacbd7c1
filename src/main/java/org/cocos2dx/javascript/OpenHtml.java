/*
 * Shows web pages in a WebView overlay added to the content view of the Activity given to init,
 * which must run before openUrl. The overlay is clickable so touches don't reach the views
 * beneath, and closing it hides the overlay and loads a blank page so the previous page stops.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.i3game.xqds.mi.R;

public class OpenHtml extends Activity {
    protected Context appContext = null;
    private View openView = null;
    private WebView webView = null;

    /**
     * Used as a helper object rather than a started activity: the views go into the given context,
     * which the cast in initView requires to be an Activity.
     */
    public void init(Context context) {
        appContext = context;
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        //显示
        openView = LayoutInflater.from(appContext).inflate(R.layout.open_html, null);
        //拦截点击
        openView.setClickable(true);
        FrameLayout rootView = ((Activity) appContext).getWindow().getDecorView().findViewById(android.R.id.content);
        rootView.addView(openView);
        openView.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openView.setVisibility(View.GONE);
                webView.loadUrl("about:blank");
            }
        });
        webView = openView.findViewById(R.id.webView);
        openView.setVisibility(View.GONE);
    }

    /**
     * 打开地址
     * @param url
     */
    public void openUrl(String url) {
        openView.setVisibility(View.VISIBLE);
        // The same WebView is reused for every call, so the overlay needs only one init.
        webView.loadUrl(url);
    }


}
