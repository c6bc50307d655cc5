package com.oa.eastfirst.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;

import com.oa.eastfirst.domain.SaveUrlBO;
import com.oa.eastfirst.domain.WebsiteInfo;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;

/**
 * The pages saved to the home screen, one per address. A save tells the observers with a
 * HashMap holding KEY_SAVED and KEY_EDIT (true when an existing page was saved again).
 */
public class BookmarkStore extends Observable {
    public static final String KEY_SAVED = "saved";
    public static final String KEY_EDIT = "edit";
    private final DbProvider provider;

    public BookmarkStore(Context context) {
        provider = new DbProvider(context);
    }

    public boolean isSaved(SaveUrlBO bo) {
        return DatabaseUtils.queryNumEntries(provider.getDatabase(), "home_url", "url = ?",
                new String[] {bo.getUrl()}) > 0;
    }

    /** The saved pages, oldest first, as sites of the home page's grid. */
    public List<WebsiteInfo> getSites() {
        List<WebsiteInfo> list = new ArrayList<WebsiteInfo>();
        Cursor cursor = provider.getDatabase().query("home_url",
                new String[] {"title", "url", "favicon_url"}, null, null, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                WebsiteInfo info = new WebsiteInfo();
                info.setTitle(cursor.getString(0));
                info.setUrl(cursor.getString(1));
                info.setImageUrl(cursor.getString(2));
                list.add(info);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * A page already saved is saved again (replacing it) only when isEdit is true.
     */
    public void save(SaveUrlBO bo, boolean isEdit) {
        if (!isEdit && isSaved(bo)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("url", bo.getUrl());
        values.put("title", bo.getTitle());
        values.put("favicon_url", bo.getFaviconUrl());
        if (bo.getFaviconBitmap() != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bo.getFaviconBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
            values.put("favicon", out.toByteArray());
        }
        provider.getDatabase().insert("home_url", null, values);
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put(KEY_SAVED, true);
        data.put(KEY_EDIT, isEdit);
        setChanged();
        notifyObservers(data);
    }
}
