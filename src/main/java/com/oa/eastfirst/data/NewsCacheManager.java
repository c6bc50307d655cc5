/*
 * Keeps one channel's news list in the news_cache table, with each row holding an item as Gson
 * JSON along with its position and rowkey. save inserts items at consecutive positions, and append
 * first cuts off the rows after an anchor item and then saves there. queryAll rebuilds the list in
 * position order, and clear removes only this channel's rows.
 */
package com.oa.eastfirst.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.oa.eastfirst.db.DbProvider;
import com.oa.eastfirst.domain.TopNewsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The last news list of one channel (type), kept so it can be shown before the next load.
 */
public class NewsCacheManager {
    private final DbProvider provider;
    private final String type;

    public NewsCacheManager(Context context, String type) {
        provider = new DbProvider(context);
        this.type = type;
    }

    public void clear() {
        provider.getDatabase().delete("news_cache", "type = ?", new String[] {type});
    }

    /**
     * Stores the items at positions start, start + 1, ...
     */
    public void save(List<TopNewsInfo> list, int start) {
        // All inserts share one transaction, so an exception partway leaves none of them stored.
        SQLiteDatabase db = provider.getDatabase();
        Gson gson = new Gson();
        db.beginTransaction();
        try {
            for (int i = 0; i < list.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("type", type);
                // Existing rows are not removed here; for example, start 20 with three items
                // writes positions 20, 21 and 22 next to whatever is already cached.
                values.put("position", start + i);
                values.put("rowkey", list.get(i).getRowkey());
                values.put("info", gson.toJson(list.get(i)));
                db.insert("news_cache", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Stores the items after the one with the given rowkey (at the end when it is not cached),
     * in place of whatever followed it.
     */
    public void append(List<TopNewsInfo> list, String rowkey) {
        SQLiteDatabase db = provider.getDatabase();
        // IFNULL turns "no matching row" into -1.
        String max = "SELECT IFNULL(MAX(position), -1) FROM news_cache WHERE type = ?";
        // For example, with positions 0 to 9 cached and rowkey at 4, rows 5 to 9 are deleted and
        // the list is saved from 5. A null or uncached rowkey falls back to the highest position,
        // so nothing is deleted; an empty cache gives -1 and a start of 0.
        long last = rowkey == null ? -1
                : DatabaseUtils.longForQuery(db, max + " AND rowkey = ?", new String[] {type, rowkey});
        if (last < 0) {
            last = DatabaseUtils.longForQuery(db, max, new String[] {type});
        }
        db.delete("news_cache", "type = ? AND position > ?", new String[] {type, String.valueOf(last)});
        save(list, (int) last + 1);
    }

    public List<TopNewsInfo> queryAll() {
        List<TopNewsInfo> list = new ArrayList<TopNewsInfo>();
        Gson gson = new Gson();
        Cursor cursor = provider.getDatabase().query("news_cache", new String[] {"info"}, "type = ?",
                new String[] {type}, null, null, "position");
        try {
            while (cursor.moveToNext()) {
                list.add(gson.fromJson(cursor.getString(0), TopNewsInfo.class));
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
