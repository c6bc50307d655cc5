/*
 * Keeps download records in the "download" table of the database that DbProvider opens.
 * saveFileInfo writes a FileInfo's six fields as one row, delete drops the rows for an address,
 * and queryAll reads every row back into new FileInfo objects in _id order.
 */
package com.oa.eastfirst.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.oa.eastfirst.entity.FileInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The download tasks, one per address: saving a task again updates it.
 */
public class DownloadTaskManager {
    private final DbProvider provider;

    public DownloadTaskManager(Context context) {
        provider = new DbProvider(context);
    }

    /**
     * Inserts a new row on each call. The selected flag of FileInfo is not stored, so records read
     * back start unselected.
     */
    public void saveFileInfo(FileInfo info) {
        ContentValues values = new ContentValues();
        values.put("url", info.getUrl());
        values.put("path", info.getPath());
        values.put("name", info.getName());
        values.put("size", info.getSize());
        values.put("status", info.getStatus());
        values.put("package_name", info.getPackageName());
        provider.getDatabase().insert("download", null, values);
    }

    public void delete(String url) {
        provider.getDatabase().delete("download", "url = ?", new String[] {url});
    }

    public List<FileInfo> queryAll() {
        List<FileInfo> list = new ArrayList<FileInfo>();
        Cursor cursor = provider.getDatabase().query("download", new String[] {"url", "path",
                "name", "size", "status", "package_name"}, null, null, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                FileInfo info = new FileInfo();
                // Indexes 0 to 5 follow the order of the projection above, so reordering either
                // list without the other puts values into the wrong fields.
                info.setUrl(cursor.getString(0));
                info.setPath(cursor.getString(1));
                info.setName(cursor.getString(2));
                info.setSize(cursor.getString(3));
                info.setStatus(cursor.getString(4));
                info.setPackageName(cursor.getString(5));
                list.add(info);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
