package com.oa.eastfirst;

import com.liantong.browser.R;
import com.oa.eastfirst.db.BookmarkDatabase;
import com.oa.eastfirst.domain.WebsiteInfo;
import com.oa.eastfirst.domain.WebsitesInfo;
import com.songheng.framework.util.DeviceIdProvider;

import java.util.ArrayList;
import java.util.List;

class LoadWebsitesTask implements Runnable {

    LoadWebsitesTask(FavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<WebsiteInfo> allWebsites = (new BookmarkDatabase(activity,
                false)).queryAll();
        if (allWebsites != null && allWebsites.size() != 0) {
            WebsitesInfo today = new WebsitesInfo();
            WebsitesInfo yesterday = new WebsitesInfo();
            WebsitesInfo other = new WebsitesInfo();
            ArrayList<WebsiteInfo> infos1 = new ArrayList<WebsiteInfo>();
            ArrayList<WebsiteInfo> infos2 = new ArrayList<WebsiteInfo>();
            ArrayList<WebsiteInfo> infos3 = new ArrayList<WebsiteInfo>();
            today.setInfos(infos1);
            yesterday.setInfos(infos2);
            other.setInfos(infos3);
            today.setTime(activity.getString(R.string.today));
            yesterday.setTime(activity.getString(R.string.yesterday));
            other.setTime(activity.getString(R.string.two_days_ago));
            // group entries by the day label of their formatted time
            for (WebsiteInfo resultInfo : allWebsites) {
                String time = DeviceIdProvider.formatTime(resultInfo
                        .getTime(), activity);
                if (time.startsWith(activity.getString(R.string.today))) {
                    infos1.add(0, resultInfo);
                    continue;
                }
                if (time.startsWith(activity.getString(R.string.yesterday)))
                    infos2.add(0, resultInfo);
                else
                    infos3.add(0, resultInfo);
            }

            activity.historyGroups.add(today);
            activity.historyGroups.add(yesterday);
            activity.historyGroups.add(other);
            activity.handler.post(new PostRefreshTask(this));
            return;
        } else {
            return;
        }
    }

    final FavoritesActivity activity;
}
