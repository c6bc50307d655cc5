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
        fragment.newsAdapter = new NewsFragment.NewsListAdapter(fragment.displayList, fragment.context, fragment);
        fragment.listView.setAdapter(fragment.newsAdapter);
        fragment.setupListView();
        // The new adapter goes to the loading handler as what 3, after it is attached to the list.
        Message m2 = Message.obtain();
        m2.obj = fragment.newsAdapter;
        m2.what = 3;
        fragment.loadingUtil.getHandler().sendMessage(m2);
        fragment.listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Progress is hidden last, once the list is ready.
        fragment.hideLoadingProgress();
    }
}
