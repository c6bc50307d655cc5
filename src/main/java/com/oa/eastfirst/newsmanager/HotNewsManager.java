/*
 * Loads a category's hot news below an article and shows it as a list inside the given container.
 * load() starts HotNewsLoader with a HotNewsCallback, which stores the result in newsList, calls
 * addHotNewsToList to mix in native ads and then posts showHotNews to the handler. The failed flag
 * set by that callback is what needReload reports, so a failed or empty load asks for another one.
 * The context must be a NewsDetailActivity, because showHotNews casts it to one.
 */
package com.oa.eastfirst.newsmanager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.liantong.browser.R;
import com.oa.eastfirst.NewsDetailActivity;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.data.loader.HotNewsLoader;
import com.oa.eastfirst.domain.TopNewsInfo;
import com.oa.eastfirst.fragemnt.NewsFragment;
import com.oa.eastfirst.ui.widget.ListViewEX;

import java.util.List;

public class HotNewsManager {
    private Context context;
    private String categoryId;
    private String categoryName;
    private LinearLayout container;
    List<TopNewsInfo> newsList;
    ListViewEX listView;
    /**
     * Created along with the manager, so the posted show task runs on the looper of the thread
     * that constructed it.
     */
    Handler handler = new Handler();
    NewsFragment.NewsListAdapter adapter;
    boolean failed = false;

    public HotNewsManager(Context context, String categoryId, String categoryName, LinearLayout container) {
        this.context = context;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.container = container;
    }

    public boolean needReload() {
        return failed;
    }

    /**
     * The loader is created once and reused, while each call builds a new callback.
     */
    public void load() {
        if (loader == null) {
            loader = new HotNewsLoader();
        }
        loader.load(context, categoryId, categoryName, new HotNewsCallback(this, context, null));
    }

    private HotNewsLoader loader;

    /**
     * Up to three ads come from pickRandomAds. The first goes to the top and the second to the
     * end, because i * size is 0 for i = 0 and equals the current size for i = 1. Any later ad
     * goes to the middle. With 10 news items, ad 0 lands at index 0 (size 11), ad 1 at index 11
     * (size 12) and ad 2 at index 6.
     */
    final void addHotNewsToList() {
        if (newsList == null || newsList.size() <= 0) {
            return;
        }
        NativeAdManager adManager = NativeAdManager.getInstance(context);
        List<TopNewsInfo> ads = adManager.pickRandomAds(3);
        if (ads == null || ads.size() <= 0) {
            return;
        }
        for (int i = 0; i < ads.size(); i++) {
            if (0 == i || 1 == i) {
                newsList.add(i * newsList.size(), ads.get(i));
            } else {
                newsList.add(newsList.size() / 2, ads.get(i));
            }
        }
    }

    /**
     * Builds a new list view on each call, and the header title is added before setAdapter.
     */
    final void showHotNews() {
        listView = new ListViewEX(context);
        addHeaderTitle();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        applyDivider();
        listView.setSelector(R.color.transparent);
        adapter = new NewsFragment.NewsListAdapter(newsList, (Activity)context, null);
        listView.setAdapter(adapter);
        // If the comment list view already exists, the hot news is inserted one slot before the
        // container's last child instead of being appended after it.
        if (((NewsDetailActivity) context).getNewsDetailCommentManager() != null
                && ((NewsDetailActivity) context).getNewsDetailCommentManager().hasListView()) {
            container.addView(listView, container.getChildCount() - 1, params);
        } else {
            container.addView(listView, params);
        }
        listView.setOnItemClickListener(new HotNewsItemClickListener(this));
    }

    /**
     * The title colour is chosen by theme mode first and by night mode second.
     */
    private void addHeaderTitle() {
        TextView textView = (TextView) View.inflate(context, R.layout.textview_hot, null);
        if (BaseApplication.isThemeMode) {
            textView.setTextColor(Color.WHITE);
        } else {
            if (BaseApplication.isNightMode) {
                textView.setTextColor(context.getResources().getColor(R.color.night_tv_topic));
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.ss_comment_triple_section_bg_night));
            }
        }
        textView.setText(R.string.newsdetail_activity_hotnews);
        listView.addHeaderView(textView);
    }

    private void applyDivider() {
        if (listView != null) {
            if (BaseApplication.isThemeMode) {
                listView.setDivider(context.getResources().getDrawable(R.drawable.line_backgroud_theme));
            } else {
                if (BaseApplication.isNightMode) {
                    listView.setDivider(context.getResources().getDrawable(R.drawable.night_line_backgroud));
                } else {
                    listView.setDivider(context.getResources().getDrawable(R.drawable.line_backgroud));
                }
            }
            listView.setDividerHeight(1);
        }
    }
}
