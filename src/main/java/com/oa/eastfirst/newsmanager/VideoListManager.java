/*
 * Fetches the videos related to an article and lists their titles in a view that is added to the
 * container only once. load builds the request from relatedVideoUrl, the encoded article address
 * and ime, then passes a parsed JSON reply to show. Failed requests and unparsable replies leave
 * the list as it was. show refills two parallel lists and creates the list view and adapter on
 * first use. A tap hands the chosen video to the activity, which rebuilds the player and the
 * comments.
 */
package com.oa.eastfirst.newsmanager;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.liantong.browser.R;
import com.oa.eastfirst.NewsDetailActivity;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.domain.TopNewsInfo;
import com.oa.eastfirst.misc.AppConstants;
import com.oa.eastfirst.misc.HttpClient;
import com.oa.eastfirst.ui.widget.ListViewEX;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The videos related to a video article, listed by title under it (above the comments). The
 * server answers a JSON array of news items. A tap plays the chosen video on the same page, which
 * takes it as its article: player, title, this list and the comments follow. The context must be
 * the NewsDetailActivity.
 */
public class VideoListManager {
    private final Context context;
    private final LinearLayout container;
    private final List<TopNewsInfo> videos = new ArrayList<TopNewsInfo>();
    private final List<String> titles = new ArrayList<String>();
    /**
     * Stays null until the first reply is shown. It therefore also marks whether the list view
     * already sits in the container.
     */
    private ArrayAdapter<String> adapter;

    public VideoListManager(Context context, LinearLayout container) {
        this.context = context;
        this.container = container;
    }

    public void load(TopNewsInfo info) {
        // Uri.encode keeps any ? or & inside the article address from splitting this query string.
        String url = AppConstants.relatedVideoUrl + "?url=" + Uri.encode(info.getUrl()) + "&ime=" + BaseApplication.ime;
        HttpClient.request(context, url, null, String.class, true, new HttpClient.LoadCallback<String>() {
            public void onStart(String u) {
            }

            public void onSuccess(String body, String u) {
                try {
                    // Gson parses the body into an array, which Arrays.asList wraps for show. A
                    // body that throws JsonParseException is dropped without any change to the
                    // list.
                    show(Arrays.asList(new Gson().fromJson(body, TopNewsInfo[].class)));
                } catch (JsonParseException e) {
                }
            }

            public void onLoadFailed(HttpClient.LoadError error, String u, String message) {
            }

            public void onError(String u) {
            }
        });
    }

    /** The list is built on the first answer, above the comment list when that is there already. */
    private void show(List<TopNewsInfo> list) {
        // Both lists are cleared and filled together, so index i in titles always names the video
        // at index i in videos. The adapter was built on titles, so refilling that list in place
        // updates it.
        videos.clear();
        titles.clear();
        for (TopNewsInfo video : list) {
            videos.add(video);
            titles.add(video.getTopic());
        }
        if (adapter == null) {
            final ListViewEX listView = new ListViewEX(context);
            TextView title = (TextView) View.inflate(context, R.layout.textview_comment, null);
            title.setText(R.string.newsdetail_activity_relatedvideo);
            listView.addHeaderView(title, null, false);
            adapter = new ArrayAdapter<String>(context, R.layout.textview_video_item, titles);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener((parent, view, position, id) -> {
                // Positions include the header row, so the header count is subtracted. With one
                // header, the first title is at position 1 and maps to index 0.
                int index = position - listView.getHeaderViewsCount();
                NewsDetailActivity activity = (NewsDetailActivity) context;
                activity.setTopNewsInfo(videos.get(index), index);
                activity.initVedioView();
                activity.refreshComment();
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            NewsCommentManager comments = ((NewsDetailActivity) context).getNewsDetailCommentManager();
            if (comments != null && comments.hasListView()) {
                // The view goes before the container's last child, which is taken to be the
                // comment list, so related videos sit above the comments.
                container.addView(listView, container.getChildCount() - 1, params);
            } else {
                container.addView(listView, params);
            }
        }
        // Runs on every reply, so a later answer refreshes the titles in the list that already
        // exists.
        adapter.notifyDataSetChanged();
    }
}
