/*
 * Writes two history entries and one bookmark through separate BookmarkDatabase instances, then
 * reads each set back. This shows that the boolean constructor argument picks bookmarks for true
 * and history for false. It also shows that rows written by one instance are read by another.
 */
package com.oa.eastfirst.db;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.oa.eastfirst.domain.WebsiteInfo;
import com.oa.eastfirst.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Bookmarks and history are kept apart, history with the times it is grouped by. */
public class BookmarkDatabaseTest extends AppTestCase {
    /**
     * The url is built from the title, so each entry is distinct and can be checked by either
     * field.
     */
    private static WebsiteInfo site(String title, String time) {
        WebsiteInfo info = new WebsiteInfo();
        info.setTitle(title);
        info.setUrl("http://" + title);
        info.setTime(time);
        return info;
    }

    @Test
    public void bookmarksAndHistoryAreStoredApartOldestFirst() {
        Application app = RuntimeEnvironment.getApplication();
        // Times are stored as millisecond strings; the older entry is 86400000 ms, one day, before
        // now.
        long now = System.currentTimeMillis();
        new BookmarkDatabase(app, false).insert(site("yesterday", "" + (now - 86400000L)));
        new BookmarkDatabase(app, false).insert(site("today", "" + now));
        new BookmarkDatabase(app, true).insert(site("mark", "" + now));

        List<WebsiteInfo> history = new BookmarkDatabase(app, false).queryAll();
        assertEquals(2, history.size());
        // History comes back with the older entry first, and its time string is unchanged.
        assertEquals("yesterday", history.get(0).getTitle());
        assertEquals("" + (now - 86400000L), history.get(0).getTime());
        assertEquals("http://today", history.get(1).getUrl());
        List<WebsiteInfo> bookmarks = new BookmarkDatabase(app, true).queryAll();
        assertEquals(1, bookmarks.size());
        assertEquals("mark", bookmarks.get(0).getTitle());
    }
}
