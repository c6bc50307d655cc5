/*
 * Posted by LoadBookmarksTask; passes the bookmarks it stored on the activity to the bookmark
 * adapter on the handler's thread.
 */
package com.oa.eastfirst;

class PostBookmarksTask implements Runnable {
    PostBookmarksTask(LoadBookmarksTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.bookmarkAdapter.setData(parent.activity.bookmarks);
    }

    final LoadBookmarksTask parent;
}
