/*
 * When a history group expands, collapses every other group so at most one stays open, then
 * selects the expanded group.
 */
package com.oa.eastfirst;

import android.widget.ExpandableListView;

class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    GroupExpandListener(FavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupExpand(int position) {
        // keep only the expanded group open
        for (int i = 0; i < activity.historyGroups.size(); i++)
            if (position != i)
                activity.historyListView.collapseGroup(i);

        activity.historyListView.setSelectedGroup(position);
    }

    final FavoritesActivity activity;
}
