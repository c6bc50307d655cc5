/*
 * Follows an article from the home list into NewsDetailActivity and checks the hot-news list shown
 * under the page once it finishes. The test serves the channel list, the article html and the
 * hot-news feed. It then finds the hot list by walking the ll_content view tree for a ListView
 * that has a header row. Row 0 of that list is the header, so clicking it starts nothing, and data
 * rows begin at position 1.
 */
package com.oa.eastfirst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.liantong.browser.R;
import com.oa.eastfirst.misc.AppConstants;
import com.oa.eastfirst.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;


/** An article opened from the list shows the hot news under it, which open in turn. */
public class HotNewsTest extends AppTestCase {
    private static final String ITEM = "{\"topic\":\"%s\",\"url\":\"http://news.example/%s.html\",\"rowkey\":\"%s\","
            + "\"miniimg_size\":1,\"miniimg\":[{\"src\":\"http://news.example/%s.png\"}]}";

    private static String page(String... keys) {
        StringBuilder json = new StringBuilder("[");
        for (String key : keys) {
            // A comma goes before every item but the first, since a length above 1 means something
            // follows the opening bracket. For example, page("h0", "h1") yields [item-h0,item-h1].
            json.append(json.length() > 1 ? "," : "").append(String.format(ITEM, key, key, key, key));
        }
        return json.append("]").toString();
    }

    /** The first list with a header row in view, or null. */
    private static ListView listWithHeader(View view) {
        // Depth-first, pre-order search: the view itself is checked before its children, so the
        // first match in that order wins.
        if (view instanceof ListView && ((ListView) view).getHeaderViewsCount() > 0) {
            return (ListView) view;
        }
        // For a view that is not a ViewGroup, the loop ends at once, because the instanceof test
        // fails before getChildCount is evaluated.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listWithHeader(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void hotNewsOfTheArticleShowUnderItAndOpen() throws Exception {
        serve(AppConstants.homeChannelUrl, page("a"));
        serve("http://news.example/a.html", "<html><body>A</body></html>");
        serve(AppConstants.hotNewsUrl, page("h0", "h1"));
        MainActivity main = startMain();
        waitFor(() -> main.getHomeFragment().getNewsList().size() == 1);
        ListView list = main.getHomeFragment().getLV();
        // Opening the first article records an intent on main, which is then used to build the
        // detail screen by hand.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The page html arrives through loadDataWithBaseURL. After that, the history entry and
        // onPageFinished are fed in by hand so the detail screen goes on to request hot news.
        waitFor(() -> shadowOf(detail.mWebView).getLastLoadDataWithBaseURL() != null);
        // The host's web view names the finished page by its title; the stand-in by its address.
        shadowOf(detail.mWebView).pushEntryToHistory("http://news.example/a.html");
        shadowOf(detail.mWebView).getWebViewClient().onPageFinished(detail.mWebView, "http://news.example/a.html");

        View content = detail.findViewById(R.id.ll_content);
        waitFor(() -> listWithHeader(content) != null);
        ListView hot = listWithHeader(content);
        // The hot-news request carries the article's url, percent-encoded in the query.
        assertTrue(lastRequestTo(AppConstants.hotNewsUrl).url.contains("url=http%3A%2F%2Fnews.example%2Fa.html"));
        // Position 0 holds the header text. h1 is at position 2 because h0 takes position 1.
        assertEquals(detail.getString(R.string.newsdetail_activity_hotnews),
                ((TextView) hot.getAdapter().getView(0, null, hot)).getText().toString());
        assertEquals("h1", ((TextView) hot.getAdapter().getView(2, null, hot).findViewById(R.id.tv_topic)).getText());

        // Clicking the header row starts no activity.
        hot.performItemClick(null, 0, 0);
        assertNull(shadowOf(detail).getNextStartedActivity());
        // Clicking h1 opens another detail page with h1's url.
        hot.performItemClick(hot.getAdapter().getView(2, null, hot), 2, 2);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals("http://news.example/h1.html", next.getBundleExtra("topnewsinfo").getString("url"));
    }
}
