/*
 * Drives the news search screen end to end under Robolectric. Replies for hot words and for the
 * search are set before the activity is built. Tapping a hot word starts a search whose request
 * carries that word, and tapping a result starts the detail screen for a result and records the
 * article's address. The back button then finishes the screen. The steps must run in this order,
 * since each acts on views the step before it filled.
 */
package com.oa.eastfirst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.liantong.browser.R;
import com.oa.eastfirst.misc.AppConstants;
import com.oa.eastfirst.misc.CacheUtils;
import com.oa.eastfirst.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The news search, opened from the channel manager, finds news on the server. */
public class NewsSearchActivityTest extends AppTestCase {
    @Test
    public void hotWordSearchShowsTheServersNewsAndOpensOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The hot-word reply holds two words, which is the count waited for below; the search
        // reply holds a single item.
        serve(AppConstants.hotWordsUrl, "[\"storm\",\"election\"]");
        serve(AppConstants.appSearchUrl, "[{\"topic\":\"Storm hits coast\",\"url\":\"http://news.example/1\","
                + "\"source\":\"Daily\",\"date\":\"2016-05-01 10:00\"}]");
        Intent intent = new Intent(app, NewsSearchActivity.class).putExtra("type", 1);
        final NewsSearchActivity activity = Robolectric.buildActivity(NewsSearchActivity.class, intent).setup().get();
        final ListView hot = (ListView) activity.findViewById(R.id.hot_words_list);
        // The lists fill asynchronously, so the test polls the adapter count instead of asserting
        // right after setup.
        waitFor(() -> hot.getAdapter().getCount() == 2);

        // Clicking the view built for position 0 picks the first hot word, so the search request
        // must end with keywords=storm.
        hot.getAdapter().getView(0, null, hot).performClick();
        final ListView results = (ListView) activity.findViewById(R.id.search_result_list);
        waitFor(() -> results.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, results.getVisibility());
        assertTrue(server.getRequests().stream().anyMatch(r -> r.url.endsWith("/search/appsearch?keywords=storm")));

        // The null view and zero id are enough, because the click is taken by position 0, the only
        // result.
        results.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult detail = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(NewsSearchActivity.RESPONSECODE3, detail.requestCode);
        assertEquals("http://news.example/1", detail.intent.getBundleExtra("topnewsinfo").getString("url"));
        // The cache entry equals exactly the opened address, so this open is the only one recorded
        // there.
        assertEquals("http://news.example/1", CacheUtils.getString(app, "news_ids_cache", ""));

        activity.findViewById(R.id.search_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
