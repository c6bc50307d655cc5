/*
 * Loads every entry from the database opened with the false flag and sorts the entries into three
 * history groups labelled today, yesterday and two days ago. The label is chosen by how each
 * entry's formatted time begins. The groups are appended to the activity's historyGroups, and
 * PostRefreshTask is posted to the activity's handler to display them. When the query returns null
 * or an empty list, no groups are added and no refresh is posted.
 */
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
            // The lists are attached to their groups before they are filled, so the groups see
            // every entry added in the loop below.
            ArrayList<WebsiteInfo> todayInfos = new ArrayList<WebsiteInfo>();
            ArrayList<WebsiteInfo> yesterdayInfos = new ArrayList<WebsiteInfo>();
            ArrayList<WebsiteInfo> otherInfos = new ArrayList<WebsiteInfo>();
            today.setInfos(todayInfos);
            yesterday.setInfos(yesterdayInfos);
            other.setInfos(otherInfos);
            today.setTime(activity.getString(R.string.today));
            yesterday.setTime(activity.getString(R.string.yesterday));
            other.setTime(activity.getString(R.string.two_days_ago));
            // group entries by the day label of their formatted time
            for (WebsiteInfo resultInfo : allWebsites) {
                String time = DeviceIdProvider.formatTime(resultInfo
                        .getTime(), activity);
                // The today prefix is checked first. Anything that starts with neither the today
                // nor the yesterday text goes to the third group.
                if (time.startsWith(activity.getString(R.string.today))) {
                    todayInfos.add(0, resultInfo);
                    continue;
                }
                if (time.startsWith(activity.getString(R.string.yesterday)))
                    yesterdayInfos.add(0, resultInfo);
                else
                    otherInfos.add(0, resultInfo);
            }

            // The groups are added to whatever historyGroups already holds, in the fixed order
            // today, yesterday, other. Empty groups are added too.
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
