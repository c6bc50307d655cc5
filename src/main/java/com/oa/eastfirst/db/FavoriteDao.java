package com.oa.eastfirst.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.google.gson.Gson;
import com.oa.eastfirst.domain.TopNewsInfo;
import com.oa.eastfirst.entity.FavoritesItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The favorite news items, keyed by topic and address. The item about to be added (the one last
 * opened) is kept for the whole app, with a flag telling that it must first be taken from the
 * detail page.
 */
public class FavoriteDao {
    private static TopNewsInfo newsInfo;
    private static boolean needUpdate;
    private final DbProvider provider;

    public FavoriteDao(Context context) {
        provider = new DbProvider(context);
    }

    public void setNewsInfo(TopNewsInfo info) {
        newsInfo = info;
    }

    public TopNewsInfo getNewsInfo() {
        return newsInfo;
    }

    public void setNeedUpdate(boolean update) {
        needUpdate = update;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public boolean isFavorite(String topic, String url) {
        return DatabaseUtils.queryNumEntries(provider.getDatabase(), "favorite",
                "topic = ? AND url = ?", new String[] {topic, url}) > 0;
    }

    /**
     * Adds the kept news item under the given topic; false when there is none or it can't be
     * stored.
     */
    public boolean addFavorite(String topic) {
        if (newsInfo == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("topic", topic);
        values.put("url", newsInfo.getUrl());
        values.put("time", System.currentTimeMillis());
        values.put("info", new Gson().toJson(newsInfo));
        return provider.getDatabase().insert("favorite", null, values) != -1;
    }

    public void deleteFavorite(String topic, String url) {
        provider.getDatabase().delete("favorite", "topic = ? AND url = ?", new String[] {topic, url});
    }

    /**
     * The favorites, newest first.
     */
    public List<FavoritesItem> queryAll() {
        List<FavoritesItem> list = new ArrayList<FavoritesItem>();
        Cursor cursor = provider.getDatabase().query("favorite", new String[] {"time", "info"},
                null, null, null, null, "_id DESC");
        try {
            while (cursor.moveToNext()) {
                FavoritesItem item = new FavoritesItem();
                item.setFavoritesTime(cursor.getLong(0));
                item.setTopNewsInfo(new Gson().fromJson(cursor.getString(1), TopNewsInfo.class));
                list.add(item);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
