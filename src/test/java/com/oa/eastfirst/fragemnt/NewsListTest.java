/*
 * Drives a channel's news list in the running app against a served feed. It covers a pull that
 * puts the new batch above a divider, the next-page load near the end, and the footer's error,
 * retry and no-more states. It also covers the cache of opened items and the bundle the detail
 * page gets, feed ads, a video row, and a cached list valid for twenty minutes. Helpers build feed
 * JSON (item and page, reused by the other tests), start the app on a tab and wait for its rows,
 * and drive drags and taps. The static load state and current type are reset after each test
 * because they are shared across fragments.
 */
package com.oa.eastfirst.fragemnt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeResponse;
import com.liantong.browser.R;
import com.oa.eastfirst.MainActivity;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.data.NewsCacheManager;
import com.oa.eastfirst.data.NewsDataLoader;
import com.oa.eastfirst.db.FavoriteDao;
import com.oa.eastfirst.domain.TopNewsInfo;
import com.oa.eastfirst.misc.AppConstants;
import com.oa.eastfirst.misc.AppContextHolder;
import com.oa.eastfirst.misc.CacheUtils;
import com.oa.eastfirst.misc.PreferenceUtils;
import com.oa.eastfirst.testing.AppTestCase;
import com.oa.eastfirst.ui.widget.jcvideoplayer.JCVideoPlayerStandard;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** A channel's news list (home, or Society for a pull), driven as a user does, and its rules. */
public class NewsListTest extends AppTestCase {
    /**
     * The home channel's feed, tab 0.
     */
    private final String url = AppConstants.homeChannelUrl;
    /**
     * The Society channel's feed, tab 1 on a fresh install.
     */
    private final String society = "http://www.news-site.example/newsapi/shehui";
    private MainActivity main;
    private NewsFragment channel;

    @After
    public void forgetLoadState() {
        // Shared by every news fragment, so a state left by one test would change how the next one
        // loads.
        NewsFragment.loadState = NewsFragment.REFRESH_STATE_NONE;
        BaseApplication.currentType = null;
    }

    /** A news item named key; extra adds fields (or, starting with "-", replaces the image). */
    static String item(String key, String extra) {
        String image = extra.startsWith("-") ? extra.substring(1)
                : "\"miniimg_size\":1,\"miniimg\":[{\"src\":\"http://news.example/" + key + ".png\"}]" + extra;
        return "{\"topic\":\"" + key + "\",\"url\":\"http://news.example/" + key + ".html\",\"rowkey\":\"" + key
                + "\",\"source\":\"Desk\",\"date\":\"2024-05-01 08:00\"," + image + "}";
    }

    /**
     * Keys starting with "{" are taken as ready-made items, so page(item(...), "q") mixes built
     * and plain items.
     */
    static String page(String... keys) {
        List<String> items = new ArrayList<>();
        for (String key : keys) {
            items.add(key.startsWith("{") ? key : item(key, ""));
        }
        return "[" + String.join(",", items) + "]";
    }

    /**
     * keys("k", 3) gives k0, k1, k2.
     */
    private static String[] keys(String prefix, int count) {
        String[] keys = new String[count];
        for (int i = 0; i < count; i++) {
            keys[i] = prefix + i;
        }
        return keys;
    }

    /** The topics of the channel's list, "|" for the refresh divider. */
    private List<String> topics() {
        List<String> topics = new ArrayList<>();
        for (TopNewsInfo info : channel.getNewsList()) {
            // The refresh divider is an item of type divider_flag; it is shown here as "|" so
            // positions can be checked.
            topics.add("divider_flag".equals(info.getType()) ? "|" : info.getTopic());
        }
        return topics;
    }

    /** Serves a channel's list, starts the app and taps the channel's tab (1: Society, on a fresh install). */
    private void start(int tab, String news, int rows) throws Exception {
        // Only the tapped channel's feed is served.
        serve(tab == 0 ? url : society, news);
        main = startMain();
        ((ViewGroup) main.getTab().getChildAt(0)).getChildAt(tab).performClick();
        channel = (NewsFragment) main.newsPager.getFragments().get(tab);
        // rows can exceed the served item count when an ad is mixed in: 10 items plus one ad gives
        // 11.
        waitFor(() -> channel.getLV() != null && channel.getLV().getAdapter() != null && channel.getNewsList().size() >= rows);
    }

