package com.oa.eastfirst.fragemnt;

import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.domain.TopNewsInfo;
import com.oa.eastfirst.misc.AppContextHolder;

import java.util.List;

/**
 * Loads the channel's newest items off the UI thread; the batch is kept for the merge (saveTopNews)
 * and the cache before the result is shown on the UI thread.
 */
class RefreshTask implements Runnable {
    final NewsFragment fragment;

    RefreshTask(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.setLoading(true);
        fragment.loadType = "refresh";
        List<TopNewsInfo> list = (List<TopNewsInfo>) fragment.dataLoader.getData(fragment.loadType, BaseApplication.ime);
        fragment.topNewsList = list != null && list.size() > 0 ? list : null;
        fragment.saveTopNews();
        fragment.saveRefreshTime();
        AppContextHolder.runOnUiThread(fragment::onDataLoadedResult);
    }
}
