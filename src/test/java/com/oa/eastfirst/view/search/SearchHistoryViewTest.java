/*
 * Drives the search panel through MainActivity: it opens the panel from the home header, reads the
 * rows through the panel's adapter, and answers its confirm dialogs through Robolectric's
 * latest-dialog shadow. Rows are the server's hot keywords, then the stored history, then a null
 * clear row.
 */
package com.oa.eastfirst.view.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.widget.ListView;

import com.liantong.browser.R;
import com.mobilewindowlib.mobiletool.Setting;
import com.oa.eastfirst.MainActivity;
import com.oa.eastfirst.misc.AppConstants;
import com.oa.eastfirst.testing.ShellTestCase;
import com.oa.eastfirst.view.WebPageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The search panel's hot keywords and search history. */
public class SearchHistoryViewTest extends ShellTestCase {
    /** Opens the search panel from the home header's search box. */
    private static SearchHistoryView openPanel(MainActivity main) throws Exception {
        // Clicking the header's search box creates the WebPageView later, so the test waits for it
        // and then idles the main looper so the list is in place.
        main.getHomeFragment().getWeatherView().getView().findViewById(R.id.search_text).performClick();
        waitFor(() -> main.getHomeFragment().getWebPageView() != null);
        idle();
        ListView list = (ListView) main.getHomeFragment().getWebPageView().getView().findViewById(R.id.listView);
        // The panel is reached as the list's long-click listener.
        return (SearchHistoryView) list.getOnItemLongClickListener();
    }

    private static List<String> rows(SearchHistoryView panel) {
        List<String> rows = new ArrayList<>();
        // Null marks the trailing clear row.
        for (SearchItem item : panel.adapter.getItems()) rows.add(item == null ? null : item.keyword);
        return rows;
    }

    private static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // R.id.sure is the confirm button, and clicking it carries out the pending delete or
        // clear.
        dialog.findViewById(R.id.sure).performClick();
    }

    @Test
    public void hotKeywordsComeFirstAndHistoryCanBeDeletedOrCleared() throws Exception {
        // Served before the activity starts, so the panel's first request for eight hot keywords
        // gets this XML.
        serve(SearchHistoryView.buildSearchUrl(8), "<r><keyword>flights</keyword><keyword>hotels</keyword></r>");
        MainActivity main = home(SITES);
        // The history is written straight into the search_history preferences in the panel's
        // stored format, and it yields the single history row tides.
        main.getSharedPreferences("search_history", 0).edit().putString("history", "tides##22##").commit();
        SearchHistoryView panel = openPanel(main);
        // Four rows are expected: two hot keywords, one history entry and the clear row.
        waitFor(() -> rows(panel).size() == 4);
        assertEquals(Arrays.asList("flights", "hotels", "tides", null), rows(panel));
        assertEquals(Setting.WebRoot + "tools/GetSearchKeyList.aspx?pagesize=8&qid=" + AppConstants.appId,
                lastRequestTo(Setting.WebRoot + "tools/GetSearchKeyList.aspx").url);

        ListView list = panel.listView;
        // Clicking a hot keyword loads the jump URL with that word and records it in history, so
        // flights also appears after the hot keywords.
        list.performItemClick(null, 0, 0);
        WebPageView page = main.getHomeFragment().getWebPageView();
        assertEquals(AppConstants.miniJumpUrl + "?qid=" + AppConstants.appId + "&word=flights", page.getWebView().getUrl());
        assertEquals(Arrays.asList("flights", "hotels", "flights", "tides", null), rows(panel));

        // Position 3 is now tides; a long click followed by confirming deletes only that entry.
        panel.onItemLongClick(list, null, 3, 0);
        confirmDialog();
        assertEquals(Arrays.asList("flights", "hotels", "flights", null), rows(panel));
        // Position 3 is now the clear row; confirming empties the history, leaving the hot
        // keywords and the clear row.
        list.performItemClick(null, 3, 0);
        confirmDialog();
        assertEquals(main.getString(R.string.clean_success), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("flights", "hotels", null), rows(panel));
    }

    /** Newest first, each keyword once (even inside another), at most 50 kept. */
    @Test
    public void historyKeepsTheNewestFiftyOnceEach() throws Exception {
        MainActivity main = home(SITES);
        SearchHistoryView panel = openPanel(main);
        panel.addHistory("tea");
        panel.addHistory("green tea");
        panel.addHistory("tea");
        panel.addHistory("ea");
        // The second tea is neither added again nor moved, so green tea stays ahead of it; ea is
        // added even though tea contains it.
        assertEquals(Arrays.asList("ea", "green tea", "tea", null), rows(panel));
        panel.removeHistory("ea");
        assertEquals(Arrays.asList("green tea", "tea", null), rows(panel));
        // The two entries left plus 49 new ones make 51, and only 50 are kept, so the oldest, tea,
        // is dropped.
        for (int i = 0; i < 49; i++) panel.addHistory("k" + i);
        List<String> rows = rows(panel);
        // That is 50 history rows plus the clear row.
        assertEquals(51, rows.size());
        assertEquals("k48", rows.get(0));
        assertEquals("green tea", rows.get(49));
        assertNull(rows.get(50));
    }
}