    private static void idle() throws Exception {
        // Twenty rounds of a 10 ms sleep and a main-looper drain, about 200 ms, so background
        // loads can post their results.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    private static boolean shows(View view, String text) {
        // Needs an exact match on a shown view, so hidden tips don't count.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Drags a channel's list down well past the refresh header's height and lets go. */
    static void pull(View view) {
        // d is four refresh-header heights; the drag goes down in two equal moves to 10 + d.
        float d = 4 * view.getResources().getDimensionPixelSize(R.dimen.refresh_header_height);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 10 + d / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 10, 10 + d, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 10, 10 + d, 0));
    }

    /** Scrolls to the end of the list, so the rows near it and the footer are drawn. */
    private View scrollToFooter() throws Exception {
        ListView list = channel.getLV();
        // Selecting the last row makes the list draw the rows near the end and the footer.
        list.setSelection(list.getCount() - 1);
        idle();
        return list;
    }

    /** The row the list draws for position. */
    private View row(int position) {
        // A new row from the adapter, drawn from the current data and not taken from the screen.
        return channel.getLV().getAdapter().getView(position, null, channel.getLV());
    }

    private void tap(int position) {
        // Uses the position as the id too.
        channel.getLV().performItemClick(row(position), position, position);
    }

    @Test
    public void pullPutsTheNewBatchOnTopWithItsCountTip() throws Exception {
        // Ten items on Society, then a pull is served three new ones.
        start(1, page(keys("k", 10)), 10);
        serve(society, page("n0", "n1", "n2"));
        pull(channel.getLVLayout());
        waitFor(() -> channel.getNewsList().size() > 10);
        // New batch n0..n2 first, then the divider, then the old items.
        assertEquals(List.of("n0", "n1", "n2", "|", "k0"), topics().subList(0, 5));
        assertTrue(lastRequestTo(society).url.contains("loadtype=refresh"));
        // The tip shows the batch size, 3.
        assertTrue(shows(channel.getLoadingPage(), main.getString(R.string.tips_update_count, 3)));
        long refreshed = PreferenceUtils.getLong(main, AppConstants.refreshTimeKey + "shehui", 0);
        // Row 3 is the divider. It shows the time saved under refreshTimeKey plus the channel's
        // "shehui".
        assertEquals(AppContextHolder.formatLastRefresh(refreshed), ((TextView) row(3)).getText().toString());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // Half a second later the list can be pulled again.
        assertTrue(channel.getLVLayout().canPull());

        // With the server stopped, a pull shows the network error and keeps all 14 rows: 3 new,
        // the divider, and 10 old.
        server.stop();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        pull(channel.getLVLayout());
        waitFor(() -> shows(channel.getLoadingPage(), main.getString(R.string.net_error)));
        assertEquals(List.of("n0", "n1", "n2", "|", "k0"), topics().subList(0, 5));
        assertEquals(14, channel.getNewsList().size());
    }

    @Test
    public void scrollingNearTheEndLoadsThePageAfterTheLastItem() throws Exception {
        start(0, page(keys("k", 16)), 16);
        serve(url, page(keys("m", 8)));
        scrollToFooter();
        // 16 items plus the next page of 8 make 24.
        waitFor(() -> channel.getNewsList().size() == 24);
        assertEquals(List.of("k15", "m0", "m7"), List.of(topics().get(15), topics().get(16), topics().get(23)));
        String next = lastRequestTo(url).url;
        // The next page is asked for after the last item's rowkey, k15, as page 2.
        assertTrue(next, next.contains("loadtype=next") && next.contains("startkey=k15") && next.contains("pgnum=2"));
    }

    @Test
    public void footerShowsAFailureWithARetryThenTheEnd() throws Exception {
        start(0, page(keys("k", 16)), 16);
        // A body that is not a list makes the next-page load fail.
        serve(url, "not a list");
        View footer = scrollToFooter();
        waitFor(() -> NewsFragment.loadState == NewsFragment.REFRESH_STATE_ERROR);
        assertEquals(View.VISIBLE, footer.findViewById(R.id.load_more_error_tv).getVisibility());
        assertEquals(View.GONE, footer.findViewById(R.id.ll_load_more).getVisibility());
        assertTrue(shows(channel.getLoadingPage(), main.getString(R.string.net_error)));

        serve(url, page(keys("m", 8)));
        footer.findViewById(R.id.load_more_error_tv).performClick();
        // The retry shows the loading row at once, before its result arrives.
        assertEquals(View.VISIBLE, footer.findViewById(R.id.ll_load_more).getVisibility());
        waitFor(() -> channel.getNewsList().size() == 24);

        // An empty list ends paging with the no-more toast, hides both footer rows and keeps the
        // 24 rows.
        serve(url, "[]");
        scrollToFooter();
        waitFor(() -> NewsFragment.loadState == NewsFragment.REFRESH_STATE_NO_MORE);
        assertEquals(View.GONE, footer.findViewById(R.id.ll_load_more).getVisibility());
        assertEquals(View.GONE, footer.findViewById(R.id.load_more_error_tv).getVisibility());
        assertEquals(main.getString(R.string.no_more_data), ShadowToast.getTextOfLatestToast());
        assertEquals(24, channel.getNewsList().size());
    }

    @Test
    public void openedItemsGoToTheIdCacheAndTheDetailGetsTheirBundle() throws Exception {
        // A picture item with lbimg and no miniimg; the detail must get the lbimg as imageurl.
        String picture = item("p", "-\"ispicnews\":1,\"lbimg\":[{\"src\":\"http://news.example/big.png\"}]");
        start(0, page(picture, "q"), 2);
        tap(0);
        Bundle news = shadowOf(main).getNextStartedActivity().getBundleExtra("topnewsinfo");
        assertEquals("http://news.example/big.png", news.getString("imageurl"));
        assertEquals("toutiao", news.getString("type"));
        // idx is the tapped position as a string.
        assertEquals("0", news.getString("idx"));
        assertEquals("p", ((TopNewsInfo) news.getSerializable("info")).getTopic());
        tap(1);
        // Opening p again adds nothing: the cache lists p, q in the order they were first opened.
        tap(0);
        assertEquals("http://news.example/p.html,http://news.example/q.html",
                CacheUtils.getString(main, "news_ids_cache", ""));
        // An opened item's topic is drawn in the selected colour.
        assertEquals(main.getResources().getColor(R.color.item_selected),
                ((TextView) row(1).findViewById(R.id.tv_topic)).getCurrentTextColor());
    }

    /** A feed ad as the ad SDK hands it over; it counts its clicks. */
    private static class Ad implements NativeResponse {
        /**
         * Counts handleClick calls, the path a tapped ad row takes.
         */
        int clicks;

        public String getTitle() { return "Ad title"; }
        public String getImageUrl() { return "http://ads.example/ad.png"; }
        public List<String> getMultiPicUrls() { return null; }
        public String getBrandName() { return "Brand"; }
        public void handleClick(View view) { clicks++; }
    }

    @Test
    public void feedAdsGoMidBatchAndAboveTheRefreshDividerAndTakeTheirClicks() throws Exception {
        Ad ad = new Ad();
        // The ad response queued here is the one the channel receives.
        BaiduNative.queueResponses(List.of(ad));
        start(1, page(keys("k", 10)), 11);
        // With 10 items the ad goes after the fifth, at position 5.
        assertEquals(List.of("k4", "Ad title", "k5"), topics().subList(4, 7));
        // The ad's brand name fills the row's source field.
        assertEquals("Brand", ((TextView) row(5).findViewById(R.id.tv_source)).getText().toString());
        tap(5);
        assertEquals(1, ad.clicks);
        // The tap goes to the ad's handleClick and opens no detail page.
        assertNull(shadowOf(main).getNextStartedActivity());

        serve(society, page("n0"));
        pull(channel.getLVLayout());
        waitFor(() -> channel.getNewsList().size() > 11);
        // After a pull, an ad sits below the new batch and above the divider: n0, ad, divider, k0.
        assertEquals(List.of("n0", "Ad title", "|", "k0"), topics().subList(0, 4));
    }

    @Test
    public void videoRowPlaysReportsAndSavesAsFavorite() throws Exception {
        // videoalltime 125000 ms is 125 s, shown below as 02:05.
        String video = item("v", "-\"videonews\":1,\"video_link\":\"http://video.example/v.mp4\",\"videoalltime\":\"125000\","
                + "\"comment_count\":3,\"lbimg\":[{\"src\":\"http://news.example/v.png\"}]");
        start(0, page(video), 1);
        View row = row(0);
        assertEquals("02:05", ((TextView) row.findViewById(R.id.tv_vedio_time)).getText().toString());
        assertEquals("3", ((TextView) row.findViewById(R.id.tv_comment_number)).getText().toString());

        JCVideoPlayerStandard player = (JCVideoPlayerStandard) row.findViewById(R.id.videoplayer);
        player.startButton.performClick();
        // Playback is marked prepared by hand; the play report must then reach videoActivityUrl.
        player.onPrepared(null);
        waitFor(() -> lastRequestTo(AppConstants.videoActivityUrl) != null);
        // The decoded report url holds play between tab characters.
        assertTrue(URLDecoder.decode(lastRequestTo(AppConstants.videoActivityUrl).url, "UTF-8").contains("\tplay\t"));

        // The save icon toggles: the first click adds a favorite with the success toast, the
        // second removes it with the cancel toast.
        row.findViewById(R.id.iv_video_save).performClick();
        assertTrue(new FavoriteDao(main).isFavorite("v", "http://news.example/v.html"));
        assertEquals(main.getString(R.string.favor_success), ShadowToast.getTextOfLatestToast());
        row.findViewById(R.id.iv_video_save).performClick();
        assertFalse(new FavoriteDao(main).isFavorite("v", "http://news.example/v.html"));
        assertEquals(main.getString(R.string.cancel_success), ShadowToast.getTextOfLatestToast());

        // The comment count opens the detail with the video's lbimg as image; a tap on the row
        // opens the item's url.
        row.findViewById(R.id.tv_comment_number).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals("http://news.example/v.png", detail.getBundleExtra("topnewsinfo").getString("imageurl"));
        tap(0);
        assertEquals("http://news.example/v.html",
                shadowOf(main).getNextStartedActivity().getBundleExtra("topnewsinfo").getString("url"));
    }

    @Test
    public void aCachedListIsShownAndReloadedOnlyOnceItsTwentyMinutesArePast() throws Exception {
        NewsCacheManager cache = new NewsCacheManager(RuntimeEnvironment.getApplication(), "toutiao");
        // Seeds the toutiao cache with one item and marks it valid for one more minute.
        cache.save(NewsDataLoader.parse(page("cached")), 0);
        PreferenceUtils.putLong(RuntimeEnvironment.getApplication(), "toutiaovalidTime",
                System.currentTimeMillis() + 60000);
        start(0, page("fresh"), 1);
        idle();
        // While the cache is valid it is shown and the feed is not requested.
        assertEquals(List.of("cached"), topics());
        assertNull(lastRequestTo(url));

        // Expiring the validity makes the next start fetch the feed.
        PreferenceUtils.putLong(main, "toutiaovalidTime", System.currentTimeMillis() - 1);
        main = startMain();
        channel = main.getHomeFragment();
        waitFor(() -> channel.getNewsList().size() > 0 && topics().equals(List.of("fresh")));
        long valid = PreferenceUtils.getLong(main, "toutiaovalidTime", 0) - System.currentTimeMillis();
        // The new validity is twenty minutes from the load; the 19-minute lower bound allows for
        // time passing during the test.
        assertTrue(valid > 19 * 60000 && valid <= 20 * 60000);
        // The fresh list has replaced the cached one.
        assertEquals("fresh", cache.queryAll().get(0).getTopic());
    }
}
