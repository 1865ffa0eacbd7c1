/*
 * Shows one native feed ad in a layout laid over the activity's content view, and keeps another ad
 * loading in the background. init must run first with an Activity: it attaches the hidden view,
 * creates the feed loader and starts a load. A successful load with a non-empty list stores the
 * first ad in mTmpAdData, and showAd then calls render, which binds that ad to the views,
 * registers the click area with the SDK and queues the next load. Clicks either close the view or
 * re-render it. Show and click callbacks report analytics events keyed by statisticsData.
 * Subclasses set layoutId and name in their constructors and override the hooks or delayLoadAd.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.lifecycle.MutableLiveData;

import com.androidquery.AQuery;
import com.i3game.xqds.mi.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

public class NativeAdvance implements MMAdFeed.FeedAdListener {

    public static String TAG = "NativeAdvance";
    View nativeView;
    RelativeLayout container;
    private AQuery mAQuery;
    /**
     * Holds the ad that render binds; setValue there must run on the main thread, and registerView
     * reads the same ad back through getValue.
     */
    private MutableLiveData<MMFeedAd> mAd = new MutableLiveData<>();
    /**
     * Ad currently bound to the views; render compares it with mTmpAdData to tell whether the
     * pending ad was already shown and clicked.
     */
    protected MMFeedAd mINativeAdData;
    protected MMFeedAd mTmpAdData;
    protected MMAdFeed mNativeAdvanceAd;
    protected Context appContext = null;
    protected boolean isFull = false;
    protected boolean isShow = false;
    protected String statisticsData = "";
    protected int offy;
    /**
     * Set by the SDK click callback and cleared by each successful load; while the ad is unchanged
     * it makes render refuse to show it again.
     */
    protected boolean isClick = false;
    /**
     * Subclass constructors replace layoutId and name after these initializers run, so their
     * values are in place when init inflates the layout; name also picks the image that render
     * prefers.
     */
    protected int layoutId = R.layout.activity_native_advance;
    protected String name = "NativeAdvance";//展示类名
    protected String nativeId = "YOUR_NATIVE_AD_ID";//原生广告id

    /**
     * The order matters: the image loader exists before any showImage call, the view exists before
     * render touches it, and initData creates the loader, without which loadAd does nothing.
     */
    public void init(Context context) {
        appContext = context;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(appContext));
        initView();
        initData();
        loadAd();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        nativeView = LayoutInflater.from(appContext).inflate(layoutId, null);
        container = nativeView.findViewById(R.id.native_ad_container);
        mAQuery = new AQuery(nativeView);
        // The cast requires appContext to be an Activity; the ad layout is added on top of its
        // content view.
        FrameLayout rootView = ((Activity) appContext).getWindow().getDecorView().findViewById(android.R.id.content);
        rootView.addView(nativeView);
        // Hides the view and runs the onClose hook; unlike hideAd it leaves isShow set, so a
        // queued delayRender can still render.
        mAQuery.id(R.id.close_iv).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nativeView.setVisibility(View.GONE);
                onClose();
            }
        });
        nativeView.setVisibility(View.GONE);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // On the first init mINativeAdData is always null, so the feed loader is created here.
        if (mINativeAdData == null) {
            mNativeAdvanceAd = new MMAdFeed(appContext, nativeId);
            mNativeAdvanceAd.onCreate();
        }
    }

    /**
     * 加载广告
     */
    public void loadAd() {
        if (mNativeAdvanceAd != null) {
            Log.e(TAG, "==== 加载原生广告 ====" + name);
            MMAdConfig adConfig = new MMAdConfig();
            // Requests one ad with 240 by 240 images; the result arrives in onFeedAdLoaded or
            // onFeedAdLoadError on this object.
            adConfig.imageWidth = 240;
            adConfig.imageHeight = 240;
            adConfig.adCount = 1;// 要拉取到广告数
            mNativeAdvanceAd.load(adConfig, this);
        }
    }

    /**
     * 隐藏广告
     */
    public void hideAd() {
        // Only hides the view; the bound ad and queued loads stay, and a pending delayRender skips
        // rendering because isShow is false.
        nativeView.setVisibility(View.GONE);
        isShow = false;
    }

    /**
     * 显示广告
     * @param isFull
     * @param offy
     * @param statisticsData
     */
    public void showAd(boolean isFull, int offy, String statisticsData) {
        this.isFull = isFull;
        this.offy = offy;
        isShow = true;
        this.statisticsData = statisticsData;
        render();
    }

    /**
     * 渲染广告
     */
    protected void render() {
        if (mTmpAdData != null) {
            // The pending ad is the one already bound and it was clicked, so it is not shown
            // again; only the close button is re-enabled, and this early return also skips the
            // reload at the end.
            if (mINativeAdData == mTmpAdData && isClick) {
                //广告已使用了
                mAQuery.id(R.id.touch_ad).clickable(false);
                mAQuery.id(R.id.close_iv).clickable(true);
                Log.e(TAG, "==== 原生显示失败,数据已使用过了====" + name);
                return;
            } else {
                mINativeAdData = mTmpAdData;
            }
            // render can run with isShow false, as NativeAdvanceAlive does after each load; the
            // data is then bound but the view stays hidden.
            if (isShow) {
                nativeView.setVisibility(View.VISIBLE);
                Log.e(TAG, "==== 原生显示 ====" + name);
            }
            //输出数据
            // getImageUrl ends each URL with "\n" for the log; the picture is the first of them.
            String imgUrlBig = getImageUrl(mINativeAdData).split("\n")[0];
            String imgUrlSmall = mINativeAdData.getIcon().getUrl();
            // The Insert variant prefers the first large image and falls back to the icon; every
            // other variant prefers the icon and falls back to the large image. The size check
            // covers an ad with no images, where imgUrlBig is an empty string.
            if (name == "NativeAdvanceInsert") {
                //显示大图
                Log.e(TAG, "==== 需要显示大图 ====");
                if (imgUrlBig != null && mINativeAdData.getImageList().size() > 0) {
                    Log.e(TAG, "====大图URL ====" + imgUrlBig);
                    showImage(imgUrlBig, nativeView.findViewById(R.id.img_iv));
                } else if (imgUrlSmall != null) {
                    Log.e(TAG, "==== (空缺替换)小图URL ====" + imgUrlSmall);
                    showImage(imgUrlSmall, nativeView.findViewById(R.id.img_iv));
                } else {
                    Log.e(TAG, "==== 1大小图URL都为空 ====");
                    Log.e(TAG, "==== 1小图URL ====" + imgUrlSmall);
                    Log.e(TAG, "==== 1大图URL ====" + imgUrlBig);
                }
            } else {
                Log.e(TAG, "==== 需要显示小图 ====");
                //显示小图
                if (imgUrlSmall != null) {
                    Log.e(TAG, "==== 小图URL ====" + imgUrlSmall);
                    showImage(imgUrlSmall, nativeView.findViewById(R.id.img_iv));
                } else if (imgUrlBig != null && mINativeAdData.getImageList().size() > 0) {
                    Log.e(TAG, "==== (空缺替换)大图URL ====" + imgUrlBig);
                    showImage(imgUrlBig, nativeView.findViewById(R.id.img_iv));
                } else {
                    Log.e(TAG, "==== 2大小图URL都为空 ====");
                    Log.e(TAG, "==== 2小图URL ====" + imgUrlSmall);
                    Log.e(TAG, "==== 2大图URL ====" + imgUrlBig);
                }
            }
            Log.e(TAG, "==== 广告标题 ====" + mTmpAdData.getTitle());
            Log.e(TAG, "==== 广告描述 ====" + mTmpAdData.getDescription());
            Log.e(TAG, "==== 广告大图 ====" + getImageUrl(mTmpAdData));
            Log.e(TAG, "==== 广告小图 ====" + mTmpAdData.getIcon().getUrl());
            Log.e(TAG, "==== 广告类型 ====" + getInteractType(mTmpAdData.getInteractionType()));
            Log.e(TAG, "==== 广告标识 ====" + mTmpAdData.getBrand());
            Log.e(TAG, "==== 按钮文案 ====" + mTmpAdData.getCTAText());
            Log.e(TAG, "==== 广告样式 ====" + getAdStyleName(mTmpAdData.getPatternType()));
            //广告标识
            if (mINativeAdData.getBrand() != null) {
                showImage(mINativeAdData.getBrand(), nativeView.findViewById(R.id.logo_iv));
            }
            //显示数据
            mAd.setValue(mINativeAdData);
            mAQuery.id(R.id.title_tv).text(mINativeAdData.getTitle() != null ? mINativeAdData.getTitle() : "");
            mAQuery.id(R.id.desc_tv).text(mINativeAdData.getDescription() != null ? mINativeAdData.getDescription() : "");
            mAQuery.id(R.id.click_bn).text(mINativeAdData.getCTAText() != null ? mINativeAdData.getCTAText() : "");
            // Re-enables the click area and close button that the used-ad branch may have
            // disabled.
            mAQuery.id(R.id.touch_ad).clickable(true);
            mAQuery.id(R.id.close_iv).clickable(true);
            //注册view
            ViewGroup viewContainer = nativeView.findViewById(R.id.touch_ad);
            List<View> clickViews = new ArrayList<>();
            clickViews.add(viewContainer);
            // touch_ad is the only click view. The callbacks read the statisticsData field when
            // they fire, so a later showAd with another tag changes what is reported; a show
            // reports status 0, a click status 1.
            mAd.getValue().registerView(appContext, viewContainer, null, clickViews, null,
                    null, new MMFeedAd.FeedAdInteractionListener() {
                        @Override
                        public void onAdShown(MMFeedAd mmFeedAd) {
                            Log.e(TAG, "==== 原生广告显示成功 ==== " + name);
                            onShowAd();
                            statisticsShowOrClick(statisticsData, 0);
                        }

                        @Override
                        public void onAdClicked(MMFeedAd mmFeedAd) {
                            Log.e(TAG, "==== 原生广告被点击 ====" + name);
                            // Marks the bound ad as used, so the next render with no new ad loaded
                            // takes the used-ad branch.
                            isClick = true;
                            onClickAd();
                            statisticsShowOrClick(statisticsData, 1);
                        }

                        @Override
                        public void onAdError(MMFeedAd mmFeedAd, MMAdError mmAdError) {
                            Log.e(TAG, "==== 原生广告显示异常 ====" + "mmFeedAd: " + mmFeedAd + "mmAdError: " + mmAdError);
                        }
                    }, null);
            container.setTranslationY(offy);
        } else {
            Log.e(TAG, "==== 原生显示失败,数据为空 ====" + name);
        }
        // Every path except the used-ad branch queues another load, one second later in this
        // class.
        delayLoadAd();//重新请求
    }

    /**
     * 统计展示或点击
     * @param src
     * @param status
     */
    public void statisticsShowOrClick(String src, int status) {
        // src must not be null, and an empty src reports nothing. Example: "ad_getgold" with
        // status 1 sends event "ad_getgold_click" with the gold label plus the click suffix; an
        // unknown src gets only the suffix.
        if (src.length() > 0) {
            Log.e(TAG, src + "_" + status);
            String typeStatus = "";
            if (src.equals("ad_jjc_start")) {//竞技场-开局原生
                typeStatus = "竞技场-开局原生-";
            } else if (src.equals("ad_bsc_start")) {//比赛场-开局原生
                typeStatus = "比赛场-开局原生-";
            } else if (src.equals("ad_getgold")) {//获得金币原生
                typeStatus = "获得金币原生-";
            } else if (src.equals("ad_jjc_ready")) {//竞技场-准备界面原生
                typeStatus = "竞技场-准备界面原生-";
            } else if (src.equals("aad_wakeup")) {//后台唤醒原生
                typeStatus = "后台唤醒原生-";
            }
            String eventStatus = src + "_show";
            if (status == 1) {//点击
                eventStatus = src + "_click";
                typeStatus = typeStatus + "点击";
            } else {//展示
                typeStatus = typeStatus + "展示";
            }
            umengManager.getInstance().onEventMap(eventStatus, "type", typeStatus);
        }
    }

    /**
     * 延时拉取广告
     */
    protected void delayLoadAd() {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one; each call posts its own runnable, so repeated renders can queue several loads.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        }, 1000);
    }

    /**
     * 延迟间隔渲染广告
     */
    protected void delayRender() {
        // 重新渲染广告
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked when the timer fires, so a hideAd within that second cancels the
                // re-render.
                if (isShow) {
                    render();
                }
            }
        }, 1000);
    }

    /**
     * 显示网络图片
     * @param url
     * @param imgView
     */
    private void showImage(String url, ImageView imgView) {
        ImageLoader.getInstance().displayImage(url, imgView);
    }

    /**
     * 请求加载广告成功
     * @param list
     */
    @Override
    public void onFeedAdLoaded(List<MMFeedAd> list) {
        Log.e(TAG, "==== 原生广告加载_成功 ====" + name);
        // A null or empty list leaves the previous ad and click state in place.
        if (list != null && list.size() > 0) {
            mTmpAdData = list.get(0);
            isClick = false;
            Log.e(TAG, "==== 原生广告请求数据成功 ====");
        }
    }

    /**
     * 请求加载广告失败
     * @param mmAdError
     */
    @Override
    public void onFeedAdLoadError(MMAdError mmAdError) {
        Log.e(TAG, "==== 原生广告加载_失败 ====" + "错误码：" + mmAdError);
        // In this class a failed load retries after one second, again and again until one
        // succeeds.
        delayLoadAd();//重新请求
    }

    /**
     * 点击广告事件
     */
    protected void onClickAd() {
        // Full mode closes the view like the close button. Otherwise it re-renders after one
        // second: a newly loaded ad is shown, else the clicked ad hits the used-ad branch.
        if (isFull) {
            //全面屏
            nativeView.setVisibility(View.GONE);
            mAQuery.id(R.id.close_iv).clickable(true);
            onClose();
        } else {
            delayRender();// 重新渲染广告
        }
    }

    /**
     * 显示广告
     */
    protected void onShowAd() {

    }

    /**
     * 关闭广告
     */
    protected void onClose() {

    }

    /**
     * 获取网络图片地址
     * @param nativeAdData
     * @return
     */
    private String getImageUrl(MMFeedAd nativeAdData) {
        // Each URL is followed by a newline: URLs u1 and u2 give "u1\nu2\n", no images give an
        // empty string.
        StringBuilder builder = new StringBuilder();
        List<MMAdImage> imageList = nativeAdData.getImageList();
        for (MMAdImage image : imageList) {
            builder.append(image.getUrl() + "\n");
        }
        return builder.toString();
    }

    /**
     * 获取广告样式名称
     * @param adStyle
     * @return
     */
    private String getAdStyleName(int adStyle) {
        // Types 1, 2 and 4 map to large, small and group image labels; any other value keeps the
        // unknown label.
        String adStyleStr = "未知";
        if (adStyle == 1) {
            adStyleStr = "大图";
        } else if (adStyle == 2) {
            adStyleStr = "小图";
        } else if (adStyle == 4) {
            adStyleStr = "组图";
        }
        return adStyleStr;
    }

    /**
     * 获取广告交互类型
     * @param interactionType
     * @return
     */
    private String getInteractType(int interactionType) {
        // Values outside 0 to 4 keep the first unknown label, 0 gets a second one, and 1 to 4 map
        // to download, web page, link and phone call.
        String interactionTypeStr = "未知1";
        switch (interactionType) {
            case 0:
                interactionTypeStr = "未知2";
                break;
            case 1:
                interactionTypeStr = "下载";
                break;
            case 2:
                interactionTypeStr = "网页";
                break;
            case 3:
                interactionTypeStr = "链接";
                break;
            case 4:
                interactionTypeStr = "打电话";
                break;
        }
        return interactionTypeStr;
    }
}
