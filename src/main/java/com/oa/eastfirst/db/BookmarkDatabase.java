/*
 * Stores either bookmarks or browsing history, choosing the table once in the constructor. Entries
 * are kept as title, url and time text, and queryAll returns them in insertion order.
 */
package com.oa.eastfirst.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.oa.eastfirst.domain.WebsiteInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The bookmarks (bookmarks true) or the browsing history (false), oldest first.
 */
public class BookmarkDatabase {
    private final DbProvider provider;
    private final String table;

    public BookmarkDatabase(Context context, boolean bookmarks) {
        provider = new DbProvider(context);
        table = bookmarks ? "bookmark" : "history";
    }

    /**
     * The tables have no unique url, so inserting the same page twice keeps both rows.
     */
    public void insert(WebsiteInfo info) {
        ContentValues values = new ContentValues();
        values.put("title", info.getTitle());
        values.put("url", info.getUrl());
        values.put("time", info.getTime());
        provider.getDatabase().insert(table, null, values);
    }

    public void delete(WebsiteInfo info) {
        // Removes every row with this url, not just one; title and time are ignored.
        provider.getDatabase().delete(table, "url = ?", new String[] {info.getUrl()});
    }

    public List<WebsiteInfo> queryAll() {
        List<WebsiteInfo> list = new ArrayList<WebsiteInfo>();
        Cursor cursor = provider.getDatabase().query(table, new String[] {"title", "url", "time"},
                null, null, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                WebsiteInfo info = new WebsiteInfo();
                info.setTitle(cursor.getString(0));
                info.setUrl(cursor.getString(1));
                info.setTime(cursor.getString(2));
                list.add(info);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
