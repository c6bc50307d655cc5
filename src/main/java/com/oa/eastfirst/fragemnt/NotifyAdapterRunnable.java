package com.oa.eastfirst.fragemnt;

/**
 * Redraws the news list, so rows opened since show in the read colour.
 */
class NotifyAdapterRunnable implements Runnable {
    final NewsFragment.NewsListAdapter adapter;

    NotifyAdapterRunnable(NewsFragment.NewsListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
