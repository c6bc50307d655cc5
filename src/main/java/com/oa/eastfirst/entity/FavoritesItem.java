/*
 * Pairs a saved news item with its save time and formats that time for display.
 */
package com.oa.eastfirst.entity;

import com.oa.eastfirst.domain.TopNewsInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A favorite: the news item and when it was saved (epoch milliseconds).
 */
public class FavoritesItem {
    private TopNewsInfo topNewsInfo = new TopNewsInfo();
    private long favoritesTime;

    public TopNewsInfo getTopNewsInfo() {
        return topNewsInfo;
    }

    public void setTopNewsInfo(TopNewsInfo topNewsInfo) {
        this.topNewsInfo = topNewsInfo;
    }

    public void setFavoritesTime(long favoritesTime) {
        this.favoritesTime = favoritesTime;
    }

    public String getFormatFavoritesTime() {
        // Uses the device's default time zone and locale, so the same stored milliseconds can show
        // different text on different devices.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(favoritesTime));
    }
}
