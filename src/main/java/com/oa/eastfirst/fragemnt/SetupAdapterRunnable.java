/*
 * Builds the news adapter over the fragment's displayList on the UI thread, attaches it to the
 * list, hands the adapter to the loading helper's handler, and hides the loading progress.
 */
package com.oa.eastfirst.fragemnt;

import android.os.Message;
import android.view.View;

/**
 * 设置适配器任务
 */
class SetupAdapterRunnable implements Runnable {
    final SubscribeNewsFragment fragment;

    SetupAdapterRunnable(SubscribeNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The adapter holds displayList itself, so later additions to that list appear after
        // notifyDataSetChanged.
        fragment.newsAdapter = new NewsFragment.NewsListAdapter(fragment.displayList, fragment.context, fragment);
        fragment.listView.setAdapter(fragment.newsAdapter);
        fragment.setupListView();
        // Message.obtain takes a message from the shared pool; it carries the adapter with what
        // set to 3.
        Message message = Message.obtain();
        message.obj = fragment.newsAdapter;
        message.what = 3;
        fragment.loadingUtil.getHandler().sendMessage(message);
        fragment.listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        fragment.hideLoadingProgress();
    }
}
