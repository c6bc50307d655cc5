/*
 * Posted once history groups are built; calls the activity's showHistory on the handler's thread.
 */
package com.oa.eastfirst;

class PostRefreshTask implements Runnable {
    PostRefreshTask(LoadWebsitesTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.showHistory();
    }

    final LoadWebsitesTask parent;
}
