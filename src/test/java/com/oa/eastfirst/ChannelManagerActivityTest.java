/*
 * Checks that the channel manager screen moves channels between its selected and unselected grids,
 * stores the new lists in TitleManager, sets BaseApplication.isChangeChannel and starts
 * NewsSearchActivity for a result from its title action. The test fills TitleManager's static
 * lists before building the activity, so the grids start from those entries. The @After method
 * resets the statics and the flag so later tests in the same process start empty.
 */
package com.oa.eastfirst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.GridView;

import com.liantong.browser.R;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.db.DbProvider;
import com.oa.eastfirst.domain.TitleInfo;
import com.oa.eastfirst.newsmanager.TitleManager;
import com.oa.eastfirst.testing.AppTestCase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

/** The channel manager moves channels, stores them and opens the news search. */
public class ChannelManagerActivityTest extends AppTestCase {
    @After
    public void forgetManager() {
        // The instance and both lists are static and shared by every test in the process, so they
        // are cleared to keep this test's channels from leaking into others.
        TitleManager.instance = null;
        TitleManager.selectedTitles = new ArrayList<>();
        TitleManager.unselectedTitles = new ArrayList<>();
        BaseApplication.isChangeChannel = false;
    }

    @Test
    public void movedChannelIsStoredBeforeTheSearchOpens() {
        Application app = RuntimeEnvironment.getApplication();
        // Two selected channels and one unselected channel are set before the activity is built,
        // so its grids start with these entries.
        TitleManager.selectedTitles = new ArrayList<>(Arrays.asList(new TitleInfo("toutiao", "Top", "u1", 1),
                new TitleInfo("shehui", "Society", "u2", 1)));
        TitleManager.unselectedTitles = new ArrayList<>(Arrays.asList(new TitleInfo("tiyu", "Sports", "u3", 0)));
        ChannelManagerActivity activity = Robolectric.buildActivity(ChannelManagerActivity.class,
                new Intent(app, ChannelManagerActivity.class)).setup().get();
        GridView selected = (GridView) activity.findViewById(R.id.selected_channels);
        GridView unselected = (GridView) activity.findViewById(R.id.unselected_channels);

        // Trace from the asserted result: clicking Top at selected position 0 leaves it in place.
        // Clicking Sports appends it to selected, giving [Top, Society, Sports]. Clicking position
        // 1 (Society) then moves it to unselected, leaving [Top, Sports] and [Society].
        selected.performItemClick(null, 0, 0);
        unselected.performItemClick(null, 0, 0);
        selected.performItemClick(null, 1, 1);
        // The title action both stores the lists and opens the search, and the assertions below
        // expect both to have happened.
        activity.findViewById(R.id.title_action).performClick();

        // A manager obtained through getInstance after the click reports the stored lists in their
        // order.
        TitleManager manager = TitleManager.getInstance(new DbProvider(app));
        assertEquals("[Top, Sports]", manager.getSelectedTitles().toString());
        assertEquals("[Society]", manager.getUnselectedTitles().toString());
        assertTrue(BaseApplication.isChangeChannel);
        // The search is started for a result, with a type extra of 1 and request code 30.
        ShadowActivity.IntentForResult search = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(NewsSearchActivity.class.getName(), search.intent.getComponent().getClassName());
        assertEquals(1, search.intent.getIntExtra("type", 0));
        assertEquals(30, search.requestCode);
    }
}
