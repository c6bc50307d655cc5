/*
 * Adds a user-made channel, "mine" with diy set, next to the home channel and checks its fragment.
 * The first load lists ten items whose times come from their ts field. A pull replaces the list
 * with the refreshed batch, and scrolling near the end loads the next page. A tap opens the detail
 * with the channel's type. A refresh whose body can't be read still ends and keeps the rows.
 */
package com.oa.eastfirst.fragemnt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.liantong.browser.R;
import com.oa.eastfirst.MainActivity;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.domain.TitleInfo;
import com.oa.eastfirst.misc.AppConstants;
import com.oa.eastfirst.misc.AppContextHolder;
import com.oa.eastfirst.newsmanager.TitleManager;
import com.oa.eastfirst.testing.AppTestCase;

import org.junit.After;
import org.junit.Test;

import serverstandin.FolderProxyServer;

import java.util.ArrayList;
import java.util.List;

/** A channel the user added lists its news, refreshes on a pull, pages on and opens an item. */
public class SubscribeNewsFragmentTest extends AppTestCase {
    /**
     * The user channel's feed, served by the local server.
     */
    private static final String URL = "http://www.news-site.example/newsapi/mine";

    @After
    public void forgetLoadState() {
        NewsFragment.loadState = NewsFragment.REFRESH_STATE_NONE;
        BaseApplication.currentType = null;
    }

    /** count items key0.. with their times (ts) an hour apart. */
    private static String page(String key, int count) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // ts starts at 1714550400000 ms and goes back 3600000 ms (one hour) per item, so item
            // 1 has 1714546800000.
            items.add(NewsListTest.item(key + i, ",\"ts\":\"" + (1714550400000L - i * 3600000L) + "\""));
        }
        return "[" + String.join(",", items) + "]";
    }

    private static String topic(ListView list, int position) {
        // Draws a new row for position and reads its topic text.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_topic)).getText().toString();
    }

    @Test
    public void ownChannelListsRefreshesPagesOnAndOpens() throws Exception {
        TitleInfo mine = new TitleInfo("mine", "Mine", URL, 1);
        mine.setDiy(1);
        // Set before startMain so the tab strip has Top, then Mine at index 1.
        TitleManager.selectedTitles = new ArrayList<>(List.of(
                new TitleInfo("toutiao", "Top", AppConstants.homeChannelUrl, 1), mine));
        serve(URL, page("s", 10));
        MainActivity main = startMain();
        ((ViewGroup) main.getTab().getChildAt(0)).getChildAt(1).performClick();
        SubscribeNewsFragment fragment = (SubscribeNewsFragment) main.newsPager.getFragments().get(1);
        waitFor(() -> fragment.getLV() != null && fragment.getLV().getAdapter() != null && fragment.displayList.size() == 10);
        ListView list = fragment.getLV();
        View row = list.getAdapter().getView(1, null, list);
        // Row 1's time is its own ts formatted, one hour before row 0's.
        assertEquals(AppContextHolder.formatDate(1714550400000L - 3600000L),
                ((TextView) row.findViewById(R.id.tv_time)).getText().toString());

        serve(URL, page("r", 10));
        NewsListTest.pull(fragment.getLVLayout());
        waitFor(() -> "r0".equals(fragment.displayList.get(0).getTopic()));
        assertTrue(lastRequestTo(URL).url.contains("loadtype=refresh"));
        // A refresh here replaces the list rather than adding to it: r0 is first and there are
        // still 10 rows.
        assertEquals(10, fragment.displayList.size());

        serve(URL, page("n", 3));
        // Scrolling on draws the row five before the end, which asks for the next page.
        list.setSelection(list.getCount() - 5);
        waitFor(() -> fragment.displayList.size() == 13);
        assertEquals("n0", topic(list, 10));
        // The next page is asked for after r9 as page 2; with only three items back, the state
        // becomes no-more.
        assertTrue(lastRequestTo(URL).url.contains("loadtype=next&startkey=r9&pgnum=2"));
        assertEquals(NewsFragment.REFRESH_STATE_NO_MORE, NewsFragment.loadState);

        list.performItemClick(list.getAdapter().getView(10, null, list), 10, 10);
        Bundle news = shadowOf(main).getNextStartedActivity().getBundleExtra("topnewsinfo");
        assertEquals("http://news.example/n0.html", news.getString("url"));
        // The detail's type is the channel's id, "mine".
        assertEquals("mine", news.getString("type"));

        // A refresh that gets no news ends all the same, and the list stays.
        serve(URL, "none");
        list.setSelection(0);
        waitFor(() -> !list.canScrollVertically(-1));
        // Kept so the wait below can tell when the refresh request has replaced it.
        FolderProxyServer.Request paged = lastRequestTo(URL);
        NewsListTest.pull(fragment.getLVLayout());
        // Done when a new request was made, loading has stopped and the list can be pulled again.
        waitFor(() -> lastRequestTo(URL) != paged && !fragment.isLoading() && fragment.getLVLayout().canPull());
        assertEquals(13, fragment.displayList.size());
    }
}
