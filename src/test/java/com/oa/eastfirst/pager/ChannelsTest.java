/*
 * Starts the main screen on a fresh install and checks its tab strip against the default channels.
 * It then opens the channel manager through the channel_manage button and moves channels between
 * its two grids. After back and a cancelled result, the tabs follow the manager's changes, and
 * tapping the new fourth tab loads that channel's list from the served keji address.
 */
package com.oa.eastfirst.pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.liantong.browser.R;
import com.oa.eastfirst.ChannelManagerActivity;
import com.oa.eastfirst.MainActivity;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.testing.AppTestCase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** A fresh install's channels as tabs, changed in the channel manager. */
public class ChannelsTest extends AppTestCase {
    /**
     * isChangeChannel is static and outlives each test's application, so it is reset here.
     */
    @After
    public void forgetChannelChange() {
        BaseApplication.isChangeChannel = false;
    }

    private static List<String> tabs(MainActivity main) {
        // The tab texts are the children of the tab view's first child, each cast to TextView.
        ViewGroup tabs = (ViewGroup) main.getTab().getChildAt(0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            names.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        return names;
    }

    private static List<String> names(GridView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            // Each grid item's toString is taken as the channel name shown.
            names.add(grid.getItemAtPosition(i).toString());
        }
        return names;
    }

    @Test
    public void freshInstallTabsAreTheDefaultChannelsWhichTheChannelManagerChanges() throws Exception {
        // Only keji is served, because only that channel is opened later.
        serve("http://www.news-site.example/newsapi/keji", "[{\"topic\":\"Chips\",\"url\":\"http://news.example/c.html\"}]");
        MainActivity main = startMain();
        assertEquals(List.of("Top", "Society", "Entertainment", "Sports"), tabs(main));

        main.findViewById(R.id.channel_manage).performClick();
        // The button starts the manager for a result with CHANNEL_REQUEST_CODE; the manager is
        // then built by hand from that same intent.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MainActivity.CHANNEL_REQUEST_CODE, request.requestCode);
        ChannelManagerActivity manager = Robolectric.buildActivity(ChannelManagerActivity.class, request.intent)
                .setup().get();
        GridView selected = (GridView) manager.findViewById(R.id.selected_channels);
        GridView others = (GridView) manager.findViewById(R.id.unselected_channels);
        // On a fresh install, Tech and Finance are the unselected channels, in that order.
        assertEquals(List.of("Tech", "Finance"), names(others));
        // Tapping Tech at position 0 moves it in, and tapping position 1 of the selected grid,
        // Society, moves it out, giving Top, Entertainment, Sports, Tech.
        others.performItemClick(null, 0, 0);
        selected.performItemClick(null, 1, 1);
        manager.onBackPressed();
        // Back gives a cancelled result with no data, and the tabs are still rebuilt from the
        // manager's changes.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED, null);

        assertEquals(List.of("Top", "Entertainment", "Sports", "Tech"), tabs(main));
        ((ViewGroup) main.getTab().getChildAt(0)).getChildAt(3).performClick();
        // Clicking the tab at index 3 (Tech) selects its page; waitFor idles until that fragment's
        // list exists and its count reaches 2 with the one served item.
        waitFor(() -> main.newsPager.getFragments().get(3).getLV() != null
                && main.newsPager.getFragments().get(3).getLV().getCount() == 2);
        // The last keji request carries type=keji; the address is matched by prefix because the
        // request adds a query.
        assertTrue(lastRequestTo("http://www.news-site.example/newsapi/keji").url.contains("type=keji"));
    }
}
