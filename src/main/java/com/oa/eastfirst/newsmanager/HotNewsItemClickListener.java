package com.oa.eastfirst.newsmanager;

import android.view.View;
import android.widget.AdapterView;

/**
 * Handles taps on hot news rows.
 */
class HotNewsItemClickListener implements AdapterView.OnItemClickListener {
    final HotNewsManager manager;

    HotNewsItemClickListener(HotNewsManager manager) {
        this.manager = manager;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The title header shifts positions, so the header count is subtracted to index newsList.
        // A tap on the header gives -1, which has no row type and opens nothing.
        int index = position - manager.listView.getHeaderViewsCount();
        int type = index < 0 ? -1 : manager.adapter.getItemViewType(index);
        manager.adapter.onItemClicked(type, index, manager.newsList, view);
    }
}
