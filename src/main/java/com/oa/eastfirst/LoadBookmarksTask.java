/*
 * Runs off the UI thread to load every bookmark from the database, opened with the true flag. The
 * list is stored on the activity, and PostBookmarksTask is posted to the activity's handler to
 * push it into the adapter.
 */
package com.oa.eastfirst;

import com.oa.eastfirst.db.BookmarkDatabase;
import com.oa.eastfirst.domain.WebsiteInfo;

import java.util.List;

class LoadBookmarksTask implements Runnable {
    LoadBookmarksTask(FavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<WebsiteInfo> bookmarks = (new BookmarkDatabase(
                activity, true)).queryAll();
        // The field is written before the post, so the posted task reads this fresh list.
        activity.bookmarks = bookmarks;
        activity.handler.post(new PostBookmarksTask(this));
    }

    final FavoritesActivity activity;
}
