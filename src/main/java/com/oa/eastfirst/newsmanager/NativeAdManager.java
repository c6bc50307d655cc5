/*
 * Keeps a process-wide pool of Baidu native feed ads and turns each one into a TopNewsInfo that
 * news lists can show. Creating the singleton reads the screen density and sends two ad requests
 * with different app ids. Each result comes back through NativeLoadListener into addResponses,
 * which converts and stores the ads, shuffles the pool and sends a ready message through the
 * handler. topNewsList and nativeResponses are filled together, and clickAd uses the title to find
 * the response behind a shown ad.
 */
package com.oa.eastfirst.newsmanager;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.mobilewindowlib.R;
import com.oa.eastfirst.domain.Image;
import com.oa.eastfirst.domain.TopNewsInfo;
import com.oa.eastfirst.misc.AppConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class NativeAdManager {
    private static NativeAdManager instance;
    private Context appContext;
    private List<TopNewsInfo> topNewsList = new ArrayList<TopNewsInfo>();
    /**
     * Holds the raw responses that clickAd needs for click handling, appended in the same call as
     * topNewsList.
     */
    List<NativeResponse> nativeResponses = new ArrayList<NativeResponse>();
    /**
     * Screen density, used to turn the requested dp size into pixels.
     */
    private float density;

    private NativeAdManager(Context context) {
        this.appContext = context.getApplicationContext();
        initDisplay();
    }

    /**
     * Only the first context's application context is kept for the life of the singleton; later
     * arguments are ignored.
     */
    public static NativeAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new NativeAdManager(context);
        }

        return instance;
    }

    /**
     * The first stored response whose title equals the ad's topic receives the click, and with no
     * match nothing happens. The ad needs a non-null topic, because equals is called on it.
     */
    public void clickAd(View view, TopNewsInfo adInfo) {
        if (view == null || adInfo == null) {
            return;
        }

        List<NativeResponse> responses = getResponses();
        if (responses == null || responses.size() == 0) {
            return;
        }

        for (NativeResponse nativeResponse : responses) {
            if (nativeResponse != null && adInfo.getTopic().equals(nativeResponse.getTitle())) {
                nativeResponse.handleClick(view);
                break;
            }
        }
    }

    public TopNewsInfo randomAd() {
        TopNewsInfo topNewsInfo = null;
        if (getAdList() != null && getAdList().size() > 0) {
            // Picks one ad from the pool with equal chance, or returns null when the pool is
            // empty.
            Random random = new Random(System.currentTimeMillis());
            int which = random.nextInt(getAdList().size());
            topNewsInfo = getAdList().get(which);
        }

        return topNewsInfo;
    }

    /**
     * A scratch set reused across pickRandomAds calls. Because a set rejects repeats, the result
     * holds distinct ads.
     */
    private HashSet<Integer> randomIndexes;

    public synchronized List<TopNewsInfo> pickRandomAds(int size) {
        if (randomIndexes == null) {
            randomIndexes = new HashSet<Integer>();
        } else {
            randomIndexes.clear();
        }

        List<TopNewsInfo> result = new ArrayList<TopNewsInfo>();
        // With size or fewer ads stored, the pool list itself is returned instead of a copy. With
        // 3 ads, pickRandomAds(3) gives all three in pool order.
        if (getAdList() == null || getAdList().size() <= size) {
            result = getAdList();
            return result;
        }

        // Draws until size distinct indexes are collected. A duplicate adds nothing, so the loop
        // simply draws again.
        while (randomIndexes.size() < size) {
            pickRandomIndex();
        }

        // The result follows the set's iteration order, not the order in which indexes were drawn.
        for (int idx : randomIndexes) {
            result.add(getAdList().get(idx));
        }
        return result;
    }

    private void pickRandomIndex() {
        // A fresh Random seeded with the current time is made for each draw.
        Random random = new Random(System.currentTimeMillis());
        int idx = random.nextInt(getAdList().size());
        randomIndexes.add(idx);
    }

    private void initDisplay() {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        density = dm.density;
        // Both placements are requested as soon as the density is known, so ads start loading when
        // the singleton is first created.
        requestAds(appContext);
        requestMoreAds(appContext);
    }

    /**
     * Asks for 360x250 dp converted to pixels; at density 3.0 that is 1080x750 px. Results arrive
     * through NativeLoadListener.
     */
    public void requestAds(Context context) {
        BaiduNative baiduNative = new BaiduNative(context, AppConstants.appIdTwo, new NativeLoadListener(this));
        RequestParameters requestParameters = new RequestParameters.Builder()
                .setWidth((int) (density * 360))
                .setHeight((int) (density * 250))
                .confirmDownloading(true)
                .build();
        baiduNative.makeRequest(requestParameters);
    }

    /**
     * Runs for each successful load from either placement.
     */
    synchronized void addResponses(List<NativeResponse> responses) {
        if (responses == null || responses.size() == 0) {
            return;
        }

        for (int i = 0; i < responses.size(); i++) {
            TopNewsInfo news = new TopNewsInfo();

            NativeResponse nativeResponse = responses.get(i);
            news.setTopic(nativeResponse.getTitle());
            ArrayList<Image> imageList = new ArrayList<Image>();
            // An ad with several pictures fills the small-image list and its size. An ad without
            // them gets its single image URL as the large image, marked as a picture item with a
            // small-image count of 0.
            if (nativeResponse.getMultiPicUrls() != null && nativeResponse.getMultiPicUrls().size() > 0) {
                for (String url : nativeResponse.getMultiPicUrls()) {
                    Image image = new Image(0, 0, url);
                    imageList.add(image);
                }
                news.setMiniimg(imageList);
                news.setMiniimg_size(imageList.size());
            } else {
                imageList.add(new Image(0, 0, nativeResponse.getImageUrl()));
                news.setMiniimg_size(0);
                news.setIspicnews(1);
                news.setLbimg(imageList);
            }

            // Every entry is flagged as an ad with type "baidu_flag" and an empty date. The source
            // is the brand name, or a fixed string when the brand is empty.
            news.setIsadv(1);
            news.setDate("");
            news.setType("baidu_flag");
            if (!TextUtils.isEmpty(nativeResponse.getBrandName())) {
                news.setSource(nativeResponse.getBrandName());
            } else {
                news.setSource(appContext.getString(R.string.text_baidu));
            }

            addAd(news, nativeResponse);
        }

        // The whole pool is shuffled, so older and newer ads mix and randomAd and pickRandomAds
        // draw from a new order.
        if (topNewsList != null && topNewsList.size() > 0) {
            Collections.shuffle(topNewsList);
        }

        // The ready message is sent once per batch, after conversion and shuffling are done.
        handler.sendEmptyMessage(readyWhat);
    }

    /**
     * Adds an ad and its response together, so both lists keep the same length.
     */
    private synchronized void addAd(TopNewsInfo ad, NativeResponse response) {
        topNewsList.add(ad);
        nativeResponses.add(response);
    }

    public void requestMoreAds(Context context) {
        BaiduNative baiduNative = new BaiduNative(context, AppConstants.appIdOne, new NativeLoadListener(this));
        RequestParameters requestParameters = new RequestParameters.Builder()
                .setWidth((int) (density * 360))
                .setHeight((int) (density * 250))
                .confirmDownloading(true)
                .build();
        baiduNative.makeRequest(requestParameters);
    }

    /**
     * Instance field initializers run before the constructor body, so the handler exists before
     * initDisplay sends the first requests.
     */
    Handler handler = new NativeAdHandler(this);
    /**
     * The what value the handler checks for the ready signal.
     */
    static int readyWhat = 0;
    AdReadyListener listener;

    public interface AdReadyListener {
        void onAdReady();
    }

    private List<TopNewsInfo> getAdList() {
        return topNewsList;
    }

    private List<NativeResponse> getResponses() {
        return nativeResponses;
    }
}
