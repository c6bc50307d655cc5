/*
 * Drives FavoritesActivity against records written into FavoriteDao and BookmarkDatabase before
 * the screen opens. The first test covers the favorites list. A tap starts the detail page with
 * the item's url and TopNewsInfo, a long press leads through a popup and a confirm dialog to a
 * delete, and the title action switches rows to a per-row delete button. The second test covers
 * history grouped by day, the bookmark tab's multi-select delete, and a history tap that
 * broadcasts a url and finishes the screen.
 */
package com.oa.eastfirst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.liantong.browser.R;
import com.oa.eastfirst.db.BookmarkDatabase;
import com.oa.eastfirst.db.FavoriteDao;
import com.oa.eastfirst.domain.TopNewsInfo;
import com.oa.eastfirst.domain.WebsiteInfo;
import com.oa.eastfirst.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The favorites screen as the menu opens it, with its bookmarks and history tabs. */
public class FavoritesActivityTest extends AppTestCase {
    private final Application app = RuntimeEnvironment.getApplication();

    private FavoritesActivity open() {
        return Robolectric.buildActivity(FavoritesActivity.class, new Intent(app, FavoritesActivity.class))
                .setup().get();
    }

    /**
     * Presses the positive button of the newest dialog, then runs the main looper so work posted
     * by that click completes before the caller asserts.
     */
    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Each favorite's url is built from its topic, so the detail intent can be matched back to the
     * item that was tapped.
     */
    private void addFavorite(String topic) {
        TopNewsInfo info = new TopNewsInfo();
        info.setTopic(topic);
        info.setUrl("http://news.example/" + topic);
        FavoriteDao dao = new FavoriteDao(app);
        dao.setNewsInfo(info);
        dao.addFavorite(topic);
    }

    /**
     * The flag picks the table: true for bookmarks, false for history, as the two queries at the
     * end of the second test read them back. The time is stored as a string of epoch milliseconds.
     */
    private void addSite(boolean bookmark, String name, long time) {
        WebsiteInfo info = new WebsiteInfo();
        info.setTitle(name);
        info.setUrl("http://" + name + ".example/");
        info.setTime(String.valueOf(time));
        new BookmarkDatabase(app, bookmark).insert(info);
    }

    @Test
    public void favoriteOpensItsDetailPageAndIsDeletedByLongPressOrInEditMode() {
        addFavorite("first");
        addFavorite("second");
        FavoritesActivity activity = open();
        ListView list = (ListView) activity.findViewById(R.id.favorites_list);
        assertEquals(2, list.getAdapter().getCount());

        // Position 0 opens "second", so the favorite added last is listed first.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.oa.eastfirst.NewsDetailActivity", detail.getComponent().getClassName());
        Bundle bundle = detail.getBundleExtra("topnewsinfo");
        assertEquals("http://news.example/second", bundle.getString("url"));
        assertEquals("second", ((TopNewsInfo) bundle.getSerializable("info")).getTopic());

        // Long-pressing row 1 ("first") opens a popup, and clicking its content view raises the
        // confirm dialog. After confirming, one record is left in both the database and the
        // adapter.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        shadowOf(app).getLatestPopupWindow().getContentView().performClick();
        confirm();
        assertEquals(1, new FavoriteDao(app).queryAll().size());
        assertEquals(1, list.getAdapter().getCount());

        // After the title action, rows built by the adapter show ll_delete. Clicking iv_delete
        // removes the item with no confirm step, leaving zero.
        activity.findViewById(R.id.title_action).performClick();
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_delete).getVisibility());
        row.findViewById(R.id.iv_delete).performClick();
        assertEquals(0, new FavoriteDao(app).queryAll().size());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void historyIsGroupedByDayAndSelectedBookmarksAreDeleted() throws Exception {
        // The times fall on three days: now, one day back (24 * 3600 * 1000 = 86,400,000 ms) and
        // three days back.
        long now = System.currentTimeMillis();
        addSite(true, "kept", now);
        addSite(true, "gone", now);
        addSite(false, "today", now);
        addSite(false, "yesterday", now - 24 * 3600 * 1000L);
        addSite(false, "old", now - 3 * 24 * 3600 * 1000L);
        final FavoritesActivity activity = open();
        // Both adapters fill in after the screen opens, so the test waits for two bookmarks and
        // three history groups together.
        waitFor(() -> activity.bookmarkAdapter.getCount() == 2 && activity.historyListView.getExpandableListAdapter().getGroupCount() == 3);

        ExpandableListView history = activity.historyListView;
        // Groups run newest first, and each header appends its child count, here " (1)". The
        // record from three days back is expected under the two_days_ago label.
        String[] days = {app.getString(R.string.today), app.getString(R.string.yesterday), app.getString(R.string.two_days_ago)};
        String[] sites = {"today", "yesterday", "old"};
        for (int i = 0; i < 3; i++) {
            assertEquals(days[i] + " (1)", ((TextView) history.getExpandableListAdapter()
                    .getGroupView(i, false, null, history)).getText().toString());
            assertEquals(sites[i], ((WebsiteInfo) history.getExpandableListAdapter().getChild(i, 0)).getTitle());
        }

        // Switch to the bookmarks tab, enter edit mode, and mark index 1 ("gone", by the surviving
        // "kept") as selected directly on the activity's list.
        activity.findViewById(R.id.tab_bookmarks).performClick();
        activity.findViewById(R.id.title_action).performClick();
        activity.bookmarks.get(1).setSelected(true);
        activity.findViewById(R.id.delete_selected).performClick();
        confirm();
        // Deleting bookmarks leaves history untouched: the three groups and three history rows
        // remain.
        waitFor(() -> activity.bookmarkAdapter.getCount() == 1
                && activity.historyListView.getExpandableListAdapter().getGroupCount() == 3);
        assertEquals("kept", new BookmarkDatabase(app, true).queryAll().get(0).getTitle());
        assertEquals(3, new BookmarkDatabase(app, false).queryAll().size());

        // A second title-action click comes before the history tap. Group 1, child 0 is the record
        // from one day back.
        activity.findViewById(R.id.title_action).performClick();
        activity.onChildClick(history, null, 1, 0, 0);
        // A history tap sends a broadcast carrying that record's url instead of starting an
        // activity, and the screen finishes.
        Intent open = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.dftt.addwebview", open.getAction());
        assertEquals("http://yesterday.example/", open.getStringExtra("url"));
        assertTrue(activity.isFinishing());
    }
}
