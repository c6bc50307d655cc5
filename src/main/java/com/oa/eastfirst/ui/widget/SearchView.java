/*
 * Loads the hot words as soon as init runs, and on each search asks the server and then swaps the
 * hot-word list for the results list. Both requests share this view as their callback, so
 * onSuccess and onLoadFailed tell them apart only by comparing the url with
 * AppConstants.hotWordsUrl; every other url counts as a search. setType must come before init,
 * which picks the hot-word adapter from it. The view's context must be an Activity for a found
 * item to open.
 */
package com.oa.eastfirst.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.liantong.browser.R;
import com.mobilewindowlib.mobiletool.Setting;
import com.oa.eastfirst.FavoritesActivity;
import com.oa.eastfirst.NewsSearchActivity;
import com.oa.eastfirst.adapter.HotSubscribeAdapter;
import com.oa.eastfirst.adapter.HotWordsAdapter;
import com.oa.eastfirst.adapter.SearchAdapter;
import com.oa.eastfirst.domain.TopNewsInfo;
import com.oa.eastfirst.listener.HotWordsListener;
import com.oa.eastfirst.misc.AppConstants;
import com.oa.eastfirst.misc.CacheUtils;
import com.oa.eastfirst.misc.HttpClient;
import com.oa.eastfirst.misc.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The news search: a search box over the server's hot words (a JSON array of words from
 * AppConstants.hotWordsUrl), and, once a word is searched, the news the server found for it (a JSON
 * array of news items from AppConstants.appSearchUrl?keywords=...). Type 1 (from the channel
 * manager) shows the hot words as the short subscribe list. A found item opens its detail page
 * for request NewsSearchActivity.RESPONSECODE3.
 */
public class SearchView extends LinearLayout implements HttpClient.LoadCallback<String>, HotWordsListener,
        View.OnClickListener, TextView.OnEditorActionListener, AdapterView.OnItemClickListener {
    public View backView;
    /**
     * 1 selects the subscribe adapter in init; any other value, including the default 0, selects
     * the hot-words adapter with its title row.
     */
    private int type;
    private EditText input;
    private ListView hotList;
    private ListView resultList;
    private BaseAdapter hotAdapter;
    private SearchAdapter searchAdapter;
    private final List<String> hotWords = new ArrayList<String>();
    /**
     * Refilled by each successful search; onItemClick reads it by list position, so it must match
     * what searchAdapter shows.
     */
    private final List<TopNewsInfo> results = new ArrayList<TopNewsInfo>();

    public SearchView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void init() {
        inflate(getContext(), R.layout.layout_search_view, this);
        backView = findViewById(R.id.search_back);
        input = (EditText) findViewById(R.id.search_input);
        input.setOnEditorActionListener(this);
        findViewById(R.id.search_button).setOnClickListener(this);
        if (type == 1) {
            HotSubscribeAdapter adapter = new HotSubscribeAdapter(getContext(), hotWords);
            adapter.setListener(this);
            hotAdapter = adapter;
        } else {
            // The words list starts with the title row.
            hotWords.add(getContext().getString(R.string.hot_words));
            HotWordsAdapter adapter = new HotWordsAdapter(getContext(), hotWords);
            adapter.setListener(this);
            hotAdapter = adapter;
        }
        hotList = (ListView) findViewById(R.id.hot_words_list);
        hotList.setAdapter(hotAdapter);
        searchAdapter = new SearchAdapter(getContext(), results);
        resultList = (ListView) findViewById(R.id.search_result_list);
        resultList.setAdapter(searchAdapter);
        resultList.setOnItemClickListener(this);
        // The response comes back to onSuccess or onLoadFailed with this url.
        HttpClient.request(getContext(), AppConstants.hotWordsUrl, null, String.class, true, this);
    }

    public SearchAdapter getSearchAdapter() {
        return searchAdapter;
    }

    public void search(String word) {
        // Blank or whitespace-only words send nothing, and the keyboard stays open.
        if (word.trim().length() == 0) {
            return;
        }
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(input.getWindowToken(), 0);
        // The word is trimmed before encoding, so "  car  " is sent as keywords=car.
        HttpClient.request(getContext(), AppConstants.appSearchUrl + "?keywords=" + Setting.UrlEncode(word.trim()),
                null, String.class, true, this);
    }

    public void onStart(String url) {
    }

    public void onSuccess(String result, String url) {
        try {
            // Hot words are appended after any title row; a parse error here falls to the catch
            // and then stays silent, since onLoadFailed skips this url.
            if (url.equals(AppConstants.hotWordsUrl)) {
                hotWords.addAll(Arrays.asList(new Gson().fromJson(result, String[].class)));
                hotAdapter.notifyDataSetChanged();
                return;
            }
            results.clear();
            results.addAll(Arrays.asList(new Gson().fromJson(result, TopNewsInfo[].class)));
        } catch (RuntimeException e) {
            onLoadFailed(HttpClient.LoadError.HTTP, url, e.toString());
            return;
        }
        searchAdapter.notifyDataSetChanged();
        // The results replace the hot words even when the search found nothing, and the toast then
        // says so.
        hotList.setVisibility(GONE);
        resultList.setVisibility(VISIBLE);
        if (results.isEmpty()) {
            ToastUtils.show(getContext(), R.string.search_no_result);
        }
    }

    /** Without hot words the list stays empty; a failed search says so. */
    public void onLoadFailed(HttpClient.LoadError error, String url, String message) {
        // Any url but hotWordsUrl counts as a search here, including parse failures handed on from
        // onSuccess.
        if (!url.equals(AppConstants.hotWordsUrl)) {
            ToastUtils.show(getContext(), R.string.net_error);
        }
    }

    public void onError(String url) {
    }

    /** A hot word is searched. */
    public void onClick(View view, Object item) {
        // The word goes into the box first, so the box shows what was searched.
        input.setText((String) item);
        search((String) item);
    }

    /** The search button. */
    public void onClick(View v) {
        search(input.getText().toString());
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Every editor action searches, not only the search key, and returning true marks the
        // action as handled.
        search(input.getText().toString());
        return true;
    }

    /** A found news item is marked read and opens. */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TopNewsInfo info = results.get(position);
        // Read urls are kept as one comma-joined string: a store of "u1,u2" plus u3 becomes
        // "u1,u2,u3", and an empty store takes u3 alone. The read check is a substring test on
        // that string.
        String read = CacheUtils.getString(getContext(), "news_ids_cache", "");
        if (info.getUrl() != null && !read.contains(info.getUrl())) {
            CacheUtils.putString(getContext(), "news_ids_cache", read.length() == 0 ? info.getUrl() : read + "," + info.getUrl());
        }
        // The cast needs the view to live in an Activity context.
        Activity activity = (Activity) getContext();
        activity.startActivityForResult(FavoritesActivity.newsIntent(activity, info, position),
                NewsSearchActivity.RESPONSECODE3);
        // The slide transition applies to the activity just started.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
