/*
 * Receives the hot-news load result for HotNewsManager. A non-empty list is stored, mixed with ads
 * and then shown by a task posted to the manager's handler. The failed flag records whether a
 * reload is needed.
 */
package com.oa.eastfirst.newsmanager;

import android.app.Dialog;
import android.content.Context;

import com.oa.eastfirst.data.loader.DataCallback;
import com.oa.eastfirst.domain.TopNewsInfo;

import java.util.List;

class HotNewsCallback extends DataCallback {
    final HotNewsManager manager;

    HotNewsCallback(HotNewsManager manager, Context context, Dialog dialog) {
        super(context, dialog);
        this.manager = manager;
    }

    @Override
    public boolean onSuccess(Object o) {
        manager.newsList = (List<TopNewsInfo>) o;
        if (manager.newsList != null && manager.newsList.size() > 0) {
            manager.addHotNewsToList();
            // Building the views is posted rather than done here, so it runs on the looper of the
            // thread that created the manager's Handler.
            manager.handler.post(new HotNewsRefreshTask(this));
            manager.failed = false;
        } else {
            manager.failed = true;
        }

        return true;
    }

    @Override
    public boolean onFail() {
        manager.failed = true;
        return false;
    }
}
