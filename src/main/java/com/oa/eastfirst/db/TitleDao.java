/*
 * Reads and writes the "title" table of channel rows on a database the caller supplies. insert
 * stores one TitleInfo, deleteAll empties the table, and query returns the matching rows as maps
 * from column name to text, ordered by _id.
 */
package com.oa.eastfirst.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.oa.eastfirst.domain.TitleInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The news channels, in the order they were stored.
 */
public class TitleDao {
    private static final String TABLE = "title";
    /**
     * Supplied by the caller and never closed here, so its lifetime belongs to whoever built this
     * object.
     */
    private final SQLiteDatabase db;

    public TitleDao(SQLiteDatabase db) {
        this.db = db;
    }

    public void insert(TitleInfo info) {
        ContentValues values = new ContentValues();
        values.put("type", info.getType());
        values.put("name", info.getName());
        values.put("url", info.getUrl());
        values.put("selected", info.getSelected());
        values.put("isclicked", info.getIsclicked());
        values.put("isdiy", info.getDiy());
        db.insert(TABLE, null, values);
    }

    public void deleteAll() {
        db.delete(TABLE, null, null);
    }

    /**
     * Each row as a map from column name to its text.
     */
    public List<Map<String, String>> query(String selection, String[] selectionArgs) {
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        // A null selection returns every row, and a null column list returns all columns,
        // including _id.
        Cursor cursor = db.query(TABLE, null, selection, selectionArgs, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                Map<String, String> row = new HashMap<String, String>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // Every value is read as text, so integer flags such as selected come back as
                    // strings like "0", and a null column gives a null map value.
                    row.put(cursor.getColumnName(i), cursor.getString(i));
                }
                rows.add(row);
            }
        } finally {
            cursor.close();
        }
        return rows;
    }
}
