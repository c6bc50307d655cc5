package com.oa.eastfirst.fragemnt;

import android.view.View;

/**
 * A tap on the "read up to here" divider refreshes the list, as a pull does.
 */
class RefreshDividerClickListener implements View.OnClickListener {
    final NewsFragment.NewsListAdapter adapter;

    RefreshDividerClickListener(NewsFragment.NewsListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.getLV().setSelection(0);
        adapter.fragment.getLVLayout().startRefresh(true, true);
    }
}
