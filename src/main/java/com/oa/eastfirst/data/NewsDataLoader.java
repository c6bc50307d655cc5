package com.oa.eastfirst.data;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.oa.eastfirst.domain.TopNewsInfo;
import com.oa.eastfirst.net.HttpCache;
import com.oa.eastfirst.pager.NewsPager;

import java.util.List;

/**
 * Loads a channel's news list from the channel's list address, blocking (call it off the UI
 * thread). The request names the channel type, the load type ("refresh": the newest items,
 * "next": the page after the last one), the rowkey of the last item had, the page number and the
 * device; the answer is a JSON array of news items with TopNewsInfo's field names, e.g.
 * [{"topic":"...","url":"...","source":"...","date":"...","rowkey":"...","miniimg_size":1,
 * "miniimg":[{"imgwidth":200,"imgheight":150,"src":"..."}]}].
 */
public class NewsDataLoader {
    /** A loaded list. */
    public static class NewsResult {
        private final List<TopNewsInfo> newsList;

        NewsResult(List<TopNewsInfo> newsList) {
            this.newsList = newsList;
        }

        public List<TopNewsInfo> getNewsList() {
            return newsList;
        }
    }

    private final NewsPager pager;
    private final String type;
    private final String imei;
    private String startkey = "";
    private int pgnum;

    public NewsDataLoader(NewsPager pager, String type, String imei) {
        this.pager = pager;
        this.type = type;
        this.imei = imei;
    }

    /** The channel's list (a List of TopNewsInfo), or null when it could not be loaded. */
    public Object getData(String loadType, String imei) {
        NewsResult result = loadNews(loadType, pager.getChannelUrl(type), type, startkey,
                String.valueOf(pgnum + 1), imei);
        if (result == null) {
            return null;
        }
        List<TopNewsInfo> list = result.getNewsList();
        if ("next".equals(loadType) && list.size() > 0) {
            pgnum++;
            startkey = list.get(list.size() - 1).getRowkey();
        }
        return list;
    }

    /** The list at url, or null when it could not be loaded or read. */
    public NewsResult loadNews(String loadType, String url, String type, String startkey, String pgnum,
                               String imei) {
        if (url == null) {
            return null;
        }
        String query = Uri.parse(url).buildUpon().appendQueryParameter("type", type)
                .appendQueryParameter("loadtype", loadType).appendQueryParameter("startkey", startkey)
                .appendQueryParameter("pgnum", pgnum)
                .appendQueryParameter("imei", imei == null || imei.isEmpty() ? this.imei : imei).toString();
        HttpCache.CacheEntry entry = HttpCache.fetch(query);
        List<TopNewsInfo> list = entry == null ? null : parse(entry.getContent());
        return list == null ? null : new NewsResult(list);
    }

    /** The news items of a JSON array, or null when it is not one. */
    public static List<TopNewsInfo> parse(String json) {
        try {
            return new Gson().fromJson(json, new TypeToken<List<TopNewsInfo>>() {}.getType());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
